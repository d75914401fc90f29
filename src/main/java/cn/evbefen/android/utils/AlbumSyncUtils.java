/*
 * Schedules and cancels a repeating wake-up alarm that launches NasAlbumSyncService, and clears
 * stale running flags in the sync-settings table. startSyncAlarmManager first initialises Hawk and
 * asks isMyServiceRunning whether the service is alive. If it is not, it marks every record from
 * getRunningList as not running, since nothing can still be syncing them. It then reads the
 * auto-sync switch and interval from Hawk and, when the switch is on, sets the alarm and starts
 * the service at once. stopSyncAlarmManager builds a matching PendingIntent and cancels the alarm;
 * both methods use getFlag and request code 0 so the two intents match.
 */
package cn.evbefen.android.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.evbefen.android.nas.db.database.NasDatabase;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.nas.service.NasAlbumSyncService;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class AlbumSyncUtils {

    /**
     * API 31 and later requires a mutability flag on every PendingIntent, so it gets
     * FLAG_IMMUTABLE together with FLAG_UPDATE_CURRENT; older levels get FLAG_UPDATE_CURRENT alone.
     * Start and stop both use this flag.
     */
    public static int getFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static void startSyncAlarmManager(Context context) {
        try {
            // Hawk must be built before the Hawk.get calls below; initHawk skips building when it
            // is already built.
            HawkUtils.initHawk(context);

            boolean isServiceActive = isMyServiceRunning(context, NasAlbumSyncService.class);

            // Running flags are cleared only when the service is absent, so a live sync keeps its
            // records marked as running.
            if (!isServiceActive) {
                LogUtils.log("同步服务没有在运行");
                NasDatabase nasDatabase = NasDatabase.getInstance(context);
                ArrayList<NasSyncSetting> runningList = (ArrayList<NasSyncSetting>) nasDatabase.nasSyncSettingDao().getRunningList();
                LogUtils.log("runningList:" + runningList.toString());

                for (int i = 0; i < runningList.size(); i++) {
                    NasSyncSetting nasSyncSetting = runningList.get(i);
                    nasSyncSetting.isRunning = false;
                    nasDatabase.nasSyncSettingDao().updateRecord(nasSyncSetting);
                }
            }

            Boolean isOpenSync = Hawk.get(NasConst.HAWK_KEY_SYNC_ENABLE_AUTO, false);
            if (isOpenSync != null && isOpenSync) {
                // Interval in hours between alarm firings, read only when auto sync is on.
                int hours = Hawk.get(NasConst.HAWK_KEY_SYNC_CHECK_FREQ);
                LogUtils.log("开启自动同步");

                Intent intentService = new Intent(context, NasAlbumSyncService.class);
                intentService.putExtra("isFromAuto", true);
                PendingIntent pintent = PendingIntent.getService(context, 0, intentService, getFlag());

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // For example, 6 hours gives 6 * 3,600,000 = 21,600,000 ms between firings.
                long repeat = hours * 60 * 60 * 1000;
                long current = System.currentTimeMillis();
                // The first firing is due immediately and RTC_WAKEUP wakes the device; the next
                // line also starts the service directly.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, current, repeat, pintent);
                context.startService(intentService);

            }

        } catch (Throwable e) {
            LogUtils.log("异常");
            e.printStackTrace();
        }
    }

    public static void stopSyncAlarmManager(Context context) {
        try {
            Intent intentService = new Intent(context, NasAlbumSyncService.class);
            PendingIntent pintent = PendingIntent.getService(context, 0, intentService, getFlag());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            try {
                alarmManager.cancel(pintent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Throwable e) {
            LogUtils.log("异常");
            e.printStackTrace();
        }
    }

    /**
     * 判断服务是否在运行
     */
    public static boolean isMyServiceRunning(Context ctx, Class<?> myservice) {
        try {
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches by fully qualified class name; since API 26 this list holds only the
            // caller's own services.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                LogUtils.log("正在运行的服务" + service.service.getClassName());
                if (myservice.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            LogUtils.log("异常");
            e.printStackTrace();
            return false;
        }
    }

}
