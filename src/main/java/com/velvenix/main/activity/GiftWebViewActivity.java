/*
 * Opens a gift's web page through WebViewActivity and adds a buy button. The button opens
 * WebBuyInfoDialogFragment with the gift id from the intent, and when that form reports its buy
 * data the activity finishes.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.main.R;
import com.velvenix.main.dialog.WebBuyInfoDialogFragment;

/**
 * A VIP gift's page with a buy button: the receiver form (WebBuyInfoDialogFragment) buys the gift,
 * then the page closes.
 */
public class GiftWebViewActivity extends WebViewActivity {

    /** packetId: the plan the gift belongs to (buying the gift needs only the gift). */
    public static void forwardWeb(Context context, String url, String packetId, String giftId) {
        Intent intent = new Intent(context, GiftWebViewActivity.class);
        // URL is the key inherited from WebViewActivity; only the url and giftId travel in the
        // intent.
        intent.putExtra(URL, url);
        intent.putExtra("giftId", giftId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_webview;
    }

    @Override
    protected void main() {
        // The parent's main runs before the button listener is set.
        super.main();
        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBuyInfoDialogFragment fragment = new WebBuyInfoDialogFragment();
                Bundle bundle = new Bundle();
                // The gift id is read from the intent at click time and passed as the fragment's
                // "giftId" argument; a missing extra passes null.
                bundle.putString("giftId", getIntent().getStringExtra("giftId"));
                fragment.setArguments(bundle);
                fragment.setOnRefreshBuyData(new WebBuyInfoDialogFragment.IOnRefreshBuyDataListener() {
                    @Override
                    public void onRefreshBuyData(String buyId, String name, String phone, String administrativeArea, String address) {
                        // The form's values are not used here; any report closes the page.
                        finish();
                    }
                });
                fragment.show(getSupportFragmentManager(), "WebBuyInfoDialogFragment");
            }
        });
    }
}
