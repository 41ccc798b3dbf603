package com.galmenix.android.sdk.module.rts.doodle;

/**
 * One point of the doctor's stroke; start begins a new stroke.
 */
public class Transaction {
    public float x;
    public float y;
    /**
     * The first point after a clear also starts a stroke, even when this is false.
     */
    public boolean start;
}
