package cn.evbefen.android.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.evbefen.android.Host;
import cn.evbefen.android.nas.NasServersListActivity;
import mediastub.MediaStoreStub;
import nasstub.NasServerStub;

/**
 * The phone app's start, with Robolectric as the host: the NAS server stand-in runs on this
 * machine, the phone's media store holds the sample photos, the launcher is started as a launcher starts it (ACTION_MAIN), each screen that the
 * app starts is started in turn, and what the last one shows is printed and saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PhoneStart {

    @Test
    public void start() throws Exception {
        NasServerStub server = Host.startServer();
        MediaStoreStub.register(new File("stubs/server/data/Photos")); // the phone's albums, for uploads and sync
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), NasServersListActivity.class);
        Activity activity = Robolectric.buildActivity(NasServersListActivity.class, launch).setup().get();
        for (Intent next; (next = Host.nextStarted(activity)) != null; ) {
            activity = Host.launch(next);
        }
        System.out.println("NAS server stand-in: " + server.url());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/phone-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }

    static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(indent + (text.length() > 0 ? shown : "[" + shown + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
