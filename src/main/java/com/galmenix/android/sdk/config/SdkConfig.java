/*
 * Process-wide static settings read across the SDK. Defaults are declared here, and
 * HHDoctor.initConfig overwrites them from HHSDKOptions. A device id is computed once, when the
 * class loads. A few values go through guarded setters, while the public fields can be assigned
 * directly, including to null.
 */
package com.galmenix.android.sdk.config;

import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

public class SdkConfig {
    private static boolean devMode = false;
    public static boolean isDebug = false;
    public static boolean isOpenCamera = true;
    public static boolean enablePush = true;
    public static boolean useCustomRingSound = false;
    public static boolean videoDefaultFrontCamera = true;
    private static String sdkProductId = "3001";
    public static String coopId = "YOUR_COOP_ID";
    private static String deviceId;
    private static String imei;
    public static DeviceType deviceType = DeviceType.NORMAL;
    public static int orientation = 1;
    public static int deviceDefaultRotation = 0;
    public static boolean enableCallErrorToast = true;
    public static boolean isOpenEvaluation = true;
    public static boolean photosEnabled = true;

    static {
        // Runs once per class load, so the id stays the same for the whole process and init does
        // not change it.
        deviceId = generateDeviceId();
    }

    public static void setImei(String imei) {
        SdkConfig.imei = imei;
    }

    public static void setSdkProductId(String sdkProductId) {
        // Empty or null ids are ignored, so the default stays until a non-empty id is set.
        if(!TextUtils.isEmpty(sdkProductId)) {
            SdkConfig.sdkProductId = sdkProductId;
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static DeviceType getDeviceType() {
        // deviceType is public, and initConfig may copy a null into it; a null is replaced by
        // NORMAL before returning, as isSoundDevice also does.
        if(deviceType == null) deviceType = DeviceType.NORMAL;
        return deviceType;
    }

    public static String getImei() {
        return imei;
    }

    public static String getSdkProductId() {
        return sdkProductId;
    }

    public static String generateDeviceId() {
        // The short id is "35" followed by seven digits, each the length modulo 10 of a Build
        // string; for example a 6-character BRAND gives the digit 6 and a 12-character MODEL gives
        // 2.
        String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        try {
            // SERIAL is read by reflection; if that lookup or toString throws, the literal
            // "serial" is hashed instead, so an id is always produced.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            // Both int hash codes are widened to long for the UUID halves, so the same device
            // strings always yield the same id string.
            return new UUID(devIdShort.hashCode(),
                    serial.hashCode()).toString();
        } catch (Exception exception) {
            return new UUID(devIdShort.hashCode(),
                    "serial".hashCode()).toString();
        }
    }

    public static boolean isSoundDevice() {
        if(deviceType == null) deviceType = DeviceType.NORMAL;
        return deviceType == DeviceType.SOUND;
    }

    public static boolean isDevMode() {
        return devMode;
    }

    public static void enableDevMode() {
        SdkConfig.devMode = true;
    }

    public static void disableDevMode() {
        SdkConfig.devMode = false;
    }

    public static void setOpenEvaluation(boolean openEvaluation) {
        isOpenEvaluation = openEvaluation;
    }

    public static String getCoopId() {
        return coopId;
    }


    public static String getSdkVersion() {
        return "2.5.6";
    }
}
