/*
 * Fetches one doctor's details for an order from the doctor server, keeps the parsed result and
 * then tells the caller's listener whether it worked.
 */
package com.galmenix.android.sdk.module.video.avchat.data;

import android.content.Context;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.google.gson.Gson;

/**
 * Loads a doctor from the doctor server ("HH.doctorDetail"); mData holds the last one loaded.
 */
public class DoctorDetailDC {

    /**
     * Null until a load succeeds; a failed load leaves the earlier doctor in place.
     */
    public HHDoctorInfo mData;
    private final Context mContext;

    public DoctorDetailDC(Context context) {
        mContext = context;
    }

    public void simpleDetail(long uuid, String orderId, HHDataControllerListener listener) {
        HHNet.request(mContext, "HH.doctorDetail").param("doctorUuid", uuid).param("orderId", orderId).send((ok, msg, info) -> {
            if (ok) {
                mData = new Gson().fromJson(info, HHDoctorInfo.class);
            }
            // Runs on both outcomes and after mData is set, so on success the listener can read
            // the new doctor.
            listener.onResult(ok, msg);
        });
    }
}
