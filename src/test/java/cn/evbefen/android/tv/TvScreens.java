package cn.evbefen.android.tv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import com.orhanobut.hawk.Hawk;

import cn.evbefen.android.Host;
import cn.evbefen.android.R;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.utils.NasConst;
import cn.evbefen.android.utils.NasLoginUtils;
import nasstub.NasServerStub;

/** What the TV tests do as a user with a remote: find what a screen shows, press OK on it, answer dialogs. */
public final class TvScreens {
    /** A 1080p television. */
    static final String TV = "w960dp-h540dp-land-television-xhdpi";

    /** A server entry for the stand-in, as the add screen saves it. */
    static NasServer server(NasServerStub stub, String username, String password) {
        String url = stub.url();
        int colon = url.lastIndexOf(':');
        return new NasServer("", url.substring(0, colon), url.substring(colon + 1), username,
                Base64.encodeToString(password.getBytes(), Base64.DEFAULT), "", "");
    }

    /** The admin account as the current server, as a TV login leaves it. */
    static NasServer signIn(NasServerStub stub) {
        NasServer server = server(stub, "admin", "admin123");
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, server);
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER_URL, server.serverUrl);
        return server;
    }

    /** A current server whose password the server refuses, with no token kept: the next screen's login is refused. */
    public static void refuseTheLogin(NasServerStub stub) {
        NasLoginUtils.tokenCacheMap.clear();
        Hawk.put(NasConst.HAWK_KEY_CURRENT_SERVER, server(stub, "admin", "wrong"));
    }

    /** The view that shows the text, once the screen shows it. */
    static View shown(View root, String text) {
        View[] found = new View[1];
        assertTrue("not shown: " + text, Host.waitFor(() -> (found[0] = find(root, text)) != null));
        return found[0];
    }

    static View shown(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text);
    }

    /** OK on what shows the text: a card, a settings row or an action button. */
    public static void click(Activity activity, String text) {
        View view = shown(activity, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app's dialog once it is open. */
    static Dialog dialog() {
        assertTrue("no dialog", Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the app's alert once it is shown. */
    static String alert() {
        return ((TextView) dialog().findViewById(R.id.nas_dialog_content)).getText().toString();
    }

    /** Types into the TV input dialog with key events, as a remote's keyboard does, and confirms. */
    static void answer(String input) {
        Dialog dialog = dialog();
        dialog.findViewById(R.id.nas_dialog_input).requestFocus();
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(input.toCharArray())) {
            dialog.dispatchKeyEvent(key);
        }
        dialog.findViewById(R.id.yes).performClick();
    }
}
