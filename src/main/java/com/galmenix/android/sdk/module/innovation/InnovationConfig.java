package com.galmenix.android.sdk.module.innovation;

/**
 * Switches of the SDK's optional parts: the app takes incoming calls itself
 * (interceptInComing), and the doctor's name shows over the chat (showDoctor).
 */
public class InnovationConfig {
    /**
     * false by default, so the SDK handles incoming calls itself.
     */
    public static boolean interceptInComing = false;
    public static boolean showDoctor = true;
}
