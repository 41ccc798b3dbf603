package com.galmenix.android.sdk.config;

/**
 * The kind of device the SDK runs on: a normal phone or pad, or a sound device (no camera).
 */
public enum DeviceType {
    NORMAL, SOUND
}
