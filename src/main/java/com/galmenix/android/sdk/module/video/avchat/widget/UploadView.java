package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

/**
 * The badge of the photos sent in this call: their number; a tap opens the upload list.
 */
public class UploadView extends TextView {

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(MRecordInfo info) {
        // The count is set only on the record's changes, so binding alone shows nothing new.
        info.setOnChange(() -> setText(String.valueOf(info.getPhotos().size())));
    }
}
