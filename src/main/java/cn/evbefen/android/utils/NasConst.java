/*
 * Shared app constants: minimum server versions, Hawk storage keys, request codes, notification
 * and worker names, and upload state codes. It also supplies the storage permission set for the
 * running Android level. All fields are public static and not final, so any code can reassign them
 * at runtime.
 */
package cn.evbefen.android.utils;

import android.Manifest;
import android.os.Build;

public class NasConst {

    public static boolean isTvClient = false;

    //鸟巢最低版本限制
    public static String MIN_NAS_CAB_SERVER_VERSION = "3.2.8";
    public static String MIN_NAS_CAB_SERVER_TV_VERSION = "3.4.6";
    public static String URL_CHECK_UPDATE_ANDROID = "https://updates.example/homepage/app/android-update.json";

    public static String HAWK_KEY_CURRENT_SERVER = "HAWK_KEY_CURRENT_SERVER";

    /**
     * Key under which HawkUtils.currentServer reads the current server URL.
     */
    public static String HAWK_KEY_CURRENT_SERVER_URL = "HAWK_KEY_CURRENT_SERVER_URL";

    /**
     * Request codes 10001 to 10004 and 80001 to 80002 are distinct, so results for each request
     * can be told apart.
     */
    public static int REQUEST_CODE_SELECT_SERVER = 10001;

    public static int REQUEST_CODE_SELECT_FOLDER = 10002;

    public static int REQUEST_CODE_SELECT_SYSTEM_FILE = 10003;

    public static int REQUEST_CODE_SELECT_ALBUM_FILE = 10004;

    public static int CODE_REQUEST_SELECT_MEDIA = 80001;

    public static int CODE_REQUEST_SELECT_ALBUM = 80002;

    public static String INTENT_CODE_SELECT_NAS_MEDIA = "INTENT_CODE_SELECT_NAS_MEDIA";

    public static String HAWK_KEY_AUTO_LOGIN_SERVER = "HAWK_KEY_AUTO_LOGIN_SERVER";

    public static String HAWK_KEY_AUTO_LOGIN_USER = "HAWK_KEY_AUTO_LOGIN_USER";

    public static String HAWK_KEY_SERVERS = "HAWK_KEY_SERVERS";

    public static String HAWK_KEY_UPLOAD_FOLDER = "HAWK_KEY_UPLOAD_FOLDER";

    /**
     * HAWK_KEY_SYNC_ENABLE_AUTO holds a Boolean that defaults to false, and
     * HAWK_KEY_SYNC_CHECK_FREQ holds an hour count, as AlbumSyncUtils.startSyncAlarmManager reads
     * them.
     */
    public static String HAWK_KEY_SYNC_ENABLE_AUTO = "HAWK_KEY_SYNC_ENABLE_AUTO";

    public static String HAWK_KEY_SYNC_CHARGE_ONLY = "HAWK_KEY_SYNC_CHARGE_ONLY";

    public static String HAWK_KEY_SYNC_WIFI_ONLY = "HAWK_KEY_SYNC_WIFI_ONLY";

    public static String HAWK_KEY_SYNC_CHECK_FREQ = "HAWK_KEY_SYNC_CHECK_FREQ";

    public static String HAWK_KEY_USER_TOKEN = "HAWK_KEY_USER_TOKEN";

    public static int NOTIFY_SYNC_ID = 60001;
    public static String NOTIFY_SYNC_CHANNEL_ID = "NAS_SYNC_NOTIFY";

    public static String HAWK_KEY_CONNECT_SERVER = "HAWK_KEY_CONNECT_SERVER";
    public static String HAWK_KEY_CONNECT_SERVER_IP_LIST = "HAWK_KEY_CONNECT_SERVER_IP_LIST";

    public static String WORK_NAME_PERIOD = "WORK_NAME_PERIOD";

    public static String WORKER_NAME_SYNC_ONE_TIME = "WORKER_NAME_SYNC_ONE_TIME";
    public static String WORKER_NAME_UPLOAD_ONE_TIME = "WORKER_NAME_UPLOAD_ONE_TIME";
    public static String WORKER_NAME_UPLOAD_ONE_TIME_SPACE = "WORKER_NAME_UPLOAD_ONE_TIME_SPACE";

    /**
     * Upload states run from 0 to 3 in the order waiting, uploading, success, failure.
     */
    public static int UPLOAD_STATE_WAIT = 0;
    public static int UPLOAD_STATE_UPLOADING = 1;
    public static int UPLOAD_STATE_SUCCESS = 2;
    public static int UPLOAD_STATE_FAIL = 3;

    public static String[] getWritePermission() {
        // API 30 and later adds MANAGE_EXTERNAL_STORAGE to the API 29 set, which in turn adds
        // ACCESS_MEDIA_LOCATION to the write and read pair used below API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A new array is built on each call, so callers may modify it freely.
            return new String[]{
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        } else {
            return new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
    }

}
