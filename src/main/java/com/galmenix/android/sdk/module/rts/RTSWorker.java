package com.galmenix.android.sdk.module.rts;

import android.os.Handler;
import android.os.HandlerThread;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;

import java.util.List;

/**
 * Reads the doctor's doodle commands off the main thread and hands them to the listener. Only
 * "Clear" is read yet; the doodle, image and size commands come with the call screen's windows
 * (issue 11).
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
            mThread.quit();
        }
    }

    void push(Command command) {
        if (mHandler != null && "Clear".equals(command.command)) {
            mHandler.post(mListener::clear);
        }
    }
}
