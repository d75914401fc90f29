/*
 * Drives the TV server list, add, settings and login screens under Robolectric against a
 * NasServerStub that Host starts before each test and stops after it. Each test opens the server
 * list as the leanback launcher would, clicks what a screen shows by its text through TvScreens,
 * and follows the intent that Host.nextStarted reports. The results are checked in the app's Room
 * table of saved servers and in the current server kept in Hawk. Saved entries are always read
 * back from the database before use. One test changes a static minimum-version constant and
 * restores it in a finally block.
 */
package cn.evbefen.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.tv.home.TvActivityMainActivity;
import cn.evbefen.android.tv.login.TvServerSettingsActivity;
import cn.evbefen.android.tv.login.TvServersAddActivity;
import cn.evbefen.android.tv.login.TvServersListActivity;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;

/** The TV start, its servers and the login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreens.TV)
public class TvLoginTest {
    NasServerStub server;
    String port;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        port = server.url().substring(server.url().lastIndexOf(':') + 1);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Host.reset();
    }

    static TvServersListActivity launchFromLeanbackLauncher() {
        // ACTION_MAIN with CATEGORY_LEANBACK_LAUNCHER is what a TV launcher sends; setup() carries
        // the activity through create, start and resume, so its cards are laid out before any
        // click.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        return Robolectric.buildActivity(TvServersListActivity.class, main).setup().get();
    }

    List<NasServer> saved() {
        // Reads every row through the database singleton of the Robolectric application, in the
        // DAO's order; tests that store one entry rely on get(0) being that entry.
        return NasDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).nasServerDao().getAllData();
    }

    /** The settings panel of the saved server, as a click on its card opens it. */
    TvServerSettingsActivity panel(NasServer saved) throws Exception {
        TvServersListActivity list = launchFromLeanbackLauncher();
        TvScreens.click(list, saved.serverUrl);
        Intent next = Host.nextStarted(list);
        // The started class is checked before the cast, so a click that opens the wrong screen
        // fails on the class name rather than with a ClassCastException.
        assertEquals(TvServerSettingsActivity.class.getName(), next.getComponent().getClassName());
        return (TvServerSettingsActivity) Host.launch(next);
    }

    NasServer save(NasServer entry) {
        NasDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).nasServerDao().insertAll(entry);
        // Reads back the first stored row, so the entry handed on is the one the database holds;
        // this is only the inserted one while the table was empty before.
        return saved().get(0);
    }

    @Test
    public void addAServerFromTheAddCardThenPickItAndConnect() throws Exception {
        TvServersListActivity list = launchFromLeanbackLauncher();
        TvScreens.click(list, "Add server");
        Activity add = Host.launch(Host.nextStarted(list));
        ((TextView) add.findViewById(R.id.et_server_ip)).setText("http://127.0.0.1");
        ((TextView) add.findViewById(R.id.et_server_port)).setText(port);
        ((TextView) add.findViewById(R.id.et_server_username)).setText("admin");
        ((TextView) add.findViewById(R.id.et_server_password)).setText("admin123");
        add.findViewById(R.id.bt_submit).performClick();
        assertEquals(TvActivityMainActivity.class.getName(), Host.nextStarted(add).getComponent().getClassName());
        // The add form's submit both saved the row and went straight on to the home screen.
        assertEquals("admin", saved().get(0).username);

        // Clears the current server that the submit may have left in Hawk, so the check at the end
        // proves that Connect wrote it.
        Hawk.deleteAll();
        TvServerSettingsActivity panel = panel(saved().get(0));
        TvScreens.click(panel, "Connect server");
        assertEquals(TvActivityMainActivity.class.getName(), Host.nextStarted(panel).getComponent().getClassName());
        // Connecting closes the settings panel, so Back does not return to it.
        assertTrue(panel.isFinishing());
        NasServer current = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
        // The connected entry's serverUrl is the stub's full url, with host and port joined again.
        assertEquals(server.url(), current.serverUrl);
    }

    @Test
    public void editThenDeleteAServer() throws Exception {
        NasServer saved = save(TvScreens.server(server, "admin", "admin123"));
        TvServerSettingsActivity panel = panel(saved);
        TvScreens.click(panel, "Edit");
        Activity edit = Host.launch(Host.nextStarted(panel));
        TextView username = edit.findViewById(R.id.et_server_username);
        // The edit screen comes up filled with the stored username and the password decoded back
        // to "admin123".
        assertEquals("admin", username.getText().toString());
        assertEquals("admin123", ((TextView) edit.findViewById(R.id.et_server_password)).getText().toString());
        username.setText("guest");
        ((TextView) edit.findViewById(R.id.et_server_password)).setText("guest123");
        ((TextView) edit.findViewById(R.id.et_server_answer)).setText("rex");
        edit.findViewById(R.id.bt_submit).performClick();
        assertEquals(TvActivityMainActivity.class.getName(), Host.nextStarted(edit).getComponent().getClassName());
        // One row left proves that the edit replaced the entry instead of adding a second one.
        assertEquals(1, saved().size());
        assertEquals("guest", saved().get(0).username);

        // The panel is reopened with the entry read again, since the local copy still holds the
        // old username.
        panel = panel(saved().get(0));
        TvScreens.click(panel, "Delete");
        assertTrue(panel.isFinishing());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void connectAsksForTheLoginPasswordWhenTheServerNeedsIt() throws Exception {
        NasServer entry = TvScreens.server(server, "admin", "");
        // An empty stored password together with login_need_pwd "1" makes Connect ask for the
        // password in an input dialog.
        entry.setLogin_need_pwd("1");
        TvServerSettingsActivity panel = panel(save(entry));
        TvScreens.click(panel, "Connect server");
        TvScreens.answer("admin-124");
        assertEquals("Wrong username or password", TvScreens.alert());
        // A refused password starts no activity; the panel stays open behind the alert.
        assertNull(shadowOf(panel).getNextStartedActivity());
        // Closes the alert, so that the next Connect opens a new dialog which dialog() will then
        // find.
        TvScreens.dialog().findViewById(R.id.yes).performClick();
        TvScreens.click(panel, "Connect server");
        TvScreens.answer("admin123");
        assertEquals(TvActivityMainActivity.class.getName(), Host.nextStarted(panel).getComponent().getClassName());
    }

    @Test
    public void refusedLoginsShowWhyAndStay() throws Exception {
        TvServerSettingsActivity panel = panel(save(TvScreens.server(server, "admin", "wrong")));
        TvScreens.click(panel, "Connect server");
        assertEquals("Wrong username or password", TvScreens.alert());
        assertNull(shadowOf(panel).getNextStartedActivity());
        TvScreens.dialog().findViewById(R.id.yes).performClick();

        // Removes the refused entry, so that save() returns the new one at index 0.
        NasDatabase.getInstance(panel).nasServerDao().delete(saved().get(0));
        String minimum = NasConst.MIN_NAS_CAB_SERVER_TV_VERSION;
        // Puts the minimum above the version this server reports, so a login that would otherwise
        // be accepted is refused with the version alert.
        NasConst.MIN_NAS_CAB_SERVER_TV_VERSION = "3.6.0"; // the stand-in is 3.5.0
        try {
            panel = panel(save(TvScreens.server(server, "admin", "admin123")));
            TvScreens.click(panel, "Connect server");
            assertEquals(panel.getString(R.string.server_min_version_alert, "3.6.0"), TvScreens.alert());
            assertNull(shadowOf(panel).getNextStartedActivity());
        } finally {
            // The constant is static and would otherwise stay raised for the tests that run after
            // this one in the same JVM.
            NasConst.MIN_NAS_CAB_SERVER_TV_VERSION = minimum;
        }
    }
}
