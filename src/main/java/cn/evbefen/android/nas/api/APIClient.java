/*
 * Builds and caches Retrofit instances keyed by server URL and timeout, each using Gson for bodies
 * and RxJava3 for Observable results. It also keeps a process-wide server entry path that other
 * code reads to prefix request URLs. The getClient overloads fall back to the current server and a
 * 10-second default. schedulerTransformer moves subscription to the IO scheduler and delivery to
 * the main thread.
 */
package cn.evbefen.android.nas.api;

import android.content.Context;

import cn.evbefen.android.R;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.HawkUtils;
import cn.evbefen.android.utils.LogUtils;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

//Retrofit客户端
public class APIClient {
    public static String SERVER_ENTRY_PATH = "";
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Soft values let entries be reclaimed under memory pressure; the next getClient for that key
     * simply builds a new Retrofit.
     */
    private static final Cache<String, Retrofit> retrofitCache = CacheBuilder.newBuilder().softValues().build();

    public static String getServerEntryPath() {
        if (SERVER_ENTRY_PATH.isEmpty()) return "";
        return "/" + SERVER_ENTRY_PATH;
    }

    public static String getServerUrlWithEntry(String server) {
        if (SERVER_ENTRY_PATH.isEmpty()) return server;
        return server + "/" + SERVER_ENTRY_PATH;
    }

    public static void setServerEntryPath(String serverEntryPath) {
        SERVER_ENTRY_PATH = serverEntryPath;
    }

    private static OkHttpClient getOkHttpClient(int timeOut) {
        return UnsafeOkHttpClient.getUnsafeOkHttpClient(timeOut);
    }

    public static Retrofit getClient(Context context) {
        return getClient(context, HawkUtils.currentServer());
    }

    public static Retrofit getClient(Context context, String server) {
        return getClient(context, server, DEFAULT_TIMEOUT);
    }

    public static Retrofit getClient(Context context, String server, int timeOut) {
        // A null server returns null with no dialog; a malformed one fails inside the cache
        // loader, lands in the catch, shows the alert (so context must be non-null then) and also
        // returns null.
        if (server == null) return null;
        try {
            LogUtils.log(server.replace("http://", "").replaceAll("\\.", "-"));
            String CACHE_KEY = server + " : " + timeOut;
            return retrofitCache.get(CACHE_KEY, () -> new Retrofit.Builder()
                    .client(getOkHttpClient(timeOut))
                    .baseUrl(server)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build());
        } catch (Throwable e) {
            LogUtils.log("retrofit生成异常");
            e.printStackTrace();
            DialogUtils.showAlertDialog(context, context.getString(R.string.server_must_url), null);
        }
        return null;
    }

    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
