/*
 * Builds an untitled, non-cancelable tip dialog. The Builder gathers an icon type and a tip word,
 * and create lays out a centred vertical column with a spinner for type 1 and the text when one
 * was set.
 */
package com.galmenix.android.sdk.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small tip: a spinner (icon type 1, loading) or a text alone (type 0, info).
 */
public class HHTipDialog extends Dialog {

    private HHTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private int mIconType;
        private String mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public HHTipDialog create() {
            HHTipDialog dialog = new HHTipDialog(mContext);
            // Requested before setContentView, because Dialog needs window features set before
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(40, 40, 40, 40);
            // Any icon type other than 1 adds no spinner, so with no tip word either the dialog is
            // an empty padded box.
            if (mIconType == 1) {
                content.addView(new ProgressBar(mContext));
            }
            if (mTipWord != null) {
                TextView text = new TextView(mContext);
                text.setText(mTipWord);
                content.addView(text);
            }
            dialog.setContentView(content);
            // The back key and outside touches don't close it; it closes only when dismissed.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
