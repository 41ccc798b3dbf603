/*
 * Copies text to the clipboard with a toast, and formats numbers compactly in the Chinese units 万
 * and 亿.
 */
package com.velvenix.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.DecimalFormat;

public class StringUtil {

    /** Puts text on the clipboard. */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show("复制成功");
    }

    /** 1234 as "1234", 12345 as "1.23万", 123456789 as "1.23亿"; two decimals at most. */
    public static String toThousandOrTenThousand(double num) {
        // "0.##" rounds to two decimals and drops trailing zeros, e.g. 12345 → 1.2345 → "1.23",
        // and 20000 → "2".
        DecimalFormat format = new DecimalFormat("0.##");
        // The larger unit is checked first, so exactly 100000000 gives "1亿", not "10000万".
        if (num >= 100000000) {
            return format.format(num / 100000000) + "亿";
        }
        if (num >= 10000) {
            return format.format(num / 10000) + "万";
        }
        return format.format(num);
    }
}
