/*
 * Commands pushed from any thread are posted to a single background looper, so they are parsed
 * with Gson and reach the listener in push order, on that thread and not the main one. start must
 * run before push; anything pushed earlier is dropped because there is no handler yet.
 */
package com.galmenix.android.sdk.module.rts;

import android.os.Handler;
import android.os.HandlerThread;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.module.rts.widget.action.ZoomAction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the doctor's doodle commands off the main thread and hands them to the listener: Clear,
 * Doodle (a stroke's point), Rotate / Move / Zoom (image actions) and Open (url, width, height of
 * a new image).
 */
class RTSWorker {

    interface OnWorkListener {
        void clear();

        void onDoodle(Transaction transaction);

        void onImageAction(ImageAction action);

        void open(List<String> sizeChange);
    }

    private final OnWorkListener mListener;
    private HandlerThread mThread;
    private Handler mHandler;

    RTSWorker(OnWorkListener listener) {
        mListener = listener;
    }

    void start() {
        mThread = new HandlerThread("rts-worker");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    void quit() {
        if (mThread != null) {
            // The handler stays set, but a quit looper does not run what is posted to it
            // afterwards.
            mThread.quit();
        }
    }

    void push(Command command) {
        if (mHandler != null) {
            mHandler.post(() -> read(command));
        }
    }

    private void read(Command command) {
        Gson gson = new Gson();
        if ("Clear".equals(command.command)) {
            mListener.clear();
        } else if (command.data == null) {
            return;
        } else if ("Doodle".equals(command.command)) {
            mListener.onDoodle(gson.fromJson(command.data, Transaction.class));
        } else if ("Zoom".equals(command.command)) {
            ZoomAction zoom = gson.fromJson(command.data, ZoomAction.class);
            // The type is set after parsing, so the command name, not any type in the payload,
            // decides: Rotate 1, Move 2, Zoom 3.
            zoom.type = 3;
            mListener.onImageAction(zoom);
        } else if ("Rotate".equals(command.command) || "Move".equals(command.command)) {
            ImageAction action = gson.fromJson(command.data, ImageAction.class);
            action.type = "Rotate".equals(command.command) ? 1 : 2;
            mListener.onImageAction(action);
        } else if ("Open".equals(command.command)) {
            // The TypeToken keeps the List<String> element type that erasure would lose.
            mListener.open(gson.fromJson(command.data, new TypeToken<List<String>>() {
            }.getType()));
        }
    }
}
