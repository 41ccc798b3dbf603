package com.galmenix.android.sdk.module.init;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.dc.HHDataControllerListener;

/**
 * Asks the doctor server whether the product may call ("HH.init") before each call.
 */
public class InitLoader {

    private final Context mContext;
    private final HHDataControllerListener mListener;

    public InitLoader(Context context, HHDataControllerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void load() {
        // Only ok and msg reach the listener; the reply's info is dropped.
        HHNet.request(mContext, "HH.init").send((ok, msg, info) -> mListener.onResult(ok, msg));
    }
}
