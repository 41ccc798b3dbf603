package com.galmenix.android.sdk.config;

/**
 * Push settings that HHSDKOptions passes to AppInitializer; this build has no push service, so it
 * carries none.
 */
public class HHPushConfig {
}
