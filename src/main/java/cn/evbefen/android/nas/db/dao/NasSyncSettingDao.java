/*
 * Declares the Room queries on the NasSyncSetting table, used to look up one setting by folder,
 * album and path, list all or only running settings, and insert, update or delete them.
 */
package cn.evbefen.android.nas.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.evbefen.android.nas.db.table.NasSyncSetting;

import java.util.List;

@Dao
public interface NasSyncSettingDao {

    /**
     * REPLACE overwrites a stored setting whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NasSyncSetting... user);

    /**
     * This overload ignores space_id; the next one also requires it. With several matching rows,
     * only one setting is returned.
     */
    @Query("SELECT * FROM NasSyncSetting WHERE upload_folder=:folder and album_name=:album and album_path=:path")
    NasSyncSetting getByFolderAndAlbum(String folder, String album, String path);

    @Query("SELECT * FROM NasSyncSetting WHERE `space_id`=:spaceId and upload_folder=:folder and album_name=:album and album_path=:path")
    NasSyncSetting getByFolderAndAlbum(int spaceId, String folder, String album, String path);

    @Delete
    void delete(NasSyncSetting user);

    /**
     * The LiveData version emits again whenever the table changes; getAllSync returns the same
     * rows once.
     */
    @Query("SELECT * FROM NasSyncSetting ORDER BY id")
    LiveData<List<NasSyncSetting>> getAll();

    @Query("SELECT * FROM NasSyncSetting ORDER BY id")
    List<NasSyncSetting> getAllSync();

    @Query("SELECT * FROM NasSyncSetting WHERE run=1")
    List<NasSyncSetting> getRunningList();

    /**
     * IGNORE skips a row whose update would break a constraint instead of throwing.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    void updateRecord(NasSyncSetting... user);

    @Query("SELECT * FROM NasSyncSetting WHERE `id`=:id")
    NasSyncSetting getById(int id);
}
