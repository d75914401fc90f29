/*
 * Converts between dp, sp and pixels and reports screen size and orientation, all from the
 * application's current display metrics and configuration.
 */
package cn.evbefen.android.utils;

import android.content.res.Configuration;
import android.util.TypedValue;

public class ScreenUtils {

    public static int width() {
        return ResUtils.getResource().getDisplayMetrics().widthPixels;
    }

    public static int height() {
        return ResUtils.getResource().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait() {
        android.content.res.Configuration configuration = ResUtils.getResource().getConfiguration(); //获取设置的配置信息
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * dp to px
     */
    public static int dp2px(float dp) {
        // The cast truncates; at density 2.75, 10 dp gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ResUtils.getResource().getDisplayMetrics());
    }

    /**
     * sp to px
     */
    public static int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, ResUtils.getResource().getDisplayMetrics());
    }

    /**
     * px to dp
     */
    public static int px2dp(int px) {
        final float scale = ResUtils.getDensity();
        // Adding 0.5 before the cast rounds to nearest; at density 2.75, 100 px gives 36.36 and
        // returns 36.
        return (int) (px / scale + 0.5);
    }

    /**
     * px to sp
     */
    public static int px2sp(int px) {
        // Uses scaledDensity, so the result follows the user's font-size setting as well as the
        // screen density.
        final float fontScale = ResUtils.getResource().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5);
    }


}
