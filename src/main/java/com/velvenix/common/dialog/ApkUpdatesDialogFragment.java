/*
 * A centered, full-width update prompt: onActivityCreated fills the version and notes from the
 * fragment's arguments and wires both buttons to onClick. Confirming opens the "url" argument
 * through WebViewActivity.jumpOutWeb; either button then closes the dialog.
 */
package com.velvenix.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvenix.common.R;
import com.velvenix.common.activity.WebViewActivity;

/**
 * Offers a newer version: its number and notes (arguments "version", "desc"); update opens the
 * download "url" in the browser.
 */
public class ApkUpdatesDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_apk_updates;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.Theme_AppCompat_Light_Dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT makes the dialog span the screen's width; the height is left as the window
        // had it.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments have to be set before the dialog is shown, since the version, desc and url
        // keys are read from them here and in onClick.
        Bundle args = getArguments();
        ((TextView) findViewById(R.id.version)).setText("发现新版本 " + args.getString("version"));
        ((TextView) findViewById(R.id.desc)).setText(args.getString("desc"));
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String url = getArguments().getString("url");
        // An empty or missing url skips the jump but still dismisses, so confirm then acts like
        // cancel.
        if (v.getId() == R.id.btn_confirm && !TextUtils.isEmpty(url)) {
            WebViewActivity.jumpOutWeb(mContext, url);
        }
        dismiss();
    }
}
