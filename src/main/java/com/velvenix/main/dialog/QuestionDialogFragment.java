/*
 * Shows a cancelable dialog, 300 dp wide and centred, whose title and text come from the server
 * for the "questionType" argument. A close button dismisses it. The description request starts in
 * onActivityCreated and is cancelled by its tag in onDestroyView.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpConsts;
import com.velvenix.main.http.MainHttpUtil;

/**
 * The explanation behind a question mark: the server's title and text for the "questionType"
 * argument.
 */
public class QuestionDialogFragment extends AbsDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_question;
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
        // 300 dp is converted to pixels for the screen density, for example 600 px at a 2.0 scale;
        // the height follows the content.
        params.width = DpUtil.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final TextView title = (TextView) findViewById(R.id.tv_title);
        final TextView content = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The arguments must hold a "questionType" string before the dialog is shown; it is sent
        // as the request's "type".
        MainHttpUtil.getDesInfo(getArguments().getString("questionType"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    title.setText(obj.getString("title"));
                    content.setText(obj.getString("content"));
                } else {
                    // On a non-zero code or empty info, the title and text stay as the layout left
                    // them and the server's msg is shown instead.
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the request tagged GET_DES_INFO before the views its callback writes to are
        // released by super.
        MainHttpUtil.cancel(MainHttpConsts.GET_DES_INFO);
        super.onDestroyView();
    }
}
