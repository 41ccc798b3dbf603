package com.velvenix.common;

/**
 * Plain static fields shared by all screens; they hold their values until code writes them again
 * or the process ends.
 */
public class Constants {
    /**
     * "1" once playback should stop everywhere (set on logout).
     */
    public static String PLAY_END = "0";
    /**
     * The video quiz: the card being answered (servid) and the one the recorded answers belong to
     * (servid1), the answers tapped for it ("1,0,") and the seconds watched.
     */
    public static String servid = "";
    public static String servid1 = "";
    public static String ans_btns = "";
    public static String ans_mytimes = "0";
}
