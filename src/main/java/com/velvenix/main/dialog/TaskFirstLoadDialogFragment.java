/*
 * Shows a red-packet dialog guarded by the taskFirstLoad preference: showFirstTime checks the flag
 * and sets it before showing. Tapping the packet opens the task-center share page in a web view
 * and closes the dialog, and the close icon only dismisses. Its window uses the same 365x480 dp
 * centred box as the reward-box dialog.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvenix.common.HtmlConfig;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.SpUtil;
import com.velvenix.main.R;

public class TaskFirstLoadDialogFragment extends AbsDialogFragment {
    private ImageView dialog_task_sign_close,img_red_paper;

    /** Shows the red packet the first time the home screen opens. */
    public static void showFirstTime(FragmentActivity activity) {
        // The flag is written before show, so the dialog does not appear again even if the user
        // closes it without tapping the packet.
        if (!SpUtil.getInstance().getBooleanValue("taskFirstLoad")) {
            SpUtil.getInstance().setBooleanValue("taskFirstLoad", true);
            new TaskFirstLoadDialogFragment().show(activity.getSupportFragmentManager(), "TaskFirstLoadDialogFragment");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_first_load;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog_box;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(com.velvenix.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(365);
        params.height = DpUtil.dp2px(480);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog_task_sign_close=(ImageView) findViewById(R.id.dialog_task_sign_close);
        img_red_paper=(ImageView) findViewById(R.id.img_red_paper);
        dialog_task_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        img_red_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the web page with the dialog's mContext before dismissing, while that
                // context is still attached.
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
                dismiss();
            }
        });
    }

}
