package com.youth.banner;

/**
 * Stand-in for youth Banner (com.youth.banner, not served): the style and indicator constants.
 */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int RIGHT = 7;
}
