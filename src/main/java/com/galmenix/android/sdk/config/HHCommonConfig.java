package com.galmenix.android.sdk.config;

/**
 * Common settings hook that HHDoctor.init runs last; nothing is left to set.
 */
public class HHCommonConfig {

    /**
     * Does nothing, so calling it any number of times changes nothing.
     */
    public static void nothing() {
    }
}
