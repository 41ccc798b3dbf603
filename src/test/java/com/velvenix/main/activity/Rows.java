/*
 * Test helpers that read a screen's main list and flatten a row's visible texts into one string,
 * so that a whole row can be checked in a single assertion.
 */
package com.velvenix.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.main.R;

/** The rows of a screen's list (R.id.recyclerView) and their texts. */
final class Rows {

    static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        // Measures and lays out the list at a fixed 1080×1920 on every call, so its holders exist;
        // without a layout, findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static View row(View root, int i) {
        // Throws a NullPointerException for a position with no holder, such as a row that falls
        // outside the 1920-pixel layout.
        return list(root).findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(View root) {
        return list(root).getAdapter().getItemCount();
    }

    /** The visible texts of a view, joined by "|". */
    static String text(View v) {
        // A hidden or gone view yields nothing, and so does its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Each text view adds its text plus "|", even when the text is empty: label "黑名单" with
            // an empty value view gives "黑名单||", and "检查更新" with "2.3.0" gives "检查更新|2.3.0|".
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
