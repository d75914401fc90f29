/*
 * Static access to app resources through the application context from AppUtils. It needs no
 * caller-supplied context, except getColor(int, View), which resolves the color against the view's
 * own context and theme.
 */
package cn.evbefen.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class ResUtils {

    public static Resources getResource() {
        return AppUtils.getAppContext().getResources();
    }

    public static float getDensity() {
        return getResource().getDisplayMetrics().density;
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        // Resource id 0 means "no resource", so null is returned instead of asking for a missing
        // drawable.
        if (id == 0) {
            return null;
        }
        return ContextCompat.getDrawable(AppUtils.getAppContext(), id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(AppUtils.getAppContext(), id);
    }

    public static int getColor(@ColorRes int id,View view) {
        return ContextCompat.getColor(view.getContext(), id);
    }

    public static float getDimension(int dimenID) {
        return getResource().getDimension(dimenID);
    }

    public static String getString(@StringRes int stringId) {
        return getResource().getString(stringId);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        // Formats with String.format in the default locale rather than through the resource's own
        // getString(id, args).
        return String.format(getString(id), formatArgs);
    }

    public static boolean getBoolean(int id) {
        return getResource().getBoolean(id);
    }

    /**
     * Decodes a fresh Bitmap on each call, with no caching.
     */
    public static Bitmap getBitmap(int drawableRes){
        return BitmapFactory.decodeResource(getResource(),drawableRes);
    }


}
