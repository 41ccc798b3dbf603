/*
 * Base for the app's dialog fragments: onCreateDialog inflates the subclass's layout, builds a
 * Dialog with its style, applies its cancel rule and window attributes, and keeps the root view.
 * The framework creates the dialog before onActivityCreated, so subclasses can look up views there
 * through findViewById.
 */
package com.velvenix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * The app's dialog: its layout in a Dialog of its style, ready before onActivityCreated.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    protected Context mContext;
    protected View mRootView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // One flag covers both the back key and touches outside the dialog.
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    /**
     * Returns null until onCreateDialog has inflated the root view.
     */
    protected View findViewById(int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }
}
