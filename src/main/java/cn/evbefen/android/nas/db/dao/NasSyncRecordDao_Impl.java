/*
 * Implements NasSyncRecordDao on a Room database. The constructor builds one insertion adapter,
 * one delete adapter, one update adapter and one reusable delete statement, all tied to the same
 * RoomDatabase. The write methods run these inside a transaction that is marked successful only if
 * the statement returns without throwing; otherwise endTransaction rolls it back. The three read
 * methods bind their arguments into a pooled RoomSQLiteQuery and run it through DBUtil.query. Each
 * maps every cursor row into a new NasSyncRecord by column name, then closes the cursor and
 * releases the query in a finally block.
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

import cn.evbefen.android.nas.db.table.NasSyncRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NasSyncRecordDao_Impl implements NasSyncRecordDao {
  // Database that owns every transaction and query in this class; every adapter and statement
  // below is created against it.
  private final RoomDatabase __db;

  // Writes a full row with INSERT OR REPLACE, so a record whose key already exists replaces the
  // stored row instead of failing.
  private final EntityInsertionAdapter<NasSyncRecord> __insertionAdapterOfNasSyncRecord;

  // Deletes by id only; the record's other fields play no part in finding the row.
  private final EntityDeletionOrUpdateAdapter<NasSyncRecord> __deletionAdapterOfNasSyncRecord;

  // Rewrites all thirteen columns of the row whose id equals the record's id.
  private final EntityDeletionOrUpdateAdapter<NasSyncRecord> __updateAdapterOfNasSyncRecord;

  // One DELETE statement shared across calls; deleteBySyncSettingId must acquire it before binding
  // and release it afterwards, or the shared instance is not returned for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySyncSettingId;

  public NasSyncRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNasSyncRecord = new EntityInsertionAdapter<NasSyncRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign a new key. For
        // example, a fresh record with id 0 gets the next free id, while a record with id 7
        // replaces any stored row 7.
        return "INSERT OR REPLACE INTO `NasSyncRecord` (`id`,`sync_setting_id`,`album_name`,`album_path`,`upload_folder`,`server_url`,`sync_state`,`uploading_path`,`all_count`,`current_count`,`remark`,`start_time`,`end_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncRecord value) {
        // Bind indexes follow the INSERT column list starting at 1. String fields bind NULL when
        // unset; int and long fields always bind their value, so an unset count or time is stored
        // as 0, not NULL.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.syncSettingId);
        if (value.albumName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.albumName);
        }
        if (value.albumPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.albumPath);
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
        stmt.bindLong(7, value.syncState);
        if (value.uploadingPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.uploadingPath);
        }
        stmt.bindLong(9, value.allCount);
        stmt.bindLong(10, value.currentCount);
        if (value.remark == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.remark);
        }
        stmt.bindLong(12, value.startTime);
        stmt.bindLong(13, value.endTime);
      }
    };
    this.__deletionAdapterOfNasSyncRecord = new EntityDeletionOrUpdateAdapter<NasSyncRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NasSyncRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNasSyncRecord = new EntityDeletionOrUpdateAdapter<NasSyncRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict aborts this statement, and the exception ends the
        // caller's transaction unsuccessfully. id is both set and matched, so the key itself is
        // left unchanged.
        return "UPDATE OR ABORT `NasSyncRecord` SET `id` = ?,`sync_setting_id` = ?,`album_name` = ?,`album_path` = ?,`upload_folder` = ?,`server_url` = ?,`sync_state` = ?,`uploading_path` = ?,`all_count` = ?,`current_count` = ?,`remark` = ?,`start_time` = ?,`end_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasSyncRecord value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.syncSettingId);
        if (value.albumName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.albumName);
        }
        if (value.albumPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.albumPath);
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
        stmt.bindLong(7, value.syncState);
        if (value.uploadingPath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.uploadingPath);
        }
        stmt.bindLong(9, value.allCount);
        stmt.bindLong(10, value.currentCount);
        if (value.remark == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.remark);
        }
        stmt.bindLong(12, value.startTime);
        stmt.bindLong(13, value.endTime);
        // Parameter 14 is the WHERE id, taken from the same record. A record whose id matches no
        // stored row updates nothing and raises no error.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfDeleteBySyncSettingId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Plain SQL with no table quoting, unlike the adapter queries; the single placeholder
        // takes the sync setting id.
        final String _query = "DELETE FROM NasSyncRecord WHERE sync_setting_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final NasSyncRecord... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNasSyncRecord.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when an insert throws; without setTransactionSuccessful having been reached,
      // this rolls back the whole batch.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NasSyncRecord user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this record's id; a record not in the table deletes
      // nothing.
      __deletionAdapterOfNasSyncRecord.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final NasSyncRecord... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per record inside the single transaction, so a failing
      // record also undoes the updates already made for earlier ones.
      __updateAdapterOfNasSyncRecord.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySyncSettingId(final int syncSettingId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and released in the finally block after
    // the transaction ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySyncSettingId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncSettingId);
    __db.beginTransaction();
    try {
      // Deletes every record of that sync setting; no matching row is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteBySyncSettingId.release(_stmt);
    }
  }

  @Override
  public List<NasSyncRecord> getAll() {
    // Returns every record without ORDER BY, so the row order is left to SQLite; an empty table
    // gives an empty list, never null.
    final String _sql = "SELECT * FROM NasSyncRecord";
    // The 0 is the number of bind arguments; it must match the placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop, so the mapping does not depend
      // on the column order of SELECT *; a missing column throws instead of reading the wrong
      // field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "album_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
      final int _cursorIndexOfUploadingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_path");
      final int _cursorIndexOfAllCount = CursorUtil.getColumnIndexOrThrow(_cursor, "all_count");
      final int _cursorIndexOfCurrentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_count");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      // Presized to the row count so the list does not grow while it is filled.
      final List<NasSyncRecord> _result = new ArrayList<NasSyncRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasSyncRecord _item;
        _item = new NasSyncRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        // Only text columns are checked with isNull; numeric columns are read directly with getInt
        // or getLong.
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _item.albumName = null;
        } else {
          _item.albumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumPath)) {
          _item.albumPath = null;
        } else {
          _item.albumPath = _cursor.getString(_cursorIndexOfAlbumPath);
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
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfUploadingPath)) {
          _item.uploadingPath = null;
        } else {
          _item.uploadingPath = _cursor.getString(_cursorIndexOfUploadingPath);
        }
        _item.allCount = _cursor.getInt(_cursorIndexOfAllCount);
        _item.currentCount = _cursor.getInt(_cursorIndexOfCurrentCount);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        // Times are read as long and counts and ids as int, matching how bind stored them.
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws, so
      // neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasSyncRecord> getByPage(final int syncSettingId, final int pn, final int ps) {
    // ps is bound twice, once as LIMIT and once as a factor of OFFSET, so page pn starts at row pn
    // * ps and pn counts from 0. Example: pn = 2, ps = 20 skips 40 rows and returns rows 41 to 60
    // of this setting's records, highest id first.
    final String _sql = "SELECT * FROM NasSyncRecord WHERE sync_setting_id=? ORDER BY id DESC LIMIT ? OFFSET ? * ?";
    // Four bind arguments, in the order the placeholders appear: setting id, ps, pn, ps.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, syncSettingId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ps);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pn);
    _argIndex = 4;
    _statement.bindLong(_argIndex, ps);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "album_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
      final int _cursorIndexOfUploadingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_path");
      final int _cursorIndexOfAllCount = CursorUtil.getColumnIndexOrThrow(_cursor, "all_count");
      final int _cursorIndexOfCurrentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_count");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      // A page past the end returns an empty list rather than null.
      final List<NasSyncRecord> _result = new ArrayList<NasSyncRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasSyncRecord _item;
        _item = new NasSyncRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _item.albumName = null;
        } else {
          _item.albumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumPath)) {
          _item.albumPath = null;
        } else {
          _item.albumPath = _cursor.getString(_cursorIndexOfAlbumPath);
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
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfUploadingPath)) {
          _item.uploadingPath = null;
        } else {
          _item.uploadingPath = _cursor.getString(_cursorIndexOfUploadingPath);
        }
        _item.allCount = _cursor.getInt(_cursorIndexOfAllCount);
        _item.currentCount = _cursor.getInt(_cursorIndexOfCurrentCount);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NasSyncRecord> getListByMaxId(final int maxId, final int pageSize) {
    // Keyset paging: returns up to pageSize records with id below maxId, highest id first, across
    // all sync settings. Passing the smallest id of the previous page as maxId gives the next
    // page. Example: maxId = 100 and pageSize = 10 returns at most ten rows, each with id 99 or
    // lower.
    final String _sql = "SELECT * FROM NasSyncRecord WHERE id<? ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bind order must match the placeholders: maxId first, then pageSize.
    _statement.bindLong(_argIndex, maxId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncSettingId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_setting_id");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "album_path");
      final int _cursorIndexOfUploadFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_folder");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_state");
      final int _cursorIndexOfUploadingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uploading_path");
      final int _cursorIndexOfAllCount = CursorUtil.getColumnIndexOrThrow(_cursor, "all_count");
      final int _cursorIndexOfCurrentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_count");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final List<NasSyncRecord> _result = new ArrayList<NasSyncRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasSyncRecord _item;
        _item = new NasSyncRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncSettingId = _cursor.getInt(_cursorIndexOfSyncSettingId);
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _item.albumName = null;
        } else {
          _item.albumName = _cursor.getString(_cursorIndexOfAlbumName);
        }
        if (_cursor.isNull(_cursorIndexOfAlbumPath)) {
          _item.albumPath = null;
        } else {
          _item.albumPath = _cursor.getString(_cursorIndexOfAlbumPath);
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
        _item.syncState = _cursor.getInt(_cursorIndexOfSyncState);
        if (_cursor.isNull(_cursorIndexOfUploadingPath)) {
          _item.uploadingPath = null;
        } else {
          _item.uploadingPath = _cursor.getString(_cursorIndexOfUploadingPath);
        }
        _item.allCount = _cursor.getInt(_cursorIndexOfAllCount);
        _item.currentCount = _cursor.getInt(_cursorIndexOfCurrentCount);
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _item.remark = null;
        } else {
          _item.remark = _cursor.getString(_cursorIndexOfRemark);
        }
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: no column of this entity needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
