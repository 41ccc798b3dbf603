/*
 * Shows a bottom sheet with three buttons. Either share button builds the next dialog's arguments
 * from this dialog's own "videoBean" argument plus a shareType, and shows that dialog through the
 * same fragment manager. Every tap, cancel included, then dismisses this menu.
 */
package com.velvenix.video.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.video.R;

/**
 * The forward menu of a video ("videoBean"): share it as an image to WeChat friends or moments
 * (ShareAttendVideoDialogFragment with that "shareType"), or cancel.
 */
public class VideoAttendShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_attend_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width plus bottom gravity makes the dialog sit as a sheet along the bottom edge of
        // the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_wx).setOnClickListener(this);
        findViewById(R.id.btn_moments).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wx || id == R.id.btn_moments) {
            Bundle bundle = new Bundle();
            // The bean is passed on as the same Parcelable taken from this fragment's arguments;
            // if it was never set, null is passed on.
            bundle.putParcelable("videoBean", getArguments().getParcelable("videoBean"));
            // btn_wx maps to "wx" and btn_moments to "wchat", the same type codes that shareImage
            // lists for friends and moments.
            bundle.putString("shareType", id == R.id.btn_wx ? "wx" : "wchat");
            ShareAttendVideoDialogFragment fragment = new ShareAttendVideoDialogFragment();
            fragment.setArguments(bundle);
            // The next dialog is shown before this one is dismissed, through getFragmentManager(),
            // so it is added where this menu was.
            fragment.show(getFragmentManager(), "ShareAttendVideoDialogFragment");
        }
        dismiss();
    }
}
