package com.galmenix.android.sdk.module.rts.command;

import com.google.gson.JsonElement;

/**
 * One of the doctor's doodle commands for an order, e.g. "Zoom", and what it carries: a stroke's
 * point (Doodle), an image action (Rotate, Move, Zoom), the new image (Open) or nothing (Clear).
 */
public class Command {
    public String orderId;
    public String command;
    /**
     * Raw JSON that RTSWorker parses according to command; it may be null for Clear.
     */
    public JsonElement data;
}
