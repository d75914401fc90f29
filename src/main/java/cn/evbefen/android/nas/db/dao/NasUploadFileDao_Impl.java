/*
 * Stores and reads upload-queue records for the NasUploadFile table through Room. Each write
 * method runs inside its own database transaction. Each read method turns cursor rows into
 * NasUploadFile objects, matching columns by name. Entity writes (insert, delete, update) go
 * through adapters built once in the constructor and kept in fields. The two bulk deletes reuse
 * shared prepared statements that each call must acquire and release. Two queries return LiveData
 * that re-runs its query whenever the NasUploadFile table changes, and the others run at once on
 * the calling thread. The upload_state column drives most filters: 0 and 1 select queued work, and
 * 2 and 3 select rows that clearAll removes.
 */
package cn.evbefen.android.nas.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.evbefen.android.nas.db.table.NasUploadFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements NasUploadFileDao on top of one RoomDatabase. Every query method asserts it is not
 * inside a suspending transaction, then reads through DBUtil.query, so the calling thread waits
 * for the database unless the method returns LiveData.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NasUploadFileDao_Impl implements NasUploadFileDao {
  // Owns the transactions and the invalidation tracker that every method here uses; all adapters
  // and shared statements are bound to this same database.
  private final RoomDatabase __db;

  // Writes whole records with INSERT OR REPLACE, so a row whose id already exists is overwritten
  // instead of failing.
  private final EntityInsertionAdapter<NasUploadFile> __insertionAdapterOfNasUploadFile;

  // Deletes by primary key only; the record's other fields play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<NasUploadFile> __deletionAdapterOfNasUploadFile;

  // Rewrites every column of the row whose id matches the record, using UPDATE OR ABORT so a
  // constraint violation aborts the statement.
  private final EntityDeletionOrUpdateAdapter<NasUploadFile> __updateAdapterOfNasUploadFile;

  // Reused DELETE statement for finished rows of one space; callers must pair each acquire with a
  // release, as clearAll does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Reused DELETE statement for every waiting row, with no parameters to bind.
  private final SharedSQLiteStatement __preparedStmtOfClearAllWait;

  // Builds every adapter and shared statement up front; their SQL strings are fixed, and each
  // statement is compiled and cached later by Room, on first use.
  public NasUploadFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNasUploadFile = new EntityInsertionAdapter<NasUploadFile>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders follow the column list in order. nullif(?, 0) turns an id of 0 into
        // NULL, so SQLite assigns a fresh rowid: a record with id 0 gets a new row, while one with
        // id 7 replaces the existing row 7 or creates it.
        return "INSERT OR REPLACE INTO `NasUploadFile` (`id`,`file_path`,`upload_folder`,`server_url`,`file_name`,`upload_progress`,`uploaded_size`,`username`,`space_id`,`space_token`,`over_mode`,`remark`,`file_size`,`upload_time`,`add_time`,`upload_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasUploadFile value) {
        // Placeholder 1 is the id that nullif checks; binding 0 here is what requests an
        // auto-assigned key.
        stmt.bindLong(1, value.id);
        // Each reference-type field is bound as SQL NULL when it is null, because bindString would
        // not accept a null value; primitive fields further down are bound directly.
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.uploadFolder == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uploadFolder);
        }
        if (value.serverUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.serverUrl);
        }
        if (value.fileName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileName);
        }
        // Progress goes in as a double; the read methods below read it back with getFloat into the
        // same field.
        stmt.bindDouble(6, value.uploadProgress);
        stmt.bindLong(7, value.uploadedSize);
        if (value.username == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.username);
        }
        stmt.bindLong(9, value.spaceId);
        if (value.spaceToken == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.spaceToken);
        }
        if (value.overMode == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.overMode);
        }
        if (value.remark == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.remark);
        }
        stmt.bindLong(13, value.fileSize);
        stmt.bindLong(14, value.uploadTime);
        stmt.bindLong(15, value.addTime);
        // Upload state is bound last to match the sixteenth column in the INSERT list; any change
        // to the column order must change these indices too.
        stmt.bindLong(16, value.uploadState);
      }
    };
    this.__deletionAdapterOfNasUploadFile = new EntityDeletionOrUpdateAdapter<NasUploadFile>(__db) {
      @Override
      public String createQuery() {
        // Only the key column selects the row, so a record whose id matches no row deletes
        // nothing.
        return "DELETE FROM `NasUploadFile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasUploadFile value) {
        // Only placeholder 1 exists in this statement, so only the id is bound.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNasUploadFile = new EntityDeletionOrUpdateAdapter<NasUploadFile>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders: sixteen for the SET list and one for the WHERE id. The id column
        // is set as well, to the value bound at index 1.
        return "UPDATE OR ABORT `NasUploadFile` SET `id` = ?,`file_path` = ?,`upload_folder` = ?,`server_url` = ?,`file_name` = ?,`upload_progress` = ?,`uploaded_size` = ?,`username` = ?,`space_id` = ?,`space_token` = ?,`over_mode` = ?,`remark` = ?,`file_size` = ?,`upload_time` = ?,`add_time` = ?,`upload_state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasUploadFile value) {
        // Binding the same id at 1 and 17 keeps the key unchanged; a record whose id matches no
        // row updates nothing and no error is raised.
        stmt.bindLong(1, value.id);
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.uploadFolder == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.uploadFolder);
        }
        if (value.serverUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.serverUrl);
        }
        if (value.fileName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileName);
        }
        stmt.bindDouble(6, value.uploadProgress);
        stmt.bindLong(7, value.uploadedSize);
        if (value.username == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.username);
        }
        stmt.bindLong(9, value.spaceId);
        if (value.spaceToken == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.spaceToken);
        }
        if (value.overMode == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.overMode);
        }
        if (value.remark == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.remark);
        }
        stmt.bindLong(13, value.fileSize);
        stmt.bindLong(14, value.uploadTime);
        stmt.bindLong(15, value.addTime);
        stmt.bindLong(16, value.uploadState);
        // Index 17 feeds the WHERE clause, choosing which row receives the values bound above.
        stmt.bindLong(17, value.id);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows of one space whose upload_state is 2 or 3; rows with state 0 or 1 in that
        // space, and all rows of other spaces, stay.
        String _query = "DELETE FROM NasUploadFile WHERE (upload_state==3 OR upload_state==2) and space_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllWait = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with upload_state 0 across all spaces, since the statement has no
        // space filter.
        String _query = "DELETE FROM NasUploadFile WHERE upload_state=0";
        return _query;
      }
    };
  }

  // Inserts all given records in one transaction, so either all rows are written or, on an
  // exception, none are; an empty array commits an empty transaction.
  @Override
  public void insertAll(final NasUploadFile... records) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is
    // active on the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the INSERT OR REPLACE once per record in array order, so when two records
      // share a nonzero id the later one wins.
      __insertionAdapterOfNasUploadFile.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; if insert throws, the
      // work is rolled back and the exception propagates.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals record.id, inside a transaction like the other writes.
  @Override
  public void delete(final NasUploadFile record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds record.id and runs the DELETE; its row count is discarded, so a missing row
      // is not reported.
      __deletionAdapterOfNasUploadFile.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every given record in one transaction, matching rows by id; all updates commit
  // together or none do.
  @Override
  public void updateRecord(final NasUploadFile... record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per element; the total count of changed rows it
      // returns is not passed back to the caller.
      __updateAdapterOfNasUploadFile.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the finished rows (state 2 or 3) of the given space in one transaction.
  @Override
  public void clearAll(final int spaceId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement, or a fresh one if another caller holds it, so
    // release must follow in every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    int _argIndex = 1;
    // The space id is bound before the transaction starts; binding does not touch the database,
    // only the statement's parameters.
    _stmt.bindLong(_argIndex, spaceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement stays valid until the transaction has
      // finished with it.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Deletes every waiting (state 0) row in one transaction, regardless of space.
  @Override
  public void clearAllWait() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllWait.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllWait.release(_stmt);
    }
  }

  // Returns one page of a space's records, newest id first, read synchronously; an out-of-range
  // page gives an empty list.
  @Override
  public List<NasUploadFile> getByPage(final int pageIndex, final int pageSize, final int spaceId) {
    // OFFSET is computed in SQL as pageIndex times pageSize, so pages start at 0: pageIndex 2 with
    // pageSize 20 skips 40 rows and returns rows 41 to 60 of the descending order.
    final String _sql = "SELECT * FROM NasUploadFile WHERE space_id=? ORDER BY id DESC LIMIT ? OFFSET ? * ?";
    // Four arguments are declared because pageSize appears twice in the SQL, once as LIMIT and
    // once inside the OFFSET product.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, spaceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 4;
    // Argument 4 repeats pageSize as the multiplier for OFFSET; dropping it would leave that
    // placeholder unbound.
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    // The false flag means the cursor is not copied into memory first, and no cancellation signal
    // is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfSpaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "space_token");
      final int _cursorIndexOfOverMode = CursorUtil.getColumnIndexOrThrow(_cursor, "over_mode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      // The list is sized to the cursor's row count, so it never grows during the loop.
      final List<NasUploadFile> _result = new ArrayList<NasUploadFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasUploadFile _item;
        _item = new NasUploadFile();
        // The key is read as int although bindings write it as long; an id above the int range
        // would be truncated here.
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
        // Primitive fields are read without null checks, while each string field first checks
        // isNull so it keeps null instead of an empty value.
        _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _item.username = null;
        } else {
          _item.username = _cursor.getString(_cursorIndexOfUsername);
        }
        // Space id is read back as int, matching the int parameter that the filters in this class
        // bind.
        _item.spaceId = _cursor.getInt(_cursorIndexOfSpaceId);
        if (_cursor.isNull(_cursorIndexOfSpaceToken)) {
          _item.spaceToken = null;
        } else {
          _item.spaceToken = _cursor.getString(_cursorIndexOfSpaceToken);
        }
        if (_cursor.isNull(_cursorIndexOfOverMode)) {
          _item.overMode = null;
        } else {
          _item.overMode = _cursor.getString(_cursorIndexOfOverMode);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _result.add(_item);
      }
      // With no matching rows the loop never runs and an empty list is returned, never null.
      return _result;
    } finally {
      // Both the cursor and the pooled query are released even when mapping throws, returning the
      // statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Same paging as getByPage, narrowed to one upload state; results are ordered by id, newest
  // first.
  @Override
  public List<NasUploadFile> getByPageAndState(final int pageIndex, final int pageSize,
      final int spaceId, final int uploadState) {
    // Example: spaceId 4, uploadState 1, pageIndex 0, pageSize 10 returns the ten highest-id rows
    // of space 4 that have state 1.
    final String _sql = "SELECT * FROM NasUploadFile WHERE space_id=? AND upload_state=? ORDER BY id DESC LIMIT ? OFFSET ? * ?";
    // Five arguments: space, state, pageSize for LIMIT, then pageIndex and pageSize again for the
    // OFFSET product.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, spaceId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uploadState);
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
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfSpaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "space_token");
      final int _cursorIndexOfOverMode = CursorUtil.getColumnIndexOrThrow(_cursor, "over_mode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      // Row mapping below is identical to getByPage, column for column.
      final List<NasUploadFile> _result = new ArrayList<NasUploadFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasUploadFile _item;
        _item = new NasUploadFile();
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
        _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _item.username = null;
        } else {
          _item.username = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.spaceId = _cursor.getInt(_cursorIndexOfSpaceId);
        if (_cursor.isNull(_cursorIndexOfSpaceToken)) {
          _item.spaceToken = null;
        } else {
          _item.spaceToken = _cursor.getString(_cursorIndexOfSpaceToken);
        }
        if (_cursor.isNull(_cursorIndexOfOverMode)) {
          _item.overMode = null;
        } else {
          _item.overMode = _cursor.getString(_cursorIndexOfOverMode);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _result.add(_item);
      }
      // An empty list again signals no rows, including pages past the end.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns observable queued work (states 0 and 1) for rows with a negative space id; the query
  // runs when the LiveData is observed and again after each change to the table.
  @Override
  public LiveData<List<NasUploadFile>> getAllWaitAndUploading() {
    // Ordering by upload_state DESC puts state 1 rows before state 0 rows, and within each state
    // older add_time comes first; the filter space_id<0 selects only negative space ids.
    final String _sql = "SELECT * FROM NasUploadFile WHERE (upload_state=1 OR upload_state=0) AND space_id<0  ORDER BY upload_state DESC,add_time ASC";
    // The statement is created once and reused by every re-run of the query, so it is not released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name list tells the invalidation tracker which table changes trigger a re-query;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasUploadFile"}, false, new Callable<List<NasUploadFile>>() {
      @Override
      public List<NasUploadFile> call() throws Exception {
        // This callable runs on Room's background executor each time the data is refreshed, so no
        // main-thread assertion is made here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
          final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
          final int _cursorIndexOfSpaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "space_token");
          final int _cursorIndexOfOverMode = CursorUtil.getColumnIndexOrThrow(_cursor, "over_mode");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
          final List<NasUploadFile> _result = new ArrayList<NasUploadFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NasUploadFile _item;
            _item = new NasUploadFile();
            _item.id = _cursor.getInt(_cursorIndexOfId);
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
            _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
            _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _item.username = null;
            } else {
              _item.username = _cursor.getString(_cursorIndexOfUsername);
            }
            _item.spaceId = _cursor.getInt(_cursorIndexOfSpaceId);
            if (_cursor.isNull(_cursorIndexOfSpaceToken)) {
              _item.spaceToken = null;
            } else {
              _item.spaceToken = _cursor.getString(_cursorIndexOfSpaceToken);
            }
            if (_cursor.isNull(_cursorIndexOfOverMode)) {
              _item.overMode = null;
            } else {
              _item.overMode = _cursor.getString(_cursorIndexOfOverMode);
            }
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _item.remark = null;
            } else {
              _item.remark = _cursor.getString(_cursorIndexOfRemark);
            }
            _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
            _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement has to survive for the next refresh.
          _cursor.close();
        }
      }

      // The shared statement goes back to the pool only when this callable is garbage collected,
      // since the LiveData may re-run it at any time before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable queued work for one space, with the same ordering as getAllWaitAndUploading.
  @Override
  public LiveData<List<NasUploadFile>> getAllWaitAndUploadingForSpace(final int spaceId) {
    // Rows with state 1 are listed before rows with state 0, then oldest add_time first, limited
    // to the bound space.
    final String _sql = "SELECT * FROM NasUploadFile WHERE (upload_state=1 OR upload_state=0) AND space_id=?  ORDER BY upload_state DESC,add_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The space id is bound once when the LiveData is created; every refresh reuses it.
    _statement.bindLong(_argIndex, spaceId);
    // A write to NasUploadFile, from any method here, makes this LiveData run the query again and
    // emit a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasUploadFile"}, false, new Callable<List<NasUploadFile>>() {
      @Override
      public List<NasUploadFile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
          final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
          final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
          final int _cursorIndexOfSpaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "space_token");
          final int _cursorIndexOfOverMode = CursorUtil.getColumnIndexOrThrow(_cursor, "over_mode");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
          final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
          final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
          final List<NasUploadFile> _result = new ArrayList<NasUploadFile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NasUploadFile _item;
            _item = new NasUploadFile();
            _item.id = _cursor.getInt(_cursorIndexOfId);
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
            _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
            _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _item.username = null;
            } else {
              _item.username = _cursor.getString(_cursorIndexOfUsername);
            }
            _item.spaceId = _cursor.getInt(_cursorIndexOfSpaceId);
            if (_cursor.isNull(_cursorIndexOfSpaceToken)) {
              _item.spaceToken = null;
            } else {
              _item.spaceToken = _cursor.getString(_cursorIndexOfSpaceToken);
            }
            if (_cursor.isNull(_cursorIndexOfOverMode)) {
              _item.overMode = null;
            } else {
              _item.overMode = _cursor.getString(_cursorIndexOfOverMode);
            }
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _item.remark = null;
            } else {
              _item.remark = _cursor.getString(_cursorIndexOfRemark);
            }
            _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
            _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
            _item.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronous variant across all spaces: every state 0 or 1 row, state 1 first, then oldest
  // add_time.
  @Override
  public List<NasUploadFile> getAllWaitAndUploadingForWorker() {
    // No space filter is applied here, so rows of every space id, negative or not, are included.
    final String _sql = "SELECT * FROM NasUploadFile WHERE upload_state=1 OR upload_state=0 ORDER BY upload_state DESC,add_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread and blocks it until the list is built.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfSpaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "space_token");
      final int _cursorIndexOfOverMode = CursorUtil.getColumnIndexOrThrow(_cursor, "over_mode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      final List<NasUploadFile> _result = new ArrayList<NasUploadFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasUploadFile _item;
        _item = new NasUploadFile();
        _item.id = _cursor.getInt(_cursorIndexOfId);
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
        _item.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _item.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _item.username = null;
        } else {
          _item.username = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.spaceId = _cursor.getInt(_cursorIndexOfSpaceId);
        if (_cursor.isNull(_cursorIndexOfSpaceToken)) {
          _item.spaceToken = null;
        } else {
          _item.spaceToken = _cursor.getString(_cursorIndexOfSpaceToken);
        }
        if (_cursor.isNull(_cursorIndexOfOverMode)) {
          _item.overMode = null;
        } else {
          _item.overMode = _cursor.getString(_cursorIndexOfOverMode);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the waiting (state 0) row with the earliest add_time, or null when none is waiting.
  @Override
  public NasUploadFile getWaitUploadFile() {
    // The query has no LIMIT; all waiting rows are selected and only the first, oldest by
    // add_time, is mapped.
    final String _sql = "SELECT * FROM NasUploadFile WHERE upload_state=0 ORDER BY add_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfSpaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "space_token");
      final int _cursorIndexOfOverMode = CursorUtil.getColumnIndexOrThrow(_cursor, "over_mode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      final NasUploadFile _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new NasUploadFile();
        _result.id = _cursor.getInt(_cursorIndexOfId);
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
        _result.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _result.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.spaceId = _cursor.getInt(_cursorIndexOfSpaceId);
        if (_cursor.isNull(_cursorIndexOfSpaceToken)) {
          _result.spaceToken = null;
        } else {
          _result.spaceToken = _cursor.getString(_cursorIndexOfSpaceToken);
        }
        if (_cursor.isNull(_cursorIndexOfOverMode)) {
          _result.overMode = null;
        } else {
          _result.overMode = _cursor.getString(_cursorIndexOfOverMode);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
      } else {
        // A null result is how callers learn the waiting queue is empty.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a still-pending row (state below 2) with the same server, local path and target folder,
  // or returns null.
  @Override
  public NasUploadFile getByParams(final String serverUrl, final String filePath,
      final String uploadFolder) {
    // upload_state<2 keeps only waiting or uploading rows, so finished entries with state 2 or 3
    // never match; with several matches the returned row depends on SQLite's scan order, as no
    // ORDER BY is given.
    final String _sql = "SELECT * FROM NasUploadFile WHERE server_url=? AND file_path=? AND  upload_folder=? AND upload_state<2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and because comparison with = never matches NULL, any
    // null argument makes the query return no row and the method return null.
    if (serverUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverUrl);
    }
    _argIndex = 2;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 3;
    if (uploadFolder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uploadFolder);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_progress");
      final int _cursorIndexOfUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_size");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "space_id");
      final int _cursorIndexOfSpaceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "space_token");
      final int _cursorIndexOfOverMode = CursorUtil.getColumnIndexOrThrow(_cursor, "over_mode");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      final NasUploadFile _result;
      // Only the first matching row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new NasUploadFile();
        _result.id = _cursor.getInt(_cursorIndexOfId);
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
        _result.uploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _result.uploadedSize = _cursor.getLong(_cursorIndexOfUploadedSize);
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.spaceId = _cursor.getInt(_cursorIndexOfSpaceId);
        if (_cursor.isNull(_cursorIndexOfSpaceToken)) {
          _result.spaceToken = null;
        } else {
          _result.spaceToken = _cursor.getString(_cursorIndexOfSpaceToken);
        }
        if (_cursor.isNull(_cursorIndexOfOverMode)) {
          _result.overMode = null;
        } else {
          _result.overMode = _cursor.getString(_cursorIndexOfOverMode);
        }
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _result.remark = null;
        } else {
          _result.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.uploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _result.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result.uploadState = _cursor.getInt(_cursorIndexOfUploadState);
      } else {
        // No match, or a null argument, ends here with a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no type converters; the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
