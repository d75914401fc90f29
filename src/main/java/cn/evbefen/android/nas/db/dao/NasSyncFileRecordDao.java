/*
 * Declares Room queries over NasSyncFileRecord: entity writes, a bulk delete per sync setting,
 * paged reads and single-record lookups. Each list read except getAll sorts by id descending, so
 * the newest records come first. The single-record queries return null when nothing matches.
 */
package cn.evbefen.android.nas.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.evbefen.android.nas.db.table.NasSyncFileRecord;

import java.util.List;

/**
 * The SQL here is the SQL NasSyncFileRecordDao_Impl runs. pageIndex is zero-based.
 */
@Dao
public interface NasSyncFileRecordDao {

    /**
     * A record whose key conflicts with an existing row replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NasSyncFileRecord... records);

    @Delete
    void delete(NasSyncFileRecord record);

    @Update
    void updateRecord(NasSyncFileRecord... record);

    /**
     * Removes every record of the given sync setting in a single statement.
     */
    @Query("DELETE FROM NasSyncFileRecord WHERE sync_setting_id=:syncSettingId")
    void deleteBySyncSettingId(int syncSettingId);

    /**
     * Example: pageIndex 2 with pageSize 20 gives OFFSET 40, which returns the 41st to 60th newest
     * records.
     */
    @Query("SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=:syncSettingId  ORDER BY id DESC LIMIT :pageSize OFFSET :pageIndex * :pageSize")
    List<NasSyncFileRecord> getByPage(int syncSettingId, int pageIndex, int pageSize);

    /**
     * isSuc is bound as 1 or 0.
     */
    @Query("SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=:syncSettingId and is_suc=:isSuc ORDER BY id DESC LIMIT :pageSize OFFSET :pageIndex * :pageSize")
    List<NasSyncFileRecord> getByPageState(int syncSettingId, int pageIndex, int pageSize, boolean isSuc);

    /**
     * The newest record for this file on this server and folder.
     */
    @Query("SELECT * FROM NasSyncFileRecord WHERE server_url=:serverUrl AND upload_folder=:uploadFolder AND file_path=:filePath ORDER BY id DESC LIMIT 1")
    NasSyncFileRecord getRecordByPath(String serverUrl, String uploadFolder, String filePath);

    @Query("SELECT * FROM NasSyncFileRecord")
    List<NasSyncFileRecord> getAll();

    /**
     * For paging by key, pass the smallest id of the previous page; the strict < leaves that row
     * out.
     */
    @Query("SELECT * FROM NasSyncFileRecord WHERE id<:maxId ORDER BY id DESC LIMIT :count")
    List<NasSyncFileRecord> getListByMaxId(int maxId, int count);

    /**
     * Rows with a null change_time are skipped, so a setting with none gives null.
     */
    @Query("SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=:syncSettingId AND is_suc=:isSuc AND change_time is not null ORDER BY change_time DESC LIMIT 1")
    NasSyncFileRecord getMaxModifyTimeRecord(int syncSettingId, boolean isSuc);

    /**
     * Rows with a null media_id are skipped; the result is the row with the highest media_id.
     */
    @Query("SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=:syncSettingId AND is_suc=:isSuc AND media_id is not null ORDER BY media_id DESC LIMIT 1")
    NasSyncFileRecord getMaxMediaIdRecord(int syncSettingId, boolean isSuc);
}
