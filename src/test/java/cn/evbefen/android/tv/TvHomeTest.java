/*
 * Tests the TV home screen, under TV qualifiers, against the server stub that TvScreens signs in
 * to. The first test waits for the four home rows. It clicks every card of the three content rows,
 * checking titles and which screen each starts. It then uses the search orb and the settings row's
 * refresh and exit, and ends with a home screen whose login is refused. The second test has the
 * stub offer an update and reads the dialog's title.
 */
package cn.evbefen.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.tv.home.TvActivityMainActivity;
import cn.evbefen.android.tv.home.TvHomeFragment;
import cn.evbefen.android.tv.home.bean.TvHomeSettingBean;
import cn.evbefen.android.tv.home.bean.TvHomeWithPosterBean;
import cn.evbefen.android.tv.searchManage.SearchActivity;
import nasstub.NasServerStub;

/** The TV home rows, built from the server's data, and the update check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreens.TV)
public class TvHomeTest {
    NasServerStub server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        TvScreens.signIn(server);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Host.reset();
    }

    @Test
    public void homeRowsComeFromTheServerAndEachCardOpensItsScreen() throws Exception {
        TvActivityMainActivity activity = Robolectric.buildActivity(TvActivityMainActivity.class).setup().get();
        TvHomeFragment home = (TvHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // Rows load from the server asynchronously; four rows are the three content rows plus the
        // settings row.
        assertTrue(Host.waitFor(() -> home.getAdapter() != null && home.getAdapter().size() == 4));
        ObjectAdapter rows = home.getAdapter();
        List<String> titles = new ArrayList<>(), opened = new ArrayList<>();
        // Only rows 0 to 2 hold poster cards; row 3 holds setting beans, which would fail the cast
        // below.
        for (int r = 0; r < 3; r++) {
            ListRow row = (ListRow) rows.get(r);
            for (int i = 0; i < row.getAdapter().size(); i++) {
                Object card = row.getAdapter().get(i);
                titles.add(((TvHomeWithPosterBean) card).title);
                home.getOnItemViewClickedListener().onItemClicked(null, card, null, row);
                // The started intent is read after each click, so each entry pairs with its card;
                // the regex keeps the text after the last dot, so ".tv.video.VideoGridActivity"
                // becomes "VideoGridActivity".
                opened.add(Host.nextStarted(activity).getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        // Only the first five card titles, those of the first row, are checked.
        assertEquals(Arrays.asList("Movies", "TV series", "Movie collection", "Movie ai collection", "Movie library"), titles.subList(0, 5));
        assertEquals(Arrays.asList("VideoGridActivity", "VideoGridActivity", "VideoCollectionGridActivity",
                "VideoCollectionGridActivity", "VideoCollectionGridActivity",
                "PhotoGridActivity", "PhotoAlbumGridActivity", "PhotoAlbumGridActivity", "PhotoAlbumGridActivity",
                "TvMusicPlayerActivity", "MusicGroupGridActivity", "MusicGroupGridActivity", "MusicGroupGridActivity",
                "TvMusicPlayerActivity", "TvMusicPlayerActivity", "TvMusicPlayerActivity"), opened);
        // The subtitle is the count_movie string with the stub's count of 2 appended.
        assertEquals(activity.getString(R.string.count_movie) + 2, ((TvHomeWithPosterBean) ((ListRow) rows.get(0)).getAdapter().get(0)).subTitle);

        activity.findViewById(R.id.title_orb).performClick();
        assertEquals(SearchActivity.class.getName(), Host.nextStarted(activity).getComponent().getClassName());

        ListRow settings = (ListRow) rows.get(3);
        TvHomeSettingBean refresh = (TvHomeSettingBean) settings.getAdapter().get(0);
        home.getOnItemViewClickedListener().onItemClicked(null, refresh, null, settings);
        // Refresh builds a new adapter, so it is compared by identity with the old one, not by
        // size alone.
        assertTrue(Host.waitFor(() -> home.getAdapter() != rows && home.getAdapter().size() == 4));

        TvHomeSettingBean exit = (TvHomeSettingBean) settings.getAdapter().get(1);
        home.getOnItemViewClickedListener().onItemClicked(null, exit, null, settings);
        Intent next = Host.nextStarted(activity);
        assertTrue(next.getComponent().getClassName().endsWith("ServersListActivity"));
        assertTrue(activity.isFinishing());

        // With the stub refusing the login, a new home screen is started and closed before the
        // server answers.
        TvScreens.refuseTheLogin(server);
        Host.closeBeforeTheAnswer(new Intent(activity, TvActivityMainActivity.class));
    }

    @Test
    public void homeOffersANewerVersionOfTheApp() throws Exception {
        // The stub offers version "9.9" with code 999, and the dialog's title shows the version
        // name.
        server.setUpdateVersion("9.9", 999);
        Robolectric.buildActivity(TvActivityMainActivity.class).setup();
        TextView title = TvScreens.dialog().findViewById(R.id.title);
        assertEquals("New version 9.9", title.getText().toString());
    }
}
