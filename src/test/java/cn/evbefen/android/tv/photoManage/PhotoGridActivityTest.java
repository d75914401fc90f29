/*
 * Drives the photo timeline and its settings screen under Robolectric against a local NAS server.
 * A test opens the timeline, and Menu starts the settings screen. A test presses preferences there
 * with tap, answers the dialogs with choose or type, then waits with shows until the timeline
 * reloads to the expected count. The settings bean is a static field, so setUp replaces it before
 * every test. startServerWithCamera adds a /Camera library for the paging and filter tests.
 */
package cn.evbefen.android.tv.photoManage;

import static cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivityTest.grid;
import static cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivityTest.items;
import static cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivityTest.names;
import static cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.leanback.widget.ImageCardView;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceGroupAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.tv.TvScreens;
import cn.evbefen.android.tv.photoManage.beans.PhotoSettingsValueBean;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;
import nasstub.NasServerStub;

/** The photo timeline, paged by time, and the filters of its settings screen (Menu). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
public class PhotoGridActivityTest {

    @Before
    public void setUp() {
        // Without this, a filter chosen in one test would still narrow the timeline in the next.
        PhotoListSettingsFragment.settingsBean = new PhotoSettingsValueBean(); // a new process
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * The stand-in with a second photo source, /Camera: {@code shots} photos taken in the same second,
     * a live photo (its .mov beside it) and a video.
     */
    public static NasServerStub startServerWithCamera(int shots) throws IOException {
        // Files are read from stubs/server/data and written into the folder Host.copyOfSampleData
        // returns.
        Path from = Paths.get("stubs/server/data"), to = Host.copyOfSampleData();
        // createDirectory throws if Camera already exists there.
        Path camera = Files.createDirectory(to.resolve("Camera"));
        Path jpg = from.resolve("Photos/Trip/IMG_20230514_101500.jpg"), mp4 = from.resolve("Photos/Home/VID_20240103_120000.mp4");
        // All shots copy one JPEG and share the time 20220101_000000, differing only by a
        // three-digit counter: i = 7 gives IMG_20220101_000000_007.jpg.
        for (int i = 0; i < shots; i++) {
            Files.copy(jpg, camera.resolve(String.format("IMG_20220101_000000_%03d.jpg", i)));
        }
        // A JPEG and a .mov with the same base name make the live photo; the timeline counts the
        // pair as one item.
        Files.copy(jpg, camera.resolve("IMG_20220202_120000.jpg"));
        Files.copy(mp4, camera.resolve("IMG_20220202_120000.mov"));
        Files.copy(mp4, camera.resolve("VID_20230601_080000.mp4"));
        Path library = to.resolve(".nas/library.json");
        // Inserts a /Camera entry right after the /Photos entry in library.json. The match must be
        // the exact text, spacing included, or nothing is replaced and /Camera is never listed.
        Files.writeString(library, Files.readString(library).replace("{\"path\": \"/Photos\", \"media_type\": \"photo\"},",
                "{\"path\": \"/Photos\", \"media_type\": \"photo\"}, {\"path\": \"/Camera\", \"media_type\": \"photo\"},"));
        return NasServerStub.start(0, to.toFile());
    }

    /** The home's Timeline card. */
    public static Activity openTimeline() {
        // Only a title is passed, with none of the flags the album grid screen takes.
        Intent intent = new Intent().putExtra("title", "Timeline");
        return Robolectric.buildActivity(PhotoGridActivity.class, intent).setup().get();
    }

    static PhotoListSettingsActivity openSettings(Activity timeline) throws Exception {
        // Only ACTION_DOWN is sent; the settings screen must be started by then, because
        // nextStarted reads it right away.
        timeline.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent next = Host.nextStarted(timeline);
        assertEquals(PhotoListSettingsActivity.class.getName(), next.getComponent().getClassName());
        return (PhotoListSettingsActivity) Host.launch(next);
    }

    /** The user selects the row of the preference and presses OK. */
    public static void tap(Activity settings, String key) {
        Fragment holder = settings.getFragmentManager().findFragmentById(R.id.tv_fragment);
        // The preference is found through the holder fragment, but its row lives in the child
        // PreferenceFragment's list.
        Preference pref = ((DialogPreference.TargetFragment) holder).findPreference(key);
        PreferenceFragment screen = (PreferenceFragment) holder.getChildFragmentManager().findFragmentById(R.id.settings_preference_fragment_container);
        // The adapter position is fixed first, then the test waits until that row has a view
        // holder, because an unbound row has no view to click.
        int row = ((PreferenceGroupAdapter) screen.getListView().getAdapter()).getPreferenceAdapterPosition(pref);
        Host.waitFor(() -> screen.getListView().findViewHolderForAdapterPosition(row) != null);
        screen.getListView().findViewHolderForAdapterPosition(row).itemView.performClick();
        Host.waitFor(() -> true);
    }

    /** In the list dialog the preference opened: picks the entries, then presses the dialog's OK if it is still open. */
    static void choose(String... entries) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (String entry : entries) {
            // Each entry is matched against the text of every row and the matching rows are
            // clicked. An entry with no match is skipped without error.
            for (int i = 0; i < dialog.getListView().getCount(); i++) {
                if (entry.equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) {
                    dialog.getListView().performItemClick(null, i, i);
                }
            }
        }
        // A single-choice list may close on the item click, so OK is pressed only if the dialog is
        // still open.
        if (dialog.isShowing()) dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !dialog.isShowing());
    }

    static void type(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !dialog.isShowing());
    }

    static boolean shows(Activity timeline, int count) {
        // The loading view must also be hidden, so the wait ends only when a load has settled at
        // that count, not when the old list happens to have that size.
        return Host.waitFor(() -> items(timeline).size() == count && timeline.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void timelineShowsOnlyVideosAfterTheMenuSetting() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            signIn(server);
            Activity timeline = openTimeline();
            // The plain sample data holds four items, newest first.
            assertTrue(shows(timeline, 4));
            assertEquals(List.of("VID_20240103_120000.mp4", "IMG_20240102_090000.jpg", "IMG_20230515_183000.png", "IMG_20230514_101500.jpg"), names(timeline));
            ImageCardView video = grid(timeline).getView().findViewById(R.id.browse_grid).findViewWithTag(items(timeline).get(0));
            ImageCardView photo = grid(timeline).getView().findViewById(R.id.browse_grid).findViewWithTag(items(timeline).get(1));
            // Only the video card carries a badge image.
            assertNotNull(video.getBadgeImage());
            assertNull(photo.getBadgeImage());

            Activity settings = openSettings(timeline);
            // ONLY_VIDEO applies on the tap itself, with no dialog to answer.
            tap(settings, "ONLY_VIDEO");
            assertTrue(shows(timeline, 1));
            assertEquals(List.of("VID_20240103_120000.mp4"), names(timeline));

            // With the login refused, a new timeline is started and closed before the server
            // answers.
            TvScreens.refuseTheLogin(server);
            Host.closeBeforeTheAnswer(new Intent(timeline, PhotoGridActivity.class));
        } finally {
            server.stop();
        }
    }

    @Test
    public void timelinePagesByTimeWithoutRepeatingShotsOfTheSameSecond() throws Exception {
        NasServerStub server = startServerWithCamera(300);
        try {
            signIn(server);
            Activity timeline = openTimeline();
            // With 300 shots the total is 306, so a second page must follow this one.
            assertTrue(shows(timeline, 250)); // 5 columns of 320 px on 1920 px: 5 * 50 a page
            // Selecting the last loaded item makes the grid fetch the next page.
            grid(timeline).setSelectedPosition(249);
            // 306 = 300 shots + the 6 other items (two videos, the PNG, two JPEGs and the live
            // photo).
            assertTrue(shows(timeline, 306));
            HashSet<Long> ids = new HashSet<>();
            long last = Long.MAX_VALUE;
            for (Object o : items(timeline)) {
                TvPhotoItemBean item = (TvPhotoItemBean) o;
                // Every id must be new and original_time must never rise. A page that ends among
                // the 300 shots of one second must not repeat an item or break the order.
                assertTrue(ids.add(item.id));
                assertTrue(Long.parseLong(item.original_time) <= last);
                last = Long.parseLong(item.original_time);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void typeFiltersExcludeEachOther() throws Exception {
        NasServerStub server = startServerWithCamera(2);
        try {
            signIn(server);
            Activity timeline = openTimeline();
            // 2 shots + 6 other items = 8.
            assertTrue(shows(timeline, 8));
            Activity settings = openSettings(timeline);
            tap(settings, "ONLY_LIVE");
            assertTrue(shows(timeline, 1));
            // The one live photo reports is_livephoto as "1".
            assertEquals("1", ((TvPhotoItemBean) items(timeline).get(0)).is_livephoto);

            tap(settings, "ONLY_PHOTO"); // clears "only live photos"
            // 8 minus the two .mp4 videos gives 6; the live photo stays.
            assertTrue(shows(timeline, 6));
            assertTrue(names(timeline).stream().noneMatch(n -> n.endsWith(".mp4")));
            // A second tap turns ONLY_PHOTO off and brings back all 8.
            tap(settings, "ONLY_PHOTO");
            assertTrue(shows(timeline, 8));
        } finally {
            server.stop();
        }
    }

    @Test
    public void sourceMonthAndSearchNarrowTheTimelineAndResetClearsTheSearch() throws Exception {
        NasServerStub server = startServerWithCamera(3);
        try {
            signIn(server);
            Activity timeline = openTimeline();
            // 3 shots + 6 other items = 9.
            assertTrue(shows(timeline, 9));
            Activity settings = openSettings(timeline);
            tap(settings, "CHOOSE_SOURCE_FOLDER");
            choose("/Camera");
            assertTrue(shows(timeline, 5)); // the video, the live photo, 3 shots
            tap(settings, "CHOOSE_DATE");
            choose("2022-02");
            assertTrue(shows(timeline, 4)); // up to the end of February 2022
            tap(settings, "SEARCH");
            // Only the three shot names contain "000000_00", so 4 becomes 3.
            type("000000_00");
            assertTrue(shows(timeline, 3));
            tap(settings, "RESET");
            // RESET drops the search but not the source or month, so the count goes back to 4.
            assertTrue(shows(timeline, 4));
        } finally {
            server.stop();
        }
    }
}
