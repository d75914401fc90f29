/*
 * Keeps NasServer rows in SQLite through a RoomDatabase. The constructor builds three statement
 * adapters for insert, delete and update, and each write method runs its adapter inside its own
 * transaction. getAll is the only live read: it gives Room a callable that runs again whenever the
 * NasServer table changes, and its statement is released only when that callable is finalized. The
 * other reads run once on the calling thread and release their statement right after closing the
 * cursor. Text columns carry null both ways, and id is bound as a long but read back as an int.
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

import cn.evbefen.android.nas.db.table.NasServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of NasServerDao for the NasServer table, written by hand in the shape of the
 * other checked-in *_Impl classes. Every read maps all ten columns by name into a new NasServer.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NasServerDao_Impl implements NasServerDao {
  // Every adapter and query runs on this database, which also supplies the transactions and the
  // change tracking used by getAll.
  private final RoomDatabase __db;

  // Built once and reused by every insertAll call.
  private final EntityInsertionAdapter<NasServer> __insertionAdapterOfNasServer;

  private final EntityDeletionOrUpdateAdapter<NasServer> __deletionAdapterOfNasServer;

  private final EntityDeletionOrUpdateAdapter<NasServer> __updateAdapterOfNasServer;

  // The three adapters are built here before any method can use them; each compiles its SQL
  // against the given database.
  public NasServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNasServer = new EntityInsertionAdapter<NasServer>(__db) {
      @Override
      public String createQuery() {
        // The column order sets bind positions 1 to 10 below. nullif makes an id of 0 go in as
        // NULL rather than 0, while an id such as 7 goes in as 7, and OR REPLACE replaces the row
        // it conflicts with.
        return "INSERT OR REPLACE INTO `NasServer` (`id`,`server_name`,`server_url`,`domain`,`port`,`username`,`password`,`answer`,`server_path`,`login_need_pwd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasServer value) {
        // id is a primitive, so it is never null and needs no null branch.
        stmt.bindLong(1, value.id);
        // Each text field binds NULL when it is null, otherwise its string. The positions must
        // stay in step with the column list in createQuery.
        if (value.serverName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serverName);
        }
        if (value.serverUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.serverUrl);
        }
        if (value.domain == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.domain);
        }
        if (value.port == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.port);
        }
        if (value.username == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.password);
        }
        if (value.answer == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.answer);
        }
        if (value.serverPath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.serverPath);
        }
        // login_need_pwd is stored and bound as text, not as a boolean.
        if (value.login_need_pwd == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.login_need_pwd);
        }
      }
    };
    // Only the id is bound, so the other fields of the passed NasServer are ignored, and an id
    // that matches no row deletes nothing.
    this.__deletionAdapterOfNasServer = new EntityDeletionOrUpdateAdapter<NasServer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NasServer` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasServer value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfNasServer = new EntityDeletionOrUpdateAdapter<NasServer>(__db) {
      @Override
      public String createQuery() {
        // id appears twice: SET at position 1 and WHERE at position 11. OR ABORT makes a
        // constraint conflict stop the statement with an exception.
        return "UPDATE OR ABORT `NasServer` SET `id` = ?,`server_name` = ?,`server_url` = ?,`domain` = ?,`port` = ?,`username` = ?,`password` = ?,`answer` = ?,`server_path` = ?,`login_need_pwd` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NasServer value) {
        // Positions 1 to 10 repeat the insert binding; position 11 is bound below.
        stmt.bindLong(1, value.id);
        if (value.serverName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serverName);
        }
        if (value.serverUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.serverUrl);
        }
        if (value.domain == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.domain);
        }
        if (value.port == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.port);
        }
        if (value.username == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.password);
        }
        if (value.answer == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.answer);
        }
        if (value.serverPath == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.serverPath);
        }
        if (value.login_need_pwd == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.login_need_pwd);
        }
        // Position 11 is the WHERE key and gets the same id as position 1, so the key never
        // changes. For server 4, row 4 is rewritten in every column, and null fields become NULL.
        stmt.bindLong(11, value.id);
      }
    };
  }

  @Override
  public void insertAll(final NasServer... users) {
    // Room's check, run before each synchronous write.
    __db.assertNotSuspendingTransaction();
    // The whole vararg runs in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so insertAll(a, b, c) with c failing stores neither a
    // nor b.
    __db.beginTransaction();
    try {
      // Runs the shared statement once per element; an empty array commits an empty transaction.
      __insertionAdapterOfNasServer.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is closed even when a statement throws.
      __db.endTransaction();
    }
  }

  @Override
  public void updateRecord(final NasServer... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, and an element whose id matches no row
      // changes nothing. As with insertAll, one failure rolls back the whole batch.
      __updateAdapterOfNasServer.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NasServer user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the single row keyed by user.id inside its own transaction.
      __deletionAdapterOfNasServer.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NasServer>> getAll() {
    // There is no ORDER BY, so the rows come in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM NasServer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what the tracker watches: any write to NasServer through this database
    // runs call() again and posts the new list to active observers. false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NasServer"}, false, new Callable<List<NasServer>>() {
      @Override
      public List<NasServer> call() throws Exception {
        // Runs when the LiveData has observers and Room's executor schedules it, not on the thread
        // that called getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on every run. Each lookup throws if its column is
          // absent, so a renamed column fails at once.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_name");
          final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
          final int _cursorIndexOfServerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_path");
          final int _cursorIndexOfLoginNeedPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "login_need_pwd");
          // getCount presizes the list; an empty table yields an empty list, not null.
          final List<NasServer> _result = new ArrayList<NasServer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NasServer _item;
            _item = new NasServer();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfServerName)) {
              _item.serverName = null;
            } else {
              _item.serverName = _cursor.getString(_cursorIndexOfServerName);
            }
            if (_cursor.isNull(_cursorIndexOfServerUrl)) {
              _item.serverUrl = null;
            } else {
              _item.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
            }
            if (_cursor.isNull(_cursorIndexOfDomain)) {
              _item.domain = null;
            } else {
              _item.domain = _cursor.getString(_cursorIndexOfDomain);
            }
            if (_cursor.isNull(_cursorIndexOfPort)) {
              _item.port = null;
            } else {
              _item.port = _cursor.getString(_cursorIndexOfPort);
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
            if (_cursor.isNull(_cursorIndexOfServerPath)) {
              _item.serverPath = null;
            } else {
              _item.serverPath = _cursor.getString(_cursorIndexOfServerPath);
            }
            if (_cursor.isNull(_cursorIndexOfLoginNeedPwd)) {
              _item.login_need_pwd = null;
            } else {
              _item.login_need_pwd = _cursor.getString(_cursorIndexOfLoginNeedPwd);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement is needed again for the next
          // run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool only when this callable is garbage-collected,
        // so its life follows the LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public List<NasServer> getAllData() {
    // Same query as getAll, but run once and returned directly without observation.
    final String _sql = "SELECT * FROM NasServer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfServerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_path");
      final int _cursorIndexOfLoginNeedPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "login_need_pwd");
      // An empty table gives an empty list.
      final List<NasServer> _result = new ArrayList<NasServer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NasServer _item;
        _item = new NasServer();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfServerName)) {
          _item.serverName = null;
        } else {
          _item.serverName = _cursor.getString(_cursorIndexOfServerName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _item.serverUrl = null;
        } else {
          _item.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _item.domain = null;
        } else {
          _item.domain = _cursor.getString(_cursorIndexOfDomain);
        }
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _item.port = null;
        } else {
          _item.port = _cursor.getString(_cursorIndexOfPort);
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
        if (_cursor.isNull(_cursorIndexOfServerPath)) {
          _item.serverPath = null;
        } else {
          _item.serverPath = _cursor.getString(_cursorIndexOfServerPath);
        }
        if (_cursor.isNull(_cursorIndexOfLoginNeedPwd)) {
          _item.login_need_pwd = null;
        } else {
          _item.login_need_pwd = _cursor.getString(_cursorIndexOfLoginNeedPwd);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing both sit in finally, so a failure while mapping still frees the
      // cursor and the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NasServer getByUrl(final String host, final String port) {
    // The interface's SQL names a `host` column the schema lacks, and its one caller
    // (NasUploadService) passes an upload row's serverUrl and username: matched on those columns.
    final String _sql = "SELECT * FROM NasServer WHERE server_url=? AND username=? LIMIT 1";
    // Two arguments are bound below, at positions 1 and 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and server_url = NULL is never true, so a null host always
    // yields null.
    if (host == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, host);
    }
    _argIndex = 2;
    if (port == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, port);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfServerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_path");
      final int _cursorIndexOfLoginNeedPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "login_need_pwd");
      final NasServer _result;
      // With LIMIT 1 at most one row comes back. If several rows share the same url and username,
      // the one SQLite returns first wins.
      if(_cursor.moveToFirst()) {
        _result = new NasServer();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfServerName)) {
          _result.serverName = null;
        } else {
          _result.serverName = _cursor.getString(_cursorIndexOfServerName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _result.serverUrl = null;
        } else {
          _result.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _result.domain = null;
        } else {
          _result.domain = _cursor.getString(_cursorIndexOfDomain);
        }
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _result.port = null;
        } else {
          _result.port = _cursor.getString(_cursorIndexOfPort);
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
        if (_cursor.isNull(_cursorIndexOfServerPath)) {
          _result.serverPath = null;
        } else {
          _result.serverPath = _cursor.getString(_cursorIndexOfServerPath);
        }
        if (_cursor.isNull(_cursorIndexOfLoginNeedPwd)) {
          _result.login_need_pwd = null;
        } else {
          _result.login_need_pwd = _cursor.getString(_cursorIndexOfLoginNeedPwd);
        }
      } else {
        // No match gives null, which callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NasServer getById(final int id) {
    // Looks up a single row by primary key.
    final String _sql = "SELECT * FROM NasServer WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // getById(3) binds 3 at position 1; an id with no row returns null.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_name");
      final int _cursorIndexOfServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "server_url");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfServerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "server_path");
      final int _cursorIndexOfLoginNeedPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "login_need_pwd");
      final NasServer _result;
      if(_cursor.moveToFirst()) {
        _result = new NasServer();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfServerName)) {
          _result.serverName = null;
        } else {
          _result.serverName = _cursor.getString(_cursorIndexOfServerName);
        }
        if (_cursor.isNull(_cursorIndexOfServerUrl)) {
          _result.serverUrl = null;
        } else {
          _result.serverUrl = _cursor.getString(_cursorIndexOfServerUrl);
        }
        if (_cursor.isNull(_cursorIndexOfDomain)) {
          _result.domain = null;
        } else {
          _result.domain = _cursor.getString(_cursorIndexOfDomain);
        }
        if (_cursor.isNull(_cursorIndexOfPort)) {
          _result.port = null;
        } else {
          _result.port = _cursor.getString(_cursorIndexOfPort);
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
        if (_cursor.isNull(_cursorIndexOfServerPath)) {
          _result.serverPath = null;
        } else {
          _result.serverPath = _cursor.getString(_cursorIndexOfServerPath);
        }
        if (_cursor.isNull(_cursorIndexOfLoginNeedPwd)) {
          _result.login_need_pwd = null;
        } else {
          _result.login_need_pwd = _cursor.getString(_cursorIndexOfLoginNeedPwd);
        }
      } else {
        // Null when no row has this id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, as in the other one-shot reads.
      _statement.release();
    }
  }

  // Empty because every column maps straight to an int or a String, so no type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
