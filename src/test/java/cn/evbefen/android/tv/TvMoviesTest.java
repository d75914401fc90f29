/*
 * Drives the TV movie screens against a NasServerStub with the admin account signed in through
 * TvScreens: the grid, details, series seasons, episode list, collections, libraries and search.
 * Screens are built directly with Robolectric or launched from the intent Host reports as started
 * by the screen before. What a screen shows is read from its leanback adapter or found by its text
 * in the view tree. Static fields in the app carry state between screens, so setUp resets two of
 * them. Several tests end by emptying the server's replies or refusing the login, and then check a
 * screen that gets no data or is closed before the answer.
 */
package cn.evbefen.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.leanback.widget.ObjectAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.tv.movieManage.MovieListSettingsFragment;
import cn.evbefen.android.tv.movieManage.TvplayListActivity;
import cn.evbefen.android.tv.movieManage.VideoCollectionGridActivity;
import cn.evbefen.android.tv.movieManage.VideoDetailsActivity;
import cn.evbefen.android.tv.movieManage.VideoDetailsFragment;
import cn.evbefen.android.tv.movieManage.VideoGridActivity;
import cn.evbefen.android.tv.movieManage.VideoGridFragment;
import cn.evbefen.android.tv.movieManage.bean.TvMovieItemBean;
import cn.evbefen.android.tv.photoManage.beans.PhotoSettingsValueBean;
import cn.evbefen.android.tv.searchManage.SearchActivity;
import cn.evbefen.android.videoPlayer.activity.VideoPlayerActivity;
import cn.evbefen.android.videoPlayer.bean.video.BaseVideoInfo;
import nasstub.NasServerStub;

/** The TV movie screens against the stand-in's two movies and one two-season series. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreens.TV)
public class TvMoviesTest {
    NasServerStub server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // The current server goes into Hawk before any screen is built, so every screen created
        // afterwards finds a signed-in account.
        TvScreens.signIn(server);
        // what a new process starts with
        MovieListSettingsFragment.settingsBean = new PhotoSettingsValueBean();
        VideoDetailsFragment.passPlayList = null;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Host.reset();
    }

    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass keeps the extras the caller put and only sets the target; setup() then runs the
        // activity through resume.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static VideoGridActivity grid(Intent extras) {
        return open(VideoGridActivity.class, extras);
    }

    /** The names the grid shows, in order. */
    static List<String> shown(VideoGridActivity grid) {
        // The adapter of the grid fragment holds the cards in display order, and each item is a
        // TvMovieItemBean whose show_name is the shown title.
        ObjectAdapter items = ((VideoGridFragment) grid.getFragmentManager().findFragmentById(R.id.videoGridFragment)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            names.add(((TvMovieItemBean) items.get(i)).show_name);
        }
        return names;
    }

    static TvMovieItemBean movie(Intent details) {
        // The target is checked before the "Movie" extra is read, so a click that opens another
        // screen fails on its class name.
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        return (TvMovieItemBean) details.getSerializableExtra("Movie");
    }

    /** The file the player was asked to start with, and the files of its list. */
    static String played(Activity from, List<String> list) {
        Intent play = Host.nextStarted(from);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The whole play list travels as one Parcels-wrapped extra, and the player is told where
        // to start by the "index" extra.
        List<BaseVideoInfo> videos = Parcels.unwrap(play.getParcelableExtra("videoList"));
        for (BaseVideoInfo video : videos) {
            // Appends to the caller's list, so callers pass a new empty list.
            list.add(video.getTitle());
        }
        // Without an "index" extra the -1 default makes the lookup fail, which fails the test.
        return videos.get(play.getIntExtra("index", -1)).getTitle();
    }

    /** Picks an entry of the settings row's list dialog. */
    static void choose(Activity settings, String row, int entry) {
        TvScreens.click(settings, row);
        // The row opens its choices asynchronously, so the latest alert dialog is polled until it
        // is showing.
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(entry);
        // A dialog that closed on the item click needs nothing more; one still showing is
        // confirmed with its positive button.
        if (dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Types into the search screen and opens the one result. */
    static Intent search(String text, String result) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.lb_search_text_editor)).setText(text);
        TvScreens.click(search, result);
        return Host.nextStarted(search);
    }

    @Test
    public void movieGridOpensTheDetailsOfTheClickedMovie() throws Exception {
        VideoGridActivity grid = grid(new Intent().putExtra("sourceType", 1).putExtra("title", "All movies"));
        // The click comes first, and the names read afterwards are sorted because the order the
        // grid shows them in is not under test here.
        TvScreens.click(grid, "Tiny Planet");
        List<String> names = shown(grid);
        names.sort(null);
        assertEquals(Arrays.asList("Big Buck Test", "Tiny Planet"), names);
        // The filename, not only the title, identifies the movie passed on to the details screen.
        assertEquals("Tiny Planet (2021).mp4", movie(Host.nextStarted(grid)).filename);

        server.expireTokens(); // the server's replies now carry no data
        VideoGridActivity unanswered = grid(new Intent().putExtra("sourceType", 1));
        assertTrue(Host.waitForReplies());
        // A grid whose replies carry no data stays empty and leaves the static source list unset.
        assertEquals(Arrays.asList(), shown(unanswered));
        assertNull(VideoGridFragment.currentSourceList);

        // Closed before a refused login is answered: the refusal is not shown on a closed screen.
        TvScreens.refuseTheLogin(server);
        Host.closeBeforeTheAnswer(new Intent(RuntimeEnvironment.getApplication(), VideoGridActivity.class).putExtra("sourceType", 1));
    }

    @Test
    public void menuKeySettingsReorderSearchAndFilterTheGrid() throws Exception {
        VideoGridActivity grid = grid(new Intent().putExtra("collectionId", "1").putExtra("title", "Weekend picks"));
        TvScreens.shown(grid, "Sample Show");
        // The menu key is pressed only once the grid's source list has loaded.
        assertTrue(Host.waitFor(() -> VideoGridFragment.currentSourceList != null));
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Activity settings = Host.launch(Host.nextStarted(grid));

        choose(settings, "Sort by", 1); // Filename, descending
        // The grid refills after each choice, so its names are polled until they take the new
        // order.
        assertTrue(Host.waitFor(() -> shown(grid).equals(Arrays.asList("Sample Show", "Big Buck Test"))));
        choose(settings, "Order", 1); // Ascending
        assertTrue(Host.waitFor(() -> shown(grid).equals(Arrays.asList("Big Buck Test", "Sample Show"))));

        TvScreens.click(settings, "Search");
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("buck");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> shown(grid).equals(Arrays.asList("Big Buck Test"))));

        choose(settings, "Source folders", 1); // /TV; a new source clears the search
        assertTrue(Host.waitFor(() -> shown(grid).equals(Arrays.asList("Sample Show"))));
    }

    @Test
    public void detailsToggleFavoriteOnTheServerAndPlayTheMovie() throws Exception {
        VideoGridActivity grid = grid(new Intent().putExtra("sourceType", 1));
        TvScreens.click(grid, "Tiny Planet");
        Intent opened = Host.nextStarted(grid);
        Activity details = Host.launch(opened);
        TvScreens.click(details, "Favorite");
        // The button's label changing to "Cancel favorite" shows that the toggle took effect.
        TvScreens.shown(details, "Cancel favorite");
        // A new grid of listType FAVORITE reads the list again, so finding the movie there shows
        // that the server kept the favorite.
        TvScreens.shown(grid(new Intent().putExtra("listType", "FAVORITE")), "Tiny Planet");

        TvScreens.click(details, "Play movie");
        List<String> list = new ArrayList<>();
        assertEquals("Tiny Planet (2021).mp4", played(details, list));
        // The player receives a list of two files, not just the movie that was picked.
        assertEquals(2, list.size());

        TvScreens.refuseTheLogin(server);
        // The same details intent is opened again and closed before its refused login gets an
        // answer.
        Host.closeBeforeTheAnswer(opened);
    }

    @Test
    public void seriesSeasonsLeadToTheEpisodeListWhichPlaysTheSeason() throws Exception {
        VideoGridActivity grid = grid(new Intent().putExtra("sourceType", 2));
        TvScreens.click(grid, "Sample Show");
        // Source type 2 lists only the series.
        assertEquals(Arrays.asList("Sample Show"), shown(grid));
        Activity series = Host.launch(Host.nextStarted(grid));
        TvScreens.click(series, "Season List");
        TvScreens.shown(series, "Season 2");
        TvScreens.click(series, "Season 1");
        Intent season = Host.nextStarted(series);
        // A season opened from the series screen is marked not to show the series details again.
        assertFalse(season.getBooleanExtra("showTvSeriesDetail", true));
        Activity episode = Host.launch(season);
        TvScreens.click(episode, "Episodes");
        Intent episodes = Host.nextStarted(episode);
        assertEquals(TvplayListActivity.class.getName(), episodes.getComponent().getClassName());

        Activity list = Host.launch(episodes);
        // Rows in the episode list carry a number before the file name, while the player gets the
        // bare file names.
        TvScreens.click(list, "2.Sample Show S01E02.mp4");
        List<String> files = new ArrayList<>();
        assertEquals("Sample Show S01E02.mp4", played(list, files));
        // The player gets both episodes of season 1, in order, and starts at the one that was
        // clicked.
        assertEquals(Arrays.asList("Sample Show S01E01.mp4", "Sample Show S01E02.mp4"), files);

        server.expireTokens(); // the server's replies now carry no data
        // The same episode-list intent is launched again after the tokens expire, to check that no
        // rows come back.
        Activity unanswered = Host.launch(episodes);
        assertTrue(Host.waitForReplies());
        assertNull(TvScreens.find(unanswered.getWindow().getDecorView(), "2.Sample Show S01E02.mp4"));

        TvScreens.refuseTheLogin(server);
        Host.closeBeforeTheAnswer(episodes);
    }

    @Test
    public void protectedCollectionOpensOnlyWithTheRightPassword() throws Exception {
        Activity collections = open(VideoCollectionGridActivity.class, new Intent().putExtra("isGetCollection", true));
        TvScreens.click(collections, "Locked picks");
        TvScreens.answer("0000");
        // A wrong collection password shows the alert and opens nothing.
        assertEquals("Wrong collection password", TvScreens.alert());
        assertNull(shadowOf(collections).getNextStartedActivity());
        TvScreens.dialog().findViewById(R.id.yes).performClick();

        TvScreens.click(collections, "Locked picks");
        TvScreens.answer("1234");
        Intent next = Host.nextStarted(collections);
        // The accepted password is passed to the next screen, which loads the collection's movies
        // with it.
        assertEquals("1234", next.getStringExtra("collectionPwd"));
        TvScreens.shown(Host.launch(next), "Tiny Planet");
    }

    @Test
    public void libraryOpensTheGridOfItsFolders() throws Exception {
        Activity libraries = open(VideoCollectionGridActivity.class, new Intent().putExtra("isGetLibrary", true));
        TvScreens.click(libraries, "Films");
        VideoGridActivity grid = (VideoGridActivity) Host.launch(Host.nextStarted(libraries));
        // The library's grid holds the two movies and not the series.
        assertTrue(Host.waitFor(() -> shown(grid).size() == 2));
        assertFalse(shown(grid).contains("Sample Show"));
    }

    @Test
    public void searchShowsResultsAsLettersAreTyped() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText editor = search.findViewById(R.id.lb_search_text_editor);
        editor.setText("b");
        // A single letter already brings up results.
        TvScreens.shown(search, "Big Buck Test");
        editor.setText("tiny");
        // A longer text refines the results; the movie that no longer matches disappears from the
        // screen.
        assertTrue(Host.waitFor(() -> TvScreens.find(search.getWindow().getDecorView(), "Big Buck Test") == null));
        TvScreens.click(search, "Tiny Planet");
        assertEquals("Tiny Planet (2021).mp4", movie(Host.nextStarted(search)).filename);
    }

    @Test
    public void detailsOpenedFromSearchPlayTheirOwnMovieAfterAnotherGrid() throws Exception {
        VideoGridActivity series = grid(new Intent().putExtra("sourceType", 2));
        // A series grid is opened and clicked first, so the details opened from search come after
        // another grid and must still play their own movie.
        TvScreens.click(series, "Sample Show");
        Activity details = Host.launch(search("tiny", "Tiny Planet"));
        TvScreens.click(details, "Play movie");
        assertEquals("Tiny Planet (2021).mp4", played(details, new ArrayList<>()));
    }
}
