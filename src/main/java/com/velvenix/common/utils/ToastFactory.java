package com.velvenix.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast shown for a given time: up to 2 s a short toast, longer a long one.
 */
public class ToastFactory {

    private final Context mContext;

    private ToastFactory(Context context) {
        // The toast is tied to the application context, so no activity is held.
        mContext = context.getApplicationContext();
    }

    public static ToastFactory getInstance(Context context) {
        return new ToastFactory(context);
    }

    public void makeTextShow(String text, int durationMs) {
        // Only two lengths exist: over 2000 ms gives a long toast, anything else a short one.
        Toast.makeText(mContext, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
