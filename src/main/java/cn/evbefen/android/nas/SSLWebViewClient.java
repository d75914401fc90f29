/*
 * WebViewClient that logs every SSL certificate error and calls proceed, so the page keeps
 * loading.
 */
package cn.evbefen.android.nas;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evbefen.android.utils.LogUtils;

public class SSLWebViewClient extends WebViewClient {
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        LogUtils.log("onReceivedSslError");
        handler.proceed(); // 忽略证书错误
    }
}
