package com.velvenix.common;

public class Constants {
    /**
     * "1" once playback should stop everywhere (set on logout).
     */
    public static String PLAY_END = "0";
}
