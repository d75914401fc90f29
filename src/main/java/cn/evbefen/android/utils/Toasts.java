/*
 * Shows short toasts through one shared singleton that keeps a single Toast instance. Each new
 * message replaces the text of that instance instead of queuing a new toast, and the overloads
 * that take a string resource format it before delegating to the plain-text version.
 */
package cn.evbefen.android.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Toasts {
    /**
     * 复用同一个Toast实例
     */
    private Toast mToast;

    private static final Toasts mToasts = new Toasts();

    private Toasts() {

    }

    public static Toasts get() {
        return mToasts;
    }

    public void showToast(Context context, String text) {
        try{
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            } else {
                // Reusing the instance makes a new message replace the one on screen immediately.
                mToast.setText(text);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
        }catch (Throwable e){
            // Errors are only printed, for example when Toast.makeText is called from a thread
            // with no Looper.
            e.printStackTrace();
        }
    }

    /**
     * 显示Toast
     */
    public synchronized void showToast(Context context, @StringRes int resId, Object... args) {
        // Formats with the given context's resources, using args as the format arguments.
        String message = context.getString(resId, args);
        showToast(context, message);
    }

    public void showToast(String text) {
        showToast(AppUtils.getAppContext(),text);
    }

    public synchronized void showToast(@StringRes int text, Object...args) {
        showToast(AppUtils.getAppContext(),text,args);
    }


}
