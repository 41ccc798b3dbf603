/*
 * Shows a sign-in task dialog with a fixed HTML-styled hint and three controls. The dismiss button
 * and the close icon only close the dialog, while the confirm button shows a fixed toast first and
 * then closes it. It uses the plain dialog style, unlike the dialog_box style of the reward-box
 * and red-packet dialogs.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;

public class TaskSignDialogFragment extends AbsDialogFragment {
    private TextView dialog_task_btn_dismiss,dialog_task_text,dialog_task_btn_sure;
    private ImageView dialog_task_sign_close;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_sign;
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
        window.setWindowAnimations(com.velvenix.common.R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 300x330 dp box centred on the screen.
        params.width = DpUtil.dp2px(300);
        params.height = DpUtil.dp2px(330);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog_task_btn_dismiss=(TextView) findViewById(R.id.dialog_task_btn_dismiss);
        dialog_task_btn_sure=(TextView) findViewById(R.id.dialog_task_btn_sure);
        dialog_task_text=(TextView) findViewById(R.id.dialog_task_text);
        dialog_task_sign_close=(ImageView) findViewById(R.id.dialog_task_sign_close);
        // Html.fromHtml renders the font tag, so the middle phrase appears in #FF3341 and the rest
        // of the text keeps the TextView's own colour.
        String task_text="2.浏览视频能<font color='#FF3341'>提高平台红豆转余额的汇率</font>,进而影响到您的收益";
        dialog_task_text.setText(Html.fromHtml(task_text));
        dialog_task_btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog_task_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog_task_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show("测试");
                dismiss();
            }
        });
    }

}
