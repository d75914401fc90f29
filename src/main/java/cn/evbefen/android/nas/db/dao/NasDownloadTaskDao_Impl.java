/*
 * Implements NasDownloadTaskDao against a Room database. Each write runs inside its own
 * transaction. Each read binds its arguments into a pooled query, walks the resulting cursor and
 * copies every column into a fresh NasDownloadTaskRecord. Fixed-text writes use
 * SharedSQLiteStatement objects built once in the constructor and acquired and released per call,
 * while reads acquire a RoomSQLiteQuery per call. The one LiveData query keeps its bound statement
 * for its whole life, so it can re-run whenever the NasDownloadTaskRecord table is invalidated.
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

import cn.evbefen.android.nas.db.table.NasDownloadTaskRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NasDownloadTaskDao_Impl implements NasDownloadTaskDao {
  // Database that every statement and transaction here goes through; it is shared by all the
  // adapters and statements built in the constructor.
  private final RoomDatabase __db;

  // Writes whole records with INSERT OR REPLACE, so a row with a clashing key is replaced instead
  // of raising a conflict.
  private final EntityInsertionAdapter<NasDownloadTaskRecord> __insertionAdapterOfNasDownloadTaskRecord;

  private final EntityDeletionOrUpdateAdapter<NasDownloadTaskRecord> __deletionAdapterOfNasDownloadTaskRecord;

  // Each SharedSQLiteStatement holds one compiled SQL string. acquire hands out the cached
  // statement and release returns it, so each method here releases it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTaskId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NasDownloadTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNasDownloadTaskRecord = new EntityInsertionAdapter<NasDownloadTaskRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a new row id. For example, a
        // record with id 0 is inserted as a new row, while one with id 7 replaces any existing row
        // 7.
        return "INSERT OR REPLACE INTO `NasDownloadTaskRecord` (`id`,`createTime`,`fileName`,`status`,`savePath`,`downloadUrl`,`taskId`,`currentBytes`,`totalBytes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasDownloadTaskRecord value) {
        // Parameter positions follow the column list in the query text, from 1 for id to 9 for
        // totalBytes. Reordering either side without the other writes fields into the wrong
        // columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.createTime);
        // String fields may be null and are stored as SQL NULL. Primitive fields cannot be null
        // and are bound directly.
        if (value.fileName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fileName);
        }
        stmt.bindLong(4, value.status);
        if (value.savePath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.savePath);
        }
        if (value.downloadUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.downloadUrl);
        }
        stmt.bindLong(7, value.taskId);
        stmt.bindLong(8, value.currentBytes);
        stmt.bindLong(9, value.totalBytes);
      }
    };
    this.__deletionAdapterOfNasDownloadTaskRecord = new EntityDeletionOrUpdateAdapter<NasDownloadTaskRecord>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone, so the other fields of the passed record are ignored. A record
        // whose id matches no row deletes nothing.
        return "DELETE FROM `NasDownloadTaskRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasDownloadTaskRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NasDownloadTaskRecord SET status=? WHERE taskId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NasDownloadTaskRecord SET status=?,currentBytes=?,totalBytes=? WHERE taskId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the id column, not taskId, so the argument must be a row id as stored in
        // NasDownloadTaskRecord.id.
        final String _query = "DELETE FROM NasDownloadTaskRecord WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NasDownloadTaskRecord";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NasDownloadTaskRecord... users) {
    // Room check that throws if this blocking call is made from inside a suspending transaction.
    // It runs before anything is opened, so nothing needs undoing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records are written in one transaction. If any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the whole batch. An empty array commits nothing.
      __insertionAdapterOfNasDownloadTaskRecord.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NasDownloadTaskRecord user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the id-based delete for this one record.
      __deletionAdapterOfNasDownloadTaskRecord.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final int taskId, final int status) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins. status goes to position 1 and taskId to
    // position 2, matching the SET-then-WHERE order of the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      // Updates every row with this taskId. If none match, the call changes nothing and reports no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the finally block, so the cached statement is returned
      // even when execution throws.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateProgress(final int taskId, final int status, final long currentBytes,
      final long totalBytes) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    // The binding order status, currentBytes, totalBytes, taskId mirrors the four placeholders.
    // Status and byte counts change in a single UPDATE, so they are written together atomically.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, currentBytes);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, totalBytes);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  @Override
  public void deleteByTaskId(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTaskId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTaskId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There are no arguments to bind. Emptying the table also invalidates it, so any LiveData from
    // getDownloadingList refreshes to an empty list.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int getDownloadingCount(final int pending, final int downloadingStatus) {
    // The query is taken from a shared pool sized for exactly two arguments, matching the two
    // placeholders.
    final String _sql = "SELECT COUNT(*) FROM NasDownloadTaskRecord WHERE status=? OR status=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pending);
    _argIndex = 2;
    _statement.bindLong(_argIndex, downloadingStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row, so the else branch only covers an empty cursor. For example, rows
      // with status 1, 1, 2 and 5 and arguments 1 and 2 give 3.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and both steps happen even if
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasDownloadTaskRecord> getAll() {
    final String _sql = "SELECT * FROM NasDownloadTaskRecord";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so SELECT * may return columns in
      // any order. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      // Capacity is preset to the row count. An empty table yields an empty list, never null.
      final List<NasDownloadTaskRecord> _result = new ArrayList<NasDownloadTaskRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasDownloadTaskRecord _item;
        _item = new NasDownloadTaskRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        // Text columns are checked with isNull, so a stored NULL stays null in the record instead
        // of being read through getString.
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfSavePath)) {
          _item.savePath = null;
        } else {
          _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.taskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.currentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
        _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasDownloadTaskRecord> getByPage(final int downloadCompleteStatus,
      final int downloadErrorStatus, final int pageIndex, final int pageSize) {
    // The offset is computed in SQL as pageIndex * pageSize, so pageIndex counts from 0. For
    // example, pageIndex 2 with pageSize 20 skips 40 rows and returns rows 41 to 60, highest id
    // first.
    final String _sql = "SELECT * FROM NasDownloadTaskRecord WHERE (status==? OR status==?) ORDER BY id DESC LIMIT ? OFFSET ? * ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadCompleteStatus);
    _argIndex = 2;
    _statement.bindLong(_argIndex, downloadErrorStatus);
    _argIndex = 3;
    // pageSize is bound twice, at positions 3 and 5, because it appears once in LIMIT and once in
    // the OFFSET product. Position 4 is pageIndex.
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 5;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final List<NasDownloadTaskRecord> _result = new ArrayList<NasDownloadTaskRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasDownloadTaskRecord _item;
        _item = new NasDownloadTaskRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfSavePath)) {
          _item.savePath = null;
        } else {
          _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _item.downloadUrl = null;
        } else {
          _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _item.taskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.currentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
        _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NasDownloadTaskRecord getByTaskId(final int id) {
    // LIMIT 1 means that if several rows share a taskId, only the first row SQLite returns is
    // mapped.
    final String _sql = "SELECT * FROM NasDownloadTaskRecord WHERE taskId==? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final NasDownloadTaskRecord _result;
      // An empty cursor yields null, so callers must check the result before using it.
      if(_cursor.moveToFirst()) {
        _result = new NasDownloadTaskRecord();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfSavePath)) {
          _result.savePath = null;
        } else {
          _result.savePath = _cursor.getString(_cursorIndexOfSavePath);
        }
        if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
          _result.downloadUrl = null;
        } else {
          _result.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        }
        _result.taskId = _cursor.getInt(_cursorIndexOfTaskId);
        _result.currentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
        _result.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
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
  public LiveData<List<NasDownloadTaskRecord>> getDownloadingList(final int pending,
      final int downloadingStatus, final int pauseStatus) {
    final String _sql = "SELECT * FROM NasDownloadTaskRecord WHERE status=? OR status=? OR status=? ORDER BY id DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Positions follow the SQL order, downloading first and pending second, not the method's
    // parameter order. Because the conditions are joined by OR, the match is the same either way.
    _statement.bindLong(_argIndex, downloadingStatus);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pending);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pauseStatus);
    // The LiveData re-runs call on each invalidation of the NasDownloadTaskRecord table, such as
    // after insertAll, updateProgress or deleteAll, and posts the fresh list. false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasDownloadTaskRecord"}, false, new Callable<List<NasDownloadTaskRecord>>() {
      @Override
      public List<NasDownloadTaskRecord> call() throws Exception {
        // The same bound statement is reused on every refresh, so the cursor is closed here but
        // the statement is not released.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savePath");
          final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
          final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
          final List<NasDownloadTaskRecord> _result = new ArrayList<NasDownloadTaskRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NasDownloadTaskRecord _item;
            _item = new NasDownloadTaskRecord();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            if (_cursor.isNull(_cursorIndexOfSavePath)) {
              _item.savePath = null;
            } else {
              _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
            }
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
              _item.downloadUrl = null;
            } else {
              _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }
            _item.taskId = _cursor.getInt(_cursorIndexOfTaskId);
            _item.currentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
            _item.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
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

  // Returns an empty list because every record column is an int, long or String, which need no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
