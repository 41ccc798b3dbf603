package com.galmenix.android.sdk.module.rts.command;

/**
 * One of the doctor's doodle commands for an order, e.g. "Zoom".
 */
public class Command {
    public String orderId;
    public String command;
}
