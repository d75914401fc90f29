// Stand-in for the update library's com.boge.update.UpdateWrapper (not served here): written from
// this project's calls; not the library. start() fetches the update JSON from the given URL on a
// background thread and, only when its versionCode is above the app's, shows the update dialog
// (the app's layout nas_dialog_update, or must_update_dialog when mustUpdate is true). "Update"
// hands downloadUrl to the system DownloadManager. The JSON it reads:
// {"versionCode": 2, "versionName": "1.1", "downloadUrl": "http://host/app.apk", "message": "...", "mustUpdate": false}
package com.boge.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.boge.update.common.RadiusEnum;
import com.boge.update.utils.ToastUtils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.evbefen.android.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builder holds the context, URL, daily-check flag and corner radius; start() skips the check when
 * checkEveryday is set and today's yyyyMMdd is already stored under lastCheckDay, otherwise
 * fetches the JSON on a new thread, posts the dialog to the main looper only when versionCode
 * exceeds the installed one, and then records the day, whether or not an update was offered; a
 * failed fetch records nothing. Update enqueues downloadUrl with DownloadManager as update.apk in
 * the app's external Downloads directory.
 */
public class UpdateWrapper {

    private final Builder builder;

    private UpdateWrapper(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        final Context context = builder.context;
        final SharedPreferences prefs = context.getSharedPreferences("update_wrapper", Context.MODE_PRIVATE);
        final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // checkEveryday: at most one successful check a day.
        if (builder.checkEveryday && today.equals(prefs.getString("lastCheckDay", null))) {
            return;
        }
        final String url = builder.url;
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                long appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                if (json.optLong("versionCode") > appVersion) {
                    new Handler(Looper.getMainLooper()).post(() -> showDialog(json));
                }
                // The day is marked last, once the offer is handed on; commit writes it on this
                // thread, leaving no queued write behind.
                prefs.edit().putString("lastCheckDay", today).commit();
            } catch (Exception e) {
                Log.w("UpdateWrapper", "update check failed: " + url, e);
            }
        }).start();
    }

    private void showDialog(JSONObject json) {
        Context context = builder.context;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        boolean mustUpdate = json.optBoolean("mustUpdate");
        View view = LayoutInflater.from(context).inflate(mustUpdate ? R.layout.must_update_dialog : R.layout.nas_dialog_update, null);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.radius.dp * context.getResources().getDisplayMetrics().density);
        view.findViewById(R.id.content).setBackground(background);
        ((TextView) view.findViewById(R.id.title)).setText(context.getString(R.string.update_found, json.optString("versionName")));
        ((TextView) view.findViewById(R.id.message)).setText(json.optString("message"));
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(!mustUpdate);
        view.findViewById(R.id.positive).setOnClickListener(v -> {
            download(json.optString("downloadUrl"));
            dialog.dismiss();
        });
        View later = view.findViewById(R.id.negtive);
        if (later != null) {
            later.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    private void download(String downloadUrl) {
        Context context = builder.context;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ToastUtils.show(context, context.getString(R.string.update_downloading));
    }

    public static class Builder {
        private final Context context;
        private final String url;
        private boolean checkEveryday;
        private RadiusEnum radius = RadiusEnum.UPDATE_RADIUS_20;

        public Builder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Builder checkEveryday(boolean checkEveryday) {
            this.checkEveryday = checkEveryday;
            return this;
        }

        public Builder radius(RadiusEnum radius) {
            this.radius = radius;
            return this;
        }

        public UpdateWrapper build() {
            return new UpdateWrapper(this);
        }
    }
}
