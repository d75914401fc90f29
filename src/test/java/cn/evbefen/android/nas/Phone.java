package cn.evbefen.android.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.util.Base64;
import android.view.MenuItem;
import android.widget.ListView;

import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.NasConst;
import mediastub.MediaStoreStub;
import nasstub.NasServerStub;

/** The phone around the upload and sync screens: its signed-in server, its photos, and the system's part in screens and services. */
final class Phone {
    private static final Map<Activity, Intent> startedWith = new HashMap<>();

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static NasDatabase db() {
        return NasDatabase.getInstance(app());
    }

    /** What the server list leaves on connecting: the server saved (password in Base64), then made the current one. */
    static NasServer signIn(NasServerStub server) {
        String url = server.url();
        NasServer s = new NasServer("Home", url.substring(0, url.lastIndexOf(':')), url.substring(url.lastIndexOf(':') + 1),
                "admin", Base64.encodeToString("admin123".getBytes(), Base64.DEFAULT), "", "");
        db().nasServerDao().insertAll(s);
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, s.serverUrl);
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, s);
        return s;
    }

    /** The phone's photos: a copy of the sample photos (an album per folder, each file a minute newer), in its media store. */
    static File photos() throws IOException {
        Path from = Paths.get("stubs/server/data/Photos"), to = Files.createTempDirectory("dcim");
        long time = 1_700_000_000_000L;
        try (Stream<Path> files = Files.walk(from).sorted()) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path copy = to.resolve(from.relativize(f).toString());
                Files.copy(f, copy, StandardCopyOption.REPLACE_EXISTING);
                copy.toFile().setLastModified(time += 60_000);
            }
        }
        MediaStoreStub.register(to.toFile());
        return to.toFile();
    }

    /** The screen that the activity started, started as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) throws Exception {
        Intent intent = Host.nextStarted(from);
        T screen = (T) Host.launch(intent);
        startedWith.put(screen, intent);
        return screen;
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(startedWith.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Presses the yes button of the app's dialog once it shows. */
    static void yes() {
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Picks an item of the context menu that is showing. */
    static void pick(String title) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        fail("No menu item " + title);
    }

    /** Starts the service that the app asked to start, as the system would, and lets it run until it stops itself. */
    static <S extends Service> ServiceController<S> run(Class<S> service) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        ServiceController<S> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
        assertTrue(Host.waitFor(() -> shadowOf(controller.get()).isStoppedBySelf()));
        return controller;
    }
}
