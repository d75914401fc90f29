/*
 * Watches connectivity broadcasts and rechecks the stored current server after the device moves to
 * wifi or mobile data. onReceive drops repeat events within the same second and events that keep
 * the same network type, then calls checkServerValid 3000 ms later. That method reads the current
 * server and URL from Hawk and sends one probe; on a network failure it asks NasWebViewActivity to
 * connect to a new server. The last type and the event times are static, so every instance of the
 * receiver shares them.
 */
package cn.evbefen.android.netMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import cn.evbefen.android.nas.NasWebViewActivity;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.api.APIInterface;
import cn.evbefen.android.nas.api.beans.NasCheckIsServerResponse;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;

import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NasWebviewNetworkReceiver extends BroadcastReceiver {

    /**
     * Each holds the yyyyMMddHHmmss stamp of the last switch to that type; any event carrying one
     * of these stamps is dropped.
     */
    private static long MOBILE_TIME, WIFI_TIME, NONE_TIME;
    /**
     * -3 matches none of the network codes, so the first broadcast always counts as a change.
     */
    private static int LAST_TYPE = -3;
    private static final int NETWORK_MOBILE = 1, NETWORK_NONE = -1, NETWORK_WIFI = 0;
    /**
     * Guards against overlapping probes; it is cleared on every early return and in both
     * callbacks.
     */
    boolean isLoading = false;
    NasWebViewActivity nasWebViewActivity;

    public NasWebviewNetworkReceiver(NasWebViewActivity nasWebViewActivity) {
        this.nasWebViewActivity = nasWebViewActivity;
    }

    private void checkServerValid(Context context) {
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        if (context == null) {
            this.isLoading = false;
            return;
        }
        currentServerObj = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
        currentServerUrl = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER_URL);
        if (currentServerObj == null || currentServerUrl == null) {
            this.isLoading = false;
            return;
        }

        int timeOutSecond = 3;

        // A null Retrofit instance ends the check without probing.
        Retrofit retrofit = APIClient.getClient(context, currentServerUrl,timeOutSecond);
        if (retrofit == null) {
            this.isLoading = false;
            return;
        }
        APIInterface service = retrofit.create(APIInterface.class);
        Call<NasCheckIsServerResponse> call = service.checkIsNasServer("params");
        call.enqueue(new Callback<NasCheckIsServerResponse>() {
            @Override
            public void onResponse(Call<NasCheckIsServerResponse> call, Response<NasCheckIsServerResponse> response) {
                isLoading = false;
                LogUtils.log("服务器可用:" + currentServerUrl);
            }

            @Override
            public void onFailure(Call<NasCheckIsServerResponse> call, Throwable t) {
                LogUtils.log("服务器已经不可用:" + currentServerUrl);
                isLoading = false;
                nasWebViewActivity.connectToNewServer();
            }
        });
    }

    NasServer currentServerObj;
    String currentServerUrl;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            long currentTime = getTime();
            // Two broadcasts in the same second get the same stamp, so the second is ignored.
            if (currentTime == WIFI_TIME
                    || currentTime == MOBILE_TIME
                    || currentTime == NONE_TIME) {
                return;
            }

            int netWorkState = getNetWorkState(context);
            if (netWorkState == NETWORK_WIFI) {
                if (LAST_TYPE != NETWORK_WIFI) {
                    WIFI_TIME = currentTime;
                    LAST_TYPE = netWorkState;
                    LogUtils.log("wifi：" + currentTime);
                    // The Handler is bound to the looper of the thread running onReceive, and the
                    // probe runs on it after the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkServerValid(context);
                        }
                    }, 3000);
                }
            } else if (netWorkState == NETWORK_MOBILE) {
                if (LAST_TYPE != NETWORK_MOBILE) {
                    MOBILE_TIME = currentTime;
                    LAST_TYPE = netWorkState;
                    LogUtils.log("数据网络：" + currentTime);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkServerValid(context);
                        }
                    }, 3000);
                }
            } else if (netWorkState == NETWORK_NONE) {
                // Losing the network only records the time and type; no probe is sent, and the
                // next wifi or mobile event then counts as a change.
                if (LAST_TYPE != NETWORK_NONE) {
                    NONE_TIME = currentTime;
                    LAST_TYPE = netWorkState;
                    LogUtils.log("无网络：" + currentTime);
                }
            }
        }
    }

    /**
     * Current local time as a 14-digit yyyyMMddHHmmss number, so stamps compare only to the
     * second.
     */
    public long getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return Long.valueOf(format.format(new Date()));
    }


    /**
     * A connected network of any type other than wifi or mobile, or no active network at all,
     * yields NETWORK_NONE.
     */
    public static int getNetWorkState(Context context) {
        int stateCode = NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                stateCode = NETWORK_WIFI;
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                stateCode = NETWORK_MOBILE;
            }
        }
        return stateCode;
    }
}
