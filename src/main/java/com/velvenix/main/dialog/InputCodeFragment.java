/*
 * Shows a centred 280dp-wide dialog with a code field. The confirm button sends the trimmed text
 * to the server and shows the server's message whatever the result. Only on code 0 does it open
 * the VIP center and close itself.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.activity.VipCenterActivity;
import com.velvenix.main.http.MainHttpUtil;

/**
 * Asks a user without an inviter for an invite code (inputInvitedCode); once the server takes it,
 * the VIP center opens.
 */
public class InputCodeFragment extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_code;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // dp2px turns 280 density-independent pixels into device pixels, so the dialog keeps about
        // the same physical width across screen densities; the height is left to the window.
        params.width = DpUtil.dp2px(280);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EditText etCode = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops surrounding spaces before sending, so "  AB12 " goes out as "AB12";
                // an empty field goes out as an empty string and the server's reply decides.
                MainHttpUtil.inputInvitedCode(etCode.getText().toString().trim(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // The toast shows msg on success and failure alike, so a rejected code
                        // still shows the server's reason.
                        ToastUtil.show(msg);
                        // On any other code the dialog stays open, so the user can type another
                        // code.
                        if (code == 0) {
                            VipCenterActivity.forward(mContext);
                            dismiss();
                        }
                    }
                });
            }
        });
    }
}
