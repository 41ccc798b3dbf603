/*
 * Keeps one process-wide list of call screens and forwards each hang-up id to every registered
 * one.
 */
package com.galmenix.android.sdk.module.video.avchat.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the app's hang-up (HHDoctor.hangUp) to the open call screen.
 */
public class ControllerObserver {

    public interface OnControl {
        void onControl(String id);
    }

    private static ControllerObserver sInstance;
    private final List<OnControl> mListeners = new ArrayList<>();

    public static synchronized ControllerObserver getInstance() {
        if (sInstance == null) {
            sInstance = new ControllerObserver();
        }
        return sInstance;
    }

    public void register(OnControl listener) {
        // No duplicate check: a listener registered twice is notified twice.
        mListeners.add(listener);
    }

    public void notify(String id) {
        // Iterates over a copy, so a listener may register or clear during its callback without
        // breaking the loop.
        for (OnControl l : new ArrayList<>(mListeners)) {
            l.onControl(id);
        }
    }

    public void clear() {
        mListeners.clear();
    }
}
