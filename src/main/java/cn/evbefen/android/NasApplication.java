package cn.evbefen.android;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

import cn.evbefen.android.utils.AppUtils;
import cn.evbefen.android.utils.HawkUtils;

/**
 * Starts what the app's code expects to be ready: AppUtils, Hawk and FileDownloader.
 */
public class NasApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        HawkUtils.initHawk(this);
        FileDownloader.setup(this);
    }
}
