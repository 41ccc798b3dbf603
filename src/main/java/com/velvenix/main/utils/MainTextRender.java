package com.velvenix.main.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Styled texts of the main module's rows.
 */
public class MainTextRender {

    /** A message line: the user's name in bold, then what they did. */
    public static CharSequence renderImMsg(String name, String content) {
        // A null name becomes empty, so the bold span covers nothing and only the content shows.
        SpannableStringBuilder builder = new SpannableStringBuilder(name == null ? "" : name);
        // The span is set before the append, so it covers the name and not the text added after
        // it.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ").append(content);
        return builder;
    }
}
