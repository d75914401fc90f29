/*
 * Robolectric tests of NasServersAddActivity, the form that checks a server login and saves the
 * server. One test edits a server saved through the list's menu. The other submits the empty form
 * again and again, one fault at a time, and checks the alert each submit raises. Results are read
 * back from the NasDatabase DAO. The submit helper fills all six fields, taps submit and returns
 * the next alert as "title: text" through the shared nextAlert.
 */
package cn.evbefen.android.nas;

import static cn.evbefen.android.nas.NasServersListActivityTest.chooseFromMenu;
import static cn.evbefen.android.nas.NasServersListActivityTest.launchFromLauncher;
import static cn.evbefen.android.nas.NasServersListActivityTest.nextAlert;
import static cn.evbefen.android.nas.NasServersListActivityTest.port;
import static cn.evbefen.android.nas.NasServersListActivityTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasServersAddActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void editFromTheListChecksTheLoginAndSavesTheServer() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            save("http://127.0.0.1", port(server), "admin", "admin123");
            NasServersListActivity list = launchFromLauncher();
            chooseFromMenu(list, 0, list.getString(R.string.edit));
            // The edit screen is launched from the intent the list started. The password was saved
            // in Base64 by save, yet the field shows plain text.
            NasServersAddActivity edit = (NasServersAddActivity) Host.launch(Host.nextStarted(list));
            assertEquals("admin123", text(edit, R.id.et_server_password));

            // The FAQ menu item starts NasServersAddQuestionActivity, launched here only to check
            // its class.
            shadowOf(edit).clickMenuItem(R.id.faq);
            Activity faq = Host.launch(Host.nextStarted(edit));
            assertEquals(NasServersAddQuestionActivity.class, faq.getClass());

            String result = submit(edit, "Office", "http://127.0.0.1", port(server), "admin", "admin123", "");
            // The alert text is passed as the assertion message, so a failed login check shows
            // what the screen reported.
            assertTrue(result, result.endsWith(edit.getString(R.string.server_address_check_success)));
            // Saving happens only after yes on the success dialog, which also finishes the screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            assertTrue(edit.isFinishing());
            List<NasServer> saved = NasDatabase.getInstance(edit).nasServerDao().getAllData();
            // One row, not two: the edit updates the server saved above rather than inserting
            // another.
            assertEquals(1, saved.size());
            assertEquals("Office", saved.get(0).serverName);
        } finally {
            server.stop();
        }
    }

    @Test
    public void submitShowsEachErrorBeforeSaving() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            NasServersAddActivity add = Robolectric.buildActivity(NasServersAddActivity.class).setup().get();
            String port = port(server);
            // Every case here stops at a different check: an address without a scheme, an empty
            // name, then an empty password.
            assertTrue(submit(add, "Home", "127.0.0.1", port, "admin", "admin123", "")
                    .endsWith(add.getString(R.string.server_must_url)));
            assertTrue(submit(add, "", "http://127.0.0.1", port, "admin", "admin123", "")
                    .endsWith(add.getString(R.string.noEmpty, add.getString(R.string.server_name))));
            assertTrue(submit(add, "Home", "https://192.168.1.2", port, "admin", "", "")
                    .endsWith(add.getString(R.string.noEmpty, add.getString(R.string.login_password))));
            // The https address on a 192.168 range also raised this toast, read after the
            // empty-password alert.
            assertEquals(add.getString(R.string.url_is_local_http), ShadowToast.getTextOfLatestToast());
            // This login reaches the stub, so the wrong-password text comes from the server's
            // reply.
            assertTrue(submit(add, "Home", "http://127.0.0.1", port, "admin", "wrong", "")
                    .endsWith("Wrong username or password"));
            // The guest account needs a security answer; the alert is compared in full, including
            // the stub's question.
            assertEquals(add.getString(R.string.login_need_answer) + ": Name of your first pet?",
                    submit(add, "Home", "http://127.0.0.1", port, "guest", "guest123", ""));
            // None of the failed submits above may have written a row.
            assertTrue(NasDatabase.getInstance(add).nasServerDao().getAllData().isEmpty());

            // Same form with the answer filled in; the returned alert is ignored and only the
            // saved row is checked.
            submit(add, "Home", "http://127.0.0.1", port, "guest", "guest123", "rex");
            assertEquals("guest", NasDatabase.getInstance(add).nasServerDao().getAllData().get(0).username);
        } finally {
            server.stop();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the form, taps submit and returns the alert that follows (title: text). */
    private static String submit(NasServersAddActivity add, String name, String ip, String port, String user, String password, String answer) {
        // The ids and values arrays are parallel, so their orders must match field for field.
        int[] ids = {R.id.et_server_name, R.id.et_server_ip, R.id.et_server_port, R.id.et_server_username,
                R.id.et_server_password, R.id.et_server_answer};
        String[] values = {name, ip, port, user, password, answer};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) add.findViewById(ids[i])).setText(values[i]);
        }
        // The dialog shown before the tap is kept so that nextAlert waits for a new one. Without
        // it, repeated submits on one screen would read the previous alert again.
        Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.bt_submit).performClick();
        return nextAlert(before);
    }
}
