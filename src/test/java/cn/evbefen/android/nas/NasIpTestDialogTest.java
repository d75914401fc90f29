/*
 * Robolectric tests of NasIpTestDialog, the dialog that tests a saved server's connection lines.
 * In the first test it is opened from a row's menu and lists two lines: the IPv4 line from the
 * server's reply and the address as it was entered. Tapping a line opens the web view at that
 * line's address plus the saved port. The second test uses auto mode, where the dialog reports a
 * URL and a type through its callback. Between calls it rewrites the reply stored in Hawk to see
 * which line wins.
 */
package cn.evbefen.android.nas;

import static cn.evbefen.android.nas.NasServersListActivityTest.chooseFromMenu;
import static cn.evbefen.android.nas.NasServersListActivityTest.launchFromLauncher;
import static cn.evbefen.android.nas.NasServersListActivityTest.port;
import static cn.evbefen.android.nas.NasServersListActivityTest.save;
import static cn.evbefen.android.nas.NasServersListActivityTest.serverList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.api.beans.NasCheckIsServerResponse;
import cn.evbefen.android.nas.api.beans.NasServerIp;
import cn.evbefen.android.nasServerTest.NasIpTestDialog;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasIpTestDialogTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void chooseConnectChannelTestsTheLinesAndOpensTheOneTapped() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            save("http://localhost", port(server), "admin", "admin123");
            NasServersListActivity list = launchFromLauncher();
            chooseFromMenu(list, 0, list.getString(R.string.choose_connect_channel));
            assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NasIpTestDialog));
            NasIpTestDialog dialog = (NasIpTestDialog) ShadowDialog.getLatestDialog();
            assertEquals(list.getString(R.string.choose_connect_channel),
                    ((TextView) dialog.findViewById(R.id.nas_dialog_title)).getText().toString());
            ListView lines = dialog.findViewById(R.id.lv);
            // Position 0 holds the IPv4 line and position 1 the custom line, so the tap below at
            // position 0 picks the IPv4 address.
            NasServerIp ipv4 = (NasServerIp) lines.getAdapter().getItem(0), custom = (NasServerIp) lines.getAdapter().getItem(1);
            assertEquals(2, lines.getAdapter().getCount());
            // Both lines are joined into one string so that a failure shows the whole list in a
            // single message.
            assertEquals("ipv4 127.0.0.1, custom http://localhost", ipv4.type + " " + ipv4.ip + ", " + custom.type + " " + custom.ip);
            assertTrue(Host.waitFor(() -> ipv4.getState() == 2)); // it answered with the same host name

            // The view argument is null and the position is 0, which is enough to fire the list's
            // item-click listener on the IPv4 line.
            lines.performItemClick(null, 0, 0);
            Intent web = Host.nextStarted(list);
            assertEquals(NasWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://127.0.0.1:" + port(server), web.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void autoChoiceTakesAnAnsweringIpv4ElseTheAddressAsEntered() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            save("http://localhost", port(server), "admin", "admin123");
            NasServersListActivity list = launchFromLauncher();
            // A tap on a server entered by name tests its lines and takes the IPv4 one that answers.
            serverList(list).performItemClick(null, 0, 0);
            assertEquals("http://127.0.0.1:" + port(server), Host.nextStarted(list).getStringExtra("url"));

            // This reads the reply stored under this key, which the test expects to be present
            // after the tap above. Each case below edits the same object and writes it back.
            // Changes carry over, so the hostName set last stays in force.
            NasCheckIsServerResponse reply = Hawk.get(NasConst.HAWK_KEY_CONNECT_SERVER_IP_LIST);
            reply.ipList = lines("127.0.0.2", "127.0.0.1"); // the first does not answer
            Hawk.put(NasConst.HAWK_KEY_CONNECT_SERVER_IP_LIST, reply);
            // The first line does not answer, so the answering second line wins over list order.
            // The auto-mode URL carries no port, unlike the intent extra above.
            assertArrayEquals(new String[]{"http://127.0.0.1", "ipv4"}, autoChoice(list));

            reply.ipList = lines("127.0.0.2");
            Hawk.put(NasConst.HAWK_KEY_CONNECT_SERVER_IP_LIST, reply);
            // With no answering IPv4 line, the dialog falls back to the domain as entered, typed
            // custom.
            assertArrayEquals(new String[]{"http://localhost", "custom"}, autoChoice(list));

            reply.ipList = new ArrayList<>(); // no line to test
            Hawk.put(NasConst.HAWK_KEY_CONNECT_SERVER_IP_LIST, reply);
            assertArrayEquals(new String[]{"http://localhost", "custom"}, autoChoice(list));

            reply.ipList = lines("127.0.0.1");
            reply.hostName = "another-nas"; // a line that answers for another server does not count
            Hawk.put(NasConst.HAWK_KEY_CONNECT_SERVER_IP_LIST, reply);
            assertArrayEquals(new String[]{"http://localhost", "custom"}, autoChoice(list));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds IPv4 lines in the order given, so tests control which address the dialog tries first.
     */
    private static ArrayList<NasServerIp> lines(String... ips) {
        ArrayList<NasServerIp> lines = new ArrayList<>();
        for (String ip : ips) {
            NasServerIp line = new NasServerIp();
            line.type = "ipv4";
            line.ip = ip;
            lines.add(line);
        }
        return lines;
    }

    /** What the dialog in auto mode reports for the server and reply stored in Hawk. */
    private static String[] autoChoice(NasServersListActivity list) {
        // A one-element array, because the lambda can only capture an effectively final local; the
        // callback fills slot 0.
        String[][] chosen = new String[1][];
        // The dialog is not kept: its result arrives only through the callback, with true as the
        // mode flag used for auto choice here.
        new NasIpTestDialog(list, true, (url, type) -> chosen[0] = new String[]{url, type});
        // Fails the test if the callback never fires within Host.waitFor's limit.
        assertTrue(Host.waitFor(() -> chosen[0] != null));
        return chosen[0];
    }
}
