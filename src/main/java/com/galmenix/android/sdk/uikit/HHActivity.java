/*
 * Base activity whose onCreate sets the layout from bindContentLayout, then calls initView and
 * initData in that order, so views exist before data is bound. It also offers a toolbar setup,
 * error toasts and a single reused progress dialog.
 */
package com.galmenix.android.sdk.uikit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.galmenix.android.sdk.utils.HHUtils;

/**
 * Base of the SDK's screens: the layout, then initView, then initData; tips and a progress dialog.
 */
public abstract class HHActivity extends AppCompatActivity {

    private HHTipDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(bindContentLayout());
        initView();
        initData();
    }

    protected abstract int bindContentLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    /** The toolbar as the action bar; its back arrow closes the screen. */
    public void initActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void errorTips(String msg) {
        HHUtils.errorTips(this, msg);
    }

    public void errorTips(int res) {
        // Resolves the resource id and shows it like any other message, so an empty string shows
        // nothing.
        errorTips(getString(res));
    }

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void showProgress() {
        // The dialog is built lazily, once, and each later call reuses it.
        if (mProgress == null) {
            mProgress = new HHTipDialog.Builder(this).setIconType(1).create();
        }
        mProgress.show();
    }

    public void dismissProgress() {
        // Skipped when the activity is finishing or destroyed, or when no progress was ever shown.
        if (mProgress != null && !HHActivityCompat.isDead(this)) {
            mProgress.dismiss();
        }
    }
}
