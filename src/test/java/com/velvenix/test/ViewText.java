package com.velvenix.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Finds shown views by their text.
 */
public class ViewText {

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly; no trimming and no substring match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
