/*
 * Static update-check entry point, called with the current Activity.
 */
package cn.evbefen.android.utils;

import android.app.Activity;

public class UpdateUtils {

    public static void checkUpdate(Activity activity) {
    }


}
