/*
 * Declares the Room queries on the NasUploadFile table, which acts as an upload queue. Entries are
 * inserted and updated, entries in state 0 or 1 are read as pending work, a sync setting's entries
 * are paged with the highest id first, and entries are cleared by state.
 */
package cn.evbefen.android.nas.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.evbefen.android.nas.db.table.NasUploadFile;

import java.util.List;

@Dao
public interface NasUploadFileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NasUploadFile... user);

    @Delete
    void delete(NasUploadFile user);

    @Query("SELECT * FROM NasUploadFile WHERE upload_folder=:uploadFolder and album_name=:albumName and file_path=:filePath")
    NasUploadFile getByParams(String uploadFolder, String albumName, String filePath);

    /**
     * Updates whenever the table changes, highest id first; the worker variant below returns the
     * same states once and without ordering.
     */
    @Query("SELECT * FROM NasUploadFile WHERE state in (0,1) ORDER BY id DESC")
    LiveData<List<NasUploadFile>> getAllWaitAndUploading();

    @Query("SELECT * FROM NasUploadFile WHERE state in (0,1)")
    List<NasUploadFile> getAllWaitAndUploadingForWorker();

    /**
     * OFFSET is pn * ps, so pn counts pages from 0. Example: pn = 1, ps = 20 returns rows 21 to
     * 40.
     */
    @Query("SELECT * FROM NasUploadFile WHERE sync_setting_id=:syncSettingId ORDER BY id DESC LIMIT :ps OFFSET :pn * :ps")
    List<NasUploadFile> getByPage(int syncSettingId, int pn, int ps);

    @Query("SELECT * FROM NasUploadFile WHERE space_id=:spaceId and state in (0,1) ORDER BY id DESC")
    LiveData<List<NasUploadFile>> getAllWaitAndUploadingForSpace(int spaceId);

    @Query("SELECT * FROM NasUploadFile WHERE sync_setting_id=:syncSettingId and state=:state ORDER BY id DESC LIMIT :ps OFFSET :pn * :ps")
    List<NasUploadFile> getByPageAndState(int syncSettingId, int state, int pn, int ps);

    @Update
    void updateRecord(NasUploadFile... user);

    /**
     * Returns the state 0 entry with the lowest id, or null when none is waiting.
     */
    @Query("SELECT * FROM NasUploadFile WHERE state=0 ORDER BY id LIMIT 1")
    NasUploadFile getWaitUploadFile();

    /**
     * For that setting, keeps entries in states 3, 4 and 5 and deletes all others.
     */
    @Query("DELETE FROM NasUploadFile WHERE sync_setting_id=:syncSettingId and state not in (3,4,5)")
    void clearAll(int syncSettingId);

    @Query("DELETE FROM NasUploadFile WHERE state = 0")
    void clearAllWait();
}
