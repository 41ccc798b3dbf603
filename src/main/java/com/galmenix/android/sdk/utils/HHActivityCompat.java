package com.galmenix.android.sdk.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a context is an Activity that is finishing or gone, so its windows must not be touched.
 */
public class HHActivityCompat {

    public static boolean isDead(Context context) {
        // A context that is not an Activity never counts as dead.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
