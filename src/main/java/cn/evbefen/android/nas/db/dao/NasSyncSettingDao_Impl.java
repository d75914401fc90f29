/*
 * Maps NasSyncSetting objects to and from the NasSyncSetting table through Room, as the
 * NasSyncSettingDao for one RoomDatabase. The constructor builds three statement adapters:
 * insert-or-replace, delete by id, and full-row update. Each write method runs its adapter inside
 * its own transaction on that database. Each read acquires a RoomSQLiteQuery, binds its arguments,
 * walks a Cursor and copies all twenty columns into a new NasSyncSetting, turning SQL NULL into
 * Java null and the integer is_running column into a Boolean. getAll wraps its query in LiveData
 * that re-runs whenever the table changes, while the other reads block the caller and release
 * their statement before returning.
 */
package cn.evbefen.android.nas.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.evbefen.android.nas.db.table.NasSyncSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The four fields are final and set once in the constructor, and no method replaces them. Any
 * state that changes lives in the database itself or in statements that each query method acquires
 * for its own call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NasSyncSettingDao_Impl implements NasSyncSettingDao {
  // Every adapter and query runs against this database. The transaction calls in the write methods
  // and the invalidation tracker behind getAll both come from it too.
  private final RoomDatabase __db;

  // Writes a whole row with INSERT OR REPLACE. Only insertAll uses it.
  private final EntityInsertionAdapter<NasSyncSetting> __insertionAdapterOfNasSyncSetting;

  // Removes a row by its id alone. Only delete uses it.
  private final EntityDeletionOrUpdateAdapter<NasSyncSetting> __deletionAdapterOfNasSyncSetting;

  // Rewrites all twenty columns of the row whose id matches the object's id. Only updateRecord
  // uses it.
  private final EntityDeletionOrUpdateAdapter<NasSyncSetting> __updateAdapterOfNasSyncSetting;

  // Only wires the three adapters to the given database. No row is read or written until one of
  // the DAO methods is called.
  public NasSyncSettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs the SQL below with a bind step that copies one NasSyncSetting into
    // the statement. It is used for every object passed to insertAll.
    this.__insertionAdapterOfNasSyncSetting = new EntityInsertionAdapter<NasSyncSetting>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before it reaches the id column, leaving that
        // key for the table's own key rule to fill. A nonzero id such as 4 is written as 4. Under
        // OR REPLACE, a row already holding 4 is removed and replaced by the new values, not
        // merged with them.
        return "INSERT OR REPLACE INTO `NasSyncSetting` (`id`,`upload_server_url`,`username`,`password`,`answer`,`upload_folder`,`upload_album_name`,`upload_album_path`,`upload_album_bucket_id`,`same_name_policy`,`last_sync_time`,`uploading_file_path`,`uploading_file_name`,`upload_progress`,`uploaded_size`,`save_by_date`,`last_sync_remark`,`last_sync_result`,`running_gap`,`is_running`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncSetting value) {
        // The id is always bound as a plain long, even when it is 0. The nullif in the SQL, not
        // this code, is what maps 0 to NULL.
        stmt.bindLong(1, value.id);
        // Every nullable String column follows this pattern: a null field is bound as SQL NULL,
        // and anything else is bound as text. The null case is routed to bindNull rather than
        // passed to bindString.
        if (value.uploadServerUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uploadServerUrl);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
        if (value.answer == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.answer);
        }
        if (value.uploadFolder == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uploadFolder);
        }
        if (value.uploadAlbumName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.uploadAlbumName);
        }
        if (value.uploadAlbumPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.uploadAlbumPath);
        }
        if (value.uploadAlbumBucketId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uploadAlbumBucketId);
        }
        if (value.sameNamePolicy == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sameNamePolicy);
        }
        // lastSyncTime is a primitive and cannot be null, so it is bound directly with no check.
        // The same holds for uploadedSize, lastSyncResult and runningGap below.
        stmt.bindLong(11, value.lastSyncTime);
        if (value.uploadingFilePath == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uploadingFilePath);
        }
        if (value.uploadingFileName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.uploadingFileName);
        }
        // uploadProgress is widened to double for binding and read back with getFloat in the
        // queries. Float-to-double widening is exact, so a stored value comes back as the same
        // float.
        stmt.bindDouble(14, value.uploadProgress);
        stmt.bindLong(15, value.uploadedSize);
        if (value.saveByDate == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.saveByDate);
        }
        if (value.lastSyncRemark == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.lastSyncRemark);
        }
        stmt.bindLong(18, value.lastSyncResult);
        stmt.bindLong(19, value.runningGap);
        // The Boolean isRunning is stored as an integer: true becomes 1, false becomes 0, and null
        // becomes NULL. The queries below reverse this mapping, so a null flag survives a round
        // trip instead of turning into false.
        final Integer _tmp;
        if (value.isRunning == null) {
          _tmp = null;
        } else {
          _tmp = value.isRunning ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
      }
    };
    // The delete adapter binds a single value, so deleting needs only the object's key.
    this.__deletionAdapterOfNasSyncSetting = new EntityDeletionOrUpdateAdapter<NasSyncSetting>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key decides which row goes, and the other fields of the passed object
        // are ignored. An object whose id is 0, or whose id is not in the table, deletes nothing
        // and raises no error.
        return "DELETE FROM `NasSyncSetting` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncSetting value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The update adapter binds all twenty columns plus the key once more for the WHERE clause.
    this.__updateAdapterOfNasSyncSetting = new EntityDeletionOrUpdateAdapter<NasSyncSetting>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail this statement and undo its changes,
        // rather than replacing some other row. The SET list includes id itself, but it is bound
        // to the same value as the WHERE id, so a row's key never changes through this path.
        return "UPDATE OR ABORT `NasSyncSetting` SET `id` = ?,`upload_server_url` = ?,`username` = ?,`password` = ?,`answer` = ?,`upload_folder` = ?,`upload_album_name` = ?,`upload_album_path` = ?,`upload_album_bucket_id` = ?,`same_name_policy` = ?,`last_sync_time` = ?,`uploading_file_path` = ?,`uploading_file_name` = ?,`upload_progress` = ?,`uploaded_size` = ?,`save_by_date` = ?,`last_sync_remark` = ?,`last_sync_result` = ?,`running_gap` = ?,`is_running` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncSetting value) {
        // Indexes 1 to 20 repeat the insert binding exactly. There is no nullif here, so an id of
        // 0 is matched and set literally.
        stmt.bindLong(1, value.id);
        if (value.uploadServerUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uploadServerUrl);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
        if (value.answer == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.answer);
        }
        if (value.uploadFolder == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.uploadFolder);
        }
        if (value.uploadAlbumName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.uploadAlbumName);
        }
        if (value.uploadAlbumPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.uploadAlbumPath);
        }
        if (value.uploadAlbumBucketId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.uploadAlbumBucketId);
        }
        if (value.sameNamePolicy == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sameNamePolicy);
        }
        stmt.bindLong(11, value.lastSyncTime);
        if (value.uploadingFilePath == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.uploadingFilePath);
        }
        if (value.uploadingFileName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.uploadingFileName);
        }
        stmt.bindDouble(14, value.uploadProgress);
        stmt.bindLong(15, value.uploadedSize);
        if (value.saveByDate == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.saveByDate);
        }
        if (value.lastSyncRemark == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.lastSyncRemark);
        }
        stmt.bindLong(18, value.lastSyncResult);
        stmt.bindLong(19, value.runningGap);
        // Same Boolean-to-integer mapping as in the insert: true is 1, false is 0, null is NULL.
        final Integer _tmp;
        if (value.isRunning == null) {
          _tmp = null;
        } else {
          _tmp = value.isRunning ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp);
        }
        // The 21st placeholder is the WHERE id, and it reuses value.id. An update can therefore
        // only target the row whose id the object already carries. For example, an object with id
        // 3 rewrites row 3, and if no row 3 exists nothing changes and no exception is thrown.
        stmt.bindLong(21, value.id);
      }
    };
  }

  // Inserts or replaces every given setting inside one transaction, so either all rows are written
  // or, if any insert throws, none are. An empty array opens and commits a transaction that writes
  // nothing. The method returns nothing and the binding only reads from the objects, so a new
  // object still holds id 0 afterwards; a caller needing the stored id must read the row back.
  @Override
  public void insertAll(final NasSyncSetting... servers) {
    // This is Room's check that this blocking write is not being run from within a suspending
    // transaction. Each write and blocking read method makes the same check before touching the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNasSyncSetting.insert(servers);
      // Success is marked only after the adapter has returned. If insert throws, this line is
      // skipped and endTransaction in the finally block rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching server.id inside a transaction. A missing row is not an error, and
  // the count of deleted rows that handle reports is discarded, so callers cannot tell whether a
  // row went.
  @Override
  public void delete(final NasSyncSetting server) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful below is skipped and the delete is rolled back by
      // endTransaction.
      __deletionAdapterOfNasSyncSetting.handle(server);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each given record by its id inside one transaction, so a failure on any record rolls
  // back all of them. Records whose id matches no row are skipped silently. The changed-row count
  // that handleMultiple returns is discarded.
  @Override
  public void updateRecord(final NasSyncSetting... record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNasSyncSetting.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns LiveData that re-queries the table whenever it changes, instead of a one-time
  // snapshot. Observers receive a new list after each insert, update or delete made through this
  // database.
  @Override
  public LiveData<List<NasSyncSetting>> getAll() {
    // Only settings with an upload_album_bucket_id are listed. A row whose bucket id is NULL stays
    // in the table but never appears here or in getAllSync.
    final String _sql = "SELECT * FROM NasSyncSetting WHERE upload_album_bucket_id is not null";
    // The query has zero arguments. This one statement object is reused every time the callable
    // below runs again, which is why it is released in finalize rather than after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registering on the NasSyncSetting table means any write to it invalidates this LiveData and
    // runs call() again off the caller's thread, delivering a fresh list. The false flag runs that
    // query without wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasSyncSetting"}, false, new Callable<List<NasSyncSetting>>() {
      @Override
      public List<NasSyncSetting> call() throws Exception {
        // false means the cursor is not copied first, and null means no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row.
          // getColumnIndexOrThrow throws if a column is missing from the result, so a schema
          // mismatch fails before any row is mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUploadServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_server_url");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
          final int _cursorIndexOfUploadAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_name");
          final int _cursorIndexOfUploadAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_path");
          final int _cursorIndexOfUploadAlbumBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_bucket_id");
          final int _cursorIndexOfSameNamePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "same_name_policy");
          final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
          final int _cursorIndexOfUploadingFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_path");
          final int _cursorIndexOfUploadingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_name");
          final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
          final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
          final int _cursorIndexOfSaveByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_by_date");
          final int _cursorIndexOfLastSyncRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_remark");
          final int _cursorIndexOfLastSyncResult = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_result");
          final int _cursorIndexOfRunningGap = CursorUtil.getColumnIndexOrThrow(_cursor, "running_gap");
          final int _cursorIndexOfIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_running");
          // The list is presized to the row count so it never has to grow while filling. An empty
          // result gives an empty list, never null.
          final List<NasSyncSetting> _result = new ArrayList<NasSyncSetting>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NasSyncSetting _item;
            final int _tmpId;
            // The id column is read as an int to match the id field. It feeds update and delete,
            // which both locate rows by this value.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item = new NasSyncSetting();
            _item.id = _tmpId;
            // Each nullable text column is tested with isNull before it is read, so SQL NULL maps
            // to Java null explicitly. The same pattern repeats for every String field below.
            if (_cursor.isNull(_cursorIndexOfUploadServerUrl)) {
              _item.uploadServerUrl = null;
            } else {
              _item.uploadServerUrl = _cursor.getString(_cursorIndexOfUploadServerUrl);
            }
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _item.username = null;
            } else {
              _item.username = _cursor.getString(_cursorIndexOfUsername);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _item.password = null;
            } else {
              _item.password = _cursor.getString(_cursorIndexOfPassword);
            }
            if (_cursor.isNull(_cursorIndexOfAnswer)) {
              _item.answer = null;
            } else {
              _item.answer = _cursor.getString(_cursorIndexOfAnswer);
            }
            if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
              _item.uploadFolder = null;
            } else {
              _item.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
            }
            if (_cursor.isNull(_cursorIndexOfUploadAlbumName)) {
              _item.uploadAlbumName = null;
            } else {
              _item.uploadAlbumName = _cursor.getString(_cursorIndexOfUploadAlbumName);
            }
            if (_cursor.isNull(_cursorIndexOfUploadAlbumPath)) {
              _item.uploadAlbumPath = null;
            } else {
              _item.uploadAlbumPath = _cursor.getString(_cursorIndexOfUploadAlbumPath);
            }
            if (_cursor.isNull(_cursorIndexOfUploadAlbumBucketId)) {
              _item.uploadAlbumBucketId = null;
            } else {
              _item.uploadAlbumBucketId = _cursor.getString(_cursorIndexOfUploadAlbumBucketId);
            }
            if (_cursor.isNull(_cursorIndexOfSameNamePolicy)) {
              _item.sameNamePolicy = null;
            } else {
              _item.sameNamePolicy = _cursor.getString(_cursorIndexOfSameNamePolicy);
            }
            // lastSyncTime is read without a NULL check because the field is a primitive and
            // cannot hold null. uploadedSize, uploadProgress, lastSyncResult and runningGap are
            // read the same way.
            _item.lastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            if (_cursor.isNull(_cursorIndexOfUploadingFilePath)) {
              _item.uploadingFilePath = null;
            } else {
              _item.uploadingFilePath = _cursor.getString(_cursorIndexOfUploadingFilePath);
            }
            if (_cursor.isNull(_cursorIndexOfUploadingFileName)) {
              _item.uploadingFileName = null;
            } else {
              _item.uploadingFileName = _cursor.getString(_cursorIndexOfUploadingFileName);
            }
            _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
            _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
            if (_cursor.isNull(_cursorIndexOfSaveByDate)) {
              _item.saveByDate = null;
            } else {
              _item.saveByDate = _cursor.getString(_cursorIndexOfSaveByDate);
            }
            if (_cursor.isNull(_cursorIndexOfLastSyncRemark)) {
              _item.lastSyncRemark = null;
            } else {
              _item.lastSyncRemark = _cursor.getString(_cursorIndexOfLastSyncRemark);
            }
            _item.lastSyncResult = _cursor.getInt(_cursorIndexOfLastSyncResult);
            _item.runningGap = _cursor.getInt(_cursorIndexOfRunningGap);
            // Reverses the insert mapping in two steps: NULL stays null, and otherwise any nonzero
            // integer becomes true while 0 becomes false. For example, a stored 1 gives true, a
            // stored 0 gives false, and a stored 2, which this class never writes, would also give
            // true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsRunning)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsRunning);
            }
            final Boolean _tmp_1;
            if (_tmp == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmp != 0;
            }
            // The Boolean is assigned last, after both null checks, so isRunning is null exactly
            // when the column is NULL.
            _item.isRunning = _tmp_1;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is kept so the next invalidation can run
          // the same query again.
          _cursor.close();
        }
      }

      // Releases the statement once this callable is finalized. No single run of call() can know
      // it is the last, so release waits until the callable itself is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query as getAll, but once and on the calling thread, returning a plain list
  // snapshot that does not update itself.
  @Override
  public List<NasSyncSetting> getAllSync() {
    final String _sql = "SELECT * FROM NasSyncSetting WHERE upload_album_bucket_id is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This call blocks until the cursor comes back, and the loop below reads every row before the
    // method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUploadServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_server_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfUploadAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_name");
      final int _cursorIndexOfUploadAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_path");
      final int _cursorIndexOfUploadAlbumBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_bucket_id");
      final int _cursorIndexOfSameNamePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "same_name_policy");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploadingFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_path");
      final int _cursorIndexOfUploadingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfSaveByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_by_date");
      final int _cursorIndexOfLastSyncRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_remark");
      final int _cursorIndexOfLastSyncResult = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_result");
      final int _cursorIndexOfRunningGap = CursorUtil.getColumnIndexOrThrow(_cursor, "running_gap");
      final int _cursorIndexOfIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_running");
      final List<NasSyncSetting> _result = new ArrayList<NasSyncSetting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasSyncSetting _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new NasSyncSetting();
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfUploadServerUrl)) {
          _item.uploadServerUrl = null;
        } else {
          _item.uploadServerUrl = _cursor.getString(_cursorIndexOfUploadServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _item.username = null;
        } else {
          _item.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _item.answer = null;
        } else {
          _item.answer = _cursor.getString(_cursorIndexOfAnswer);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _item.uploadFolder = null;
        } else {
          _item.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumName)) {
          _item.uploadAlbumName = null;
        } else {
          _item.uploadAlbumName = _cursor.getString(_cursorIndexOfUploadAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumPath)) {
          _item.uploadAlbumPath = null;
        } else {
          _item.uploadAlbumPath = _cursor.getString(_cursorIndexOfUploadAlbumPath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumBucketId)) {
          _item.uploadAlbumBucketId = null;
        } else {
          _item.uploadAlbumBucketId = _cursor.getString(_cursorIndexOfUploadAlbumBucketId);
        }
        if (_cursor.isNull(_cursorIndexOfSameNamePolicy)) {
          _item.sameNamePolicy = null;
        } else {
          _item.sameNamePolicy = _cursor.getString(_cursorIndexOfSameNamePolicy);
        }
        _item.lastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        if (_cursor.isNull(_cursorIndexOfUploadingFilePath)) {
          _item.uploadingFilePath = null;
        } else {
          _item.uploadingFilePath = _cursor.getString(_cursorIndexOfUploadingFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadingFileName)) {
          _item.uploadingFileName = null;
        } else {
          _item.uploadingFileName = _cursor.getString(_cursorIndexOfUploadingFileName);
        }
        _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfSaveByDate)) {
          _item.saveByDate = null;
        } else {
          _item.saveByDate = _cursor.getString(_cursorIndexOfSaveByDate);
        }
        if (_cursor.isNull(_cursorIndexOfLastSyncRemark)) {
          _item.lastSyncRemark = null;
        } else {
          _item.lastSyncRemark = _cursor.getString(_cursorIndexOfLastSyncRemark);
        }
        _item.lastSyncResult = _cursor.getInt(_cursorIndexOfLastSyncResult);
        _item.runningGap = _cursor.getInt(_cursorIndexOfRunningGap);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunning)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunning);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.isRunning = _tmp_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both are returned even when
      // a column lookup or row read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists settings whose running flag is set. This is a blocking, one-time read with no LiveData.
  @Override
  public List<NasSyncSetting> getRunningList() {
    // The bare WHERE is_running is true for any nonzero value, while rows holding 0 or NULL are
    // left out. A setting whose flag was never set is therefore not counted as running. Unlike
    // getAll, this query has no bucket-id filter.
    final String _sql = "SELECT * FROM NasSyncSetting WHERE is_running";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUploadServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_server_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfUploadAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_name");
      final int _cursorIndexOfUploadAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_path");
      final int _cursorIndexOfUploadAlbumBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_bucket_id");
      final int _cursorIndexOfSameNamePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "same_name_policy");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploadingFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_path");
      final int _cursorIndexOfUploadingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfSaveByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_by_date");
      final int _cursorIndexOfLastSyncRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_remark");
      final int _cursorIndexOfLastSyncResult = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_result");
      final int _cursorIndexOfRunningGap = CursorUtil.getColumnIndexOrThrow(_cursor, "running_gap");
      final int _cursorIndexOfIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_running");
      // As in the other list queries, no matching rows gives an empty list, not null.
      final List<NasSyncSetting> _result = new ArrayList<NasSyncSetting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasSyncSetting _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item = new NasSyncSetting();
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfUploadServerUrl)) {
          _item.uploadServerUrl = null;
        } else {
          _item.uploadServerUrl = _cursor.getString(_cursorIndexOfUploadServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _item.username = null;
        } else {
          _item.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _item.answer = null;
        } else {
          _item.answer = _cursor.getString(_cursorIndexOfAnswer);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _item.uploadFolder = null;
        } else {
          _item.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumName)) {
          _item.uploadAlbumName = null;
        } else {
          _item.uploadAlbumName = _cursor.getString(_cursorIndexOfUploadAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumPath)) {
          _item.uploadAlbumPath = null;
        } else {
          _item.uploadAlbumPath = _cursor.getString(_cursorIndexOfUploadAlbumPath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumBucketId)) {
          _item.uploadAlbumBucketId = null;
        } else {
          _item.uploadAlbumBucketId = _cursor.getString(_cursorIndexOfUploadAlbumBucketId);
        }
        if (_cursor.isNull(_cursorIndexOfSameNamePolicy)) {
          _item.sameNamePolicy = null;
        } else {
          _item.sameNamePolicy = _cursor.getString(_cursorIndexOfSameNamePolicy);
        }
        _item.lastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        if (_cursor.isNull(_cursorIndexOfUploadingFilePath)) {
          _item.uploadingFilePath = null;
        } else {
          _item.uploadingFilePath = _cursor.getString(_cursorIndexOfUploadingFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadingFileName)) {
          _item.uploadingFileName = null;
        } else {
          _item.uploadingFileName = _cursor.getString(_cursorIndexOfUploadingFileName);
        }
        _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfSaveByDate)) {
          _item.saveByDate = null;
        } else {
          _item.saveByDate = _cursor.getString(_cursorIndexOfSaveByDate);
        }
        if (_cursor.isNull(_cursorIndexOfLastSyncRemark)) {
          _item.lastSyncRemark = null;
        } else {
          _item.lastSyncRemark = _cursor.getString(_cursorIndexOfLastSyncRemark);
        }
        _item.lastSyncResult = _cursor.getInt(_cursorIndexOfLastSyncResult);
        _item.runningGap = _cursor.getInt(_cursorIndexOfRunningGap);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunning)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunning);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.isRunning = _tmp_1;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the setting with the given id, or null if no row has that id.
  @Override
  public NasSyncSetting getById(final int getId) {
    final String _sql = "SELECT * FROM NasSyncSetting WHERE id=?";
    // The 1 is the number of placeholders the statement will hold: one, for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding. Index 1 is the only placeholder in the SQL.
    _statement.bindLong(_argIndex, getId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUploadServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_server_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfUploadAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_name");
      final int _cursorIndexOfUploadAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_path");
      final int _cursorIndexOfUploadAlbumBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_bucket_id");
      final int _cursorIndexOfSameNamePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "same_name_policy");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploadingFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_path");
      final int _cursorIndexOfUploadingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfSaveByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_by_date");
      final int _cursorIndexOfLastSyncRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_remark");
      final int _cursorIndexOfLastSyncResult = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_result");
      final int _cursorIndexOfRunningGap = CursorUtil.getColumnIndexOrThrow(_cursor, "running_gap");
      final int _cursorIndexOfIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_running");
      final NasSyncSetting _result;
      // Only the first row is mapped; any further rows that matched the WHERE are never read. If
      // no row matched, the result is null, so callers must check it before use.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new NasSyncSetting();
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfUploadServerUrl)) {
          _result.uploadServerUrl = null;
        } else {
          _result.uploadServerUrl = _cursor.getString(_cursorIndexOfUploadServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _result.answer = null;
        } else {
          _result.answer = _cursor.getString(_cursorIndexOfAnswer);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _result.uploadFolder = null;
        } else {
          _result.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumName)) {
          _result.uploadAlbumName = null;
        } else {
          _result.uploadAlbumName = _cursor.getString(_cursorIndexOfUploadAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumPath)) {
          _result.uploadAlbumPath = null;
        } else {
          _result.uploadAlbumPath = _cursor.getString(_cursorIndexOfUploadAlbumPath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumBucketId)) {
          _result.uploadAlbumBucketId = null;
        } else {
          _result.uploadAlbumBucketId = _cursor.getString(_cursorIndexOfUploadAlbumBucketId);
        }
        if (_cursor.isNull(_cursorIndexOfSameNamePolicy)) {
          _result.sameNamePolicy = null;
        } else {
          _result.sameNamePolicy = _cursor.getString(_cursorIndexOfSameNamePolicy);
        }
        _result.lastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        if (_cursor.isNull(_cursorIndexOfUploadingFilePath)) {
          _result.uploadingFilePath = null;
        } else {
          _result.uploadingFilePath = _cursor.getString(_cursorIndexOfUploadingFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadingFileName)) {
          _result.uploadingFileName = null;
        } else {
          _result.uploadingFileName = _cursor.getString(_cursorIndexOfUploadingFileName);
        }
        _result.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _result.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfSaveByDate)) {
          _result.saveByDate = null;
        } else {
          _result.saveByDate = _cursor.getString(_cursorIndexOfSaveByDate);
        }
        if (_cursor.isNull(_cursorIndexOfLastSyncRemark)) {
          _result.lastSyncRemark = null;
        } else {
          _result.lastSyncRemark = _cursor.getString(_cursorIndexOfLastSyncRemark);
        }
        _result.lastSyncResult = _cursor.getInt(_cursorIndexOfLastSyncResult);
        _result.runningGap = _cursor.getInt(_cursorIndexOfRunningGap);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunning)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunning);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _result.isRunning = _tmp_1;
      } else {
        // A null result means nothing matched, which is distinct from a row whose text fields
        // happen to be null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a setting by the triple of album path, upload folder and server URL, and returns the
  // first match or null. The four-argument overload below does the same while skipping one id.
  @Override
  public NasSyncSetting getByFolderAndAlbum(final String uploadFolder, final String albumPath,
      final String serverUrl) {
    // The placeholders follow the SQL's order (album path, folder, server URL), not the method's
    // parameter order, which starts with uploadFolder. The bindings below follow the SQL, so
    // swapping the SQL order without changing the _argIndex values would compare the wrong
    // columns.
    final String _sql = "SELECT * FROM NasSyncSetting WHERE upload_album_path=? AND upload_folder=? AND upload_server_url=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as NULL. Because upload_album_path = NULL is never true in SQL,
    // passing null for any of the three arguments returns null, even when a row stores NULL in
    // that column.
    if (albumPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumPath);
    }
    _argIndex = 2;
    if (uploadFolder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadFolder);
    }
    _argIndex = 3;
    if (serverUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUploadServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_server_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfUploadAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_name");
      final int _cursorIndexOfUploadAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_path");
      final int _cursorIndexOfUploadAlbumBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_bucket_id");
      final int _cursorIndexOfSameNamePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "same_name_policy");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploadingFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_path");
      final int _cursorIndexOfUploadingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfSaveByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_by_date");
      final int _cursorIndexOfLastSyncRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_remark");
      final int _cursorIndexOfLastSyncResult = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_result");
      final int _cursorIndexOfRunningGap = CursorUtil.getColumnIndexOrThrow(_cursor, "running_gap");
      final int _cursorIndexOfIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_running");
      final NasSyncSetting _result;
      // When several rows share the same triple, only the first one the cursor returns is mapped.
      // The SQL has no ORDER BY, so which duplicate comes first is not fixed by this code.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new NasSyncSetting();
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfUploadServerUrl)) {
          _result.uploadServerUrl = null;
        } else {
          _result.uploadServerUrl = _cursor.getString(_cursorIndexOfUploadServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _result.answer = null;
        } else {
          _result.answer = _cursor.getString(_cursorIndexOfAnswer);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _result.uploadFolder = null;
        } else {
          _result.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumName)) {
          _result.uploadAlbumName = null;
        } else {
          _result.uploadAlbumName = _cursor.getString(_cursorIndexOfUploadAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumPath)) {
          _result.uploadAlbumPath = null;
        } else {
          _result.uploadAlbumPath = _cursor.getString(_cursorIndexOfUploadAlbumPath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumBucketId)) {
          _result.uploadAlbumBucketId = null;
        } else {
          _result.uploadAlbumBucketId = _cursor.getString(_cursorIndexOfUploadAlbumBucketId);
        }
        if (_cursor.isNull(_cursorIndexOfSameNamePolicy)) {
          _result.sameNamePolicy = null;
        } else {
          _result.sameNamePolicy = _cursor.getString(_cursorIndexOfSameNamePolicy);
        }
        _result.lastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        if (_cursor.isNull(_cursorIndexOfUploadingFilePath)) {
          _result.uploadingFilePath = null;
        } else {
          _result.uploadingFilePath = _cursor.getString(_cursorIndexOfUploadingFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadingFileName)) {
          _result.uploadingFileName = null;
        } else {
          _result.uploadingFileName = _cursor.getString(_cursorIndexOfUploadingFileName);
        }
        _result.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _result.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfSaveByDate)) {
          _result.saveByDate = null;
        } else {
          _result.saveByDate = _cursor.getString(_cursorIndexOfSaveByDate);
        }
        if (_cursor.isNull(_cursorIndexOfLastSyncRemark)) {
          _result.lastSyncRemark = null;
        } else {
          _result.lastSyncRemark = _cursor.getString(_cursorIndexOfLastSyncRemark);
        }
        _result.lastSyncResult = _cursor.getInt(_cursorIndexOfLastSyncResult);
        _result.runningGap = _cursor.getInt(_cursorIndexOfRunningGap);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunning)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunning);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _result.isRunning = _tmp_1;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same triple lookup, but it skips the row whose id is excludeId, so a setting being checked
  // against the table does not match itself. For example, checking row 5 with a triple that row 7
  // already uses returns row 7; if only row 5 has that triple, the result is null.
  @Override
  public NasSyncSetting getByFolderAndAlbum(final int excludeId, final String uploadFolder,
      final String albumPath, final String serverUrl) {
    final String _sql = "SELECT * FROM NasSyncSetting WHERE upload_album_path=? AND upload_folder=? AND upload_server_url=? AND id!=?";
    // Four placeholders: three for the triple and one for the excluded id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The same null rule applies here: a null path, folder or URL makes the equality false for
    // every row, so the method returns null.
    if (albumPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumPath);
    }
    _argIndex = 2;
    if (uploadFolder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadFolder);
    }
    _argIndex = 3;
    if (serverUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverUrl);
    }
    _argIndex = 4;
    // excludeId is bound last because id!=? is the fourth placeholder in the SQL. Passing 0
    // excludes nothing unless some row actually has id 0.
    _statement.bindLong(_argIndex, excludeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUploadServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_server_url");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfUploadAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_name");
      final int _cursorIndexOfUploadAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_path");
      final int _cursorIndexOfUploadAlbumBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_album_bucket_id");
      final int _cursorIndexOfSameNamePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "same_name_policy");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUploadingFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_path");
      final int _cursorIndexOfUploadingFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfSaveByDate = CursorUtil.getColumnIndexOrThrow(_cursor, "save_by_date");
      final int _cursorIndexOfLastSyncRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_remark");
      final int _cursorIndexOfLastSyncResult = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_result");
      final int _cursorIndexOfRunningGap = CursorUtil.getColumnIndexOrThrow(_cursor, "running_gap");
      final int _cursorIndexOfIsRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "is_running");
      final NasSyncSetting _result;
      // Mapping is identical to the three-argument overload: the first matching row, or null when
      // the excluded row was the only match.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result = new NasSyncSetting();
        _result.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfUploadServerUrl)) {
          _result.uploadServerUrl = null;
        } else {
          _result.uploadServerUrl = _cursor.getString(_cursorIndexOfUploadServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _result.answer = null;
        } else {
          _result.answer = _cursor.getString(_cursorIndexOfAnswer);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _result.uploadFolder = null;
        } else {
          _result.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumName)) {
          _result.uploadAlbumName = null;
        } else {
          _result.uploadAlbumName = _cursor.getString(_cursorIndexOfUploadAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumPath)) {
          _result.uploadAlbumPath = null;
        } else {
          _result.uploadAlbumPath = _cursor.getString(_cursorIndexOfUploadAlbumPath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadAlbumBucketId)) {
          _result.uploadAlbumBucketId = null;
        } else {
          _result.uploadAlbumBucketId = _cursor.getString(_cursorIndexOfUploadAlbumBucketId);
        }
        if (_cursor.isNull(_cursorIndexOfSameNamePolicy)) {
          _result.sameNamePolicy = null;
        } else {
          _result.sameNamePolicy = _cursor.getString(_cursorIndexOfSameNamePolicy);
        }
        _result.lastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        if (_cursor.isNull(_cursorIndexOfUploadingFilePath)) {
          _result.uploadingFilePath = null;
        } else {
          _result.uploadingFilePath = _cursor.getString(_cursorIndexOfUploadingFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadingFileName)) {
          _result.uploadingFileName = null;
        } else {
          _result.uploadingFileName = _cursor.getString(_cursorIndexOfUploadingFileName);
        }
        _result.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _result.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfSaveByDate)) {
          _result.saveByDate = null;
        } else {
          _result.saveByDate = _cursor.getString(_cursorIndexOfSaveByDate);
        }
        if (_cursor.isNull(_cursorIndexOfLastSyncRemark)) {
          _result.lastSyncRemark = null;
        } else {
          _result.lastSyncRemark = _cursor.getString(_cursorIndexOfLastSyncRemark);
        }
        _result.lastSyncResult = _cursor.getInt(_cursorIndexOfLastSyncResult);
        _result.runningGap = _cursor.getInt(_cursorIndexOfRunningGap);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRunning)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRunning);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _result.isRunning = _tmp_1;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters. The Boolean column is converted inline in each
  // method, and every other field maps straight onto a SQLite integer, real or text value. The
  // returned list is empty and cannot be modified.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
