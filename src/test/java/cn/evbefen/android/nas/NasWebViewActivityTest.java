/*
 * Robolectric tests for the NAS web screen and the JavaScript bridge it registers as "android".
 * Each test starts the stub server and, through openWebScreen, saves a server record and opens it
 * from the server list as a user would. The tests then call bridge methods through js and check
 * the URL loaded, the intents started, the window and action-bar state, or the saved server row.
 * tearDown stops the server unless a test already did, and clears the static entry path and the
 * Host state.
 */
package cn.evbefen.android.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.downloadManager.NasDownloadListActivity;
import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasWebViewActivityTest {
    /**
     * Stays null when a test stops the server itself, which is why tearDown checks it.
     */
    private NasServerStub server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        // The server entry path is static in APIClient. A test that opens a server with the entry
        // path "nas" would otherwise change the addresses in later tests.
        APIClient.setServerEntryPath("");
        Host.reset();
    }

    /** Saves the server as the add screen does, and connects to it from the server list as the user does. */
    public static NasWebViewActivity openWebScreen(NasServerStub server) throws Exception {
        return openWebScreen(server, "");
    }

    private static NasWebViewActivity openWebScreen(NasServerStub server, String entryPath) throws Exception {
        String port = server.url().substring(server.url().lastIndexOf(':') + 1);
        // Passwords are stored as Base64 of their UTF-8 bytes without line breaks, the same
        // encoding b64 produces.
        String password = Base64.encodeToString("admin123".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        NasDatabase.getInstance(RuntimeEnvironment.getApplication()).nasServerDao()
                .insertAll(new NasServer("Home", "http://127.0.0.1", port, "admin", password, "", entryPath));
        // A launcher intent, so the server list starts as it would from the home screen.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        NasServersListActivity list = Robolectric.buildActivity(NasServersListActivity.class, main).setup().get();
        ListView servers = list.findViewById(R.id.lv_servers);
        assertTrue(Host.waitFor(() -> servers.getAdapter() != null));
        // Taps the first row, the server just inserted, which makes the list start the web screen.
        // Host.launch then builds that screen from the started intent.
        servers.performItemClick(servers.getAdapter().getView(0, null, servers), 0, 0);
        return (NasWebViewActivity) Host.launch(Host.nextStarted(list));
    }

    /** Runs a bridge call as the page does: on the WebView's JavaScript thread, not the main thread. */
    public static void js(Runnable call) throws Exception {
        // A new single thread for each call puts the bridge method off the main thread, as the
        // WebView's JavaScript thread would. get() waits for the call and rethrows any failure,
        // wrapped in an ExecutionException.
        ExecutorService bridge = Executors.newSingleThreadExecutor();
        try {
            bridge.submit(call).get();
        } finally {
            bridge.shutdown();
        }
        // Runs the work the bridge posted to the main thread, so the assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowWebView web(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_view));
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void webScreenLoadsTheServerPageAndSavesTheLoginItReports() throws Exception {
        server = Host.startServer();
        NasWebViewActivity screen = openWebScreen(server);
        // The page is the server URL with a hash route that carries from=app, rawPlayer=1, svPv=1,
        // the user name, the URL-encoded Base64 password and an empty answer.
        assertEquals(server.url() + "#/?from=app&rawPlayer=1&svPv=1&username=admin&password="
                + URLEncoder.encode(b64("admin123"), "utf-8") + "&answer=", web(screen).getLastLoadedUrl());
        NasWebViewActivity bridge = (NasWebViewActivity) web(screen).getJavascriptInterface("android");
        // The object registered as "android" is the activity itself.
        assertSame(screen, bridge);

        // The page reports a login as JSON with the user name, the Base64 password and the answer.
        // All three replace the values in the saved server row.
        js(() -> bridge.onLoginSuc("{\"username\":\"guest\",\"password\":\"" + b64("guest123") + "\",\"answer\":\"rex\"}"));
        NasServer saved = NasDatabase.getInstance(screen).nasServerDao().getAllData().get(0);
        assertEquals("guest", saved.username);
        assertEquals(b64("guest123"), saved.password);
        assertEquals("rex", saved.answer);
    }

    @Test
    public void bridgeOpensTheScreensThePageAsksFor() throws Exception {
        server = Host.startServer();
        NasWebViewActivity bridge = openWebScreen(server);

        // playIndex 1 picks the second video. Each relative rawUrl is resolved against the server
        // URL.
        js(() -> bridge.playVideo("{\"token\":\"t1\",\"playIndex\":1,\"playList\":["
                + "{\"id\":1,\"filename\":\"a.mp4\",\"rawUrl\":\"/api/fileApi/rawFile/a\"},"
                + "{\"id\":2,\"filename\":\"b.mp4\",\"rawUrl\":\"/api/fileApi/rawFile/b\"}]}"));
        Intent player = Host.nextStarted(bridge);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        List<BaseVideoInfo> videos = Parcels.unwrap(player.getParcelableExtra("videoList"));
        assertEquals(2, videos.size());
        assertEquals(server.url() + "/api/fileApi/rawFile/b", videos.get(1).rawVideoUrl());
        assertEquals(1, player.getIntExtra("index", -1));

        js(() -> bridge.onClickUploadToPath("/Photos/Trip"));
        assertEquals("/Photos/Trip", Host.nextStarted(bridge).getStringExtra("targetUploadPath"));
        // The space id comes in as the string "7" and is passed on as the int extra 7.
        js(() -> bridge.onClickSpaceUpload("7", "space-token"));
        Intent space = Host.nextStarted(bridge);
        assertEquals(NasUploadActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(7, space.getIntExtra("spaceId", -1));
        assertEquals("space-token", space.getStringExtra("spaceToken"));
        js(bridge::onClickUpload);
        assertEquals(NasUploadActivity.class.getName(), Host.nextStarted(bridge).getComponent().getClassName());
        js(() -> bridge.onClickMobileSync("t1"));
        assertEquals(NasSyncSettingListActivity.class.getName(), Host.nextStarted(bridge).getComponent().getClassName());
        js(() -> bridge.onOpenNewWebViewByPath("/files", "Files"));
        Intent sub = Host.nextStarted(bridge);
        assertEquals(server.url(), sub.getStringExtra("url"));
        assertEquals("/files", sub.getStringExtra("routerPath"));
        assertEquals("Files", sub.getStringExtra("title"));
        bridge.onOptionsItemSelected(new RoboMenuItem(R.id.item_download));
        assertEquals(NasDownloadListActivity.class.getName(), Host.nextStarted(bridge).getComponent().getClassName());

        // Choosing another server opens the server list and keeps this screen open. Logging out
        // opens the list and finishes this screen.
        js(bridge::onChooseOtherServer);
        assertEquals(NasServersListActivity.class.getName(), Host.nextStarted(bridge).getComponent().getClassName());
        assertFalse(bridge.isFinishing());
        js(bridge::onClickLogout);
        assertEquals(NasServersListActivity.class.getName(), Host.nextStarted(bridge).getComponent().getClassName());
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void entryPathAndSubPagesMakeTheAddresses() throws Exception {
        server = Host.startServer();
        NasWebViewActivity home = openWebScreen(server, "nas");
        // With the entry path "nas", every address of this server sits under /nas.
        String root = server.url() + "/nas";
        String query = "#/?from=app&rawPlayer=1&svPv=1&username=admin&password=" + URLEncoder.encode(b64("admin123"), "utf-8") + "&answer=";
        assertEquals(root + query, web(home).getLastLoadedUrl());
        // A plain path is appended under the root. "book/manager" also gets ?from=app before the
        // hash. An address on another host gets only the app flags and no login. A path with a
        // leading slash becomes a hash route after "/#".
        String[][] routes = {
                {"music", root + "/music" + query},
                {"book/manager", root + "/book/manager?from=app" + query},
                {"https://example.org/help", "https://example.org/help#/?from=app&rawPlayer=1&svPv=1"}, // no login for another host
                {"/files", root + "/#/files" + query},
        };
        for (String[] route : routes) {
            // Each loop pass has its own route, so the lambda reads the current one.
            js(() -> home.onOpenNewWebViewByPath(route[0], "Sub"));
            NasWebViewActivity sub = (NasWebViewActivity) Host.launch(Host.nextStarted(home));
            assertEquals(route[1], web(sub).getLastLoadedUrl());
            assertNotNull(web(sub).getJavascriptInterface("android"));
            // The music interface is added only for the "music" page.
            assertEquals(route[0].equals("music"), web(sub).getJavascriptInterface("AndroidMusicJS") != null);
        }
    }

    @Test
    public void pageControlsOrientationBarsAndClosing() throws Exception {
        server = Host.startServer();
        NasWebViewActivity bridge = openWebScreen(server);
        View decor = bridge.getWindow().getDecorView();

        // Landscape hides the action bar and makes the window full screen. Portrait clears the
        // system UI flags again. Unspecified shows the action bar again.
        js(() -> bridge.setScreenDirection("LANDSCAPE"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bridge.getRequestedOrientation());
        assertFalse(bridge.getSupportActionBar().isShowing());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        js(() -> bridge.setScreenDirection("PORTRAIT"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, bridge.getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
        js(() -> bridge.setScreenDirection("UNSPECIFIED"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, bridge.getRequestedOrientation());
        assertTrue(bridge.getSupportActionBar().isShowing());

        // The action bar and the status bar can also be hidden on their own.
        js(() -> bridge.setIsShowNavBar(false));
        assertFalse(bridge.getSupportActionBar().isShowing());
        js(() -> bridge.setIsShowStatusBar(false));
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        js(() -> bridge.closeWebView(true));
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void backKeyWalksTheHistoryButStaysHomeAndLeavesTheLoginPage() throws Exception {
        server = Host.startServer();
        NasWebViewActivity home = openWebScreen(server);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ShadowWebView history = web(home);

        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back)); // nowhere to go back to: the home screen stays
        assertFalse(home.isFinishing());
        // With one entry in the history, back is still handled without going back.
        history.pushEntryToHistory(server.url() + "/#/home");
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, history.getGoBackInvocations());
        history.pushEntryToHistory(server.url() + "/#/files");
        // With a second page in the history, back goes back once and the screen stays.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(home.isFinishing());
        history.pushEntryToHistory(server.url() + "/#/login");
        // From the login route, back finishes the screen instead.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(home.isFinishing());

        // Called directly on the main thread, as no bridge thread is needed to start the
        // sub-screen.
        home.onOpenNewWebViewByPath("/files", "Files");
        NasWebViewActivity sub = (NasWebViewActivity) Host.launch(Host.nextStarted(home));
        // A sub-screen finishes on back even with an empty history.
        assertTrue(sub.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(sub.isFinishing());
    }

    @Test
    public void openInBrowserDownloadsServerFilesAndOpensOtherLinks() throws Exception {
        server = Host.startServer();
        NasWebViewActivity bridge = openWebScreen(server);
        // fullPath is Base64 of the URL-encoded path.
        String fullPath = b64(URLEncoder.encode("/Documents/readme.txt", "utf-8"));
        // Links by path, and raw links whose name has a video extension (in any letter case), are
        // treated as downloads and first ask for permission with request code 100.
        String[] downloads = {
                server.url() + "/api/fileApi/rawFileByPath/x?fullPath=" + fullPath + "&token=t",
                server.url() + "/api/file/rawFile/x?path=" + fullPath + "&token=t",
                server.url() + "/api/fileApi/rawFile/clip.MP4?indexId=3&token=t",
        };
        for (String url : downloads) {
            js(() -> bridge.openInBrowser(url));
            assertEquals(url, 100, shadowOf(bridge).getLastRequestedPermission().requestCode);
            shadowOf(bridge).getNextStartedActivity(); // drops the permission dialog
        }
        // A raw link with no such extension, and a link to another site, are opened in a viewer
        // with "&raw=1" appended.
        String[] links = {server.url() + "/api/fileApi/rawFile/x?indexId=3&token=t", "https://example.org/page?a=1"};
        for (String url : links) {
            js(() -> bridge.openInBrowser(url));
            Intent view = Host.nextStarted(bridge);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url + "&raw=1", view.getDataString());
        }
    }

    @Test
    public void fileInputPicksImagesAndHandsThemToThePage() throws Exception {
        server = Host.startServer();
        NasWebViewActivity screen = openWebScreen(server);
        // A one-element array lets the callback lambda store the URIs it receives.
        Uri[][] chosen = new Uri[1][];
        // Returning true means the screen takes over the file input and later answers the
        // callback.
        assertTrue(web(screen).getWebChromeClient().onShowFileChooser(null, uris -> chosen[0] = uris, null));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Intent result = new Intent();
        result.setClipData(ClipData.newRawUri("", Uri.parse("content://media/1")));
        result.getClipData().addItem(new ClipData.Item(Uri.parse("content://media/2")));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        // Every URI in the returned ClipData reaches the page, in order.
        assertEquals(2, chosen[0].length);
        assertEquals("content://media/2", chosen[0][1].toString());
    }

    @Test
    public void expiredTokenLeadsBackToTheServerList() throws Exception {
        server = Host.startServer();
        NasWebViewActivity web = openWebScreen(server);
        NasFolderListActivity folders = Robolectric.buildActivity(NasFolderListActivity.class).setup().get();
        ListView list = folders.findViewById(R.id.lv_folder_list);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // The tokens are expired only after the first listing loads, so the next request is the
        // one refused.
        server.expireTokens();
        // The first click selects the row and the second opens it, which sends the request that
        // the expired token makes fail.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(NasServersListActivity.class.getName(), Host.nextStarted(folders).getComponent().getClassName());
    }

    @Test
    public void lostServerOnNetworkChangeOffersToReconnect() throws Exception {
        server = Host.startServer();
        NasWebViewActivity screen = openWebScreen(server);
        // Stopping the server here, and setting the field to null, keeps tearDown from stopping it
        // again.
        server.stop();
        server = null;
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Moves the main looper 3 seconds ahead, so the screen's delayed check after the network
        // change runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog reconnect = ShadowDialog.getLatestDialog();
        reconnect.findViewById(R.id.yes).performClick();
        assertEquals(NasServersListActivity.class.getName(), Host.nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
