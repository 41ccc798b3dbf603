/*
 * Builds two kinds of dialog: a text-only loading dialog that is returned for the caller to
 * manage, and a list dialog that is shown at once, whose rows come from a SparseArray and whose
 * taps report both the row's text and its key.
 */
package com.velvenix.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * The app's small dialogs.
 */
public class DialogUitl {

    /** A "loading" dialog with text; the caller shows and dismisses it. */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context);
        TextView textView = new TextView(context);
        int padding = DpUtil.dp2px(20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        dialog.setContentView(textView);
        // Neither back nor a tap outside closes it, so only the caller's dismiss does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** A list of choices: the array's values, each reported with its key. */
    public static void showStringArrayDialog(Context context, final SparseArray<String> array, final StringArrayDialogCallback callback) {
        // Rows follow the SparseArray's index order, which is ascending key order, so a tapped row
        // index maps back through valueAt and keyAt.
        String[] items = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            items[i] = array.valueAt(i);
        }
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null callback the list is still shown, and a tap only closes it.
                        if (callback != null) {
                            callback.onItemClick(array.valueAt(which), array.keyAt(which));
                        }
                    }
                })
                .show();
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String text, int tag);
    }
}
