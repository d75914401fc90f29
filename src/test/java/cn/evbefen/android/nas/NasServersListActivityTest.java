/*
 * Robolectric tests of NasServersListActivity, plus static helpers that the two other test classes
 * import. Servers are saved straight into NasDatabase with save, or through the add screen. The
 * list is opened with a launcher intent, and tests wait for its adapter before tapping rows or
 * gear menus. They then check the intent started next, the Hawk entries, or the NasAlertDialog
 * shown. The tests cover a clean install, persistence across a restart, opening the web UI, auto
 * login, the minimum server version, and the row menu's auto-login and delete items.
 */
package cn.evbefen.android.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.orhanobut.hawk.Hawk;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.custom.dialog.NasAlertDialog;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.HawkUtils;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasServersListActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    static NasServersListActivity launchFromLauncher() {
        // ACTION_MAIN with the launcher category makes the screen see a launcher start, which the
        // auto-login test relies on.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(NasServersListActivity.class, main).setup().get();
    }

    /** Saves a server as the add screen does (password in Base64), without the screen. */
    static void save(String domain, String port, String username, String password) {
        // The name is always "Home" and the last two fields are empty; the password is encoded as
        // the add screen stores it.
        NasServer server = new NasServer("Home", domain, port, username,
                Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "", "");
        NasDatabase.getInstance(RuntimeEnvironment.getApplication()).nasServerDao().insertAll(server);
    }

    static String port(NasServerStub server) {
        return server.url().substring(server.url().lastIndexOf(':') + 1);
    }

    static ListView serverList(NasServersListActivity list) {
        ListView servers = list.findViewById(R.id.lv_servers);
        // The adapter is set only once the servers are loaded, so callers must wait before reading
        // rows.
        assertTrue(Host.waitFor(() -> servers.getAdapter() != null));
        return servers;
    }

    /** Taps a row's gear and the context-menu item with this title. */
    static void chooseFromMenu(NasServersListActivity list, int row, String title) {
        ListView servers = serverList(list);
        // getView builds a fresh view for the row, and clicking its gear opens the context menu as
        // an AlertDialog list.
        servers.getAdapter().getView(row, null, servers).findViewById(R.id.iv_setting).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their toString against the localized title, so callers pass
            // getString results.
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no item matched, so a renamed or missing menu entry fails with its
        // title.
        fail("no menu item " + title);
    }

    /** Waits for a NasAlertDialog other than the last one shown, and returns its title and text. */
    static String nextAlert(Dialog before) {
        // The before argument may be null, as in the version test, which then accepts the first
        // NasAlertDialog shown.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof NasAlertDialog));
        Dialog alert = ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(R.id.nas_dialog_title)).getText() + ": "
                + ((TextView) alert.findViewById(R.id.nas_dialog_content)).getText();
    }

    @Test
    public void cleanInstallOpensTheAddServerScreen() throws Exception {
        NasServersListActivity list = launchFromLauncher();
        // With nothing saved, the list forwards straight to the add screen.
        Intent next = Host.nextStarted(list);
        assertEquals(NasServersAddActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addedServerIsListedAfterRestart() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            NasServersAddActivity add = Robolectric.buildActivity(NasServersAddActivity.class).setup().get();
            // Same port parsing as port(server).
            String port = server.url().substring(server.url().lastIndexOf(':') + 1);
            ((TextView) add.findViewById(R.id.et_server_name)).setText("Home");
            ((TextView) add.findViewById(R.id.et_server_ip)).setText("http://127.0.0.1");
            ((TextView) add.findViewById(R.id.et_server_port)).setText(port);
            ((TextView) add.findViewById(R.id.et_server_username)).setText("admin");
            ((TextView) add.findViewById(R.id.et_server_password)).setText("admin123");
            add.findViewById(R.id.bt_submit).performClick();
            // The row is written only after the login check against the stub, hence the wait.
            assertTrue(Host.waitFor(() -> NasDatabase.getInstance(add).nasServerDao().getAllData().size() == 1));

            Host.reset(); // a new process: the database is opened again from its file
            // Hawk is initialized again for the new process before the list is launched.
            HawkUtils.initHawk(add.getApplicationContext());
            NasServersListActivity list = launchFromLauncher();
            ListView servers = list.findViewById(R.id.lv_servers);
            assertTrue(Host.waitFor(() -> servers.getAdapter() != null && servers.getAdapter().getCount() == 1));
            TextView name = servers.getAdapter().getView(0, null, servers).findViewById(R.id.tv_server_name);
            assertEquals("Home", name.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void tappingASavedServerOpensItsWebUi() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            save("http://127.0.0.1", port(server), "admin", "admin123");
            NasServersListActivity list = launchFromLauncher();
            serverList(list).performItemClick(null, 0, 0);
            Intent web = Host.nextStarted(list);
            assertEquals(NasWebViewActivity.class.getName(), web.getComponent().getClassName());
            // The URL extra is the saved domain joined with the port, which matches the stub's own
            // URL.
            assertEquals(server.url(), web.getStringExtra("url"));
            WebView page = Host.launch(web).findViewById(R.id.web_view);
            // The web view adds the app's fragment query, with the user name last among the
            // checked prefix.
            assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.url() + "#/?from=app&rawPlayer=1&svPv=1&username=admin"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void autoLoginEntersTheServerMatchingUrlAndUserOnlyFromTheLauncher() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            save("http://127.0.0.1", port(server), "admin", "admin123");
            save("http://127.0.0.1", port(server), "guest", "guest123");
            // The auto-login key is domain and port joined with a colon. Both saved servers share
            // it, so the user key alone picks guest.
            Hawk.put(NasConst.HAWK_KEY_AUTO_LOGIN_SERVER, "http://127.0.0.1:" + port(server));
            Hawk.put(NasConst.HAWK_KEY_AUTO_LOGIN_USER, "guest");

            NasServersListActivity list = launchFromLauncher();
            assertEquals(NasWebViewActivity.class.getName(), Host.nextStarted(list).getComponent().getClassName());
            // The entered server is also stored in Hawk as the current one.
            assertEquals("guest", ((NasServer) Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER)).username);

            // Opened from inside the app (switch server, logout): no action, so no auto login.
            Intent fromApp = new Intent(RuntimeEnvironment.getApplication(), NasServersListActivity.class);
            NasServersListActivity again = Robolectric.buildActivity(NasServersListActivity.class, fromApp).setup().get();
            serverList(again);
            // Null means no activity was started, so auto login was skipped.
            assertNull(Host.nextStarted(again));
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverBelowTheMinimumVersionIsRefused() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            save("http://127.0.0.1", port(server), "admin", "admin123");
            NasServersListActivity list = launchFromLauncher();
            // The version is changed after launch, so the check runs on the tap, and the alert
            // names 3.2.8 as the minimum.
            server.setVersion("3.2.7");
            serverList(list).performItemClick(null, 0, 0);
            assertTrue(nextAlert(null).endsWith(list.getString(R.string.server_min_version_alert, "3.2.8")));
            // The next-started check is read directly, not through Host.nextStarted, so a refused
            // tap must leave nothing started.
            assertNull(shadowOf(list).getNextStartedActivity());

            // The minimum itself is accepted.
            server.setVersion("3.2.8");
            serverList(list).performItemClick(null, 0, 0);
            assertEquals(NasWebViewActivity.class.getName(), Host.nextStarted(list).getComponent().getClassName());

            server.setVersion("4.0"); // newer, though shorter
            serverList(list).performItemClick(null, 0, 0);
            assertEquals(NasWebViewActivity.class.getName(), Host.nextStarted(list).getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void contextMenuSetsAndClearsAutoLoginAndDeletesTheServer() throws Exception {
        // No stub is started: the menu actions below only touch Hawk and the database, so port
        // 8080 is never contacted.
        save("http://127.0.0.1", "8080", "admin", "admin123");
        NasServersListActivity list = launchFromLauncher();
        chooseFromMenu(list, 0, list.getString(R.string.set_as_auto_login));
        // The stored server key is the domain and port joined with a colon, as the auto-login test
        // above expects.
        assertEquals("http://127.0.0.1:8080", Hawk.get(NasConst.HAWK_KEY_AUTO_LOGIN_SERVER));
        assertEquals("admin", Hawk.get(NasConst.HAWK_KEY_AUTO_LOGIN_USER));

        chooseFromMenu(list, 0, list.getString(R.string.cancel_auto_login));
        assertFalse(Hawk.contains(NasConst.HAWK_KEY_AUTO_LOGIN_SERVER));
        assertFalse(Hawk.contains(NasConst.HAWK_KEY_AUTO_LOGIN_USER));

        chooseFromMenu(list, 0, list.getString(R.string.delete));
        // Delete asks for confirmation, and the row is removed only on yes.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(NasDatabase.getInstance(list).nasServerDao().getAllData().isEmpty());
        // Once the last server is gone, the list opens the add screen again, as on a clean
        // install.
        assertEquals(NasServersAddActivity.class.getName(), Host.nextStarted(list).getComponent().getClassName());
    }
}
