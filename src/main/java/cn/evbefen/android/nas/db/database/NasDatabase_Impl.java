/*
 * Defines the SQLite schema for six tables: sync records, servers, sync settings, per-file sync
 * records, upload files and download task records. It also gives the database layer lazily created
 * access to each table's DAO. Room calls createOpenHelper to obtain an open helper, and its
 * delegate creates the tables on a fresh file. When the file is opened again, the stored schema is
 * checked against the expected columns and indexes, so a failed or missing migration surfaces as
 * an error instead of silent data loss. The invalidation tracker and clearAllTables work from the
 * same six table names. Those names must stay in step with the CREATE statements.
 */
package cn.evbefen.android.nas.db.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.evbefen.android.nas.db.dao.NasDownloadTaskDao;
import cn.evbefen.android.nas.db.dao.NasDownloadTaskDao_Impl;
import cn.evbefen.android.nas.db.dao.NasServerDao;
import cn.evbefen.android.nas.db.dao.NasServerDao_Impl;
import cn.evbefen.android.nas.db.dao.NasSyncFileRecordDao;
import cn.evbefen.android.nas.db.dao.NasSyncFileRecordDao_Impl;
import cn.evbefen.android.nas.db.dao.NasSyncRecordDao;
import cn.evbefen.android.nas.db.dao.NasSyncRecordDao_Impl;
import cn.evbefen.android.nas.db.dao.NasSyncSettingDao;
import cn.evbefen.android.nas.db.dao.NasSyncSettingDao_Impl;
import cn.evbefen.android.nas.db.dao.NasUploadFileDao;
import cn.evbefen.android.nas.db.dao.NasUploadFileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete Room database for the NAS tables. Each table appears in four places that must agree:
 * createAllTables, dropAllTables, onValidateSchema and the invalidation tracker list.
 * clearAllTables names the tables a fifth time. Adding a column or index means changing both the
 * DDL and the validation map, and raising the version passed to the delegate.
 */
@SuppressWarnings("deprecation")
public final class NasDatabase_Impl extends NasDatabase {
  /**
   * Each DAO field starts null and is filled once by its accessor. The fields are volatile so that
   * a thread reading one outside the lock sees a fully constructed DAO and never a half-built one.
   */
  private volatile NasDownloadTaskDao _nasDownloadTaskDao;

  private volatile NasServerDao _nasServerDao;

  private volatile NasSyncFileRecordDao _nasSyncFileRecordDao;

  private volatile NasSyncRecordDao _nasSyncRecordDao;

  private volatile NasSyncSettingDao _nasSyncSettingDao;

  private volatile NasUploadFileDao _nasUploadFileDao;

  /**
   * Builds the callback that creates, drops, opens, migrates and validates the schema. It then
   * hands that callback to the configured factory and returns the resulting helper. The helper
   * does not open the file here; the callbacks run on the first read or write.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 9. RoomOpenHelper compares this with the version stored
    // in the file: a new file gets createAllTables, and an older one runs migrations and then
    // onValidateSchema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Sync run records; sync_state falls back to 0 when an insert omits it. No foreign key
        // ties sync_setting_id to NasSyncSetting, so nothing in the database stops a record from
        // pointing at a deleted setting.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NasSyncRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_setting_id` INTEGER NOT NULL, `album_name` TEXT, `album_path` TEXT, `upload_folder` TEXT, `server_url` TEXT, `sync_state` INTEGER NOT NULL DEFAULT 0, `uploading_path` TEXT, `all_count` INTEGER NOT NULL, `current_count` INTEGER NOT NULL, `remark` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL)");
        // Non-unique index, so lookups of all records for one sync setting avoid a full table
        // scan. Many records may share one setting id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasSyncRecord_sync_setting_id` ON `NasSyncRecord` (`sync_setting_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NasServer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_name` TEXT, `server_url` TEXT, `domain` TEXT, `port` TEXT, `username` TEXT, `password` TEXT, `answer` TEXT, `server_path` TEXT, `login_need_pwd` TEXT)");
        // Unique across server_url, port and username together, so the same URL with a different
        // port or user is a separate row. SQLite treats NULLs as distinct in a unique index, so
        // rows with any of these three columns null never collide.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_NasServer_server_url_port_username` ON `NasServer` (`server_url`, `port`, `username`)");
        // One row per album sync configuration. running_gap defaults to 3600 when not supplied.
        // is_running is the only INTEGER column here without NOT NULL, so it may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NasSyncSetting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `upload_server_url` TEXT, `username` TEXT, `password` TEXT, `answer` TEXT, `upload_folder` TEXT, `upload_album_name` TEXT, `upload_album_path` TEXT, `upload_album_bucket_id` TEXT, `same_name_policy` TEXT, `last_sync_time` INTEGER NOT NULL, `uploading_file_path` TEXT, `uploading_file_name` TEXT, `upload_progress` REAL NOT NULL, `uploaded_size` INTEGER NOT NULL, `save_by_date` TEXT, `last_sync_remark` TEXT, `last_sync_result` INTEGER NOT NULL, `running_gap` INTEGER NOT NULL DEFAULT 3600, `is_running` INTEGER)");
        // Per-file upload outcomes for a sync setting; is_suc and has_same_name_file are stored as
        // integers and may not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NasSyncFileRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sync_setting_id` INTEGER NOT NULL, `media_id` TEXT, `file_path` TEXT, `upload_folder` TEXT, `server_url` TEXT, `file_name` TEXT, `remark` TEXT, `file_size` INTEGER NOT NULL, `change_time` INTEGER NOT NULL, `upload_time` INTEGER NOT NULL, `is_suc` INTEGER NOT NULL, `has_same_name_file` INTEGER NOT NULL)");
        // These four single-column indexes let queries look up file records by setting, upload
        // time, path or media id without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasSyncFileRecord_sync_setting_id` ON `NasSyncFileRecord` (`sync_setting_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasSyncFileRecord_upload_time` ON `NasSyncFileRecord` (`upload_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasSyncFileRecord_file_path` ON `NasSyncFileRecord` (`file_path`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasSyncFileRecord_media_id` ON `NasSyncFileRecord` (`media_id`)");
        // Upload queue table. upload_state and add_time are NOT NULL, so every row takes part in
        // the composite index created below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NasUploadFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_path` TEXT, `upload_folder` TEXT, `server_url` TEXT, `file_name` TEXT, `upload_progress` REAL NOT NULL, `uploaded_size` INTEGER NOT NULL, `username` TEXT, `space_id` INTEGER NOT NULL, `space_token` TEXT, `over_mode` TEXT, `remark` TEXT, `file_size` INTEGER NOT NULL, `upload_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasUploadFile_upload_time` ON `NasUploadFile` (`upload_time`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasUploadFile_file_path` ON `NasUploadFile` (`file_path`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasUploadFile_add_time` ON `NasUploadFile` (`add_time`)");
        // The composite index orders rows by upload_state and then add_time. A query that filters
        // on one state and sorts by add_time can read rows from it already in order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_NasUploadFile_upload_state_add_time` ON `NasUploadFile` (`upload_state`, `add_time`)");
        // Download task records. Unlike the other tables, its column names are camelCase, and
        // queries in the DAO must use them exactly as written here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NasDownloadTaskRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `fileName` TEXT, `status` INTEGER NOT NULL, `savePath` TEXT, `downloadUrl` TEXT, `taskId` INTEGER NOT NULL, `currentBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL)");
        // Unique on taskId, so two rows can never share a task id; a second insert with the same
        // id fails or replaces, depending on the DAO's conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_taskId` ON `NasDownloadTaskRecord` (`taskId`)");
        // Room keeps the schema identity in this bookkeeping table. On later opens it reads the
        // stored value back and compares it with the identity passed to RoomOpenHelper, to detect
        // a schema change made without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one identity row, even if this runs again on a file
        // where the table already exists.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec67fafc8d33419f9aa176a5b536f150')");
      }

      // Runs when a destructive migration is allowed and no migration path exists. All data is
      // lost, and createAllTables follows to rebuild the empty schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `NasSyncRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `NasServer`");
        _db.execSQL("DROP TABLE IF EXISTS `NasSyncSetting`");
        _db.execSQL("DROP TABLE IF EXISTS `NasSyncFileRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `NasUploadFile`");
        _db.execSQL("DROP TABLE IF EXISTS `NasDownloadTaskRecord`");
        // Registered callbacks hear about the destructive migration only after every table is
        // gone. mCallbacks is null-checked before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once, only when the file was just created and createAllTables has finished, so
      // callbacks can seed rows into tables that exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step and after validation has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker is initialised, because the
        // tracker sets up its change tracking on this connection. Callbacks run last, so they can
        // already query through the DAOs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Clears FTS sync triggers before migrations run, so a migration does not fire triggers left
      // behind by an older schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, since nothing needs recreating after a migration in this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn and returns at the first mismatch with both the expected and the
      // actual description. RoomOpenHelper then refuses to open the database. It returns valid
      // only when all six tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // if not part of it) and default value. For example, id is INTEGER, not null, position 1,
        // no default; album_name is TEXT, nullable, position 0.
        final HashMap<String, TableInfo.Column> _columnsNasSyncRecord = new HashMap<String, TableInfo.Column>(13);
        _columnsNasSyncRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("sync_setting_id", new TableInfo.Column("sync_setting_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("album_name", new TableInfo.Column("album_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("album_path", new TableInfo.Column("album_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("upload_folder", new TableInfo.Column("upload_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("server_url", new TableInfo.Column("server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the text "0", matching DEFAULT 0 in the CREATE statement.
        // Changing the default in one place without the other makes validation fail on the next
        // open.
        _columnsNasSyncRecord.put("sync_state", new TableInfo.Column("sync_state", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("uploading_path", new TableInfo.Column("uploading_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("all_count", new TableInfo.Column("all_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("current_count", new TableInfo.Column("current_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncRecord.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected. A migration that adds one to this table, or forgets to
        // create the index below, produces a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNasSyncRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNasSyncRecord = new HashSet<TableInfo.Index>(1);
        _indicesNasSyncRecord.add(new TableInfo.Index("index_NasSyncRecord_sync_setting_id", false, Arrays.asList("sync_setting_id"), Arrays.asList("ASC")));
        final TableInfo _infoNasSyncRecord = new TableInfo("NasSyncRecord", _columnsNasSyncRecord, _foreignKeysNasSyncRecord, _indicesNasSyncRecord);
        // Reads the real schema from the open file. If a migration forgot to create this table,
        // the result has no columns and cannot equal the expected info.
        final TableInfo _existingNasSyncRecord = TableInfo.read(_db, "NasSyncRecord");
        // Compares the table name, columns, foreign keys and indices. A migration that changes a
        // column's type or nullability fails here.
        if (!_infoNasSyncRecord.equals(_existingNasSyncRecord)) {
          // The message gives the table and entity class, followed by the expected and found
          // descriptions, which makes the differing column or index easy to locate.
          return new RoomOpenHelper.ValidationResult(false, "NasSyncRecord(cn.evbefen.android.nas.db.table.NasSyncRecord).\n"
                  + " Expected:\n" + _infoNasSyncRecord + "\n"
                  + " Found:\n" + _existingNasSyncRecord);
        }
        // Ten expected columns for the server table, all TEXT apart from the integer id.
        final HashMap<String, TableInfo.Column> _columnsNasServer = new HashMap<String, TableInfo.Column>(10);
        _columnsNasServer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("server_name", new TableInfo.Column("server_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("server_url", new TableInfo.Column("server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("port", new TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("server_path", new TableInfo.Column("server_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasServer.put("login_need_pwd", new TableInfo.Column("login_need_pwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNasServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNasServer = new HashSet<TableInfo.Index>(1);
        // The true flag marks the index unique, matching the CREATE UNIQUE INDEX statement.
        // Recreating it as a plain index in a migration would fail validation.
        _indicesNasServer.add(new TableInfo.Index("index_NasServer_server_url_port_username", true, Arrays.asList("server_url", "port", "username"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoNasServer = new TableInfo("NasServer", _columnsNasServer, _foreignKeysNasServer, _indicesNasServer);
        final TableInfo _existingNasServer = TableInfo.read(_db, "NasServer");
        if (!_infoNasServer.equals(_existingNasServer)) {
          return new RoomOpenHelper.ValidationResult(false, "NasServer(cn.evbefen.android.nas.db.table.NasServer).\n"
                  + " Expected:\n" + _infoNasServer + "\n"
                  + " Found:\n" + _existingNasServer);
        }
        // Twenty expected columns for the sync setting table.
        final HashMap<String, TableInfo.Column> _columnsNasSyncSetting = new HashMap<String, TableInfo.Column>(20);
        _columnsNasSyncSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("upload_server_url", new TableInfo.Column("upload_server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("upload_folder", new TableInfo.Column("upload_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("upload_album_name", new TableInfo.Column("upload_album_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("upload_album_path", new TableInfo.Column("upload_album_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("upload_album_bucket_id", new TableInfo.Column("upload_album_bucket_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("same_name_policy", new TableInfo.Column("same_name_policy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("last_sync_time", new TableInfo.Column("last_sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("uploading_file_path", new TableInfo.Column("uploading_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("uploading_file_name", new TableInfo.Column("uploading_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("upload_progress", new TableInfo.Column("upload_progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("uploaded_size", new TableInfo.Column("uploaded_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("save_by_date", new TableInfo.Column("save_by_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("last_sync_remark", new TableInfo.Column("last_sync_remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncSetting.put("last_sync_result", new TableInfo.Column("last_sync_result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is the text "3600", matching DEFAULT 3600 in the CREATE statement.
        _columnsNasSyncSetting.put("running_gap", new TableInfo.Column("running_gap", "INTEGER", true, 0, "3600", TableInfo.CREATED_FROM_ENTITY));
        // is_running is expected as nullable, matching the CREATE statement's lack of NOT NULL for
        // this column.
        _columnsNasSyncSetting.put("is_running", new TableInfo.Column("is_running", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNasSyncSetting = new HashSet<TableInfo.ForeignKey>(0);
        // No indexes are expected on this table, so adding one in a migration alone would break
        // validation.
        final HashSet<TableInfo.Index> _indicesNasSyncSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNasSyncSetting = new TableInfo("NasSyncSetting", _columnsNasSyncSetting, _foreignKeysNasSyncSetting, _indicesNasSyncSetting);
        final TableInfo _existingNasSyncSetting = TableInfo.read(_db, "NasSyncSetting");
        if (!_infoNasSyncSetting.equals(_existingNasSyncSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "NasSyncSetting(cn.evbefen.android.nas.db.table.NasSyncSetting).\n"
                  + " Expected:\n" + _infoNasSyncSetting + "\n"
                  + " Found:\n" + _existingNasSyncSetting);
        }
        // Thirteen expected columns for the per-file sync table.
        final HashMap<String, TableInfo.Column> _columnsNasSyncFileRecord = new HashMap<String, TableInfo.Column>(13);
        _columnsNasSyncFileRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("sync_setting_id", new TableInfo.Column("sync_setting_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("media_id", new TableInfo.Column("media_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("upload_folder", new TableInfo.Column("upload_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("server_url", new TableInfo.Column("server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("change_time", new TableInfo.Column("change_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("is_suc", new TableInfo.Column("is_suc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasSyncFileRecord.put("has_same_name_file", new TableInfo.Column("has_same_name_file", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNasSyncFileRecord = new HashSet<TableInfo.ForeignKey>(0);
        // All four indices must exist with these exact names, each non-unique and ascending.
        final HashSet<TableInfo.Index> _indicesNasSyncFileRecord = new HashSet<TableInfo.Index>(4);
        _indicesNasSyncFileRecord.add(new TableInfo.Index("index_NasSyncFileRecord_sync_setting_id", false, Arrays.asList("sync_setting_id"), Arrays.asList("ASC")));
        _indicesNasSyncFileRecord.add(new TableInfo.Index("index_NasSyncFileRecord_upload_time", false, Arrays.asList("upload_time"), Arrays.asList("ASC")));
        _indicesNasSyncFileRecord.add(new TableInfo.Index("index_NasSyncFileRecord_file_path", false, Arrays.asList("file_path"), Arrays.asList("ASC")));
        _indicesNasSyncFileRecord.add(new TableInfo.Index("index_NasSyncFileRecord_media_id", false, Arrays.asList("media_id"), Arrays.asList("ASC")));
        final TableInfo _infoNasSyncFileRecord = new TableInfo("NasSyncFileRecord", _columnsNasSyncFileRecord, _foreignKeysNasSyncFileRecord, _indicesNasSyncFileRecord);
        final TableInfo _existingNasSyncFileRecord = TableInfo.read(_db, "NasSyncFileRecord");
        if (!_infoNasSyncFileRecord.equals(_existingNasSyncFileRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "NasSyncFileRecord(cn.evbefen.android.nas.db.table.NasSyncFileRecord).\n"
                  + " Expected:\n" + _infoNasSyncFileRecord + "\n"
                  + " Found:\n" + _existingNasSyncFileRecord);
        }
        // Sixteen expected columns for the upload queue table.
        final HashMap<String, TableInfo.Column> _columnsNasUploadFile = new HashMap<String, TableInfo.Column>(16);
        _columnsNasUploadFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("upload_folder", new TableInfo.Column("upload_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("server_url", new TableInfo.Column("server_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("upload_progress", new TableInfo.Column("upload_progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("uploaded_size", new TableInfo.Column("uploaded_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("space_id", new TableInfo.Column("space_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("space_token", new TableInfo.Column("space_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("over_mode", new TableInfo.Column("over_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasUploadFile.put("upload_state", new TableInfo.Column("upload_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNasUploadFile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNasUploadFile = new HashSet<TableInfo.Index>(4);
        _indicesNasUploadFile.add(new TableInfo.Index("index_NasUploadFile_upload_time", false, Arrays.asList("upload_time"), Arrays.asList("ASC")));
        _indicesNasUploadFile.add(new TableInfo.Index("index_NasUploadFile_file_path", false, Arrays.asList("file_path"), Arrays.asList("ASC")));
        _indicesNasUploadFile.add(new TableInfo.Index("index_NasUploadFile_add_time", false, Arrays.asList("add_time"), Arrays.asList("ASC")));
        // Column order matters for a composite index: upload_state then add_time, matching the
        // CREATE INDEX statement.
        _indicesNasUploadFile.add(new TableInfo.Index("index_NasUploadFile_upload_state_add_time", false, Arrays.asList("upload_state", "add_time"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoNasUploadFile = new TableInfo("NasUploadFile", _columnsNasUploadFile, _foreignKeysNasUploadFile, _indicesNasUploadFile);
        final TableInfo _existingNasUploadFile = TableInfo.read(_db, "NasUploadFile");
        if (!_infoNasUploadFile.equals(_existingNasUploadFile)) {
          return new RoomOpenHelper.ValidationResult(false, "NasUploadFile(cn.evbefen.android.nas.db.table.NasUploadFile).\n"
                  + " Expected:\n" + _infoNasUploadFile + "\n"
                  + " Found:\n" + _existingNasUploadFile);
        }
        // Nine expected columns for the download table, with camelCase names.
        final HashMap<String, TableInfo.Column> _columnsNasDownloadTaskRecord = new HashMap<String, TableInfo.Column>(9);
        _columnsNasDownloadTaskRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("savePath", new TableInfo.Column("savePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("currentBytes", new TableInfo.Column("currentBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNasDownloadTaskRecord.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNasDownloadTaskRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNasDownloadTaskRecord = new HashSet<TableInfo.Index>(1);
        // Unique index on taskId, matching the CREATE UNIQUE INDEX statement.
        _indicesNasDownloadTaskRecord.add(new TableInfo.Index("index_download_taskId", true, Arrays.asList("taskId"), Arrays.asList("ASC")));
        final TableInfo _infoNasDownloadTaskRecord = new TableInfo("NasDownloadTaskRecord", _columnsNasDownloadTaskRecord, _foreignKeysNasDownloadTaskRecord, _indicesNasDownloadTaskRecord);
        final TableInfo _existingNasDownloadTaskRecord = TableInfo.read(_db, "NasDownloadTaskRecord");
        if (!_infoNasDownloadTaskRecord.equals(_existingNasDownloadTaskRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "NasDownloadTaskRecord(cn.evbefen.android.nas.db.table.NasDownloadTaskRecord).\n"
                  + " Expected:\n" + _infoNasDownloadTaskRecord + "\n"
                  + " Found:\n" + _existingNasDownloadTaskRecord);
        }
        // Reached only when all six tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ec67fafc8d33419f9aa176a5b536f150", "b059618ea1324fe3cc8dee0e23a7bb19");
    // Passes the context, the database name and the callback above to the helper configuration. A
    // null name from an in-memory Room builder gives a database that lives only while it is open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the Room builder configuration, so the SQLite backend can be swapped
    // without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches the six listed tables and notifies observers of queries on them when rows
   * change. The shadow-table and view maps are empty because the schema has no FTS tables or
   * views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NasSyncRecord","NasServer","NasSyncSetting","NasSyncFileRecord","NasUploadFile","NasDownloadTaskRecord");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database object, not the raw connection, so Room's
      // invalidation tracking stays in step with the writes.
      super.beginTransaction();
      // All six deletes run in one transaction, so either every table is emptied or none is.
      _db.execSQL("DELETE FROM `NasSyncRecord`");
      _db.execSQL("DELETE FROM `NasServer`");
      _db.execSQL("DELETE FROM `NasSyncSetting`");
      _db.execSQL("DELETE FROM `NasSyncFileRecord`");
      _db.execSQL("DELETE FROM `NasUploadFile`");
      _db.execSQL("DELETE FROM `NasDownloadTaskRecord`");
      // Without this call, endTransaction in the finally block rolls all six deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not a delete threw. If one threw, the transaction was not
      // marked successful and nothing is deleted.
      super.endTransaction();
      // Forces a full write-ahead log checkpoint so the deletes reach the main file before VACUUM.
      // The returned cursor is closed at once, since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If clearAllTables ran within an outer
      // transaction, endTransaction only closed the inner level, inTransaction stays true and
      // VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. Room uses the
   * map to check that every required converter was registered on the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NasSyncFileRecordDao.class, NasSyncFileRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NasSyncRecordDao.class, NasSyncRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NasServerDao.class, NasServerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NasSyncSettingDao.class, NasSyncSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NasUploadFileDao.class, NasUploadFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NasDownloadTaskDao.class, NasDownloadTaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The set is empty, so no auto-migration spec classes need to be supplied to the builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto migrations are returned, so every schema change from an older version must come from
   * migrations added on the builder, or from a destructive fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Lazily creates the file-record DAO bound to this database with double-checked locking. Every
   * caller gets the same instance, and construction happens at most once even under concurrent
   * first calls.
   */
  @Override
  public NasSyncFileRecordDao nasSyncFileRecordDao() {
    // Fast path: once set, the field is returned without taking the lock.
    if (_nasSyncFileRecordDao != null) {
      return _nasSyncFileRecordDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and acquiring the lock.
        if(_nasSyncFileRecordDao == null) {
          _nasSyncFileRecordDao = new NasSyncFileRecordDao_Impl(this);
        }
        return _nasSyncFileRecordDao;
      }
    }
  }

  /**
   * Returns the single sync-record DAO, created on first use with the same locking as the
   * file-record accessor.
   */
  @Override
  public NasSyncRecordDao nasSyncRecordDao() {
    if (_nasSyncRecordDao != null) {
      return _nasSyncRecordDao;
    } else {
      synchronized(this) {
        if(_nasSyncRecordDao == null) {
          _nasSyncRecordDao = new NasSyncRecordDao_Impl(this);
        }
        return _nasSyncRecordDao;
      }
    }
  }

  /**
   * Returns the single server DAO, created on first use. It locks on this database, like the other
   * accessors.
   */
  @Override
  public NasServerDao nasServerDao() {
    if (_nasServerDao != null) {
      return _nasServerDao;
    } else {
      synchronized(this) {
        if(_nasServerDao == null) {
          _nasServerDao = new NasServerDao_Impl(this);
        }
        return _nasServerDao;
      }
    }
  }

  /**
   * Returns the single sync-setting DAO. The first call constructs it under the database lock.
   */
  @Override
  public NasSyncSettingDao nasSyncSettingDao() {
    if (_nasSyncSettingDao != null) {
      return _nasSyncSettingDao;
    } else {
      synchronized(this) {
        if(_nasSyncSettingDao == null) {
          _nasSyncSettingDao = new NasSyncSettingDao_Impl(this);
        }
        return _nasSyncSettingDao;
      }
    }
  }

  /**
   * Returns the single upload-file DAO, built on first use and shared afterwards.
   */
  @Override
  public NasUploadFileDao nasUploadFileDao() {
    if (_nasUploadFileDao != null) {
      return _nasUploadFileDao;
    } else {
      synchronized(this) {
        if(_nasUploadFileDao == null) {
          _nasUploadFileDao = new NasUploadFileDao_Impl(this);
        }
        return _nasUploadFileDao;
      }
    }
  }

  /**
   * Returns the single download-task DAO, created lazily under the same lock as every other
   * accessor.
   */
  @Override
  public NasDownloadTaskDao nasDownloadTaskDao() {
    if (_nasDownloadTaskDao != null) {
      return _nasDownloadTaskDao;
    } else {
      synchronized(this) {
        if(_nasDownloadTaskDao == null) {
          _nasDownloadTaskDao = new NasDownloadTaskDao_Impl(this);
        }
        return _nasDownloadTaskDao;
      }
    }
  }
}
