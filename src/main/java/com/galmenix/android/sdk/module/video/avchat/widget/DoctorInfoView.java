/*
 * Shows the bound doctor's name as its text.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galmenix.android.sdk.model.HHDoctorInfo;

/**
 * The doctor's name over the chat.
 */
public class DoctorInfoView extends TextView {

    public DoctorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(HHDoctorInfo doctor) {
        // A null doctor clears the text instead of failing.
        setText(doctor == null ? "" : doctor.name);
    }
}
