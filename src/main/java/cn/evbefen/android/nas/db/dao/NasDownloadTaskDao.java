/*
 * Declares the queries the app uses to store and track NAS download tasks in the
 * NasDownloadTaskRecord table. Writes insert, delete or update rows by taskId or by id. Reads
 * count, page or watch rows filtered by status values the caller passes in.
 */
package cn.evbefen.android.nas.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.evbefen.android.nas.db.table.NasDownloadTaskRecord;

import java.util.List;

@Dao
public interface NasDownloadTaskDao {

    /**
     * REPLACE overwrites a row whose key clashes instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(NasDownloadTaskRecord... users);

    @Delete
    void delete(NasDownloadTaskRecord user);

    @Query("UPDATE NasDownloadTaskRecord SET status=:status WHERE taskId = :taskId")
    void updateStatus(int taskId,int status);

    @Query("UPDATE NasDownloadTaskRecord SET status=:status,currentBytes=:currentBytes,totalBytes=:totalBytes WHERE taskId = :taskId")
    void updateProgress(int taskId,int status,long currentBytes,long totalBytes);


    @Query("DELETE FROM NasDownloadTaskRecord WHERE id=:id")
    void deleteByTaskId(int id);

    @Query("DELETE FROM NasDownloadTaskRecord")
    void deleteAll();


    @Query("SELECT COUNT(*) FROM NasDownloadTaskRecord WHERE status=:pending OR status=:downloadingStatus")
    int getDownloadingCount(int pending,int downloadingStatus);


    @Query("SELECT * FROM NasDownloadTaskRecord")
    List<NasDownloadTaskRecord> getAll();

    /**
     * Returns finished or failed tasks, newest id first, one zero-based page at a time.
     */
    @Query("SELECT * FROM NasDownloadTaskRecord WHERE (status==:downloadCompleteStatus OR status==:downloadErrorStatus) ORDER BY id DESC LIMIT :pageSize OFFSET :pageIndex * :pageSize")
    List<NasDownloadTaskRecord> getByPage(int downloadCompleteStatus,int downloadErrorStatus,int pageIndex, int pageSize);

    @Query("SELECT * FROM NasDownloadTaskRecord WHERE taskId==:id LIMIT 1")
    NasDownloadTaskRecord getByTaskId(int id);


    /**
     * Observable list of unfinished tasks that refreshes whenever the table changes.
     */
    @Query("SELECT * FROM NasDownloadTaskRecord WHERE status=:downloadingStatus OR status=:pending OR status=:pauseStatus ORDER BY id DESC ")
    LiveData<List<NasDownloadTaskRecord>> getDownloadingList(int pending, int downloadingStatus, int pauseStatus);



}
