/*
 * Stores and reads sync file records in an SQLite table through Room, one table row per
 * NasSyncFileRecord. The constructor compiles four reusable write statements against the shared
 * database: insert-or-replace, delete by id, update by id, and delete by sync setting. Each write
 * method wraps its statement in a transaction, so a batch is committed or rolled back as a whole.
 * Each query method binds its arguments in placeholder order, runs the query, copies every column
 * of each row into a new NasSyncFileRecord, then closes the cursor and returns the statement to
 * its pool. Booleans are stored as 1 or 0, and null strings are stored as SQL NULL.
 */
package cn.evbefen.android.nas.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.evbefen.android.nas.db.table.NasSyncFileRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method runs on the calling thread and blocks until SQLite finishes. Room rejects these
 * transactions and queries on the main thread unless the database was built to allow that.
 */
public final class NasSyncFileRecordDao_Impl implements NasSyncFileRecordDao {
  /**
   * Every adapter and shared statement below is built on this one database. Their statements
   * therefore join whatever transaction the calling thread already has open on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT statement so that inserting many records reuses one prepared
   * statement instead of recompiling it for each row.
   */
  private final EntityInsertionAdapter<NasSyncFileRecord> __insertionAdapterOfNasSyncFileRecord;

  /**
   * Deletes a single row, matched by primary key only. The values of the other fields in the
   * passed record are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<NasSyncFileRecord> __deletionAdapterOfNasSyncFileRecord;

  /**
   * Rewrites every column of the row whose id matches the record's id.
   */
  private final EntityDeletionOrUpdateAdapter<NasSyncFileRecord> __updateAdapterOfNasSyncFileRecord;

  /**
   * Holds a pooled statement for bulk deletion by sync setting. A caller must acquire it before
   * use and release it afterwards, or the next caller gets a fresh compile.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySyncSettingId;

  /**
   * Builds all write statements once. The SQL is compiled lazily by Room on first use, so
   * constructing this object does no database work.
   */
  public NasSyncFileRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in this query must match the bind positions 1 to 13 below. Adding a
    // column means changing both in step.
    this.__insertionAdapterOfNasSyncFileRecord = new EntityInsertionAdapter<NasSyncFileRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides on the primary key (or any other unique constraint)
        // is deleted and the new row written in its place. nullif(?, 0) turns an id of 0 into
        // NULL, so SQLite assigns a fresh rowid. For example, a record with id 0 gets the next
        // free id, while a record with id 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `NasSyncFileRecord` (`id`,`sync_setting_id`,`media_id`,`file_path`,`upload_folder`,`server_url`,`file_name`,`remark`,`file_size`,`change_time`,`upload_time`,`is_suc`,`has_same_name_file`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncFileRecord value) {
        // An id of 0 here means "assign one", because of the nullif in the query above.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.syncSettingId);
        // Null strings are bound as SQL NULL rather than passed to bindString. The Android binding
        // rejects a null string with IllegalArgumentException. The same pattern repeats for each
        // nullable text column.
        if (value.mediaId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mediaId);
        }
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.uploadFolder == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uploadFolder);
        }
        if (value.serverUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.serverUrl);
        }
        if (value.fileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fileName);
        }
        if (value.remark == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.remark);
        }
        // Sizes and timestamps are Java longs, so they are bound without any null branch and are
        // never stored as NULL by this adapter.
        stmt.bindLong(9, value.fileSize);
        stmt.bindLong(10, value.changeTime);
        stmt.bindLong(11, value.uploadTime);
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
        // treat any non-zero value as true.
        _tmp = value.isSuc ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.hasSameNameFile ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
      }
    };
    // Room passes each record to this adapter one at a time. The only value used is the record's
    // id.
    this.__deletionAdapterOfNasSyncFileRecord = new EntityDeletionOrUpdateAdapter<NasSyncFileRecord>(__db) {
      @Override
      public String createQuery() {
        // If no row has this id, the statement affects zero rows and does not fail.
        return "DELETE FROM `NasSyncFileRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncFileRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    // The binding mirrors the insertion adapter, plus a 14th parameter for the WHERE clause.
    this.__updateAdapterOfNasSyncFileRecord = new EntityDeletionOrUpdateAdapter<NasSyncFileRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw. The surrounding transaction then ends
        // without being marked successful, so every row changed in the same call is rolled back.
        // Setting id to its own value leaves the key unchanged.
        return "UPDATE OR ABORT `NasSyncFileRecord` SET `id` = ?,`sync_setting_id` = ?,`media_id` = ?,`file_path` = ?,`upload_folder` = ?,`server_url` = ?,`file_name` = ?,`remark` = ?,`file_size` = ?,`change_time` = ?,`upload_time` = ?,`is_suc` = ?,`has_same_name_file` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncFileRecord value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.syncSettingId);
        if (value.mediaId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mediaId);
        }
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.uploadFolder == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.uploadFolder);
        }
        if (value.serverUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.serverUrl);
        }
        if (value.fileName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.fileName);
        }
        if (value.remark == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.remark);
        }
        stmt.bindLong(9, value.fileSize);
        stmt.bindLong(10, value.changeTime);
        stmt.bindLong(11, value.uploadTime);
        final int _tmp;
        _tmp = value.isSuc ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.hasSameNameFile ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // Position 14 is the WHERE id. A record with id 42 updates only row 42. A record whose id
        // matches no row changes nothing.
        stmt.bindLong(14, value.id);
      }
    };
    // This statement is shared across calls through acquire and release rather than being rebuilt
    // on each call.
    this.__preparedStmtOfDeleteBySyncSettingId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every record belonging to one sync setting in a single statement, whatever their
        // success state.
        final String _query = "DELETE FROM NasSyncFileRecord WHERE sync_setting_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NasSyncFileRecord... records) {
    // Fails fast with IllegalStateException if this thread carries the context of a suspending
    // Room transaction that is not active on it. This stops a write from escaping that
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each array element in order through the same compiled statement. An empty array
      // inserts nothing and commits an empty transaction. A null element makes bind throw
      // NullPointerException, which rolls back the rows already inserted.
      __insertionAdapterOfNasSyncFileRecord.insert(records);
      // This line is reached only if every insert succeeded. Without it, endTransaction would roll
      // the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when an insert throws. Ending the transaction commits if it was marked
      // successful and rolls back otherwise, so the database is never left inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NasSyncFileRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is discarded, so the caller cannot tell whether
      // the record existed.
      __deletionAdapterOfNasSyncFileRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final NasSyncFileRecord... record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each record in turn inside one transaction. A failure on any record undoes all the
      // earlier updates in the same call.
      __updateAdapterOfNasSyncFileRecord.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySyncSettingId(final int syncSettingId) {
    __db.assertNotSuspendingTransaction();
    // Acquiring takes the shared compiled statement and marks it in use. It must be released
    // afterwards, which the finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySyncSettingId.acquire();
    int _argIndex = 1;
    // The setting id is bound before the transaction starts. Binding only sets the parameter and
    // touches no rows.
    _stmt.bindLong(_argIndex, syncSettingId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but ignored. Zero matching
      // rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is handed back only once it has
      // finished. It is released on every path, including failure.
      __preparedStmtOfDeleteBySyncSettingId.release(_stmt);
    }
  }

  @Override
  public List<NasSyncFileRecord> getByPage(final int syncSettingId, final int pageIndex,
      final int pageSize) {
    // Returns one page of a sync setting's records, newest id first. The LIMIT is pageSize and the
    // OFFSET is pageIndex times pageSize, so pageIndex counts from 0. For example, pageIndex 2
    // with pageSize 20 skips 40 rows and returns the 41st to 60th. A pageSize of 0 yields an empty
    // list.
    final String _sql = "SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=?  ORDER BY id DESC LIMIT ? OFFSET ? * ?";
    // Four arguments are declared because pageSize appears twice in the SQL, once for LIMIT and
    // once inside the OFFSET product.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Arguments are bound in placeholder order: setting id, page size, page index, then page size
    // again.
    _statement.bindLong(_argIndex, syncSettingId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    // The false flag leaves the cursor uncopied, and null means no cancellation signal. Rows are
    // read lazily as the loop below moves the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once per query, by name, rather than once per row. A
      // missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "change_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfIsSuc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suc");
      final int _cursorIndexOfHasSameNameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_same_name_file");
      // The list is presized to the cursor's row count so that adding results never has to grow
      // it.
      final List<NasSyncFileRecord> _result = new ArrayList<NasSyncFileRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NasSyncFileRecord _item;
        _item = new NasSyncFileRecord();
        // The id is read as an int, so values beyond the int range would be truncated when read
        // here.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        // Each nullable text column is checked with isNull first, so a stored NULL comes back as a
        // Java null rather than as a string.
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _item.mediaId = null;
        } else {
          _item.mediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _item.uploadFolder = null;
        } else {
          _item.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _item.serverUrl = null;
        } else {
          _item.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.changeTime = _cursor.getLong(_cursorIndexOfChangeTime);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSuc);
        // Any non-zero stored value reads as true, not only 1.
        _item.isSuc = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSameNameFile);
        _item.hasSameNameFile = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool even when reading a row throws.
      // Without this, each call would leak a cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasSyncFileRecord> getByPageState(final int syncSettingId, final int pageIndex,
      final int pageSize, final boolean isSuc) {
    // Works like getByPage but keeps only rows whose success flag matches isSuc. For example,
    // syncSettingId 3, pageIndex 1, pageSize 10 and isSuc false return the 11th to 20th failed
    // records of setting 3, newest first.
    final String _sql = "SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=? and is_suc=? ORDER BY id DESC LIMIT ? OFFSET ? * ?";
    // Five arguments are declared, with pageSize bound twice as in getByPage.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncSettingId);
    _argIndex = 2;
    final int _tmp;
    // The flag is bound as 1 or 0 to match how the write adapters store it. The paging arguments
    // therefore move to positions 3 to 5.
    _tmp = isSuc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 5;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "change_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfIsSuc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suc");
      final int _cursorIndexOfHasSameNameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_same_name_file");
      final List<NasSyncFileRecord> _result = new ArrayList<NasSyncFileRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NasSyncFileRecord _item;
        _item = new NasSyncFileRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _item.mediaId = null;
        } else {
          _item.mediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _item.uploadFolder = null;
        } else {
          _item.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _item.serverUrl = null;
        } else {
          _item.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.changeTime = _cursor.getLong(_cursorIndexOfChangeTime);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuc);
        _item.isSuc = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasSameNameFile);
        _item.hasSameNameFile = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NasSyncFileRecord getRecordByPath(final String serverUrl, final String uploadFolder,
      final String filePath) {
    // Finds the newest record (highest id) for one file on one server and folder. In SQL, "= NULL"
    // is never true, so if any argument is null, no row can match and the method returns null.
    final String _sql = "SELECT * FROM NasSyncFileRecord WHERE server_url=? AND upload_folder=? AND file_path=? ORDER BY id DESC LIMIT 1";
    // Each of the three arguments is bound as NULL when it is null, since bindString does not
    // accept null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (serverUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverUrl);
    }
    _argIndex = 2;
    if (uploadFolder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadFolder);
    }
    _argIndex = 3;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "change_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfIsSuc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suc");
      final int _cursorIndexOfHasSameNameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_same_name_file");
      final NasSyncFileRecord _result;
      // With LIMIT 1, at most one row comes back. An empty cursor makes moveToFirst return false,
      // and the method returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        _result = new NasSyncFileRecord();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _result.mediaId = null;
        } else {
          _result.mediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _result.uploadFolder = null;
        } else {
          _result.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _result.serverUrl = null;
        } else {
          _result.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.changeTime = _cursor.getLong(_cursorIndexOfChangeTime);
        _result.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSuc);
        _result.isSuc = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSameNameFile);
        _result.hasSameNameFile = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasSyncFileRecord> getAll() {
    // Reads every record of every sync setting at once. There is no ORDER BY, so the order of the
    // list is whatever SQLite returns and should not be relied on.
    final String _sql = "SELECT * FROM NasSyncFileRecord";
    // Zero arguments are declared because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "change_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfIsSuc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suc");
      final int _cursorIndexOfHasSameNameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_same_name_file");
      // The whole table is loaded into memory in one list, with one object per row.
      final List<NasSyncFileRecord> _result = new ArrayList<NasSyncFileRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NasSyncFileRecord _item;
        _item = new NasSyncFileRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _item.mediaId = null;
        } else {
          _item.mediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _item.uploadFolder = null;
        } else {
          _item.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _item.serverUrl = null;
        } else {
          _item.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.changeTime = _cursor.getLong(_cursorIndexOfChangeTime);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSuc);
        _item.isSuc = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSameNameFile);
        _item.hasSameNameFile = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasSyncFileRecord> getListByMaxId(final int maxId, final int count) {
    // Keyset paging over all sync settings. It returns up to count records whose id is strictly
    // below maxId, highest id first. For example, maxId 100 and count 10 return ids 99 downward.
    // Passing the smallest id of one batch as the next maxId fetches the following older batch
    // without overlap. A negative count means no limit in SQLite.
    final String _sql = "SELECT * FROM NasSyncFileRecord WHERE id<? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bind order follows the placeholders: first the upper id bound, then the row limit.
    _statement.bindLong(_argIndex, maxId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "change_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfIsSuc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suc");
      final int _cursorIndexOfHasSameNameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_same_name_file");
      // Each row becomes a separate NasSyncFileRecord appended in cursor order, keeping the
      // descending id order.
      final List<NasSyncFileRecord> _result = new ArrayList<NasSyncFileRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NasSyncFileRecord _item;
        _item = new NasSyncFileRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _item.mediaId = null;
        } else {
          _item.mediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _item.uploadFolder = null;
        } else {
          _item.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _item.serverUrl = null;
        } else {
          _item.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.changeTime = _cursor.getLong(_cursorIndexOfChangeTime);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSuc);
        _item.isSuc = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSameNameFile);
        _item.hasSameNameFile = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NasSyncFileRecord getMaxModifyTimeRecord(final int syncSettingId, final boolean isSuc) {
    // Picks the record with the latest change_time for one sync setting and success state. When
    // several rows share the maximum change_time, SQLite may return any one of them. If no row
    // matches, the method returns null.
    final String _sql = "SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=? AND is_suc=? AND change_time is not null ORDER BY change_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncSettingId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isSuc ? 1 : 0;
    // isSuc is bound as 1 or 0, the same encoding the write adapters use.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "change_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfIsSuc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suc");
      final int _cursorIndexOfHasSameNameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_same_name_file");
      final NasSyncFileRecord _result;
      // If no row qualifies, moveToFirst returns false and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new NasSyncFileRecord();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _result.mediaId = null;
        } else {
          _result.mediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _result.uploadFolder = null;
        } else {
          _result.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _result.serverUrl = null;
        } else {
          _result.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        // getLong reads a stored NULL as 0, but the query's "is not null" filter keeps such rows
        // out of this result.
        _result.changeTime = _cursor.getLong(_cursorIndexOfChangeTime);
        _result.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuc);
        _result.isSuc = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasSameNameFile);
        _result.hasSameNameFile = _tmp_2 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NasSyncFileRecord getMaxMediaIdRecord(final int syncSettingId, final boolean isSuc) {
    // Picks the record with the greatest media_id for one sync setting and success state, skipping
    // rows whose media_id is NULL. If the column holds text, the comparison is lexicographic, so
    // "9" ranks above "10".
    final String _sql = "SELECT * FROM NasSyncFileRecord WHERE sync_setting_id=? AND is_suc=? AND media_id is not null ORDER BY media_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncSettingId);
    _argIndex = 2;
    final int _tmp;
    _tmp = isSuc ? 1 : 0;
    // The success flag is encoded as 1 or 0 to match the stored values.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfChangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "change_time");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfIsSuc = CursorUtil.getColumnIndexOrThrow(_cursor, "is_suc");
      final int _cursorIndexOfHasSameNameFile = CursorUtil.getColumnIndexOrThrow(_cursor, "has_same_name_file");
      final NasSyncFileRecord _result;
      // If there is no matching row, the method returns null instead of an empty record.
      if (_cursor.moveToFirst()) {
        _result = new NasSyncFileRecord();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _result.mediaId = null;
        } else {
          // The stored NULL check is kept even though the query excludes NULL media_id, because
          // this mapping is the same for every query.
          _result.mediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfUploadFolder)) {
          _result.uploadFolder = null;
        } else {
          _result.uploadFolder = _cursor.getString(_cursorIndexOfUploadFolder);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _result.serverUrl = null;
        } else {
          _result.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.changeTime = _cursor.getLong(_cursorIndexOfChangeTime);
        _result.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSuc);
        _result.isSuc = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasSameNameFile);
        _result.hasSameNameFile = _tmp_2 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converters. Every field above is bound directly with
   * bindLong, bindString or bindNull, and read back with getInt, getLong or getString.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
