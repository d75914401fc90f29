package cn.evbefen.android.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.evbefen.android.Host;
import cn.evbefen.android.tv.login.TvServersListActivity;
import nasstub.NasServerStub;

/**
 * The TV app's start, with Robolectric as the host: the NAS server stand-in runs on this machine,
 * the launcher is started as a TV's launcher starts it (ACTION_MAIN, LEANBACK_LAUNCHER), each
 * screen that the app starts is started in turn, and what the last one shows is printed and saved
 * as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvStart {

    @Test
    public void start() throws Exception {
        NasServerStub server = Host.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), TvServersListActivity.class);
        Activity activity = Robolectric.buildActivity(TvServersListActivity.class, launch).setup().get();
        for (Intent next; (next = Host.nextStarted(activity)) != null; ) {
            activity = Host.launch(next);
        }
        System.out.println("NAS server stand-in: " + server.url());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        PhoneStart.printTexts(activity.getWindow().getDecorView(), "  ");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/tv-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }
}
