/*
 * Writes debug messages under the tag AppLog; nothing here changes printLog, so every call logs.
 */
package cn.evbefen.android.utils;

import android.util.Log;

public class LogUtils {

    private static boolean printLog = true;

    public static void log(String log) {
        if (printLog) {
            Log.d("AppLog", log);
        }
    }

}
