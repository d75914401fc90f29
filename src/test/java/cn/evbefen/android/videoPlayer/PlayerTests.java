package cn.evbefen.android.videoPlayer;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import nasstub.NasServerStub;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the player tests share: calls to the server stand-in, the parts of it a test sets or reads, and intent delivery. */
final class PlayerTests {
    /** A server call as the web page makes it (form fields, token header). */
    static JsonObject call(NasServerStub server, String token, String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.url() + path).post(body.build());
        if (token != null) {
            request.header("token", token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String login(NasServerStub server) {
        return call(server, null, "/api/usersApi/login", "username", "admin", "password", "YWRtaW4xMjM=").get("token").getAsString();
    }

    /** The intent as the started activity receives it: through a parcel, read with the app's class loader. */
    static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(PlayerTests.class.getClassLoader());
        return delivered;
    }

    private static Object field(NasServerStub server, String name) throws ReflectiveOperationException {
        Field field = NasServerStub.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(server);
    }

    /** The stand-in's copy of its data folder, where a test adds files of its own. */
    static Path dataFolder(NasServerStub server) throws ReflectiveOperationException {
        return ((File) field(server, "root")).toPath();
    }

    /** The transcodes the stand-in is running (by playId). */
    @SuppressWarnings("unchecked")
    static Set<String> plays(NasServerStub server) {
        try {
            return (Set<String>) field(server, "plays");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's player settings (set in its web UI): skip the opening and ending, and their lengths in seconds. */
    static void setPlayerSettings(NasServerStub server, int skipOpenEnd, int openDuration, int endDuration) throws Exception {
        File file = dataFolder(server).resolve(".nas/library.json").toFile();
        JsonObject library = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        JsonObject player = library.getAsJsonObject("player");
        player.addProperty("skip_open_end", skipOpenEnd);
        player.addProperty("open_duration", openDuration);
        player.addProperty("end_duration", endDuration);
        Files.writeString(file.toPath(), library.toString());
        file.setLastModified(file.lastModified() + 2000); // the stand-in rereads it when its time changes
    }
}
