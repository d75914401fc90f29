/*
 * Robolectric tests that drive the upload screens as a user would, against a stub NAS server
 * started for each test, and then check the files that land in the server's data folder and the
 * rows in the upload table. setUp starts the server, signs the phone in to it and prepares the
 * phone's photo folder, in that order, because signing in needs the server and the helpers need
 * the saved server record. Each test opens the upload screen through uploadScreen, picks a folder,
 * album photos or files, confirms, and runs NasUploadService so the queue is uploaded. The server,
 * nas and dcim fields are shared by the helpers and renewed for each test, and tearDown undoes the
 * static state a test may leave behind.
 */
package cn.evbefen.android.nas;

import static cn.evbefen.android.nas.Phone.app;
import static cn.evbefen.android.nas.Phone.back;
import static cn.evbefen.android.nas.Phone.db;
import static cn.evbefen.android.nas.Phone.open;
import static cn.evbefen.android.nas.Phone.pick;
import static cn.evbefen.android.nas.Phone.tap;
import static cn.evbefen.android.nas.Phone.yes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.mediaSelect.NasSelectAlbumActivity;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.db.table.NasUploadFile;
import cn.evbefen.android.nas.service.NasUploadService;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasUploadTest {
    /**
     * The stub server, the server record the phone saved at sign-in, and the phone's photo folder.
     * uploadScreen, onServer and the tests read these.
     */
    NasServerStub server;
    NasServer nas;
    File dcim;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        nas = Phone.signIn(server);
        dcim = Phone.photos();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // saveByDate is static, so it outlives a single test. It is put back to false here so that
        // a test that turned it on does not affect the next test.
        NasUploadService.saveByDate = false;
        Host.reset();
    }

    /** The upload screen as the web UI's upload button opens it, its last folder remembered (as picking one leaves it). */
    NasUploadActivity uploadScreen(String lastFolder) {
        // The remembered folder is stored under the server URL plus a fixed key, so each server
        // keeps its own value. With null, nothing is written and the screen shows its own default.
        if (lastFolder != null) {
            Hawk.put(nas.serverUrl + NasConst.HAWK_KEY_UPLOAD_FOLDER, lastFolder);
        }
        NasUploadActivity upload = Robolectric.buildActivity(NasUploadActivity.class).setup().get();
        TextView folder = upload.findViewById(R.id.tv_upload_folder);
        // The label may be filled only after setup, so this waits until it shows the stored
        // folder. With null there is nothing to wait for.
        assertTrue(lastFolder == null || Host.waitFor(() -> lastFolder.equals(folder.getText().toString())));
        return upload;
    }

    /** Picks files in the system's file chooser that the upload screen opened. */
    static void pickFiles(NasUploadActivity upload, Uri... uris) {
        // The screen wraps its ACTION_GET_CONTENT request in a chooser intent, so the inner intent
        // is read from EXTRA_INTENT. At least one URI is needed, because uris[0] is always used.
        upload.findViewById(R.id.bt_upload_files).performClick();
        Intent chooser = Host.nextStarted(upload);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The first URI always goes in the data. With more than one, every URI, the first
        // included, also goes in the ClipData, which is how a chooser returns a multiple pick. For
        // example, three URIs give data = uris[0] and clip items uris[0], uris[1] and uris[2].
        Intent picked = new Intent().setData(uris[0]);
        if (uris.length > 1) {
            picked.setClipData(ClipData.newRawUri("", uris[0]));
            for (int i = 1; i < uris.length; i++) {
                picked.getClipData().addItem(new ClipData.Item(uris[i]));
            }
        }
        // -1 is Activity.RESULT_OK.
        shadowOf(upload).receiveResult(chooser, -1, picked);
    }

    /** A photo's entry in the phone's media store, as a gallery hands it out. */
    static Uri mediaUri(String name) {
        // Looks up the row whose display name matches in the external files table and builds its
        // content URI from the row's _ID. If no such row exists, the assertion fails.
        try (Cursor c = app().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID}, MediaStore.Files.FileColumns.DISPLAY_NAME + "=?", new String[]{name}, null)) {
            assertTrue(c.moveToFirst());
            return Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), c.getString(0));
        }
    }

    File onServer(String path) {
        return new File(server.dataDir(), path);
    }

    List<NasUploadFile> records(int spaceId) {
        // Returns the first page of up to 100 rows for one space. The tests pass -1 for uploads to
        // a folder and 1 for the private space the web UI names.
        return db().nasUploadFileDao().getByPage(0, 100, spaceId);
    }

    // A folder chosen on the server, photos chosen from an album, the queue uploaded by the service.
    @Test
    public void uploadsPhotosChosenInAnAlbumToTheChosenFolder() throws Exception {
        NasUploadActivity upload = uploadScreen(null);
        upload.findViewById(R.id.ll_upload_folder).performClick();
        NasFolderListActivity folders = open(upload);
        ListView list = folders.findViewById(R.id.lv_folder_list);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // The server lists its top folders by name, so row 0 is Documents.
        tap(list, 0); // Documents
        folders.findViewById(R.id.bt_select).performClick();
        // Confirms the chosen folder in the dialog that the select button opens.
        yes();
        back(upload, folders);
        assertEquals("/Documents", ((TextView) upload.findViewById(R.id.tv_upload_folder)).getText().toString());

        upload.findViewById(R.id.bt_upload_photos).performClick();
        // Answers the screen's own permission request. new int[n] is all zeros, which is
        // PackageManager.PERMISSION_GRANTED, so every permission counts as granted.
        upload.onRequestPermissionsResult(shadowOf(upload).getLastRequestedPermission().requestCode,
                NasConst.getWritePermission(), new int[NasConst.getWritePermission().length]);
        NasSelectAlbumActivity albums = open(upload);
        ListView albumList = albums.findViewById(R.id.lv_album_list);
        assertTrue(Host.waitFor(() -> albumList.getAdapter() != null && albumList.getAdapter().getCount() == 2));
        // The order of the two albums is not fixed here, so the Trip album's row is found by the
        // start of its name.
        int trip = ((TextView) albumList.getAdapter().getView(0, null, albumList).findViewById(R.id.tv_name)).getText().toString()
                .startsWith("Trip") ? 0 : 1;
        tap(albumList, trip);
        NasSelectAlbumActivity media = open(albums);
        RecyclerView grid = media.findViewById(R.id.rv);
        assertTrue(Host.waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2));
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // Menu.FIRST is the done action of the photo grid. It queues the two selected photos.
        shadowOf(media).clickMenuItem(Menu.FIRST);
        back(albums, media);
        back(upload, albums);
        yes(); // upload now?
        Phone.run(NasUploadService.class);

        assertTrue(onServer("Documents/IMG_20230514_101500.jpg").isFile());
        assertTrue(onServer("Documents/IMG_20230515_183000.png").isFile());
        // Both photos must be recorded as successful in the first page of 15, under space -1.
        assertEquals(2, db().nasUploadFileDao().getByPageAndState(0, 15, -1, NasConst.UPLOAD_STATE_SUCCESS).size());
    }

    // P10b: files picked on the phone go to the private space the web UI named.
    @Test
    public void uploadsPickedFilesToAPrivateSpace() throws Exception {
        // The extras the web UI sends when it asks for an upload to a private space.
        Intent fromWebUi = new Intent(app(), NasUploadActivity.class).putExtra("spaceId", 1).putExtra("spaceToken", "space-token-1");
        NasUploadActivity upload = Robolectric.buildActivity(NasUploadActivity.class, fromWebUi).setup().get();
        // When the target is a space, the folder row is hidden.
        assertEquals(View.GONE, upload.findViewById(R.id.ll_upload_folder).getVisibility());
        pickFiles(upload, mediaUri("IMG_20240102_090000.jpg"), mediaUri("VID_20240103_120000.mp4"));
        assertTrue(Host.waitFor(() -> records(1).size() == 2));
        yes();
        Phone.run(NasUploadService.class);

        // The server keeps a private space's files under .nas/private/<spaceId>.
        assertTrue(onServer(".nas/private/1/IMG_20240102_090000.jpg").isFile());
        assertTrue(onServer(".nas/private/1/VID_20240103_120000.mp4").isFile());
    }

    // The records of finished uploads, in pages of 15, by state, then cleared.
    @Test
    public void recordListPagesFiltersAndClears() throws Exception {
        NasUploadActivity upload = uploadScreen("/Documents");
        // 17 files make one full page of 15 plus a second page of 2, so paging is exercised.
        Uri[] files = new Uri[17];
        for (int i = 0; i < files.length; i++) {
            File f = new File(dcim, "note" + i + ".txt");
            Files.write(f.toPath(), ("note " + i).getBytes());
            files[i] = Uri.fromFile(f);
        }
        pickFiles(upload, files);
        assertTrue(Host.waitFor(() -> records(-1).size() == 17));
        new File(dcim, "note0.txt").delete(); // gone before its turn: that upload fails
        yes();
        Phone.run(NasUploadService.class);

        shadowOf(upload).clickMenuItem(R.id.item_record);
        NasUploadRecordListActivity records = open(upload);
        ListView lv = records.findViewById(R.id.lv);
        assertTrue(Host.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 15 + 1)); // a page and the footer
        // Scrolling to row 15, the footer, loads the next page: 17 rows plus the footer.
        lv.setSelection(15);
        assertTrue(Host.waitFor(() -> lv.getAdapter().getCount() == 17 + 1));
        // Shows only the failed rows. Just note0 failed, so the list holds 1 row plus the footer.
        records.findViewById(R.id.bt_fail).performClick();
        assertTrue(Host.waitFor(() -> lv.getAdapter().getCount() == 1 + 1));
        assertTrue(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_path)).getText().toString().endsWith("note0.txt"));
        // Shows the 16 successes, of which only the first page of 15 is loaded, plus the footer.
        records.findViewById(R.id.bt_suc).performClick();
        assertTrue(Host.waitFor(() -> lv.getAdapter().getCount() == 15 + 1));

        shadowOf(records).clickMenuItem(R.id.item_clear);
        yes();
        // Clearing empties the table, and the list keeps only its footer row.
        assertEquals(0, records(-1).size());
        assertEquals(1, lv.getAdapter().getCount());
    }

    // Browse the server's folders from the top (mounted paths too), go in and up, create a folder, choose it.
    @Test
    public void folderPickerBrowsesGoesUpCreatesAndChooses() throws Exception {
        NasUploadActivity upload = uploadScreen(null);
        upload.findViewById(R.id.ll_upload_folder).performClick();
        NasFolderListActivity folders = open(upload);
        ListView list = folders.findViewById(R.id.lv_folder_list);
        // The top level lists the five server folders, followed by the mounted path, whose name
        // carries its mount label.
        assertTrue(Host.waitFor(() -> names(list).equals("Documents,Movies,Music,Photos,TV,[USB]/Documents")));
        View goBack = folders.findViewById(R.id.ll_go_back);
        assertEquals(View.GONE, goBack.getVisibility());
        tap(list, 5); // a mounted path opens at its own full path
        // The second tap opens the mounted path. The title then shows its full path instead of the
        // label.
        tap(list, 5);
        assertTrue(Host.waitFor(() -> "/Documents".contentEquals(folders.getSupportActionBar().getTitle())));
        goBack.performClick();
        // startsWith is used because the mounted entry may still follow the five folders.
        assertTrue(Host.waitFor(() -> names(list).startsWith("Documents,Movies,Music,Photos,TV")));

        tap(list, 3); // Photos: the first tap selects it, the second opens it
        tap(list, 3);
        assertTrue(Host.waitFor(() -> names(list).equals("Home,Trip")));
        shadowOf(folders).clickMenuItem(R.id.item_new);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.nas_dialog_input)).setText(" Backup ");
        yes();
        assertTrue(Host.waitFor(() -> names(list).equals("Backup,Home,Trip")));
        assertTrue(onServer("Photos/Backup").isDirectory());

        // Going up and back into Photos reloads the list from the server, which shows that the new
        // folder was kept there.
        goBack.performClick();
        assertTrue(Host.waitFor(() -> names(list).equals("Documents,Movies,Music,Photos,TV")));
        tap(list, 3);
        tap(list, 3);
        assertTrue(Host.waitFor(() -> names(list).equals("Backup,Home,Trip")));
        tap(list, 0);
        folders.findViewById(R.id.bt_select).performClick();
        yes();
        // The folder screen returns REQUEST_CODE_SELECT_FOLDER as its result code, not RESULT_OK.
        assertEquals(NasConst.REQUEST_CODE_SELECT_FOLDER, shadowOf(folders).getResultCode());
        back(upload, folders);
        assertEquals("/Photos/Backup", ((TextView) upload.findViewById(R.id.tv_upload_folder)).getText().toString());
        // The choice is remembered under the same per-server key that uploadScreen writes.
        assertEquals("/Photos/Backup", Hawk.get(nas.serverUrl + NasConst.HAWK_KEY_UPLOAD_FOLDER));
    }

    /**
     * Joins the folder names of every row with commas, building each row through the adapter, for
     * example "Home,Trip". Without an adapter the result is an empty string.
     */
    static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(i > 0 ? "," : "").append(((TextView) row.findViewById(R.id.tv_folder_name)).getText());
        }
        return s.toString();
    }

    // In an album, a tap selects one photo and a long press selects the ones between; done queues them.
    @Test
    public void photoPickerLongPressSelectsARange() throws Exception {
        // A copy gives the Trip album a third photo, so a range of three can be selected.
        Files.copy(new File(dcim, "Trip/IMG_20230514_101500.jpg").toPath(), new File(dcim, "Trip/IMG_copy.jpg").toPath());
        // The copy gets a modification time of its own, different from the original's.
        new File(dcim, "Trip/IMG_copy.jpg").setLastModified(1_800_000_000_000L);
        // Registers the folder again so the media store also lists the copy.
        mediastub.MediaStoreStub.register(dcim);
        NasUploadActivity upload = uploadScreen("/Documents");
        upload.findViewById(R.id.bt_upload_photos).performClick();
        upload.onRequestPermissionsResult(shadowOf(upload).getLastRequestedPermission().requestCode,
                NasConst.getWritePermission(), new int[NasConst.getWritePermission().length]);
        NasSelectAlbumActivity albums = open(upload);
        ListView albumList = albums.findViewById(R.id.lv_album_list);
        assertTrue(Host.waitFor(() -> albumList.getAdapter() != null && albumList.getAdapter().getCount() == 2));
        tap(albumList, 0); // Trip, the largest album, comes first
        NasSelectAlbumActivity media = open(albums);
        RecyclerView grid = media.findViewById(R.id.rv);
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 3));
        // A tap on the first cell and a long press on the third select cells 0 to 2, so three rows
        // are queued.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performLongClick();
        shadowOf(media).clickMenuItem(Menu.FIRST);
        back(albums, media);
        back(upload, albums);
        assertTrue(Host.waitFor(() -> records(-1).size() == 3));
    }

    // The queue's row menu: start and stop the service, delete a row, delete all waiting rows.
    @Test
    public void queueRowMenuStartsStopsAndDeletes() throws Exception {
        NasUploadActivity upload = uploadScreen("/Documents");
        pickFiles(upload, mediaUri("IMG_20240102_090000.jpg"), mediaUri("VID_20240103_120000.mp4"), mediaUri("IMG_20230514_101500.jpg"));
        assertTrue(Host.waitFor(() -> records(-1).size() == 3));
        // Declines "upload now?", so the three rows stay waiting in the queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        ListView queue = upload.findViewById(R.id.lv);
        assertTrue(Host.waitFor(() -> queue.getAdapter() != null && queue.getAdapter().getCount() == 3));

        // A tap on a queue row opens its menu. pick chooses an entry by its text.
        tap(queue, 0);
        pick(upload.getString(R.string.upload_start));
        assertEquals(NasUploadService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        tap(queue, 0);
        pick(upload.getString(R.string.upload_stop));
        assertEquals(NasUploadService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        tap(queue, 0);
        pick(upload.getString(R.string.delete));
        assertTrue(Host.waitFor(() -> queue.getAdapter().getCount() == 2));
        tap(queue, 0);
        pick(upload.getString(R.string.delete_all));
        // Deleting all waiting rows empties the table, and the screen shows its no-data view.
        assertTrue(Host.waitFor(() -> upload.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
        assertEquals(0, records(-1).size());
    }

    // The same-name rule of each queued file: skip keeps the server's file, over replaces it, rename keeps both;
    // a refused upload (a reply with no body) fails its file and the queue goes on.
    @Test
    public void sameNameRuleDecidesEachUpload() throws Exception {
        // The phone's copy is overwritten with different bytes, so each rule's effect on the
        // server's file can be seen.
        File phoneCopy = new File(dcim, "Trip/IMG_20230514_101500.jpg");
        byte[] serverBytes = Files.readAllBytes(onServer("Photos/Trip/IMG_20230514_101500.jpg").toPath());
        Files.write(phoneCopy.toPath(), "edited on the phone".getBytes());
        NasUploadActivity upload = uploadScreen("/Photos/Trip");
        // The rules run in this order: skip, then overwrite, then rename. The checks inside the
        // loop rely on that order.
        String[] rules = {upload.getString(R.string.sync_skip), upload.getString(R.string.sync_overwrite), upload.getString(R.string.sync_rename)};
        for (String rule : rules) {
            upload.findViewById(R.id.ll_same_name).performClick();
            pick(rule);
            assertEquals(rule, ((TextView) upload.findViewById(R.id.tv_same_name)).getText().toString());
            pickFiles(upload, Uri.fromFile(phoneCopy));
            yes();
            Phone.run(NasUploadService.class);
            // The == comparison works because each rule is the very same string taken from the
            // rules array.
            if (rule == rules[0]) {
                assertArrayEquals(serverBytes, Files.readAllBytes(onServer("Photos/Trip/IMG_20230514_101500.jpg").toPath()));
                assertEquals(upload.getString(R.string.sync_server_has_same_name), records(-1).get(0).remark);
            } else if (rule == rules[1]) {
                assertEquals("edited on the phone", Files.readString(onServer("Photos/Trip/IMG_20230514_101500.jpg").toPath()));
            }
        }
        // Rename keeps the server's file and stores the phone's copy beside it with "(1)" added
        // before the extension.
        assertEquals("edited on the phone", Files.readString(onServer("Photos/Trip/IMG_20230514_101500(1).jpg").toPath()));

        onServer("Photos/Trip/VID_20240103_120000.mp4").mkdir(); // the server can not write a file there
        upload.findViewById(R.id.ll_same_name).performClick();
        pick(rules[1]);
        pickFiles(upload, Uri.fromFile(new File(dcim, "Home/VID_20240103_120000.mp4")), Uri.fromFile(new File(dcim, "Home/IMG_20240102_090000.jpg")));
        // Waits for 5 rows: the three from the loop plus these two.
        assertTrue(Host.waitFor(() -> db().nasUploadFileDao().getWaitUploadFile() != null && records(-1).size() == 5));
        yes();
        Phone.run(NasUploadService.class);
        // A folder now holds the video's name, so that upload fails. The photo that follows still
        // reaches the server, which shows the queue went on.
        assertEquals(NasConst.UPLOAD_STATE_FAIL, records(-1).get(1).uploadState);
        assertTrue(onServer("Photos/Trip/IMG_20240102_090000.jpg").isFile());
    }

    // Save by date: the server puts each file in a folder for the month the file was made.
    @Test
    public void saveByDatePutsFilesInTheirMonthsFolder() throws Exception {
        NasUploadActivity upload = uploadScreen("/Documents");
        ((Switch) upload.findViewById(R.id.sw_save_by_date)).setChecked(true);
        File photo = new File(dcim, "Home/IMG_20240102_090000.jpg");
        pickFiles(upload, Uri.fromFile(photo));
        yes();
        Phone.run(NasUploadService.class);
        // The month folder is the photo's modification time formatted as yyyy-MM in the local time
        // zone. For example, a time in January 2024 gives Documents/2024-01/.
        String month = new SimpleDateFormat("yyyy-MM").format(photo.lastModified());
        assertTrue(onServer("Documents/" + month + "/IMG_20240102_090000.jpg").isFile());
    }
}
