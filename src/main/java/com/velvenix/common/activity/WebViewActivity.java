package com.velvenix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.R;

/**
 * A web page in the app. forward() and jumpOutWebWith() add the user's uid and token to the URL;
 * the jumpOut forms open the page in the browser instead.
 */
public class WebViewActivity extends AbsActivity {

    public static final String URL = "url";

    /** The page with the user's uid and token. */
    public static void forward(Context context, String url) {
        forwardWeb(context, withLogin(url));
    }

    /** The page as it is. */
    public static void forwardWeb(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    /** The page in the browser. */
    public static void jumpOutWeb(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The page with the user's uid and token, in the browser. */
    public static void jumpOutWebWith(Context context, String url) {
        jumpOutWeb(context, withLogin(url));
    }

    static String withLogin(String url) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        // Appends with & or ? as needed, e.g. "a?x=1" becomes "a?x=1&uid=5&token=t"; the values
        // are appended as they are, with no encoding.
        return url + (url.contains("?") ? "&" : "?") + "uid=" + config.getUid() + "&token=" + config.getToken();
    }

    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void main() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the screen title once it arrives.
                setTitle(title);
            }
        });
        // The URL comes only from the extra set by the forward helpers.
        mWebView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only at its first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
