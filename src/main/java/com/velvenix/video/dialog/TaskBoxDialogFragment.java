/*
 * Shows a centered reward popup whose text comes from the "open_reward" argument. The
 * "blue_or_powder" argument chooses the text color and box image. The double and give-up buttons
 * from the layout are hidden, and the close icon dismisses the popup.
 */
package com.velvenix.video.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.video.R;

/**
 * 任务宝箱奖励弹窗
 */
@Deprecated
public class TaskBoxDialogFragment extends AbsDialogFragment {
    private TextView getNoText;
    private ImageView dialog_task_sign_close;
    private ImageView img_icon;
    int widthPixels;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_box;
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
        // The popup has a fixed size of 365 by 480 dp, converted to pixels, and is centered on
        // screen.
        params.width = DpUtil.dp2px(365);
        params.height = DpUtil.dp2px(480);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are used without null checks. The bundle must be present and must contain
        // "blue_or_powder", because equals is called on that value.
        Bundle bundle = getArguments();
        String open_reward = bundle.getString("open_reward");
        String blue_or_powder = bundle.getString("blue_or_powder");
        getNoText = (TextView) findViewById(R.id.text_get_no);
        dialog_task_sign_close = (ImageView) findViewById(R.id.dialog_task_sign_close);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        // These two buttons exist in the layout but are hidden, so only the reward text and the
        // close icon remain interactive.
        findViewById(R.id.text_get_double).setVisibility(View.GONE);
        findViewById(R.id.text_give_up).setVisibility(View.GONE);
        getNoText.setText(open_reward);
        // Only the exact string "1" selects the blue color and blue box image; any other value,
        // such as "0" or "2", selects the other color and the default box image.
        if (blue_or_powder.equals("1")) {
            getNoText.setTextColor(getResources().getColor(R.color.color_ff1a64ff));
            img_icon.setImageResource(R.mipmap.dialog_task_box_blue);
        } else {
            getNoText.setTextColor(getResources().getColor(R.color.color_fffc2c55));
            img_icon.setImageResource(R.mipmap.dialog_task_box);
        }
        dialog_task_sign_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
