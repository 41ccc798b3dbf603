package com.velvenix.common.activity;

import android.content.Context;
import android.content.Intent;

import com.velvenix.common.CommonAppConfig;

/**
 * A shop web page. forwardWebAllURL opens a complete URL; the other forms add the user's mid (and
 * the balance type) that the shop pages read.
 */
public class WebViewShopActivity extends WebViewActivity {

    public static void forwardWebAllURL(Context context, String url) {
        Intent intent = new Intent(context, WebViewShopActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    public static void forwardWeb(Context context, String url) {
        // Adds mid with & or ?, e.g. "s?a=1" becomes "s?a=1&mid=7".
        forwardWebAllURL(context, url + (url.contains("?") ? "&" : "?") + "mid=" + CommonAppConfig.getInstance().getmMid());
    }

    public static void personalAuthForward(Context context, String url) {
        // The same as forwardWeb: only mid is added.
        forwardWeb(context, url);
    }

    public static void personalBalanceForward(Context context, int type, String url) {
        // type goes on first, then forwardWeb adds mid, e.g. "p" with type 2 becomes
        // "p?type=2&mid=7".
        forwardWeb(context, url + (url.contains("?") ? "&" : "?") + "type=" + type);
    }
}
