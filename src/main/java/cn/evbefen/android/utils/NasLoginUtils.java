/*
 * Logs in to a NAS server and keeps each token in a process-wide in-memory cache for one hour, so
 * repeated logins to the same server and user skip the network. A cache hit calls the callback at
 * once, before loginGetToken returns. A miss sends an asynchronous Retrofit login request and
 * reports the outcome later through LoginCallback. Only a response with code 0 fills the cache.
 * getCurrentServerObj reads the selected server from Hawk storage; when none is stored, it shows a
 * dialog that leads to the server list.
 */
package cn.evbefen.android.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasServersListActivity;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasLoginResponse;
import cn.evbefen.android.nas.db.table.NasServer;

import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NasLoginUtils {


    /**
     * Pairs a token with the wall-clock time in milliseconds when it was received; the one-hour
     * age check in loginGetToken uses that time.
     */
    public static class TokenCacheObj {
        String token;
        long tokenGetTime;
    }

    /**
     * Keyed by username followed directly by serverUrl. It lives only in memory, so the cache is
     * empty again after the process restarts.
     */
    public static Map<String, TokenCacheObj> tokenCacheMap = new HashMap<>();

    public static void loginGetToken(Context context, NasServer nasServer, LoginCallback loginCallback) {
        loginGetToken(context,nasServer.serverUrl,nasServer.username,nasServer.password,nasServer.answer,loginCallback);
    }

    public static void loginGetToken(Context context, String serverUrl, String username, String password, String answer, LoginCallback loginCallback) {
        // The key has no separator, so user "ab" on "c" and user "a" on "bc" produce the same key.
        String cacheKey = username + serverUrl;
        if (tokenCacheMap.containsKey(cacheKey)) {
            TokenCacheObj tokenCacheObj = tokenCacheMap.get(cacheKey);
            // Valid while it is less than 3600 * 1000 ms old. A token fetched at t=0 is still used
            // at t=3,599,999 ms; at t=3,600,000 a fresh login is sent.
            if (tokenCacheObj.tokenGetTime > System.currentTimeMillis() - (3600 * 1000)) {
                //1小时内有效
                LogUtils.log("使用了缓存的token");
                loginCallback.onLoginSuccess(tokenCacheObj.token);
                return;
            }
        }
        // Rebuilds the client for this serverUrl on each cache miss; the answer field is passed
        // through with the username and password.
        APIClient.getClient(context, serverUrl).create(APIInterface.class).login(username, password, answer).enqueue(new Callback<NasLoginResponse>() {
            @Override
            public void onResponse(Call<NasLoginResponse> call, Response<NasLoginResponse> response) {
                // Retrofit gives a null body for non-2xx responses as well as empty ones, so all
                // of these are reported as an address-check failure.
                if (response.body() == null) {
                    loginCallback.onLoginError(context.getString(R.string.server_address_check_fail));
                } else if (response.body().code == 1) {
                    loginCallback.onLoginError(response.body().message);
                } else if (response.body().code == 2) {
                    loginCallback.onLoginError(context.getString(R.string.login_need_answer));
                } else if (response.body().code == 0) {
                    LogUtils.log("登录成功了");
                    TokenCacheObj obj = new TokenCacheObj();
                    obj.token = response.body().token;
                    obj.tokenGetTime = System.currentTimeMillis();
                    // Stores the token under the same key checked above, so a second call within
                    // the hour is answered without a request.
                    tokenCacheMap.put(cacheKey, obj);
                    loginCallback.onLoginSuccess(response.body().token);
                }
            }

            @Override
            public void onFailure(Call<NasLoginResponse> call, Throwable t) {
                // Covers transport failures such as no connection or an unparseable response; the
                // Throwable's detail is not passed on.
                loginCallback.onLoginError(context.getString(R.string.net_fail));
            }
        });
    }

    /**
     * Returns the saved server, or null after showing the dialog. Callers must check for null
     * before using the result.
     */
    public static NasServer getCurrentServerObj(Context context) {
        NasServer nasServer = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
        if (nasServer != null) {
            return nasServer;
        }
        DialogUtils.showAlertDialog(context, context.getString(R.string.sync_server_not_found), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The passed context starts the activity, so it needs to be one that can start
                // activities, such as an Activity.
                context.startActivity(new Intent(context, NasServersListActivity.class));
            }
        });
        return null;
    }

    /**
     * Exactly one of the two methods is called per outcome. onLoginSuccess gets the token, and
     * onLoginError gets a message ready to display.
     */
    public interface LoginCallback {
        public void onLoginSuccess(String tokenReceived);

        public void onLoginError(String msg);
    }

}
