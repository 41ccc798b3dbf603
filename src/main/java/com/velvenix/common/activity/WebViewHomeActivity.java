package com.velvenix.common.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A web page opened from the video player (goods and shop pages), shown as it is.
 */
public class WebViewHomeActivity extends WebViewActivity {

    /**
     * Hides WebViewActivity.forwardWeb so this class is opened; the URL goes in unchanged, with no
     * uid, token or mid.
     */
    public static void forwardWeb(Context context, String url) {
        Intent intent = new Intent(context, WebViewHomeActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }
}
