package com.galmenix.android.sdk.module.video.avchat.widget;

/**
 * A touch on the chat screen.
 */
public interface OnScreenClick {
    /**
     * No position is passed; the handler learns only that a touch happened.
     */
    void onClick();
}
