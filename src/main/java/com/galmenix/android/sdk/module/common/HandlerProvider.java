package com.galmenix.android.sdk.module.common;

import android.content.Context;
import android.os.Handler;

/**
 * A handler on the context's main thread.
 */
public class HandlerProvider {

    /**
     * A new handler on each call; its posts run on the main thread.
     */
    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }
}
