package cn.evbefen.android.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.utils.HawkUtils;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class NasServersListActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    static NasServersListActivity launchFromLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(NasServersListActivity.class, main).setup().get();
    }

    @Test
    public void cleanInstallOpensTheAddServerScreen() throws Exception {
        NasServersListActivity list = launchFromLauncher();
        Intent next = Host.nextStarted(list);
        assertEquals(NasServersAddActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addedServerIsListedAfterRestart() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            NasServersAddActivity add = Robolectric.buildActivity(NasServersAddActivity.class).setup().get();
            String port = server.url().substring(server.url().lastIndexOf(':') + 1);
            ((TextView) add.findViewById(R.id.et_server_name)).setText("Home");
            ((TextView) add.findViewById(R.id.et_server_ip)).setText("http://127.0.0.1");
            ((TextView) add.findViewById(R.id.et_server_port)).setText(port);
            ((TextView) add.findViewById(R.id.et_server_username)).setText("admin");
            ((TextView) add.findViewById(R.id.et_server_password)).setText("admin123");
            add.findViewById(R.id.bt_submit).performClick();
            assertTrue(Host.waitFor(() -> NasDatabase.getInstance(add).nasServerDao().getAllData().size() == 1));

            Host.reset(); // a new process: the database is opened again from its file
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
}
