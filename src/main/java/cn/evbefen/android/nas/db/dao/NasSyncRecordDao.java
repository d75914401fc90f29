package cn.evbefen.android.nas.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.evbefen.android.nas.db.table.NasSyncRecord;

import java.util.List;

/**
 * The SQL here is the SQL NasSyncRecordDao_Impl runs. pn is a zero-based page number.
 */
@Dao
public interface NasSyncRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NasSyncRecord... users);

    @Delete
    void delete(NasSyncRecord user);

    @Update
    void updateRecord(NasSyncRecord... users);

    @Query("DELETE FROM NasSyncRecord WHERE sync_setting_id=:syncSettingId")
    void deleteBySyncSettingId(int syncSettingId);

    @Query("SELECT * FROM NasSyncRecord")
    List<NasSyncRecord> getAll();

    @Query("SELECT * FROM NasSyncRecord WHERE sync_setting_id=:syncSettingId ORDER BY id DESC LIMIT :ps OFFSET :pn * :ps")
    List<NasSyncRecord> getByPage(int syncSettingId, int pn, int ps);

    @Query("SELECT * FROM NasSyncRecord WHERE id<:maxId ORDER BY id DESC LIMIT :pageSize")
    List<NasSyncRecord> getListByMaxId(int maxId, int pageSize);
}
