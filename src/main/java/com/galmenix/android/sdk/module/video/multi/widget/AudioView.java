package com.galmenix.android.sdk.module.video.multi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speaker's volume mark in the multi-party call; Level is the volume's step.
 */
public class AudioView extends View {

    public enum Level {
        /**
         * Ordered from quiet to loud; VolumeLevels picks the step.
         */
        MIN, MID, MAX
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
