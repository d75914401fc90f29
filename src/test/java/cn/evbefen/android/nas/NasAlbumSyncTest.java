/*
 * Exercises album sync end to end: a signed-in test server, a phone photo folder registered with
 * the media store, and sync settings kept in the app's database. Settings are added through the
 * UI, or inserted directly by setting. Runs are started from the settings list and carried out by
 * running NasAlbumSyncService. Results are read back from the server's data folder and from the
 * run and file record tables. setUp gives each test a fresh server and sign-in, and tearDown stops
 * the server and resets the host state.
 */
package cn.evbefen.android.nas;

import static cn.evbefen.android.nas.Phone.app;
import static cn.evbefen.android.nas.Phone.back;
import static cn.evbefen.android.nas.Phone.db;
import static cn.evbefen.android.nas.Phone.open;
import static cn.evbefen.android.nas.Phone.pick;
import static cn.evbefen.android.nas.Phone.tap;
import static cn.evbefen.android.nas.Phone.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.mediaSelect.NasSelectAlbumActivity;
import cn.evbefen.android.mediaSelect.beans.NasAlbumBean;
import cn.evbefen.android.mediaSelect.utils.MediaDbUtils;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.db.table.NasSyncFileRecord;
import cn.evbefen.android.nas.db.table.NasSyncRecord;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.nas.service.NasAlbumSyncService;
import cn.evbefen.android.utils.HawkUtils;
import cn.evbefen.android.utils.NasConst;
import mediastub.MediaStoreStub;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasAlbumSyncTest {
    NasServerStub server;
    NasServer nas;
    File dcim;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // The server record that setting copies its credentials and address from.
        nas = Phone.signIn(server);
        // The folder whose subfolders form the phone's albums, such as Home.
        dcim = Phone.photos();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Host.reset();
    }

    /** A setting as the add screen saves it: the current server, a folder on it, a phone album. */
    NasSyncSetting setting(String album, String folder, String sameNameRule) {
        NasSyncSetting s = new NasSyncSetting();
        s.setUsername(nas.username);
        s.setPassword(nas.password);
        s.setAnswer(nas.answer);
        s.setUploadServerUrl(nas.domain + ":" + nas.port);
        s.setUploadFolder(folder);
        // Picks the album whose name matches. With no match the album fields stay unset, and with
        // a duplicate name the last match wins.
        for (NasAlbumBean a : new MediaDbUtils(app()).getAlbumList()) {
            if (a.getAlbumName().equals(album)) {
                s.setUploadAlbumName(album);
                s.setUploadAlbumPath(a.getFolderPath());
                s.setUploadAlbumBucketId(a.getAlbumId());
            }
        }
        // "0" leaves saving by date off. The settings test shows that the switch stores "1" when
        // on.
        s.saveByDate = "0";
        s.sameNamePolicy = sameNameRule;
        db().nasSyncSettingDao().insertAll(s);
        // Read back so that the returned setting carries its database id. Each test that calls
        // this adds only one setting, so row 0 is that one.
        return db().nasSyncSettingDao().getAllSync().get(0);
    }

    /** The settings list, as the web UI's mobile sync button opens it. */
    static NasSyncSettingListActivity settingsList(int rows) {
        NasSyncSettingListActivity list = Robolectric.buildActivity(NasSyncSettingListActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_servers);
        // For zero rows the empty view must show; otherwise the adapter must hold exactly the
        // given count.
        assertTrue(Host.waitFor(() -> rows == 0 ? list.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE
                : lv.getAdapter() != null && lv.getAdapter().getCount() == rows));
        return list;
    }

    /** Taps a setting and picks a sync item, confirms, and runs the service the app asked for. */
    static ServiceController<NasAlbumSyncService> syncNow(NasSyncSettingListActivity list, int item) {
        ListView lv = list.findViewById(R.id.lv_servers);
        // Waits until the setting no longer shows as running, so that a run started by the
        // previous call has ended before a new one is asked for.
        assertTrue(Host.waitFor(() -> !((NasSyncSetting) lv.getAdapter().getItem(0)).isRunning));
        tap(lv, 0);
        pick(list.getString(item));
        yes();
        return Phone.run(NasAlbumSyncService.class);
    }

    File onServer(String path) {
        return new File(server.dataDir(), path);
    }

    static List<NasSyncRecord> runs(NasSyncSetting s) {
        // Page 0 with size 100 covers every record these tests make. Index 0 is taken as the
        // latest run, and the second sync's allCount of 1 relies on that.
        return db().nasSyncRecordDao().getByPage(s.id, 0, 100);
    }

    static List<NasSyncFileRecord> files(NasSyncSetting s) {
        return db().nasSyncFileRecordDao().getByPage(s.id, 0, 100);
    }

    // A setting added with the folder and album pickers, listed, then deleted.
    @Test
    public void settingIsAddedListedAndDeleted() throws Exception {
        NasSyncSettingListActivity list = settingsList(0);
        list.findViewById(R.id.add).performClick();
        NasSyncSettingAddActivity add = open(list);
        assertEquals(nas.domain + ":" + nas.port, ((TextView) add.findViewById(R.id.tv_upload_server)).getText().toString());
        add.findViewById(R.id.ll_upload_folder).performClick();
        NasFolderListActivity folders = open(add);
        ListView folderList = folders.findViewById(R.id.lv_folder_list);
        assertTrue(Host.waitFor(() -> folderList.getAdapter() != null && folderList.getAdapter().getCount() > 0));
        tap(folderList, 0); // Documents
        folders.findViewById(R.id.bt_select).performClick();
        yes();
        back(add, folders);

        add.findViewById(R.id.ll_upload_album).performClick();
        // The album row asks for storage permission first. The answer goes back under the code it
        // was asked with, all granted.
        add.onRequestPermissionsResult(shadowOf(add).getLastRequestedPermission().requestCode,
                NasConst.getWritePermission(), new int[NasConst.getWritePermission().length]);
        NasSelectAlbumActivity albums = open(add);
        ListView albumList = albums.findViewById(R.id.lv_album_list);
        assertTrue(Host.waitFor(() -> albumList.getAdapter() != null && albumList.getAdapter().getCount() == 2));
        // The two albums can come in either order, so the Home row is found by its name.
        int home = ((TextView) albumList.getAdapter().getView(0, null, albumList).findViewById(R.id.tv_name)).getText().toString()
                .startsWith("Home") ? 0 : 1;
        tap(albumList, home);
        albums.findViewById(R.id.bt_select).performClick();
        back(add, albums);
        assertEquals("Home", ((TextView) add.findViewById(R.id.tv_upload_album)).getText().toString());
        add.findViewById(R.id.ll_same_name).performClick();
        pick(add.getString(R.string.sync_rename));
        ((Switch) add.findViewById(R.id.sw_save_by_date_sync)).setChecked(true);
        add.findViewById(R.id.bt_save).performClick();
        assertTrue(add.isFinishing());

        NasSyncSetting saved = db().nasSyncSettingDao().getAllSync().get(0);
        assertEquals("/Documents", saved.uploadFolder);
        assertEquals(new File(dcim, "Home").getAbsolutePath(), saved.uploadAlbumPath);
        assertEquals("rename", saved.sameNamePolicy);
        assertEquals("1", saved.saveByDate);
        // Home holds two items, the photo and the video that the later syncs upload.
        assertEquals(new MediaDbUtils(app()).getPhotosByAlbumId(saved.uploadAlbumBucketId, 0, null).size(), 2);
        ListView lv = list.findViewById(R.id.lv_servers);
        assertTrue(Host.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));

        tap(lv, 0);
        pick(list.getString(R.string.delete));
        yes();
        assertTrue(Host.waitFor(() -> list.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE));
        assertEquals(0, db().nasSyncSettingDao().getAllSync().size());
        // Deleting a setting also asks the system to stop the sync service.
        assertEquals(NasAlbumSyncService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        // With no current server, the server row picks one of the saved servers.
        Hawk.delete(NasConst.HAWK_KEY_CURRENT_SERVER);
        list.findViewById(R.id.add).performClick();
        NasSyncSettingAddActivity second = open(list);
        assertEquals("", ((TextView) second.findViewById(R.id.tv_upload_server)).getText().toString());
        second.findViewById(R.id.ll_upload_server).performClick();
        NasServersListActivity servers = open(second);
        ListView serverList = servers.findViewById(R.id.lv_servers);
        assertTrue(Host.waitFor(() -> serverList.getAdapter() != null && serverList.getAdapter().getCount() == 1));
        tap(serverList, 0);
        back(second, servers);
        assertEquals(nas.domain + ":" + nas.port, ((TextView) second.findViewById(R.id.tv_upload_server)).getText().toString());
    }

    // "Sync new" uploads the album's photos and videos not yet sent, "sync all" goes over all of them again;
    // each file and each run is recorded.
    @Test
    public void syncNewThenSyncAllUploadAndRecord() throws Exception {
        // "skip" keeps files that already exist on the server, which is why sync all below marks
        // every file as having a same-named file.
        NasSyncSetting s = setting("Home", "/Documents", "skip");
        NasSyncSettingListActivity list = settingsList(1);
        syncNow(list, R.string.sync_new_now);
        assertTrue(onServer("Documents/IMG_20240102_090000.jpg").isFile());
        assertTrue(onServer("Documents/VID_20240103_120000.mp4").isFile());
        assertEquals(2, files(s).size());
        assertEquals(2, runs(s).get(0).allCount);
        assertEquals(NasSyncRecord.SYNC_STATE_SUCCESS, runs(s).get(0).syncState);

        File newer = new File(dcim, "Home/IMG_new.jpg");
        Files.copy(new File(dcim, "Home/IMG_20240102_090000.jpg").toPath(), newer.toPath());
        // Gives the copy a fixed modification time. register then rescans the folder so that the
        // media store lists the new photo.
        newer.setLastModified(1_800_000_000_000L);
        MediaStoreStub.register(dcim);
        syncNow(list, R.string.sync_new_now);
        assertTrue(onServer("Documents/IMG_new.jpg").isFile());
        // Sync new sends only the photo not yet sent: one in this run, and three file records in
        // all.
        assertEquals(1, runs(s).get(0).allCount);
        assertEquals(3, files(s).size());

        syncNow(list, R.string.sync_all_now);
        assertEquals(3, runs(s).get(0).allCount);
        // Sync all goes over all three again, yet there are still three file records: each file
        // keeps one record, which the run updates.
        assertEquals(3, files(s).size());
        for (NasSyncFileRecord f : files(s)) {
            assertTrue(f.isSuc && f.hasSameNameFile);
        }
        NasSyncSetting after = db().nasSyncSettingDao().getById(s.id);
        assertFalse(after.isRunning);
        assertEquals(NasSyncRecord.SYNC_STATE_SUCCESS, after.lastSyncResult);
    }

    // A running sync shows "stop"; stopping it ends the run before any file is sent.
    @Test
    public void stopEndsARunningSync() throws Exception {
        NasSyncSetting s = setting("Home", "/Documents", "skip");
        NasSyncSettingListActivity list = settingsList(1);
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.execute(() -> { // holds the service's file step (AsyncTask runs one task at a time) until the stop
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        try {
            ListView lv = list.findViewById(R.id.lv_servers);
            tap(lv, 0);
            pick(list.getString(R.string.sync_new_now));
            yes();
            Intent started = shadowOf(app()).getNextStartedService();
            // Starts the service from the intent the confirm sent, with start id 1. The gated file
            // step keeps the run going.
            ServiceController<NasAlbumSyncService> sync = Robolectric.buildService(NasAlbumSyncService.class, started).create().startCommand(0, 1);
            assertTrue(Host.waitFor(() -> ((NasSyncSetting) lv.getAdapter().getItem(0)).isRunning));
            onNetwork(ConnectivityManager.TYPE_MOBILE); // an automatic run, Wi-Fi only, comes on mobile data: the manual one goes on
            Hawk.put(NasConst.HAWK_KEY_SYNC_WIFI_ONLY, true);
            // Delivered to the same service instance with start id 2.
            sync.withIntent(new Intent(app(), NasAlbumSyncService.class).putExtra("isFromAuto", true)).startCommand(0, 2);
            assertFalse(shadowOf(sync.get()).isStoppedBySelf());
            tap(lv, 0);
            pick(list.getString(R.string.sync_stop));
            // Picking stop asks the system to stop the service. The service is destroyed first and
            // the gate opened after, so the held file step runs only after the stop, ends the run
            // and stops the service itself.
            assertEquals(NasAlbumSyncService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
            sync.destroy();
            gate.countDown();
            assertTrue(Host.waitFor(() -> shadowOf(sync.get()).isStoppedBySelf()));
        } finally {
            // Opens the gate even when an assertion above fails, so that the AsyncTask executor is
            // not left blocked.
            gate.countDown();
        }
        assertFalse(onServer("Documents/IMG_20240102_090000.jpg").exists());
        // The first file record carries the stopped remark: the run ended before that file was
        // uploaded.
        assertEquals(list.getString(R.string.sync_stopped), files(s).get(0).remark);
        assertFalse(db().nasSyncSettingDao().getById(s.id).isRunning);
    }

    // A file the server refuses ends the run: the run is recorded as failed and the setting is not left running.
    @Test
    public void aRefusedFileEndsTheRunAsFailed() throws Exception {
        NasSyncSetting s = setting("Home", "/Documents", "over");
        // A directory at the target name keeps the server from writing the file. "over" makes the
        // run try to replace the file rather than skip it.
        onServer("Documents/IMG_20240102_090000.jpg").mkdir(); // the server can not write this file
        NasSyncSettingListActivity list = settingsList(1);
        syncNow(list, R.string.sync_new_now);
        assertEquals(NasSyncRecord.SYNC_STATE_FAIL, runs(s).get(0).syncState);
        // The run records the phone path of the file it was sending when it failed.
        assertEquals(new File(dcim, "Home/IMG_20240102_090000.jpg").getAbsolutePath(), runs(s).get(0).uploadingPath);
        NasSyncSetting after = db().nasSyncSettingDao().getById(s.id);
        assertFalse(after.isRunning);
        assertEquals(NasSyncRecord.SYNC_STATE_FAIL, after.lastSyncResult);

        onServer("Documents/IMG_20240102_090000.jpg").delete();
        syncNow(list, R.string.sync_new_now); // not refused as "already running"
        // The second run goes through as far as the video.
        assertTrue(onServer("Documents/VID_20240103_120000.mp4").isFile());
    }

    // The server address of a run: an IP address is used as it is; for a name, the last IPv4 line the server
    // lists when that line answers, else the name (also when the server lists no lines).
    @Test
    public void syncPrefersTheServersIpv4LineForANamedAddress() throws Exception {
        NasSyncSetting s = setting("Home", "/Documents", "skip");
        String port = nas.port, byName = "http://localhost:" + port, byIp = "http://127.0.0.1:" + port;
        NasSyncSettingListActivity list = settingsList(1);
        // answers lists the loopback address the test server listens on. silent lists another
        // address, on which the test expects no answer at this port.
        Map<String, String> answers = Map.of("type", "ipv4", "ip", "127.0.0.1"), silent = Map.of("type", "ipv4", "ip", "127.0.0.2");
        // Each case holds the setting's address, the IP list the server returns, and the server
        // URL the run should record. In the first case the last line listed answers, so the IP
        // form is used. In the second the last line is silent, so the name stays. The third has no
        // list. In the fourth an IP address is kept as it is.
        Object[][] cases = {
                {byName, List.of(silent, answers), byIp},
                {byName, List.of(answers, silent), byName},
                {byName, null, byName},
                {byIp, List.of(silent), byIp},
        };
        for (Object[] c : cases) {
            // Reloaded each round so that the update keeps what the previous run wrote to the
            // setting and changes only the address.
            s = db().nasSyncSettingDao().getById(s.id);
            s.uploadServerUrl = (String) c[0];
            db().nasSyncSettingDao().updateRecord(s);
            // A null entry leaves the server with no IP list.
            server.setIpList((List<Map<String, String>>) c[1]);
            syncNow(list, R.string.sync_all_now);
            assertEquals(c[2], runs(s).get(0).serverUrl);
        }
    }

    // The automatic schedule: enabled with Wi-Fi only and a frequency, the alarm armed, runs only on Wi-Fi,
    // armed again at boot, and cancelled when disabled.
    @Test
    public void autoSyncIsScheduledRunsOnWifiRearmsAtBootAndIsCancelled() throws Exception {
        NasSyncSetting s = setting("Home", "/Documents", "skip");
        NasSyncSettingListActivity list = settingsList(1);
        shadowOf(list).clickMenuItem(R.id.item_auto_sync);
        NasSyncAutoSettingActivity auto = open(list);
        ((Switch) auto.findViewById(R.id.sw_sync_enable)).setChecked(true);
        ((Switch) auto.findViewById(R.id.sw_sync_wifi)).setChecked(true);
        auto.findViewById(R.id.ll_freq).performClick();
        // Frequency items read as a number followed by the hours string. Choosing 2 hours saves
        // the integer 2 to Hawk.
        pick("2 " + auto.getString(R.string.hours));
        auto.findViewById(R.id.bt_save).performClick();
        assertTrue(auto.isFinishing());
        assertEquals(Integer.valueOf(2), Hawk.get(NasConst.HAWK_KEY_SYNC_CHECK_FREQ));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A repeating RTC_WAKEUP alarm whose interval is 2 × 3,600,000 ms, that is 7,200,000 ms,
        // for the two hours chosen.
        assertEquals(2 * 3600_000L, alarm.getIntervalMs());
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        Phone.run(NasAlbumSyncService.class); // the run started at once: not on Wi-Fi, so nothing is sent
        // No run is recorded at all: on mobile data the Wi-Fi-only run ends before it creates one.
        assertTrue(runs(s).isEmpty());

        onNetwork(ConnectivityManager.TYPE_WIFI);
        // The alarm's PendingIntent carries the automatic flag, so running its saved intent starts
        // what a fired alarm would start.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(fired.getBooleanExtra("isFromAuto", false));
        ServiceController<NasAlbumSyncService> run = Robolectric.buildService(NasAlbumSyncService.class, fired).create().startCommand(0, 1);
        assertTrue(Host.waitFor(() -> shadowOf(run.get()).isStoppedBySelf()));
        assertTrue(onServer("Documents/VID_20240103_120000.mp4").isFile());

        Host.reset(); // a reboot: a new process, and no alarms
        HawkUtils.initHawk(app());
        ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        assertNull(alarms.peekNextScheduledAlarm());
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast arms the alarm again from the saved settings, with the same two-hour
        // interval.
        assertTrue(Host.waitFor(() -> alarms.peekNextScheduledAlarm() != null));
        assertEquals(2 * 3600_000L, alarms.peekNextScheduledAlarm().getIntervalMs());

        NasSyncAutoSettingActivity again = Robolectric.buildActivity(NasSyncAutoSettingActivity.class).setup().get();
        Switch enable = again.findViewById(R.id.sw_sync_enable);
        // The reopened screen shows the saved enabled state; saving it switched off then cancels
        // the alarm.
        assertTrue(enable.isChecked());
        enable.setChecked(false);
        again.findViewById(R.id.bt_save).performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(Boolean.FALSE, Hawk.get(NasConst.HAWK_KEY_SYNC_ENABLE_AUTO));
    }

    static void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the given type the active, connected network, which the service checks against the
        // Wi-Fi-only rule.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    // The history of a setting: its runs, and its files in pages of 15 by result, then cleared.
    @Test
    public void historyListsRunsAndFilesByResult() throws Exception {
        File camera = new File(dcim, "Camera");
        camera.mkdir();
        for (int i = 0; i < 16; i++) {
            // Names run from c00 to c15. Modification times are one minute apart and rise with the
            // number, so c15 is the newest of the sixteen.
            File f = new File(camera, String.format("c%02d.jpg", i));
            Files.write(f.toPath(), ("photo " + i).getBytes());
            f.setLastModified(1_750_000_000_000L + i * 60_000L);
        }
        MediaStoreStub.register(dcim);
        NasSyncSetting s = setting("Camera", "/Documents", "over");
        onServer("Documents/c15.jpg").mkdir(); // the newest photo is refused
        NasSyncSettingListActivity list = settingsList(1);
        syncNow(list, R.string.sync_new_now);

        tap(list.findViewById(R.id.lv_servers), 0);
        pick(list.getString(R.string.sync_record));
        NasSyncRecordListActivity runList = open(list);
        ListView runRows = runList.findViewById(R.id.lv_servers);
        // One run, plus one more row that the adapter counts beyond the records. The same extra
        // row is still there after the clear below.
        assertTrue(Host.waitFor(() -> runRows.getAdapter() != null && runRows.getAdapter().getCount() == 1 + 1));

        tap(list.findViewById(R.id.lv_servers), 0);
        pick(list.getString(R.string.sync_file_record));
        NasSyncFileRecordListActivity fileList = open(list);
        ListView rows = fileList.findViewById(R.id.lv_servers);
        // The file list loads 15 records a page. Selecting row 15 reaches the end and loads the
        // sixteenth record.
        assertTrue(Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 15 + 1));
        rows.setSelection(15);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getCount() == 16 + 1));
        fileList.findViewById(R.id.bt_fail).performClick();
        // The fail filter shows only c15, the refused file; the success filter shows the other 15.
        assertTrue(Host.waitFor(() -> rows.getAdapter().getCount() == 1 + 1));
        assertEquals("c15.jpg", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_filename)).getText().toString());
        fileList.findViewById(R.id.bt_suc).performClick();
        assertTrue(Host.waitFor(() -> rows.getAdapter().getCount() == 15 + 1));

        shadowOf(fileList).clickMenuItem(R.id.item_clear);
        yes();
        // Clearing empties the list at once, leaving only the extra row, and removes every file
        // record of the setting.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(files(s).isEmpty());
    }
}
