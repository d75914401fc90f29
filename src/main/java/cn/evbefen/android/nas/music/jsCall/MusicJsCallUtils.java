/*
 * Bridges a WebView page and NasMusicPlayService in both directions. Page script calls
 * AndroidMusicJS.operationMusic with JSON, which is stored raw in a static field of the service,
 * and the service is then started with serverUrl. Broadcasts with the music event action reach
 * MsgReceiver, which hands their data string to the page's NasJsMusicEvent function. registerUtils
 * must run first: until it sets the static context and serverUrl, operationMusic does nothing.
 */
package cn.evbefen.android.nas.music.jsCall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.evbefen.android.nas.music.service.NasMusicPlayService;
import cn.evbefen.android.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicJsCallUtils {
    public WebView webView;
    private static Context context;
    // 正在处理一次调用时忽略新的调用
    private static boolean dealing = false;
    private MsgReceiver msgReceiver;
    private static String serverUrl;

    /**
     * context and serverUrl are static, so each call replaces them for every AndroidMusicJS
     * instance, while webView and the receiver belong to this instance.
     */
    public void registerUtils(Context context, WebView webView,String server) {
        this.webView = webView;
        serverUrl = server;
        MusicJsCallUtils.context = context;
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nas-cab.musicEvent.RECEIVER");
        context.registerReceiver(msgReceiver, filter);
    }

    public void unregisterUtils(Context context){
        if (msgReceiver != null){
            context.unregisterReceiver(msgReceiver);
        }
    }

    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            if (webView != null) {
                // String.valueOf turns a missing extra into the text null, and quote escapes the
                // data as a JS string literal; e.g. data {"a":1} becomes
                // NasJsMusicEvent("{\"a\":1}").
                String sendData = "NasJsMusicEvent(" + JSONObject.quote(String.valueOf(data)) + ")";
                webView.evaluateJavascript(sendData, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    }

    // js播放器部分
    public static class AndroidMusicJS {
        @JavascriptInterface
        public void operationMusic(String data) throws JSONException {
            if (context != null) {
                // Drops a call while another is being dispatched; the flag is cleared after the
                // start attempt, whether it succeeds or throws.
                if (dealing) return;
                LogUtils.log("接到JS/TV调用请求:" + data);
                JSONObject dataJson = null;
                try {
                    // Malformed JSON only prints a stack trace and leaves dataJson null, so the
                    // call is ignored.
                    dataJson = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataJson != null) {
                    // A missing type key throws JSONException out of this method before dealing is
                    // set, so later calls are not blocked.
                    String type = dataJson.getString("type");
                    dealing = true;
                    Intent startPlayService = new Intent(context, NasMusicPlayService.class);
                    // 接收歌单信息
                    if ("setMusicList".equals(type)) {
                        // The raw JSON string is stored, not the parsed object; the boolean extra
                        // marks which of the two static fields this call wrote.
                        startPlayService.putExtra("isSetMusicList",true);
                        NasMusicPlayService.jsPassMusicListJson = data;
                    }else{
                        startPlayService.putExtra("isSetMusicList",false);
                        NasMusicPlayService.jsPassJson = data;
                    }
//                    传递服务器地址
                    startPlayService.putExtra("serverUrl",serverUrl);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(startPlayService);
                        } else {
                            context.startService(startPlayService);
                        }
                        dealing = false;
                    } catch (Throwable e) {
                        LogUtils.log("异常 operationMusic");
                        dealing = false;
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
