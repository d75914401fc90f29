/*
 * Drives the album, AI album and library grid screens under Robolectric against a local NAS
 * server, then follows a clicked card into the photo grid it opens. The static helpers are also
 * used by the other screen tests. signIn stores the server in Hawk before any screen is built.
 * grid and items read the leanback grid's adapter. click waits until a card is bound, presses it
 * and returns the Intent it started, which a test launches with Host.launch.
 */
package cn.evbefen.android.tv.photoManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.leanback.app.VerticalGridFragment;
import androidx.leanback.widget.ObjectAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoAlbumBean;
import cn.evbefen.android.tv.photoManage.beans.TvPhotoItemBean;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;

/** The photo row's album, AI album and library grids, each opening its photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
public class PhotoAlbumGridActivityTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including a failing one, so each test begins after Host.reset.
        Host.reset();
    }

    /** What the TV login leaves behind: the chosen server in Hawk. */
    public static void signIn(NasServerStub server) {
        String port = server.url().substring(server.url().lastIndexOf(':') + 1);
        // The password is stored Base64-encoded with DEFAULT flags, which end the text with a
        // newline.
        NasServer s = new NasServer("Home", "http://127.0.0.1", port, "admin", Base64.encodeToString("admin123".getBytes(), Base64.DEFAULT), "", "");
        // The server record and its serverUrl string are each put under their own key.
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, s);
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, s.serverUrl);
    }

    public static VerticalGridFragment grid(Activity screen) {
        // Looks in the framework FragmentManager, so R.id.tv_fragment must hold a framework
        // VerticalGridFragment or the cast fails.
        return (VerticalGridFragment) screen.getFragmentManager().findFragmentById(R.id.tv_fragment);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> items(Activity screen) {
        // A null adapter gives an empty list instead of failing, so callers can poll with
        // Host.waitFor until the load arrives.
        ObjectAdapter adapter = grid(screen).getAdapter();
        List<T> l = new ArrayList<>();
        // The cast is unchecked; a wrong T only fails where the caller uses an element.
        for (int i = 0; adapter != null && i < adapter.size(); i++) l.add((T) adapter.get(i));
        return l;
    }

    /** The user presses OK on the card that shows the item; returns the screen it opens. */
    public static Intent click(Activity screen, Object item) {
        // A one-element array lets the lambda store the view it finds, since a lambda may only
        // capture effectively final locals.
        View[] card = new View[1];
        // Each card is tagged with its adapter item, so polling waits until the grid has bound a
        // view for this item.
        Host.waitFor(() -> (card[0] = grid(screen).getView().findViewById(R.id.browse_grid).findViewWithTag(item)) != null);
        card[0].performClick();
        // Returns the Intent the click started; the next screen is not launched here.
        return Host.nextStarted(screen);
    }

    static List<String> names(Activity photoGrid) {
        List<String> l = new ArrayList<>();
        // Every item is cast to TvPhotoItemBean, so this fits photo grids only, not album grids.
        for (Object o : items(photoGrid)) l.add(((TvPhotoItemBean) o).filename);
        return l;
    }

    static Activity open(String flag, String title) {
        // The boolean extra named by flag picks which listing the screen loads; "title" goes
        // alongside.
        Intent intent = new Intent().putExtra(flag, true).putExtra("title", title);
        intent.setClassName("cn.evbefen.android", PhotoAlbumGridActivity.class.getName());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(PhotoAlbumGridActivity.class, intent).setup().get();
    }

    @Test
    public void albumOpensItsPhotos() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            signIn(server);
            Activity albums = open("isGetAlbum", "Albums");
            assertTrue(Host.waitFor(() -> items(albums).size() == 2));
            // The sample data has two albums, and the second is Holiday.
            TvPhotoAlbumBean holiday = (TvPhotoAlbumBean) items(albums).get(1);
            assertEquals("Holiday", holiday.name);
            // The album cover points at the thumbnail API.
            assertTrue(holiday.url.contains("/api/fileApi/tinyImg/"));

            Intent next = click(albums, holiday);
            assertEquals(PhotoGridActivity.class.getName(), next.getComponent().getClassName());
            // The album's id reaches the photo grid as a string extra.
            assertEquals("1", next.getStringExtra("ordinaryAlbumId"));
            Activity photos = Host.launch(next);
            assertTrue(Host.waitFor(() -> names(photos).size() == 2));
            assertEquals(List.of("IMG_20230515_183000.png", "IMG_20230514_101500.jpg"), names(photos));
        } finally {
            // Stopping the server in finally runs even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void aiAlbumsAndLibrariesOpenTheirPhotosByTheirOwnIds() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            signIn(server);
            Activity aiAlbums = open("isGetAiAlbum", "AI albums");
            assertTrue(Host.waitFor(() -> items(aiAlbums).size() == 2));
            // The second AI album is the year 2023, whose name becomes the next screen's title.
            Intent next = click(aiAlbums, items(aiAlbums).get(1));
            assertEquals("2023", next.getStringExtra("title"));
            Activity year = Host.launch(next);
            assertTrue(Host.waitFor(() -> names(year).size() == 2));
            assertEquals(List.of("IMG_20230515_183000.png", "IMG_20230514_101500.jpg"), names(year));

            Activity libraries = open("isGetLibrary", "Libraries");
            assertTrue(Host.waitFor(() -> items(libraries).size() == 1));
            next = click(libraries, items(libraries).get(0));
            // A library is opened by its own id extra, not by an album id.
            assertEquals("1", next.getStringExtra("libraryId"));
            Activity camera = Host.launch(next);
            // The one library lists four photos.
            assertTrue(Host.waitFor(() -> names(camera).size() == 4));
        } finally {
            server.stop();
        }
    }
}
