package com.galmenix.android.sdk.module.call;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the doctor server for a call ("HH.call"): a free doctor of the type (or of the department a
 * transfer names) and a new order. mData holds the answer.
 */
public class CallDC {

    public Call mData;
    private final Context mContext;

    public CallDC(Context context) {
        mContext = context;
    }

    /**
     * Parameters of a first call; hearerUuid is sent even when hasHearer is false.
     */
    public static Map<String, Object> create(int callType, boolean hasHearer, long hearerUuid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("callType", callType);
        params.put("hasHearer", hasHearer);
        params.put("hearerUuid", hearerUuid);
        return params;
    }

    /**
     * Parameters of a transfer: the department to ask for and the order id already held.
     */
    public static Map<String, Object> create(String deptId, String orderId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deptId", deptId);
        params.put("orderId", orderId);
        return params;
    }

    public void call(Map<String, Object> params, HHDataControllerListener listener) {
        HHNet request = HHNet.request(mContext, "HH.call");
        // The map's insertion order is kept in the URL; a null value is sent empty.
        for (Map.Entry<String, Object> p : params.entrySet()) {
            request.param(p.getKey(), p.getValue());
        }
        request.send((ok, msg, info) -> {
            // A failed reply clears the previous answer, so haveData() is false after it.
            mData = ok ? new Gson().fromJson(info, Call.class) : null;
            listener.onResult(ok, msg);
        });
    }

    /** A doctor was found for the order. */
    public boolean haveData() {
        return mData != null && mData.doctor != null && mData.order != null;
    }

    /** No doctor of the type is on duty now. */
    public boolean isAppointBusy() {
        return mData != null && TextUtils.equals(mData.appoint, "busy");
    }
}
