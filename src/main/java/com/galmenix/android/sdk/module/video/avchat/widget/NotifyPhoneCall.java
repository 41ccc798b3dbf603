/*
 * A dialog with a phone-number field and one button. notify builds and shows it, the button hands
 * the field's trimmed text to the listener's onPhone, and cancelling the dialog calls onCancel.
 */
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks the user for a phone number that the doctor may ring instead of the video call.
 */
public class NotifyPhoneCall extends Dialog {

    public interface OnSetPhone {
        void onPhone(String phone);

        void onCancel();
    }

    private final Button mSend;

    private NotifyPhoneCall(Context context, OnSetPhone listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText phone = new EditText(context);
        phone.setHint("请输入手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        mSend = new Button(context);
        mSend.setText("请医生来电");
        // The text is trimmed on each click, so surrounding spaces never reach the listener; an
        // empty field still calls onPhone with an empty string.
        mSend.setOnClickListener(v -> listener.onPhone(phone.getText().toString().trim()));
        content.addView(phone);
        content.addView(mSend);
        setContentView(content);
        setOnCancelListener(d -> listener.onCancel());
    }

    public static NotifyPhoneCall notify(Context context, OnSetPhone listener) {
        NotifyPhoneCall dialog = new NotifyPhoneCall(context, listener);
        dialog.show();
        return dialog;
    }

    public void showSuccessView() {
        // Disabling the button stops any further onPhone calls after a success.
        mSend.setEnabled(false);
        mSend.setText("医生将给你来电");
    }
}
