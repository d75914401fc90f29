/*
 * Builds silent, ongoing service-category notifications for the download and upload channels.
 * getNotification takes a channel id and, on Android O and later, first registers a channel with
 * that id before handing it to the compat builder. Older releases skip registration and use the id
 * directly.
 */
package cn.evbefen.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import cn.evbefen.android.R;

public class NasNotificationUtils {

    public static String CHANNEL_ID_DOWNLOAD = "evbefen.download.service";
    public static String CHANNEL_ID_UPLOAD = "evbefen.upload.service";

    /**
     * Registers a default-importance channel whose content stays visible on the lock screen.
     * Registering an id that already exists is allowed by the platform, so calling this on every
     * notification is harmless.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String createNotificationChannel(Context context,String id,String channelName) {
        NotificationChannel chan = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
        return id;
    }

    private static String getChannelId(Context context,String id) {
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible channel name is the id with "_name" appended, for example
            // "evbefen.upload.service_name".
            channelId = createNotificationChannel(context,id,id + "_name");
        }else{
            channelId = id;
        }
        return channelId;
    }

    private static NotificationCompat.Builder getNotificationBuilder(Context context,String id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId(context,id));
        // Silent keeps the frequent updates of a progress-style notification from making sound or
        // vibrating.
        builder.setSilent(true);
        return builder;
    }

    /**
     * channelId should be one of the two CHANNEL_ID constants. The PendingIntent runs when the
     * notification is tapped, and setOngoing stops the user from swiping it away.
     */
    public static Notification getNotification(Context context,String channelId,PendingIntent pi,String title,String content) {
        return getNotificationBuilder(context,channelId)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(pi)
                .setContentTitle(title)
                .setContentText(content)
                .setCategory(NotificationCompat.CATEGORY_SERVICE).build();
    }

}
