/*
 * Drives the full-screen viewer opened from a timeline card. It covers paging with the remote, the
 * info bar, handing videos to the player, and the slideshow started from the viewer's settings
 * screen. setUp builds the camera library with no extra shots, signs in and waits for six timeline
 * items, so every test starts from the same list. tearDown stops the server and resets Host. Keys
 * are sent through press as a down and up pair, and the page is read from the ViewPager2's current
 * item.
 */
package cn.evbefen.android.tv.photoViewer;

import static cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivityTest.click;
import static cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivityTest.items;
import static cn.evbefen.android.tv.photoManage.PhotoAlbumGridActivityTest.signIn;
import static cn.evbefen.android.tv.photoManage.PhotoGridActivityTest.openTimeline;
import static cn.evbefen.android.tv.photoManage.PhotoGridActivityTest.startServerWithCamera;
import static cn.evbefen.android.tv.photoManage.PhotoGridActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.tv.photoManage.PhotoListSettingsFragment;
import cn.evbefen.android.tv.photoManage.beans.PhotoSettingsValueBean;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import nasstub.NasServerStub;

/** The full-screen viewer opened from the timeline, its info bar, videos, and the slideshow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
public class NasImageViewerActivityTest {

    private NasServerStub server;
    private Activity timeline;

    @Before
    public void setUp() throws Exception {
        // Drops filters that an earlier test in this process left on the static settings bean.
        PhotoListSettingsFragment.settingsBean = new PhotoSettingsValueBean(); // a new process
        // Zero shots leaves exactly the six items listed below.
        server = startServerWithCamera(0);
        signIn(server);
        timeline = openTimeline();
        // VID 2024-01-03, IMG 2024-01-02, VID 2023-06-01, PNG, JPG, live photo
        assertTrue(Host.waitFor(() -> items(timeline).size() == 6));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Host.reset();
    }

    private Activity view(int position) throws Exception {
        // The viewer opens at the clicked position, so its page index equals the timeline
        // position.
        Intent next = click(timeline, items(timeline).get(position));
        assertEquals(NasImageViewerActivity.class.getName(), next.getComponent().getClassName());
        return Host.launch(next);
    }

    private static void press(Activity screen, int key) {
        // A down and an up event are both sent, as one real key press gives.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        Host.waitFor(() -> true);
    }

    private static int page(Activity viewer) {
        return ((ViewPager2) viewer.findViewById(R.id.viewPager)).getCurrentItem();
    }

    private static String text(Activity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    @Test
    public void viewerPagesWithTheRemoteShowsInfoAndPlaysVideos() throws Exception {
        Activity viewer = view(1);
        View bar = viewer.findViewById(R.id.ll_bottom);
        assertEquals(1, page(viewer));
        assertEquals("IMG_20240102_090000.jpg", text(viewer, R.id.tv_filename));
        // The info bar starts hidden. OK shows it, and Back hides it instead of closing the
        // viewer.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        press(viewer, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, bar.getVisibility());
        press(viewer, KeyEvent.KEYCODE_BACK); // hides the bar first
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertFalse(viewer.isFinishing());

        // Right moves one page on: position 2 is the 2023 video.
        press(viewer, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, page(viewer));
        assertEquals("VID_20230601_080000.mp4", text(viewer, R.id.tv_filename));
        assertEquals("2023-06-01", text(viewer, R.id.tv_date));
        // On a video page, OK starts the player instead of toggling the bar.
        press(viewer, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent player = Host.nextStarted(viewer);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        List<BaseVideoInfo> videos = Parcels.unwrap(player.getParcelableExtra("videoList"));
        // Only the two videos from the timeline go to the player, in timeline order, so page 2
        // becomes index 1.
        assertEquals(List.of("VID_20240103_120000.mp4", "VID_20230601_080000.mp4"),
                videos.stream().map(BaseVideoInfo::getTitle).collect(Collectors.toList()));
        assertEquals(1, player.getIntExtra("index", -1)); // the second of the videos
        assertFalse(player.getStringExtra("token").isEmpty());

        press(viewer, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, page(viewer));
        // With the bar already hidden, Back closes the viewer.
        press(viewer, KeyEvent.KEYCODE_BACK);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void slideshowStepsEveryFiveSecondsUntilStoppedFromTheMenu() throws Exception {
        Activity viewer = view(0);
        press(viewer, KeyEvent.KEYCODE_MENU);
        Activity settings = Host.launch(Host.nextStarted(viewer));
        assertEquals(NasImageViewerSettingsActivity.class, settings.getClass());
        // CAROUSEL starts the slideshow and closes the settings screen.
        tap(settings, "CAROUSEL");
        assertTrue(settings.isFinishing());
        assertEquals(1, page(viewer)); // the first step comes at once
        // Advancing the main looper five seconds of virtual time moves exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, page(viewer));
        press(viewer, KeyEvent.KEYCODE_MENU);
        tap(Host.launch(Host.nextStarted(viewer)), "CAROUSEL"); // started again: still one slideshow
        // The restart steps at once, from page 2 to page 3.
        assertEquals(3, page(viewer));

        press(viewer, KeyEvent.KEYCODE_MENU);
        settings = Host.launch(Host.nextStarted(viewer));
        tap(settings, "CAROUSEL_STOP");
        // Fifteen seconds, three steps' worth, pass with no page change once the slideshow is
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(3, page(viewer));
    }
}
