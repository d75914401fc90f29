package cn.evbefen.android.nas.db.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import cn.evbefen.android.nas.db.dao.NasDownloadTaskDao;
import cn.evbefen.android.nas.db.dao.NasServerDao;
import cn.evbefen.android.nas.db.dao.NasSyncFileRecordDao;
import cn.evbefen.android.nas.db.dao.NasSyncRecordDao;
import cn.evbefen.android.nas.db.dao.NasSyncSettingDao;
import cn.evbefen.android.nas.db.dao.NasUploadFileDao;
import cn.evbefen.android.nas.db.table.NasDownloadTaskRecord;
import cn.evbefen.android.nas.db.table.NasServer;
import cn.evbefen.android.nas.db.table.NasSyncFileRecord;
import cn.evbefen.android.nas.db.table.NasSyncRecord;
import cn.evbefen.android.nas.db.table.NasSyncSetting;
import cn.evbefen.android.nas.db.table.NasUploadFile;

/**
 * The app's single database. Room finds the checked-in NasDatabase_Impl beside this class by name.
 * Screens and receivers query on the main thread, so main-thread queries are allowed.
 */
@Database(entities = {NasSyncRecord.class, NasServer.class, NasSyncSetting.class, NasSyncFileRecord.class,
        NasUploadFile.class, NasDownloadTaskRecord.class}, version = 9, exportSchema = false)
public abstract class NasDatabase extends RoomDatabase {
    private static volatile NasDatabase instance;

    public static NasDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (NasDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), NasDatabase.class, "nas.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract NasSyncFileRecordDao nasSyncFileRecordDao();

    public abstract NasSyncRecordDao nasSyncRecordDao();

    public abstract NasServerDao nasServerDao();

    public abstract NasSyncSettingDao nasSyncSettingDao();

    public abstract NasUploadFileDao nasUploadFileDao();

    public abstract NasDownloadTaskDao nasDownloadTaskDao();
}
