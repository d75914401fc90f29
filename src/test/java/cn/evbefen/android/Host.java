package cn.evbefen.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import cn.evbefen.android.nas.api.APIClient;
import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.NasConst;
import nasstub.NasServerStub;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** What the host does for the tests and the start examples: the server, the screens, the looper. */
public class Host {

    /** Starts the NAS server stand-in on a fresh copy of its sample data, and points the update check at it. */
    public static NasServerStub startServer() throws IOException {
        NasServerStub server = NasServerStub.start(0, copyOfSampleData().toFile());
        NasConst.URL_CHECK_UPDATE_ANDROID = server.url() + "/homepage/app/android-update.json";
        return server;
    }

    /** A fresh copy of the server stand-in's sample data: the server writes into the folder it serves. */
    public static Path copyOfSampleData() throws IOException {
        Path from = Paths.get("stubs/server/data"), to = Files.createTempDirectory("nas-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to;
    }

    /** Runs the main looper, letting background work (network, database) finish, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** The requests that the app has sent to the current server: runningCallsCount() are not answered yet. */
    public static Dispatcher calls() {
        NasServer current = Hawk.get(NasConst.HAWK_KEY_CURRENT_SERVER);
        return ((OkHttpClient) APIClient.getClient(RuntimeEnvironment.getApplication(), current.serverUrl).callFactory()).dispatcher();
    }

    /** Runs the main looper until the current server has answered every request that the app sent it. */
    public static boolean waitForReplies() {
        Dispatcher calls = calls();
        return waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Opens the screen and closes it while the server's answer waits on the main looper, then lets the answer in. */
    public static void closeBeforeTheAnswer(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen(intent), intent).create().start();
        Dispatcher calls = calls();
        while (calls.runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        controller.stop().destroy();
        assertTrue(waitForReplies());
    }

    /** The screen that the activity asked for, once it has asked; null when it asks for none. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** What a new process would not keep: the database singleton and Hawk. Call after each test. */
    public static void reset() throws ReflectiveOperationException {
        Field instance = NasDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((NasDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
        Hawk.destroy();
    }

    /** Starts the screen that an intent names, as the system would. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(screen(intent), intent).setup().get();
    }

    /** The screen class that an intent names. */
    private static Class<? extends Activity> screen(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
