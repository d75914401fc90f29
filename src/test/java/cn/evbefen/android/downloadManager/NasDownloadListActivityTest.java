/*
 * Drives downloads end to end under Robolectric. The web screen hands out file URLs,
 * FileDownloader fetches them from the test server, and the app records each task in the database
 * and lists it in NasDownloadListActivity. The server can hold files half sent, which keeps a task
 * in progress long enough to check its record, its notification and the menu actions. The
 * downloader's service is started by hand once FileDownloader asks for it, and the looper clock is
 * moved along so that its delayed callbacks arrive.
 */
package cn.evbefen.android.downloadManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.NasWebViewActivity;
import cn.evbefen.android.nas.NasWebViewActivityTest;
import cn.evbefen.android.nas.db.dao.NasDownloadTaskDao;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasDownloadTaskRecord;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasDownloadListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NasServerStub server;
    /**
     * Set only once startDownloaderService has built the service, so tearDown destroys it only in
     * tests that got that far.
     */
    private ServiceController<FileDownloadService.SharedMainProcessService> downloader;
    private String token;

    @After
    public void tearDown() throws Exception {
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService(); // as a new process would start: FileDownloader's state is static
        if (server != null) {
            server.stop();
        }
        if (downloader != null) {
            downloader.destroy();
        }
        Host.reset();
    }

    /** The web screen as the user reaches it, and a token for the file URLs the page hands out. */
    private NasWebViewActivity connect() throws Exception {
        server = Host.startServer();
        NasWebViewActivity web = NasWebViewActivityTest.openWebScreen(server);
        // Logs in separately from the page to get a token of its own. onLoginError leaves the
        // token null, and the wait below then fails after its tries.
        NasLoginUtils.loginGetToken(web, NasLoginUtils.getCurrentServerObj(web), new NasLoginUtils.LoginCallback() {
            public void onLoginSuccess(String received) {
                token = received;
            }

            public void onLoginError(String msg) {
            }
        });
        assertTrue(Host.waitFor(() -> token != null));
        return web;
    }

    private String fileUrl(String path) throws Exception {
        String name = new File(path).getName();
        // The file name is Base64-encoded and then URL-encoded. The full path is URL-encoded
        // before Base64 and URL-encoded again afterwards, because Base64 output can hold '+', '/'
        // and '=', which a query must escape.
        return server.url() + "/api/fileApi/rawFileByPath/" + enc(b64(name)) + "?fullPath=" + enc(b64(enc(path))) + "&token=" + token;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "utf-8");
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The phone's storage has room for the files (Robolectric reports none by default). */
    private static void roomForDownloads() {
        // Registers 65536 blocks as total, free and available for the Downloads folder. Without
        // this a download fails for lack of room, and the last test relies on that before it calls
        // this method.
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 1 << 16, 1 << 16, 1 << 16);
    }

    /** FileDownloader asks for its service; the system starts it. */
    private void startDownloaderService() {
        Intent[] asked = new Intent[1];
        // Waits until FileDownloader has asked for a service, then builds that service from the
        // very intent it asked with and delivers one start command with start id 1.
        assertTrue(Host.waitFor(() -> (asked[0] = shadowOf(app).getNextStartedService()) != null));
        downloader = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, asked[0]).create().startCommand(0, 1);
    }

    /** Host.waitFor, with the clock moving on as on a device: FileDownloader hands its callbacks over with a short delay. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 100 rounds moves the main looper's clock 50 ms and also sleeps 50 ms. The
        // downloader's threads and its delayed callbacks therefore each get about five seconds.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static int rows(ListView list) {
        // -1 means the list has no adapter yet, so a wait for 0 rows cannot pass before the list
        // is filled. Footer views are left out of the count.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getFooterViewsCount();
    }

    private static String footer(ListView list) {
        // The text of the load-more footer, which the last test compares with the loading and
        // no-more strings.
        return ((TextView) list.findViewById(R.id.tv_load_more)).getText().toString();
    }

    private NasDownloadTaskDao dao() {
        return NasDatabase.getInstance(app).nasDownloadTaskDao();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1234);
    }

    private static File downloaded(String path) {
        // The expected place of a finished download: the file's bare name in a fixed folder under
        // the public Downloads directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "EvbeFenDownload/" + new File(path).getName());
    }

    /** Taps a row, as the user does, and picks an item of the menu that opens. */
    private static void choose(ListView list, int row, String item) {
        // The row view comes from the adapter because nothing lays the list out. The click opens
        // an AlertDialog menu, and idling the looper shows it. Menu items are then matched by
        // their text, and the test fails if none matches.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(menu.getItemAtPosition(i).toString())) {
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("No menu item " + item);
    }

    @Test
    public void filesChosenOnTheWebPageAreDownloadedWithProgressAndNotification() throws Exception {
        NasWebViewActivity web = connect();
        List<String> paths = Arrays.asList("/Movies/Tiny Planet (2021)/Tiny Planet (2021).mp4", "/Documents/readme.txt", "/Photos/Trip/IMG_20230514_101500.jpg");
        JsonArray urls = new JsonArray();
        for (String path : paths) {
            urls.add(fileUrl(path));
        }
        roomForDownloads();
        server.holdFiles();
        NasWebViewActivityTest.js(() -> web.downloadFiles(urls.toString()));
        assertEquals(101, shadowOf(web).getLastRequestedPermission().requestCode);
        String[] asked = NasConst.getWritePermission();
        // A new int array holds only zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for is answered as granted.
        web.onRequestPermissionsResult(101, asked, new int[asked.length]);
        startDownloaderService();

        long size = new File("stubs/server/data" + paths.get(0)).length();
        // While the server holds files, only the first task exists, and it stays at status 3, the
        // state its record keeps while bytes are still arriving.
        assertTrue(waitFor(() -> dao().getAll().size() == 1 && dao().getAll().get(0).status == 3));
        NasDownloadTaskRecord first = dao().getAll().get(0);
        // Part of the file has arrived but not all of it, and totalBytes already matches the file
        // in the sample data.
        assertTrue(first.currentBytes > 0 && first.currentBytes < size);
        assertEquals(size, first.totalBytes);
        assertNotNull(notification());

        server.releaseFiles();
        server.holdFiles(); // the next file waits half sent
        // Releasing the first file lets the downloader move on. A second record appears only now,
        // so the files are fetched one after another.
        assertTrue(waitFor(() -> dao().getAll().size() == 2));
        assertNotNull(notification()); // still shown while the later files download
        server.releaseFiles();
        // -3 is the state that every record reaches once no file is held any longer.
        assertTrue(waitFor(() -> dao().getAll().size() == 3 && dao().getAll().stream().allMatch(r -> r.status == -3)));
        // Collects the data URIs of every media scanner broadcast the app sent, so that each
        // downloaded file can be checked as announced by its file URI.
        List<String> scanned = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).map(Intent::getDataString).collect(Collectors.toList());
        for (String path : paths) {
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data" + path).toPath()), Files.readAllBytes(downloaded(path).toPath()));
            assertTrue(scanned.contains("file://" + downloaded(path)));
        }
        assertNull(notification());
    }

    @Test
    public void managerPausesAndResumesADownloadAndListsItOnceDone() throws Exception {
        NasWebViewActivity web = connect();
        String path = "/Movies/Big Buck Test (2019)/Big Buck Test (2019).mp4";
        roomForDownloads();
        server.holdFiles();
        String url = fileUrl(path);
        // openInBrowser with a file URL also starts a download. Its permission answer comes back
        // under request code 100.
        NasWebViewActivityTest.js(() -> web.openInBrowser(url));
        String[] asked = NasConst.getWritePermission();
        web.onRequestPermissionsResult(100, asked, new int[asked.length]);
        startDownloaderService();
        assertTrue(waitFor(() -> notification() != null));
        // Opens the manager as a tap on the notification would, from the intent saved in its
        // content PendingIntent.
        NasDownloadListActivity manager = (NasDownloadListActivity) Host.launch(shadowOf(notification().contentIntent).getSavedIntent());
        ListView downloading = manager.findViewById(R.id.lv);
        assertTrue(waitFor(() -> rows(downloading) == 1 && dao().getAll().get(0).status == 3));

        choose(downloading, 0, manager.getString(R.string.pause));
        // Pausing moves the record to -2 and keeps the row in the downloading list. Starting again
        // leaves a single record, back at 3 while the file is still held.
        assertTrue(waitFor(() -> dao().getAll().get(0).status == -2 && rows(downloading) == 1));
        choose(downloading, 0, manager.getString(R.string.start));
        assertTrue(waitFor(() -> dao().getAll().size() == 1 && dao().getAll().get(0).status == 3));
        server.releaseFiles();
        // Once the file is released, the task completes and leaves the downloading list.
        assertTrue(waitFor(() -> dao().getAll().get(0).status == -3 && rows(downloading) == 0));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data" + path).toPath()), Files.readAllBytes(downloaded(path).toPath()));

        manager.findViewById(R.id.bt_completed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView completed = manager.findViewById(R.id.lv);
        assertTrue(waitFor(() -> rows(completed) == 1));
        choose(completed, 0, manager.getString(R.string.delete_all_record));
        // Checked without waiting: after choose idled the looper, the delete has already reached
        // both the database and the list.
        assertTrue(dao().getAll().isEmpty());
        assertEquals(0, rows(completed));
    }

    @Test
    public void downloadingListPausesAllAndDeletesOneOrAll() throws Exception {
        connect();
        roomForDownloads();
        server.holdFiles();
        NasDownloadUtils.downloadFile(app, fileUrl("/Documents/readme.txt"), false);
        NasDownloadUtils.downloadFile(app, fileUrl("/Photos/Home/IMG_20240102_090000.jpg"), false);
        startDownloaderService();
        NasDownloadListActivity manager = Robolectric.buildActivity(NasDownloadListActivity.class).setup().get();
        ListView downloading = manager.findViewById(R.id.lv);
        assertTrue(waitFor(() -> rows(downloading) == 2 && dao().getAll().stream().allMatch(r -> r.status == 3)));

        // Every menu item is picked on row 0. Pause all reaches both records, delete record
        // removes one, and delete all removes the rest.
        choose(downloading, 0, manager.getString(R.string.pause_all));
        assertTrue(waitFor(() -> dao().getAll().stream().allMatch(r -> r.status == -2)));
        choose(downloading, 0, manager.getString(R.string.delete_record));
        assertTrue(waitFor(() -> rows(downloading) == 1 && dao().getAll().size() == 1));
        choose(downloading, 0, manager.getString(R.string.delete_all_record));
        assertTrue(waitFor(() -> rows(downloading) == 0 && dao().getAll().isEmpty()));
    }

    @Test
    public void completedListLoadsPagesRetriesFailuresAndDeletes() throws Exception {
        connect();
        String[] files = {"/Documents/readme.txt", "/Photos/Home/VID_20240103_120000.mp4", "/Photos/Home/IMG_20240102_090000.jpg",
                "/Photos/Trip/IMG_20230515_183000.png", "/Photos/Trip/IMG_20230514_101500.jpg", "/Music/Quiet Keys/Night Walk/01 Night Walk.m4a",
                "/Music/The Samples/First Light/cover.jpg", "/Music/The Samples/First Light/02 Evening Tide.m4a",
                "/Music/The Samples/First Light/01 Morning Light.m4a", "/Movies/Tiny Planet (2021)/Tiny Planet (2021).mp4",
                "/Movies/Big Buck Test (2019)/Big Buck Test (2019).srt"};
        NasDownloadUtils.downloadFile(app, fileUrl(files[0]), false); // the phone is full: it fails once connected
        startDownloaderService();
        // -1 is the state this first download ends in while the phone reports no room.
        assertTrue(waitFor(() -> dao().getAll().size() == 1 && dao().getAll().get(0).status == -1));
        roomForDownloads();
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i < files.length; i++) {
            urls.add(fileUrl(files[i]));
        }
        // Ten more downloads, queued as one list now that the phone has room.
        NasDownloadUtils.downloadFileList(app, urls, false);
        assertTrue(waitFor(() -> dao().getAll().stream().filter(r -> r.status == -3).count() == 10));

        NasDownloadListActivity manager = Robolectric.buildActivity(NasDownloadListActivity.class).setup().get();
        manager.findViewById(R.id.bt_completed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = manager.findViewById(R.id.lv);
        // A page of the completed list holds 10 rows, so with 11 finished or failed records the
        // footer still reads loading.
        assertTrue(waitFor(() -> rows(list) == 10));
        assertEquals(manager.getString(R.string.loading), footer(list));
        // Selecting the last of the 10 rows loads the next page. It adds one row, and the footer
        // switches to no more.
        list.setSelection(9);
        assertTrue(waitFor(() -> rows(list) == 11));
        assertEquals(manager.getString(R.string.no_more), footer(list));

        choose(list, 10, manager.getString(R.string.retry)); // the failed one, on the second page
        // Retry downloads the failed file again into its existing record. The count stays 11, and
        // every record ends at -3.
        assertTrue(waitFor(() -> dao().getAll().size() == 11 && dao().getAll().stream().allMatch(r -> r.status == -3)));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data" + files[0]).toPath()), Files.readAllBytes(downloaded(files[0]).toPath()));
        choose(list, 0, manager.getString(R.string.delete_record));
        assertEquals(10, dao().getAll().size());
        assertEquals(9, rows(list));
    }
}
