/*
 * A bottom-anchored share bar built in code: onActivityCreated adds one TextView per entry of
 * PLATFORMS to the inflated root, side by side. A tap closes the dialog and passes the entry's id
 * string to the ActionListener. The listener is read only at click time, so it may be set at any
 * point before the tap.
 */
package com.velvenix.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenix.common.R;

/**
 * The share panel: one entry a platform; a tap tells the listener the platform's id and closes.
 */
public class CommonShareDialogFragment extends AbsDialogFragment {

    /**
     * Each row is {id, label}: the id goes to the listener and the label is shown.
     */
    private static final String[][] PLATFORMS = {{"wx", "微信"}, {"wchat", "朋友圈"}, {"qq", "QQ"}, {"qzone", "QQ空间"}};

    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.Theme_AppCompat_Light_Dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's root has to be a LinearLayout, or this cast throws.
        LinearLayout group = (LinearLayout) mRootView;
        for (final String[] platform : PLATFORMS) {
            TextView item = new TextView(mContext);
            item.setText(platform[1]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying, so the listener runs while the dialog is already
                    // closing.
                    dismiss();
                    if (mActionListener != null) {
                        mActionListener.onItemClick(platform[0]);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly, so each of the four entries gets a
            // quarter.
            group.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public interface ActionListener {
        void onItemClick(String type);
    }
}
