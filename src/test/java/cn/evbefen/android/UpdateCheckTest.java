/*
 * Checks the update prompt shown when the server list screen starts. The test server is given a
 * version to offer, the screen is launched as from the home screen, and the test looks for a
 * dialog. The day mark in the app's preferences shows that a check has finished, so both tests
 * wait on it.
 */
package cn.evbefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.evbefen.android.nas.NasServersListActivity;
import nasstub.NasServerStub;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    private static NasServersListActivity start() {
        // The launcher intent opens the screen as the home screen does, and that start runs the
        // update check.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(NasServersListActivity.class, main).setup().get();
    }

    /**
     * True once the check has written lastCheckDay into the update_wrapper preferences. A check
     * that offers nothing leaves no other trace to wait for.
     */
    private static boolean dayMarked() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("update_wrapper", Context.MODE_PRIVATE).contains("lastCheckDay");
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedOnStart() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            // versionCode 2 is above the app's own 1 (see the second test), so the dialog title
            // must name the found version, 1.1.
            server.setUpdateVersion("1.1", 2);
            NasServersListActivity list = start();
            assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null));
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
            assertEquals(list.getString(R.string.update_found, "1.1"), title.getText().toString());
            assertTrue(Host.waitFor(UpdateCheckTest::dayMarked)); // marked last: the check has run its course
        } finally {
            server.stop();
        }
    }

    @Test
    public void theAppsOwnVersionIsNotOffered() throws Exception {
        NasServerStub server = Host.startServer();
        try {
            server.setUpdateVersion("1.0", 1); // the manifest's versionCode
            start();
            // The check marks the day once it has read the offer.
            assertTrue(Host.waitFor(UpdateCheckTest::dayMarked));
            // One more idle after the mark lets any dialog posted with it appear before the null
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
        }
    }
}
