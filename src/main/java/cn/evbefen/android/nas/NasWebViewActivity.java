/*
 * Hosts the NAS web front end in a WebView and bridges it to native screens. onCreate builds the
 * target URL from the "url" and "routerPath" extras, registers this activity as the "android"
 * JavaScript object, and adds a music bridge for the music route. It then loads the result of
 * getLoadUrl, which appends app flags and, for pages on the server's own host, the login stored in
 * Hawk. Page scripts call the @JavascriptInterface methods to save login details, open players,
 * upload and server screens, or start downloads. Downloads wait for a permission request, and its
 * result code (100 or 101) picks the stored URI or URI list to hand to NasDownloadUtils.
 */
package cn.evbefen.android.nas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import cn.evbefen.android.R;
import cn.evbefen.android.downloadManager.NasDownloadListActivity;
import cn.evbefen.android.downloadManager.NasDownloadUtils;
import cn.evbefen.android.nas.beans.NasPlayData;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.music.jsCall.MusicJsCallUtils;
import cn.evbefen.android.netMonitor.NasWebviewNetworkReceiver;
import cn.evbefen.android.utils.AlbumSyncUtils;
import cn.evbefen.android.utils.DialogUtils;
import cn.evbefen.android.utils.GsonUtils;
import cn.evbefen.android.utils.LogUtils;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasStringUtils;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NasWebViewActivity extends NasBaseActivity {

    WebView webView;

    View loading;


    /**
     * Server record read from Hawk in getLoadUrl; onLoginSuc edits it and writes it to the
     * database, so new login details are kept only when a current server was stored.
     */
    NasServer currentServerObj;

    /**
     * Server base URL from the "url" extra, never changed afterwards, so getLoadUrl can compare
     * hosts against it and onOpenNewWebViewByPath can pass it on unchanged.
     */
    String rootUrl;

    /**
     * rootUrl plus the route suffix chosen in onCreate; getLoadUrl appends the query fragment to
     * this value.
     */
    String loadUrl;

    /**
     * Copied from currentServerObj in getLoadUrl; each one left null is left out of the URL.
     */
    String saveUsername;
    String savePassword;
    String saveAnswer;


    /**
     * The WebView expects one answer per chooser request, so a pending callback is answered with
     * null before it is replaced and is cleared after onActivityResult answers it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private static final int FILE_CHOOSER_REQUEST_CODE = 1;

    NasDatabase nasDatabase;

    //是否是子页面
    private boolean isSubPage = false;

    MusicJsCallUtils musicJsCallUtils;

    NasWebviewNetworkReceiver netMonitor;

    /**
     * Lets endKeepScreenOn clear the window flag only when startKeepScreenOn set it.
     */
    boolean screenIsKeepOn = false;

    /**
     * Single file URI kept until permission request 100 returns and the download starts.
     */
    Uri currentDownloadUri;

    //文件下载列表
    ArrayList<String> currentDownloadUriList;

    /**
     * Only the download item is handled here; it opens the download list, and every other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击下载选项
        if (item.getItemId() == R.id.item_download) {
            Intent intent = new Intent(this, NasDownloadListActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void connectToNewServer() {
        DialogUtils.showConfirmDialog(this, "当前服务器似乎已失去连接,是否重连？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this task's activities first, so Back from the server list
                // does not return to the disconnected page.
                NasWebViewActivity.this.finishAffinity();
                Intent intent = new Intent(NasWebViewActivity.this, NasServersListActivity.class);
                startActivity(intent);
            }
        }, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单资源
        getMenuInflater().inflate(R.menu.action_bar_right_icon_download, menu);
        return true;
    }

    /**
     * Sets the flag and records that it did, so only a screen this activity kept on gets released.
     */
    private void startKeepScreenOn() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenIsKeepOn = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void endKeepScreenOn() {
        try {
            if (screenIsKeepOn) {
                screenIsKeepOn = false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nas_activity_webview);

        nasDatabase = NasDatabase.getInstance(this);

        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();

        loading = findViewById(R.id.loading);

        //支持js
        settings.setJavaScriptEnabled(true);

        //设置文本默认缩放比例
        settings.setTextZoom(100);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAllowFileAccess(true);// 设置允许访问文件数据

        //允许加载混合类型http https内容。
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Page console output goes to LogUtils with its line and source; the superclass return
        // value is kept.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.log(consoleMessage.message()
                        + " -- From line "
                        + consoleMessage.lineNumber()
                        + " of "
                        + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                try {
                    if (NasWebViewActivity.this.filePathCallback != null) {
                        NasWebViewActivity.this.filePathCallback.onReceiveValue(null);
                    }
                    NasWebViewActivity.this.filePathCallback = filePathCallback;
                    // Picker limited to images in external storage with multiple selection
                    // allowed; if no app can handle it, false tells the WebView no chooser was
                    // shown.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return true;
            }


        });

        // The loading view is shown when a page starts and hidden when it finishes or fails.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                LogUtils.log(String.format("页面加载开始了[%s]", s));

                loading.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtils.log("页面加载完成了");

                loading.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.log("页面加载错误了");
                loading.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.log("ssl错误了");
                // Every certificate error is answered with proceed, so the page keeps loading.
                handler.proceed();
            }
        });


        // loadUrl starts as rootUrl and gets a suffix based on routerPath; an empty routerPath
        // means the home page.
        Intent intent = getIntent();
        rootUrl = intent.getStringExtra("url");
        loadUrl = rootUrl;

        String routerPath = intent.getStringExtra("routerPath");
        if (!NasStringUtils.stringIsEmpty(routerPath)) {
            if ("music".equals(routerPath)) {
                //重定向到音乐子页面
                //包装webJs工具类
                musicJsCallUtils = new MusicJsCallUtils();
                //注册公用方法
                musicJsCallUtils.registerUtils(this, webView, rootUrl);
                MusicJsCallUtils.AndroidMusicJS androidMusicJS = new MusicJsCallUtils.AndroidMusicJS();
                webView.addJavascriptInterface(androidMusicJS, "AndroidMusicJS");
                loadUrl = loadUrl + "/" + routerPath;

                //开机Webview后自动保持屏幕常亮
                startKeepScreenOn();
            } else if ("book/manager".equals(routerPath)) {
                //重定向到电子书管理子页面
                //比较特殊 不是#viewer
                loadUrl = loadUrl + "/" + routerPath + "?from=app";
            } else {
                LogUtils.log("routerPath:" + routerPath);
                //router是完整的url
                if (routerPath.startsWith("http:") || routerPath.startsWith("https:")) {
                    LogUtils.log("routerPath是完整的url 直接加载url");
                    loadUrl = routerPath;

                    //开机Webview后自动保持屏幕常亮
                    startKeepScreenOn();
                } else {
                    //router是nas-web-vue项目内部的子模块
                    LogUtils.log("routerPath是nas-web-vue项目内部的子模块");
                    loadUrl = loadUrl + "/#" + routerPath;
                }

            }
            String title = intent.getStringExtra("title");
            setBarTitle(title);
            // Marks a sub-page, so Back with no history closes this activity.
            isSubPage = true;
        } else {
            //是首页
            //执行首页检测是否启动了自动同步
            setBarTitle(loadUrl);
            if (loadUrl.lastIndexOf("/") < 8) {
                //不是子模块
                LogUtils.log("加载的是nas-web-vue首頁,开始自动同步");
                AlbumSyncUtils.startSyncAlarmManager(this);
            }
        }

        LogUtils.log("rootUrl:" + rootUrl);
        LogUtils.log("loadUrl:" + loadUrl);

        // Exposes every @JavascriptInterface method below to page scripts under the name
        // "android"; these run on the WebView's bridge thread, not the main thread.
        webView.addJavascriptInterface(this, "android");
        //加载https请求
        webView.loadUrl(getLoadUrl());
        // The receiver is given this activity; it is registered after the page load starts and
        // unregistered in onDestroy.
        registerReceiver(netMonitor = new NasWebviewNetworkReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Releases the music bridge and the keep-screen-on flag and unregisters the network
        // receiver before the superclass tears the activity down.
        if (musicJsCallUtils != null) {
            //卸载内部工具类
            musicJsCallUtils.unregisterUtils(this);
        }

        //页面销毁也结束屏幕常亮
        endKeepScreenOn();
        unregisterReceiver(netMonitor);

        super.onDestroy();
    }

    private String getLoadUrl() {
        //1. 读取当前用户已经登陆信息
        currentServerObj = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
        if (currentServerObj != null) {
            saveUsername = currentServerObj.username;
            savePassword = currentServerObj.password;
            saveAnswer = currentServerObj.answer;
        }

        String loadUrlNew = loadUrl + "#/?from=app&rawPlayer=1&svPv=1";
        // The saved login goes only to the server's own pages, not to a full URL on another host.
        if (!Uri.parse(rootUrl).getAuthority().equals(Uri.parse(loadUrl).getAuthority())) {
            // getAuthority includes the port, so the same host on another port also gets no login.
            return loadUrlNew;
        }
        try {
            if (null != saveUsername) {
                loadUrlNew = loadUrlNew + "&username=" + URLEncoder.encode(saveUsername, "utf-8");
            }
            if (null != savePassword) {
                loadUrlNew = loadUrlNew + "&password=" + URLEncoder.encode(savePassword, "utf-8");
            }
            if (null != saveAnswer) {
                loadUrlNew = loadUrlNew + "&answer=" + URLEncoder.encode(saveAnswer, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return loadUrlNew;
    }


    @JavascriptInterface
    public void onLoginSuc(String successUserInfo) {
        //同步登录后用户名密码
        Log.d("webview", "登录成功");

        if (successUserInfo != null) {
            try {
                // getString throws if any of the three keys is missing; the catch then skips the
                // whole update.
                JSONObject jsonObject = new JSONObject(successUserInfo);

                String username = jsonObject.getString("username");
                String password = jsonObject.getString("password");
                String answer = jsonObject.getString("answer");

                if (currentServerObj != null) {
                    // Empty values keep the stored ones, so a partial login never clears saved
                    // fields.
                    if (!NasStringUtils.stringIsEmpty(username)) {
                        currentServerObj.username = username;
                    }
                    if (!NasStringUtils.stringIsEmpty(password)) {
                        currentServerObj.password = password;
                    }
                    if (!NasStringUtils.stringIsEmpty(answer)) {
                        currentServerObj.answer = answer;
                    }
                    // Runs on the bridge thread, not the main thread.
                    nasDatabase.nasServerDao().updateRecord(currentServerObj);
                }
            } catch (Throwable e) {
                Log.d("webview error", e.toString());
            }
        }
    }

    /**
     * Decodes the JSON into NasPlayData and starts the player with it; parse errors are not caught
     * here.
     */
    @JavascriptInterface
    public void playVideo(String videoData) {
        LogUtils.log(videoData);
        Gson gson = GsonUtils.getInstance();
        NasPlayData nasPlayData = gson.fromJson(videoData, NasPlayData.class);
        VideoPlayerActivity.start(this, nasPlayData);
    }


    /**
     * Expects a JSON array of URL strings, e.g. ["u1","u2"], and stores it as a list for request
     * code 101. Null or malformed input throws inside the try and is only printed, so no
     * permission request is made.
     */
    @JavascriptInterface
    public void downloadFiles(String urlList) {
        try {
            Gson gson = GsonUtils.getInstance();
            Type objectType = new TypeToken<String[]>() {
            }.getType();
            String[] downloadList = gson.fromJson(urlList, objectType);
            LogUtils.log(downloadList.toString());
            this.currentDownloadUriList = new ArrayList<>();
            for (String downUrl : downloadList) {
                currentDownloadUriList.add(downUrl);
            }
            ActivityCompat.requestPermissions(this, NasConst.getWritePermission(), 101);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends "&raw=1", then tries to find a file name; with a name it downloads the file after
     * permission request 100, and without one it hands the URI to an external viewer.
     */
    @JavascriptInterface
    public void openInBrowser(String url) {
        if (url == null) {
            return;
        }
        //增加raw参数 nas-web返回下载文件
        String downUrl = url + "&raw=1";
        Uri uri = Uri.parse(downUrl);
        String fileName = "";


        LogUtils.log("openInBrowser:" + downUrl);
        String[] supportSaveToAlbumExtension = new String[]{".jpeg", ".jpg", ".png", ".heic", ".heif", ".gif", ".webp", ".tiff", ".svg", ".mov", ".mp4", ".avi", ".rm", ".mkv", ".f4v", ".vob", ".mpg", ".rmvb", ".asf", ".ts", ".wmv", ".m4v", ".m2ts", ".ogg", ".3gp", ".flv"};

        // Path-based URLs carry the file path as Base64 in "fullPath" or, failing that, "path". A
        // missing parameter makes the decode throw, which leaves fileName empty.
        if (downUrl.contains("fileApi/rawFileByPath/") || downUrl.contains("file/rawFile/")) {
            //请求参数有文件路径
            try {
                String pathBase64 = uri.getQueryParameter("fullPath");
                if (pathBase64 == null) {
                    pathBase64 = uri.getQueryParameter("path");
                }
                LogUtils.log("保存的文件解码之前:" + pathBase64);

                // 使用 Base64 解码
                byte[] decodedBytes = Base64.decode(pathBase64, Base64.DEFAULT);
                String pathParam = new String(decodedBytes, StandardCharsets.UTF_8);

                // 使用 URLDecoder 对 URL 进行解码
                pathParam = URLDecoder.decode(pathParam, "UTF-8");


                // 将加号替换为%20
                pathParam = pathParam.replaceAll("\\+", "%20");

                LogUtils.log("解码:" + pathParam);
                //假定是windows
                if (pathParam.contains(":\\")) {
                    // Windows-style paths take the text after the last backslash
                    // ("D:\pics\cat.jpg" gives "cat.jpg"); others take the last URI segment
                    // ("/pics/cat.jpg" gives "cat.jpg").
                    fileName = pathParam.substring(pathParam.lastIndexOf("\\") + 1);
                } else {
                    fileName = Uri.parse(pathParam).getLastPathSegment();
                }
                LogUtils.log("filename:" + fileName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (downUrl.contains("fileApi/rawFile")) {
            // Counts only when the lower-cased URL holds a listed extension right before "?". For
            // example ".../fileApi/rawFile/cat.JPG?id=1&raw=1" matches ".jpg?" and names the file
            // "cat.JPG".
            for (String supportExtension : supportSaveToAlbumExtension) {
                if (downUrl.toLowerCase().contains(supportExtension + "?")) {
                    fileName = uri.getLastPathSegment();
                    LogUtils.log("支持保存到相册:" + fileName);
                }
            }
        }
        // getLastPathSegment can return null, so both empty and null fall back to opening the URI
        // in another app.
        if ("".equals(fileName) || fileName == null) {
            //无法解析文件名 直接打开网页
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            this.currentDownloadUri = uri;
            ActivityCompat.requestPermissions(this, NasConst.getWritePermission(), 100);
        }
    }

    /**
     * The stored URI or list is handed to the download helper whatever grantResults holds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            //权限请求返回后调用下载方法
            NasDownloadUtils.downloadFile(getApplication(), this.currentDownloadUri, true);
        } else if (requestCode == 101) {
            //批量下载文件
            NasDownloadUtils.downloadFileList(getApplication(), this.currentDownloadUriList, true);
        }
    }


    @JavascriptInterface
    public void onChooseOtherServer() {
        // Opens the server list without finishing, so this page stays on the back stack.
        Intent intent = new Intent(this, NasServersListActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void onClickUpload() {
        //点击放开文件上传 打开上传页面
        Intent intent = new Intent(this, NasUploadActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void onClickUploadToPath(String targetUploadPath) {
        //点击放开文件上传 打开上传页面
        LogUtils.log("targetUploadPath:" + targetUploadPath);
        Intent intent = new Intent(this, NasUploadActivity.class);
        intent.putExtra("targetUploadPath", targetUploadPath);
        startActivity(intent);
    }


    /**
     * Starts a new instance of this activity on the same server; its onCreate treats the path as
     * routerPath and marks it as a sub-page.
     */
    @JavascriptInterface
    public void onOpenNewWebViewByPath(String path, String title) {
        LogUtils.log("onOpenNewWebViewByPath:" + path);
        //打开新页面
        Intent intent = new Intent(this, NasWebViewActivity.class);
        //跳转地址
        intent.putExtra("url", this.rootUrl);
        intent.putExtra("routerPath", path);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @JavascriptInterface
    public void onClickLogout() {
        Intent intent = new Intent(this, NasServersListActivity.class);
        //跳转服务器列表
        startActivity(intent);
        // Unlike onChooseOtherServer, this page is finished, so Back does not return to it.
        finish();
    }

    @JavascriptInterface
    public void onClickSpaceUpload(String spaceId, String spaceToken) {
        //点击放开文件上传 打开上传页面
        LogUtils.log("onClickSpaceUpload:" + spaceId);
        Intent intent = new Intent(this, NasUploadActivity.class);
        // spaceId must be a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise, and nothing here catches it.
        intent.putExtra("spaceId", Integer.parseInt(spaceId));
        intent.putExtra("spaceToken", spaceToken);
        startActivity(intent);
    }


    /**
     * Back with no WebView history closes a sub-page; on the home page the key is still consumed,
     * so the activity stays. With history, the current entry is checked: a "/home" URL consumes
     * the key, a "login" URL finishes the activity, and anything else goes back one page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                //子页面无法后退时关闭页面
                if (isSubPage) {
                    finish();
                }
                return true;
            } else {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                if (webBackForwardList.getCurrentIndex() > 0) {
                    String historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getUrl();
                    LogUtils.log("currentUrl");
                    LogUtils.log(historyUrl);
                    if (historyUrl.contains("/home")) {
                        //当前不能返回
                        return true;
                    }
                    if (historyUrl.contains("login")) {
                        //当前已经位于登录页面无需返回
                        finish();
                    } else {
                        webView.goBack();
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void onClickMobileSync(String token) {
        //保存用户token
        Hawk.put(NasConst.HAWK_KEY_USER_TOKEN, token);
        //跳转到手机自动同步页面
        Intent intent = new Intent(this, NasSyncSettingListActivity.class);
        startActivity(intent);
    }

    /**
     * "LANDSCAPE" hides both bars; "PORTRAIT" shows the status bar and leaves the action bar as it
     * was; any other value, null included, shows both and releases the orientation lock.
     */
    @JavascriptInterface
    public void setScreenDirection(String targetState) {
        LogUtils.log("JS调用切换手机屏幕" + targetState);
        //切换横屏 竖屏
        //"LANDSCAPE", "PORTRAIT", "UNSPECIFIED";
        if ("LANDSCAPE".equals(targetState)) {
            //横屏隐藏状态栏和操作栏
            setIsShowActionBar(false);
            setIsShowTopStatusBar(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("PORTRAIT".equals(targetState)) {
            //竖屏显示状态栏
            setIsShowTopStatusBar(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //恢复显示状态栏和操作栏
            setIsShowActionBar(true);
            setIsShowTopStatusBar(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @JavascriptInterface
    public void setIsShowNavBar(boolean isShow) {
        setIsShowActionBar(isShow);
    }

    @JavascriptInterface
    public void setIsShowStatusBar(boolean isShow) {
        setIsShowTopStatusBar(isShow);
    }

    @JavascriptInterface
    public void closeWebView(boolean isShow) {
        finish();
    }


    /**
     * Collects several picks from ClipData or one from getData. A cancel or missing data still
     * answers the callback, with an empty array, so the page's file input is released.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            List<Uri> results = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    // handle select multiple picture
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        results.add(Uri.parse(data.getClipData().getItemAt(i).getUri().toString()));
                    }
                } else if (data.getData() != null) {
                    // handle select single picture
                    results.add(Uri.parse(data.getData().toString()));
                }
            }
            Uri[] result = results.toArray(new Uri[results.size()]);
            if (this.filePathCallback != null) {
                LogUtils.log("拿到返回结果 onReceiveValue");
                this.filePathCallback.onReceiveValue(result);
                this.filePathCallback = null;
            }
        }
    }
}
