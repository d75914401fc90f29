/*
 * Drives the TV home's music cards, the music group grids with their search settings, the music
 * player fragment and the playlist chooser. A NasServerStub and MusicHost are started before each
 * test and stopped after it. setUp stores the admin account as the current server in Hawk, with
 * the port cut from the stub's url and the password Base64-encoded, and then builds the home. Each
 * test reaches its screen through card(), which polls the home's rows for a card of one music
 * type, fires the fragment's click listener and launches the intent that was started. Playback is
 * checked through NasMusicPlayService's static player, current track and play mode, after
 * MusicHost.runServices has followed each click.
 */
package cn.evbefen.android.tv.musicManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.preference.EditTextPreference;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.music.MusicHost;
import cn.evbefen.android.nas.music.beans.MusicIndex;
import cn.evbefen.android.nas.music.service.NasMusicPlayService;
import cn.evbefen.android.tv.TvScreens;
import cn.evbefen.android.tv.home.TvActivityMainActivity;
import cn.evbefen.android.tv.home.TvHomeFragment;
import cn.evbefen.android.tv.home.bean.TvHomeWithPosterBean;
import cn.evbefen.android.tv.musicManage.bean.MusicGroupBean;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;

/** The TV home's music cards, the group grids and their search, the player over the music service, the playlist chooser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h1600dp")
public class TvMusicTest {
    /**
     * File names of the three tracks the server offers; the test cases below tie NIGHT to the
     * playlist "Road trip" and the artist "Quiet Keys", and MORNING and EVENING to the album
     * "First Light".
     */
    static final String MORNING = "01 Morning Light.m4a", NIGHT = "01 Night Walk.m4a", EVENING = "02 Evening Tide.m4a";
    NasServerStub server;
    TvActivityMainActivity home;

    @Before
    public void openTheHome() throws Exception {
        server = Host.startServer();
        MusicHost.start();
        String password = Base64.encodeToString("admin123".getBytes(), Base64.DEFAULT);
        // The host is given without a port and the port as the digits after the stub url's last
        // colon, split the way an entry is stored.
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, new NasServer("Home", "http://127.0.0.1",
                server.url().substring(server.url().lastIndexOf(':') + 1), "admin", password, "", ""));
        // The home is built only after the current server is stored, so it loads its rows with
        // that account.
        home = Robolectric.buildActivity(TvActivityMainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        MusicHost.stop();
        server.stop();
        Host.reset();
    }

    /** Clicks the home's music card of this type and opens the screen it asks for. */
    private Activity card(String musicType) throws Exception {
        TvHomeFragment fragment = (TvHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // A lambda cannot assign to local variables, so the matched card and its row are kept in
        // this two-slot array.
        Object[] found = new Object[2];
        assertTrue(Host.waitFor(() -> {
            ObjectAdapter rows = fragment.getAdapter();
            // The adapter is null until the home has loaded, so the guard keeps the poll from
            // failing before the rows exist.
            for (int r = 0; rows != null && r < rows.size(); r++) {
                ListRow row = (ListRow) rows.get(r);
                for (int i = 0; i < row.getAdapter().size(); i++) {
                    Object item = row.getAdapter().get(i);
                    if (item instanceof TvHomeWithPosterBean && musicType.equals(((TvHomeWithPosterBean) item).musicType)) {
                        found[0] = item;
                        found[1] = row;
                        return true;
                    }
                }
            }
            return false;
        }));
        // The listener is called directly, with null view holders, so the outcome depends only on
        // the card and the row passed to it.
        fragment.getOnItemViewClickedListener().onItemClicked(null, found[0], null, (ListRow) found[1]);
        return Host.launch(Host.nextStarted(home));
    }

    private static TvMusicPlayerFragment player(Activity screen) {
        return (TvMusicPlayerFragment) screen.getFragmentManager().findFragmentById(R.id.tv_fragment);
    }

    /** The player's track list (file names) once it holds this many tracks. */
    private static List<String> tracks(TvMusicPlayerFragment player, int count) {
        // Waits for the exact count, so a list that is still filling is not read early; the names
        // come back in list order.
        assertTrue(Host.waitFor(() -> player.showMusicList.size() == count));
        List<String> files = new ArrayList<>();
        for (MusicIndex track : player.showMusicList) files.add(track.getFilename());
        return files;
    }

    private static View find(View view, Predicate<View> test) {
        // Unlike TvScreens.find, this matches views of any visibility and tests the given
        // predicate instead of text.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The track's row, moved to on screen (as the remote's D-pad does). */
    private static View row(Activity screen, String file) {
        List<MusicIndex> list = player(screen).showMusicList;
        int index = 0;
        while (!file.equals(list.get(index).getFilename())) index++;
        // The row's text starts with the track title followed by " / ", which tells the rows
        // apart.
        String shown = list.get(index).getTitle() + " / ";
        ((VerticalGridView) screen.findViewById(R.id.container_list)).setSelectedPosition(index + 1); // after the controls row
        // Moving the selection only asks for a layout; idling the main looper lets the grid bind
        // the row before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selector views repeat in every row, so only the one whose parent holds text starting
        // with the title counts.
        View row = find(screen.getWindow().getDecorView(), v -> v.getId() == R.id.mediaRowSelector
                && find((View) v.getParent(), t -> t instanceof TextView && ((TextView) t).getText().toString().startsWith(shown)) != null);
        assertNotNull(file, row);
        // The selector's grandparent is the whole row, which holds both the title and the action
        // buttons.
        return (View) row.getParent().getParent();
    }

    /** Clicks the track's title in its row. */
    private static void pick(Activity screen, String file) {
        // The first clickable view in the row that is not the action icon is the title, which
        // starts playback; runServices then lets the service act on the request.
        find(row(screen, file), v -> v.hasOnClickListeners() && v.getId() != R.id.actionIcon).performClick();
        MusicHost.runServices();
    }

    private static void press(Activity screen, String label) {
        // The controls are found by their content description; String.valueOf turns a missing
        // description into "null", which no label matches.
        View button = find(screen.getWindow().getDecorView(), v -> label.contentEquals(String.valueOf(v.getContentDescription())));
        assertNotNull(label, button);
        button.performClick();
        MusicHost.runServices();
    }

    private static boolean playing(String file) {
        // Playing also requires that the service's current track is the expected file, not just
        // that the player is running.
        return NasMusicPlayService.player != null && NasMusicPlayService.player.isPlaying()
                && file.equals(NasMusicPlayService.currentPlayingIndex.getFilename());
    }

    @Test
    public void groupCardsListTheServersGroupsAndOpenThePlayerWithTheirTracks() throws Exception {
        // Each case holds a music type, a group name and the files that group should list, so the
        // expected count is c.length - 2; for example, "Road trip" expects NIGHT and EVENING, 2
        // tracks.
        String[][] cases = {{TvHomeWithPosterBean.MUSIC_TYPE_PLAYLIST, "Road trip", NIGHT, EVENING},
                {TvHomeWithPosterBean.MUSIC_TYPE_ARTIST, "Quiet Keys", NIGHT},
                {TvHomeWithPosterBean.MUSIC_TYPE_ALBUM, "First Light", MORNING, EVENING}};
        for (String[] c : cases) {
            Activity grid = card(c[0]);
            MusicGroupGridFragment groups = (MusicGroupGridFragment) grid.getFragmentManager().findFragmentById(R.id.musicGroupGridFragment);
            MusicGroupBean[] group = new MusicGroupBean[1];
            assertTrue(c[1], Host.waitFor(() -> {
                // The group list fills asynchronously, so it is searched again on every poll until
                // the named group appears.
                for (MusicGroupBean g : groups.dataList) if (c[1].equals(g.name)) group[0] = g;
                return group[0] != null;
            }));
            groups.getOnItemViewClickedListener().onItemClicked(null, group[0], null, null);
            assertEquals(Arrays.asList(c).subList(2, c.length), tracks(player(Host.launch(Host.nextStarted(grid))), c.length - 2));
        }
    }

    @Test
    public void searchSettingsFilterTheGroupsAndResetShowsAllAgain() throws Exception {
        MusicGroupGridActivity grid = (MusicGroupGridActivity) card(TvHomeWithPosterBean.MUSIC_TYPE_ALBUM);
        MusicGroupGridFragment groups = (MusicGroupGridFragment) grid.getFragmentManager().findFragmentById(R.id.musicGroupGridFragment);
        // The album card lists two groups before the search.
        assertTrue(Host.waitFor(() -> groups.dataList.size() == 2));

        grid.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent asked = Host.nextStarted(grid);
        Activity settings = Host.launch(asked);
        MusicSearchSettingsFragment prefs = (MusicSearchSettingsFragment) settings.getFragmentManager().findFragmentById(R.id.tv_fragment);
        EditTextPreference search = (EditTextPreference) prefs.findPreference("SEARCH");
        // callChangeListener first and setText only when the listener accepts, as a preference
        // does when the user enters text.
        if (search.callChangeListener("night")) search.setText("night");
        assertTrue(settings.isFinishing());
        // Robolectric does not hand the settings result back by itself, so the grid is given the
        // result code and intent explicitly.
        shadowOf(grid).receiveResult(asked, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // The search "night" leaves a single group, "Night Walk".
        assertTrue(Host.waitFor(() -> groups.dataList.size() == 1 && "Night Walk".equals(groups.dataList.get(0).name)));

        grid.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        asked = Host.nextStarted(grid);
        settings = Host.launch(asked);
        prefs = (MusicSearchSettingsFragment) settings.getFragmentManager().findFragmentById(R.id.tv_fragment);
        // RESET also closes settings with a result, which brings back both groups.
        prefs.findPreference("RESET").performClick();
        shadowOf(grid).receiveResult(asked, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(Host.waitFor(() -> groups.dataList.size() == 2));
    }

    @Test
    public void playerPlaysThePickedTrackAndItsControlsDriveTheService() throws Exception {
        Activity screen = card(TvHomeWithPosterBean.MUSIC_TYPE_RECENT_ADD);
        List<String> files = tracks(player(screen), 3);
        // The track after NIGHT in list order, wrapping around: with NIGHT at index 2, (2 + 1) % 3
        // gives index 0.
        String after = files.get((files.indexOf(NIGHT) + 1) % 3);
        pick(screen, NIGHT);
        TextView title = screen.findViewById(R.id.lb_details_description_title);
        // The player's title view follows the service's current track.
        assertTrue(Host.waitFor(() -> playing(NIGHT) && NasMusicPlayService.currentPlayingIndex.getTitle().contentEquals(title.getText())));

        press(screen, "Pause");
        assertTrue(Host.waitFor(() -> !NasMusicPlayService.player.isPlaying()));
        press(screen, "Play");
        assertTrue(Host.waitFor(() -> playing(NIGHT)));
        press(screen, "Skip Next");
        // Skip Next moves by list order, so it plays the track computed above.
        assertTrue(Host.waitFor(() -> playing(after)));
        press(screen, "Skip Previous");
        assertTrue(Host.waitFor(() -> playing(NIGHT)));

        // Each press brings up the next mode's button: shuffle, then repeat all, repeat one and
        // none, which ends in plain order.
        press(screen, "Enable Shuffle");
        assertEquals(NasMusicPlayService.PLAY_MODE_RANDOM, NasMusicPlayService.currentPlayMode);
        press(screen, "Repeat All");
        assertEquals(NasMusicPlayService.PLAY_MODE_ORDER_REPEAT, NasMusicPlayService.currentPlayMode);
        press(screen, "Repeat One");
        assertEquals(NasMusicPlayService.PLAY_MODE_SINGLE_REPEAT, NasMusicPlayService.currentPlayMode);
        press(screen, "Repeat None");
        assertEquals(NasMusicPlayService.PLAY_MODE_ORDER, NasMusicPlayService.currentPlayMode);

        TvScreens.refuseTheLogin(server);
        // The player screen is opened again and closed before its refused login gets an answer.
        Host.closeBeforeTheAnswer(new Intent(home, TvMusicPlayerActivity.class));
    }

    @Test
    public void favoriteOnARowIsKeptOnTheServerAndTheHomeCardsListTheirTracks() throws Exception {
        Activity screen = card(TvHomeWithPosterBean.MUSIC_TYPE_RECENT_ADD);
        tracks(player(screen), 3);
        ViewGroup actions = (ViewGroup) find(row(screen, EVENING), v -> v.getId() == R.id.mediaItemActionsContainer);
        // The action at index 1 of the row is favorite; EVENING is the only track favorited.
        actions.getChildAt(1).performClick();
        pick(screen, MORNING); // played: the player fetches the stream from the server
        assertTrue(Host.waitFor(() -> playing(MORNING)));

        // The favorite card lists only EVENING, while the recent-play and most-play cards list
        // only MORNING, the one track that was played.
        assertEquals(Arrays.asList(EVENING), tracks(player(card(TvHomeWithPosterBean.MUSIC_TYPE_FAVORITE)), 1));
        assertEquals(Arrays.asList(MORNING), tracks(player(card(TvHomeWithPosterBean.MUSIC_TYPE_RECENT_PLAY)), 1));
        assertEquals(Arrays.asList(MORNING), tracks(player(card(TvHomeWithPosterBean.MUSIC_TYPE_MOST_PLAY)), 1));
    }

    @Test
    public void playlistActionOpensTheChooserWithTheServersPlaylistsAndHandsBackTheChosenOne() throws Exception {
        Activity screen = card(TvHomeWithPosterBean.MUSIC_TYPE_RECENT_ADD);
        tracks(player(screen), 3);
        ViewGroup actions = (ViewGroup) find(row(screen, NIGHT), v -> v.getId() == R.id.mediaItemActionsContainer);
        // The action at index 0 opens the playlist chooser for this track.
        actions.getChildAt(0).performClick();

        Activity chooser = Host.launch(Host.nextStarted(screen));
        SelectPlaylistFragment prefs = (SelectPlaylistFragment) chooser.getFragmentManager().findFragmentById(R.id.tv_fragment);
        // Preferences are keyed by playlist id and appear once the server answers.
        assertTrue(Host.waitFor(() -> prefs.findPreference("1") != null));
        assertEquals("Road trip", prefs.findPreference("1").getTitle().toString());

        TvScreens.click(chooser, "Road trip");
        assertTrue(chooser.isFinishing());
        // The chooser finishes with result code 1 and returns the chosen id in
        // "selectedPlaylistId".
        assertEquals(1, shadowOf(chooser).getResultCode());
        assertEquals("1", shadowOf(chooser).getResultIntent().getStringExtra("selectedPlaylistId"));

        // Closed before the server answers: the late answer finds no screen to fill.
        Host.closeBeforeTheAnswer(new Intent(home, SelectPlaylistActivity.class));

        server.expireTokens(); // the server's replies now carry no data
        Activity unanswered = Host.launch(new Intent(home, SelectPlaylistActivity.class));
        assertTrue(Host.waitForReplies());
        // With empty replies the chooser stays without playlist entries.
        assertNull(((SelectPlaylistFragment) unanswered.getFragmentManager().findFragmentById(R.id.tv_fragment)).findPreference("1"));

        // Closed before a refused login is answered: the refusal is not shown on a closed screen.
        TvScreens.refuseTheLogin(server);
        Host.closeBeforeTheAnswer(new Intent(home, SelectPlaylistActivity.class));
    }
}
