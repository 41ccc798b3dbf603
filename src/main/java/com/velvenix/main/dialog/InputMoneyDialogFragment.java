/*
 * Reads the amount typed into the money field when the confirm button is tapped. Anything that
 * does not parse as a number above zero is rejected with a toast. Otherwise the trimmed text goes
 * to the listener set through setInputMoneyListener and the dialog closes.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;

/**
 * Asks for a custom promotion amount (a positive number).
 */
public class InputMoneyDialogFragment extends AbsPromotionDialogFragment {

    private IOnInputMoneyListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_input_money;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final EditText etMoney = (EditText) findViewById(R.id.et_money);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = etMoney.getText().toString().trim();
                // Empty or non-numeric text, such as "abc", falls back to 0, so the single check
                // below rejects it together with inputs like "0" and "-5".
                float value;
                try {
                    value = Float.parseFloat(money);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value <= 0) {
                    ToastUtil.show("请输入金额");
                    return;
                }
                if (mListener != null) {
                    // The listener gets the trimmed text as typed, not the parsed float, so
                    // "05.50" arrives unchanged.
                    mListener.inputMoneyValue(money);
                }
                dismiss();
            }
        });
    }

    public void setInputMoneyListener(IOnInputMoneyListener listener) {
        mListener = listener;
    }

    public interface IOnInputMoneyListener {
        void inputMoneyValue(String money);
    }
}
