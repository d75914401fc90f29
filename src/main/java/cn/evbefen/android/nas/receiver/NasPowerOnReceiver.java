/*
 * Logs and calls AlbumSyncUtils.startSyncAlarmManager with the context on each broadcast it
 * receives; the intent's action and extras are not read.
 */
package cn.evbefen.android.nas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evbefen.android.utils.AlbumSyncUtils;
import cn.evbefen.android.utils.LogUtils;

public class NasPowerOnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtils.log("接收到开机广播 ");
        AlbumSyncUtils.startSyncAlarmManager(context);
    }
}
