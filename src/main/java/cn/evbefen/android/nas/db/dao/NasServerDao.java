/*
 * Declares Room access to saved NAS servers. It provides inserts and updates by primary key,
 * whole-table reads either once or as LiveData, and single lookups by host and port or by id.
 */
package cn.evbefen.android.nas.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import cn.evbefen.android.nas.db.table.NasServer;

import java.util.List;

@Dao
public interface NasServerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NasServer... users);

    @Update
    void updateRecord(NasServer... users);

    @Delete
    void delete(NasServer user);

    @Query("SELECT * FROM NasServer")
    LiveData<List<NasServer>> getAll();

    @Query("SELECT * FROM NasServer")
    List<NasServer> getAllData();

    /**
     * Host and port are both matched as strings, and LIMIT 1 returns only the first match.
     */
    @Query("SELECT * FROM NasServer WHERE host = :host AND port = :port LIMIT 1")
    NasServer getByUrl(String host, String port);

    @Query("SELECT * FROM NasServer WHERE id = :id LIMIT 1")
    NasServer getById(int id);
}
