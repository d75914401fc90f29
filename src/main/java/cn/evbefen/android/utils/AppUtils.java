/*
 * Holds the Application, the thread that called init, and a Handler bound to the main looper for
 * posting work to the UI thread. init must run before getAppContext, getPackageName or getAppName,
 * which dereference the stored application; hasInit checks for that.
 */
package cn.evbefen.android.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.evbefen.android.nas.NasServersListActivity;

public class AppUtils {

    private final static Handler sHandler = new Handler(Looper.getMainLooper());
    private static Application application;
    private static Thread mUiThread;

    public static void goHomePage(Context context, Boolean needCheckLogin) {
        context.startActivity(new Intent(context, NasServersListActivity.class));
    }

    public static void init(Application application) {
        AppUtils.application = application;
        // The calling thread is recorded as the UI thread, so isUIThread is accurate only when
        // init is called on the main thread.
        mUiThread = Thread.currentThread();
    }

    public static boolean hasInit() {
        // Checking application first keeps getAppContext from being called on null.
        return application != null && getAppContext() != null;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isUIThread() {
        return Thread.currentThread() == mUiThread;
    }

    public static boolean isMainThread() {
        return isUIThread();
    }

    public static void runOnUI(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static boolean runOnUIDelayed(Runnable runnable, long delayMills) {
        return sHandler.postDelayed(runnable, delayMills);
    }

    /**
     * 移除 runnable回调，传null将移除所有
     */
    public static void removeRunnable(Runnable runnable) {
        if (runnable == null) {
            // Null clears every pending callback and message on this shared handler, including
            // ones posted by other callers.
            sHandler.removeCallbacksAndMessages(null);
        } else {
            sHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 获取包名
     */
    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    /**
     * 获取app名
     */
    public static String getAppName() {
        return ResUtils.getString(getAppContext().getApplicationInfo().labelRes);
    }

    /**
     * 闪退
     */
    public static void exit() {
        System.exit(0);
    }

}
