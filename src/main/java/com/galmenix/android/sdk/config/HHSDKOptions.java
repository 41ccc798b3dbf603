/*
 * Mutable set of settings with defaults for HHDoctor.init, which copies each public field into
 * SdkConfig; only the product id is fixed at construction and read through a getter.
 */
package com.galmenix.android.sdk.config;

public class HHSDKOptions {
    private String sdkProductId;
    public boolean isDebug = false;
    public boolean isOpenCamera = true;
    public DeviceType mDeviceType = DeviceType.NORMAL;
    public String mImei;
    public String mCoopId;
    public int mOrientation = 1;
    public boolean dev = false;
    public boolean useCustomRingSound = false;
    public boolean videoDefaultFrontCamera = true;
    public HHPushConfig pushConfig;
    public boolean enablePush = true;
    public boolean enableCallErrorToast = true;
    public int deviceDefaultRotation = 0;
    public boolean isOpenEvaluation = true;

    public HHSDKOptions(String sdkProductId){
        this.sdkProductId = sdkProductId;
    }

    /**
     * Preset for a sound-only device: camera off, orientation 0 and DeviceType.SOUND, with every
     * other field left at its default.
     */
    public static HHSDKOptions defaultSoundOption(String sdkProductId) {
        HHSDKOptions options = new HHSDKOptions(sdkProductId);
        options.isOpenCamera = false;
        options.mOrientation = 0;
        options.mDeviceType = DeviceType.SOUND;
        return options;
    }

    public String getSdkProductId() {
        return sdkProductId;
    }
}
