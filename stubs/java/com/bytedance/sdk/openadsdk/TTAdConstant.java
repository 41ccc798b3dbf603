package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the bytedance ad SDK (an ad service, not rebuilt): it loads one blank ad and
 * reports its show and close, so the flows behind the ad go on.
 */
public class TTAdConstant {
    public static final int HORIZONTAL = 2;
    public static final int VERTICAL = 1;

    public enum RitScenes {
        CUSTOMIZE_SCENES, GAME_GIFT_BONUS
    }
}
