package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the photos picked during a call to the doctor of the order: each one not uploaded yet goes
 * up through HHUploader, then their URLs go to the order ("HH.sendImages").
 */
public class SendImagesDC {

    private final Context mContext;

    public SendImagesDC(Context context) {
        mContext = context;
    }

    public void sendPhotos(String orderId, MRecordInfo info, HHDataControllerListener listener) {
        HHUploader uploader = HHUploader.getUploader();
        List<String> urls = new ArrayList<>();
        // Photos go up one at a time. The first one without a URL starts an upload, and its
        // success reruns the whole method, which then finds that photo's URL.
        for (String path : info.getPhotos()) {
            if (uploader.getUrl(path) == null) {
                uploader.upload(mContext, orderId, path, (ok, msg, data) -> {
                    if (ok) {
                        sendPhotos(orderId, info, listener);
                    } else {
                        // One failed upload ends the send; no request goes out and the later
                        // photos stay where they are.
                        listener.onResult(false, msg);
                    }
                });
                // Stops here; the rerun builds the URL list again from the start.
                return;
            }
            urls.add(uploader.getUrl(path));
        }
        // URLs go comma-joined in photo order. With no photos the request still goes, with no URLs
        // in it.
        HHNet.request(mContext, "HH.sendImages").param("orderId", orderId)
                .param("images", TextUtils.join(",", urls)).send((ok, msg, data) -> listener.onResult(ok, msg));
    }
}
