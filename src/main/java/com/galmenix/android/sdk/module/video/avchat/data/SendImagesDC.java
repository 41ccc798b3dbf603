package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

/**
 * Sends the photos picked during a call to the doctor of the order ("HH.sendImages").
 */
public class SendImagesDC {

    private final Context mContext;

    public SendImagesDC(Context context) {
        mContext = context;
    }

    public void sendPhotos(String orderId, MRecordInfo info, HHDataControllerListener listener) {
        HHNet.request(mContext, "HH.sendImages").param("orderId", orderId)
                .param("images", TextUtils.join(",", info.getPhotos())).send((ok, msg, data) -> listener.onResult(ok, msg));
    }
}
