/*
 * Supplies the concrete Room database behind four tables: image upload records, airports, airlines
 * and audio upload records. Each DAO getter builds its DAO on first call and caches it in a
 * volatile field, so all callers of one database object share a single instance per DAO.
 * createOpenHelper hands Room a delegate that creates the schema, forwards create and open events
 * to registered callbacks, and after a migration compares every table's real shape with the
 * expected one, failing on any difference. The same four table names appear in clearAllTables,
 * createInvalidationTracker, createAllTables, dropAllTables and validateMigration, so a schema
 * change must touch all five.
 */
package com.zenverio.goms.kmg.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenverio.goms.kmg.model.database.dao.AirlineDao;
import com.zenverio.goms.kmg.model.database.dao.AirlineDao_Impl;
import com.zenverio.goms.kmg.model.database.dao.AirportDao;
import com.zenverio.goms.kmg.model.database.dao.AirportDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds no database state of its own beyond the cached DAOs; the connection and transactions come
 * from the AppDatabase superclass.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO written inside the synchronized block is seen by threads reading it on
   * the unlocked fast path; stays null until the first getter call.
   */
  private volatile com.zenverio.goms.kmg.database.dao.ImageUploadDao imageUploadDao;

  private volatile com.zenverio.goms.kmg.database.dao.AudioUploadDao audioUploadDao;

  private volatile AirportDao airportDao;

  private volatile AirlineDao airlineDao;

  @Override
  public com.zenverio.goms.kmg.database.dao.ImageUploadDao getImageUploadDao() {
    // The first check skips locking once the DAO exists; the second check inside the lock stops
    // two threads that both saw null from building two instances.
    if (imageUploadDao != null) {
      return imageUploadDao;
    } else {
      synchronized(this) {
        if(imageUploadDao == null) {
          // The DAO receives this database so its queries run on the same connection and
          // transactions.
          imageUploadDao = new com.zenverio.goms.kmg.database.dao.ImageUploadDaoImpl(this);
        }
        return imageUploadDao;
      }
    }
  }

  @Override
  public com.zenverio.goms.kmg.database.dao.AudioUploadDao getAudioUploadDao() {
    // Same lazy single-instance pattern as getImageUploadDao, guarded by the same lock on this.
    if (audioUploadDao != null) {
      return audioUploadDao;
    } else {
      synchronized(this) {
        if(audioUploadDao == null) {
          audioUploadDao = new com.zenverio.goms.kmg.database.dao.AudioUploadDaoImpl(this);
        }
        return audioUploadDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as the other getters, locking on this.
   */
  @Override
  public AirportDao getAirportDao() {
    if (airportDao != null) {
      return airportDao;
    } else {
      synchronized(this) {
        if(airportDao == null) {
          airportDao = new AirportDao_Impl(this);
        }
        return airportDao;
      }
    }
  }

  /**
   * Empties all four tables inside one transaction, so if any DELETE throws,
   * setTransactionSuccessful is skipped and endTransaction rolls every table back. The tables and
   * room_master_table themselves are kept.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, since the deletes, checkpoint and VACUUM below block on
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ali_yun_image_upload`");
      _db.execSQL("DELETE FROM `BaseAirport`");
      _db.execSQL("DELETE FROM `BaseAirline`");
      _db.execSQL("DELETE FROM `ali_yun_lost_audio_upload`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves pending log pages into the main file before VACUUM rebuilds
      // it; the cursor is closed at once because only the side effect is wanted. This still runs
      // after a rolled-back delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; when this call was nested in a caller's
      // transaction, endTransaction leaves the outer one open and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because none of these tables is an FTS table with shadow tables and no
    // views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these four tables, so observers are notified only for writes to
    // them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ali_yun_image_upload","BaseAirport","BaseAirline","ali_yun_lost_audio_upload");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version that RoomOpenHelper compares with the stored version to choose
    // between creating and migrating. The first string passed after the delegate must equal the
    // hash written in createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a database where some tables already exist. image_url is
        // the NOT NULL primary key, so each URL has at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ali_yun_image_upload` (`image_url` TEXT NOT NULL, `original_path` TEXT, `compress_path` TEXT, `upload_object` TEXT, PRIMARY KEY(`image_url`))");
        // id is INTEGER PRIMARY KEY without NOT NULL, so inserting a null id makes SQLite assign
        // the next rowid; AUTOINCREMENT keeps rowids of deleted rows from being reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseAirport` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Aptctry` TEXT, `airport_name` TEXT, `city` TEXT, `en_name` TEXT, `iata` TEXT, `icao` TEXT, `is_china` TEXT, `lat` TEXT, `letter` TEXT, `level` TEXT, `lon` TEXT, `pinyin` TEXT, `terminal` TEXT, `timedst` TEXT, `timezone` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseAirline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `icao` TEXT, `airline_name` TEXT, `english_name` TEXT, `short_name` TEXT, `country` TEXT, `is_china` TEXT, `level` INTEGER NOT NULL, `pinyin` TEXT, `letter` TEXT)");
        // audio_upload is NOT NULL, unlike the other non-key columns of this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ali_yun_lost_audio_upload` (`audio_url` TEXT NOT NULL, `original_path` TEXT, `upload_object` TEXT, `audio_upload` INTEGER NOT NULL, PRIMARY KEY(`audio_url`))");
        // room_master_table holds one row with the fixed id 42; INSERT OR REPLACE overwrites it
        // rather than adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"92b5f77aa7de4133efb0af8c2450017c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four data tables; room_master_table stays, and a following
        // createAllTables replaces its hash row.
        _db.execSQL("DROP TABLE IF EXISTS `ali_yun_image_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `BaseAirport`");
        _db.execSQL("DROP TABLE IF EXISTS `BaseAirline`");
        _db.execSQL("DROP TABLE IF EXISTS `ali_yun_lost_audio_upload`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only after createAllTables, so every callback's onCreate sees a complete schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracker setup and callbacks so both can use the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migration steps run, so they cannot fire while tables
        // are being rewritten.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected column, foreign key and index sets, reads the actual
      // ones with TableInfo.read and compares with equals; the first mismatch throws with both
      // descriptions. A Column's last argument is its position in the primary key, 0 meaning not
      // part of it, so image_url is (TEXT, not null, key position 1).
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAliYunImageUpload = new HashMap<String, TableInfo.Column>(4);
        _columnsAliYunImageUpload.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 1));
        _columnsAliYunImageUpload.put("original_path", new TableInfo.Column("original_path", "TEXT", false, 0));
        _columnsAliYunImageUpload.put("compress_path", new TableInfo.Column("compress_path", "TEXT", false, 0));
        _columnsAliYunImageUpload.put("upload_object", new TableInfo.Column("upload_object", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAliYunImageUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAliYunImageUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAliYunImageUpload = new TableInfo("ali_yun_image_upload", _columnsAliYunImageUpload, _foreignKeysAliYunImageUpload, _indicesAliYunImageUpload);
        final TableInfo _existingAliYunImageUpload = TableInfo.read(_db, "ali_yun_image_upload");
        if (! _infoAliYunImageUpload.equals(_existingAliYunImageUpload)) {
          throw new IllegalStateException("Migration didn't properly handle ali_yun_image_upload(com.zenverio.goms.kmg.model.json.ImageUploadModel).\n"
                  + " Expected:\n" + _infoAliYunImageUpload + "\n"
                  + " Found:\n" + _existingAliYunImageUpload);
        }
        final HashMap<String, TableInfo.Column> _columnsBaseAirport = new HashMap<String, TableInfo.Column>(16);
        // notNull is false even for the primary key because the CREATE statement gives id no NOT
        // NULL; declaring it here as true would make every existing table fail the check.
        _columnsBaseAirport.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBaseAirport.put("Aptctry", new TableInfo.Column("Aptctry", "TEXT", false, 0));
        _columnsBaseAirport.put("airport_name", new TableInfo.Column("airport_name", "TEXT", false, 0));
        _columnsBaseAirport.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsBaseAirport.put("en_name", new TableInfo.Column("en_name", "TEXT", false, 0));
        _columnsBaseAirport.put("iata", new TableInfo.Column("iata", "TEXT", false, 0));
        _columnsBaseAirport.put("icao", new TableInfo.Column("icao", "TEXT", false, 0));
        _columnsBaseAirport.put("is_china", new TableInfo.Column("is_china", "TEXT", false, 0));
        _columnsBaseAirport.put("lat", new TableInfo.Column("lat", "TEXT", false, 0));
        _columnsBaseAirport.put("letter", new TableInfo.Column("letter", "TEXT", false, 0));
        // level is TEXT here but INTEGER NOT NULL in BaseAirline; each entry must match its own
        // table's CREATE statement.
        _columnsBaseAirport.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsBaseAirport.put("lon", new TableInfo.Column("lon", "TEXT", false, 0));
        _columnsBaseAirport.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsBaseAirport.put("terminal", new TableInfo.Column("terminal", "TEXT", false, 0));
        _columnsBaseAirport.put("timedst", new TableInfo.Column("timedst", "TEXT", false, 0));
        _columnsBaseAirport.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseAirport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseAirport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseAirport = new TableInfo("BaseAirport", _columnsBaseAirport, _foreignKeysBaseAirport, _indicesBaseAirport);
        final TableInfo _existingBaseAirport = TableInfo.read(_db, "BaseAirport");
        if (! _infoBaseAirport.equals(_existingBaseAirport)) {
          throw new IllegalStateException("Migration didn't properly handle BaseAirport(com.zenverio.goms.kmg.model.green.BaseAirport).\n"
                  + " Expected:\n" + _infoBaseAirport + "\n"
                  + " Found:\n" + _existingBaseAirport);
        }
        final HashMap<String, TableInfo.Column> _columnsBaseAirline = new HashMap<String, TableInfo.Column>(11);
        _columnsBaseAirline.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBaseAirline.put("code", new TableInfo.Column("code", "TEXT", false, 0));
        _columnsBaseAirline.put("icao", new TableInfo.Column("icao", "TEXT", false, 0));
        _columnsBaseAirline.put("airline_name", new TableInfo.Column("airline_name", "TEXT", false, 0));
        _columnsBaseAirline.put("english_name", new TableInfo.Column("english_name", "TEXT", false, 0));
        _columnsBaseAirline.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0));
        _columnsBaseAirline.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsBaseAirline.put("is_china", new TableInfo.Column("is_china", "TEXT", false, 0));
        // The only NOT NULL column in this table, so an existing table whose level allows nulls
        // fails validation.
        _columnsBaseAirline.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsBaseAirline.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0));
        _columnsBaseAirline.put("letter", new TableInfo.Column("letter", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseAirline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaseAirline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBaseAirline = new TableInfo("BaseAirline", _columnsBaseAirline, _foreignKeysBaseAirline, _indicesBaseAirline);
        final TableInfo _existingBaseAirline = TableInfo.read(_db, "BaseAirline");
        if (! _infoBaseAirline.equals(_existingBaseAirline)) {
          throw new IllegalStateException("Migration didn't properly handle BaseAirline(com.zenverio.goms.kmg.model.green.BaseAirline).\n"
                  + " Expected:\n" + _infoBaseAirline + "\n"
                  + " Found:\n" + _existingBaseAirline);
        }
        final HashMap<String, TableInfo.Column> _columnsAliYunLostAudioUpload = new HashMap<String, TableInfo.Column>(4);
        // audio_url is key position 1 and not null, matching the PRIMARY KEY(audio_url) clause.
        _columnsAliYunLostAudioUpload.put("audio_url", new TableInfo.Column("audio_url", "TEXT", true, 1));
        _columnsAliYunLostAudioUpload.put("original_path", new TableInfo.Column("original_path", "TEXT", false, 0));
        _columnsAliYunLostAudioUpload.put("upload_object", new TableInfo.Column("upload_object", "TEXT", false, 0));
        // Expected NOT NULL, so a migration that leaves audio_upload nullable throws here.
        _columnsAliYunLostAudioUpload.put("audio_upload", new TableInfo.Column("audio_upload", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAliYunLostAudioUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAliYunLostAudioUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAliYunLostAudioUpload = new TableInfo("ali_yun_lost_audio_upload", _columnsAliYunLostAudioUpload, _foreignKeysAliYunLostAudioUpload, _indicesAliYunLostAudioUpload);
        final TableInfo _existingAliYunLostAudioUpload = TableInfo.read(_db, "ali_yun_lost_audio_upload");
        if (! _infoAliYunLostAudioUpload.equals(_existingAliYunLostAudioUpload)) {
          throw new IllegalStateException("Migration didn't properly handle ali_yun_lost_audio_upload(com.zenverio.goms.kmg.model.json.AudioUploadModel).\n"
                  + " Expected:\n" + _infoAliYunLostAudioUpload + "\n"
                  + " Found:\n" + _existingAliYunLostAudioUpload);
        }
      }
    }, "92b5f77aa7de4133efb0af8c2450017c", "756e00ce1b9c10788e7ce60c4089ecae");
    // Uses the name and context from the Room configuration and attaches the delegate-backed
    // callback, so all schema handling goes through RoomOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The configured factory decides which SQLite implementation backs the helper; this method
    // only returns what it creates.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Same lazy single-instance pattern, guarded by the lock on this shared with the other getters.
   */
  @Override
  public AirlineDao getAirlineDao() {
    if (airlineDao != null) {
      return airlineDao;
    } else {
      synchronized(this) {
        if(airlineDao == null) {
          airlineDao = new AirlineDao_Impl(this);
        }
        return airlineDao;
      }
    }
  }
}
