/*
 * Formats byte counts as short KB, MB or GB strings and converts dp to pixels with rounding.
 */
package cn.evbefen.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeUtils {


    public static String sizeToStr(long size) {
        // Zero and negative sizes give an empty string rather than "0KB".
        if (size < 1) {
            return "";
        }
        double kb = size / 1024d;
        double mb = kb / 1024d;
        double gb = mb / 1024d;
        // GB shows two decimals, MB none and KB truncates. For example, 1536 gives "1KB", 1.6 MB
        // gives "2MB" and 1.5 GB gives "1.50GB".
        if (gb >= 1) {
            return String.format("%.2f", gb) + "GB";
        }
        if (mb >= 1) {
            return String.format("%.0f", mb) + "MB";
        }
        return (int) kb + "KB";
    }

    public static String sizeToStr(String sizeStr) {
        if (NasStringUtils.stringIsEmpty(sizeStr)) {
            return "";
        }
        try {
            long size = Long.parseLong(sizeStr);
            return sizeToStr(size);
        }catch (Throwable e) {
            return "";
        }
    }

    public static int convertDpToPixel(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float px = dp * displayMetrics.density;
        // Rounds to nearest, unlike ScreenUtils.dp2px, which truncates.
        return Math.round(px);
    }

}
