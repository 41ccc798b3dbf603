package com.galmenix.android.sdk.module.medicRecord;

import android.content.Context;
import android.net.Uri;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.HHNet;

/**
 * The medical-record pages' URLs on the doctor server: the list (of one user, named by token or
 * by uuid) and one record's detail.
 */
public class MedicRecordUrls {

    public static String buildListUrl(Context context, String user, boolean byToken) {
        // user goes under "token" or "uuid" as byToken says; Uri.Builder encodes the values.
        return page("medic/list").appendQueryParameter(byToken ? "token" : "uuid", user).build().toString();
    }

    public static String buildDetailUrl(Context context, String uuid, String record) {
        return page("medic/detail").appendQueryParameter("uuid", uuid).appendQueryParameter("record", record).build().toString();
    }

    private static Uri.Builder page(String path) {
        // path is appended unencoded, after any path that host already has.
        return Uri.parse(HHNet.host).buildUpon().appendEncodedPath(path)
                .appendQueryParameter("productId", SdkConfig.getSdkProductId());
    }
}
