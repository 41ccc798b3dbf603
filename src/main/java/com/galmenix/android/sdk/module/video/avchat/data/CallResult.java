package com.galmenix.android.sdk.module.video.avchat.data;

/**
 * The doctor server's answer to a hang-up check: the evaluation question, when the order asks one.
 */
public class CallResult {
    /**
     * Stays null when the answer has no question field.
     */
    public String question;
}
