/*
 * Supplies current timestamps and formats durations as "m:ss"-style clock strings from either a
 * millisecond value or a numeric string in seconds or milliseconds.
 */
package cn.evbefen.android.utils;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    public static long timestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long timestampMillis() {
        return System.currentTimeMillis();
    }

    public static String format2Duration(String strDuration, boolean isSecond) {
        if (NasStringUtils.stringIsEmpty(strDuration)) {
            return "";
        }
        try {
            // Parsing as a double accepts values like "12.5"; the fraction is dropped.
            long dur = (long) Double.parseDouble(strDuration);
            //传送过来的可能是秒数，也可能是毫秒数
            return format2Duration(isSecond ? dur * 1000 : dur);
        } catch (Throwable e) {
            // Unparseable input gives "".
            return "";
        }
    }

    public static String format2Duration(long duration) {

        long sec = (duration / 1000) % 60;
        long min = (duration / 1000 / 60) % 60;
        // Hours are not wrapped, so 90,000,000 ms shows as "25:00:00".
        long hour = duration / 1000 / 60 / 60;
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        // For example, 3,725,000 ms gives "1:02:05", while 65,000 ms has no hour part and gives
        // "01:05".
        if (hour > 0) {
            return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
        } else {
            return formatter.format("%02d:%02d", min, sec).toString();
        }
    }


}
