/*
 * Concrete TravelDatabase that lazily creates one DAO of each kind bound to itself. It also
 * supplies the open helper that creates, checks and tracks the two tables. When the file opens,
 * the delegate's onOpen records the connection and starts the invalidation tracker before user
 * callbacks run. onValidateSchema compares the table layout on disk with what the entities expect
 * and reports the first table that differs. clearAllTables empties both tables in one transaction,
 * then checkpoints the write-ahead log and compacts the file.
 */
package com.zenverio.goms.travel.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written the way Room's processor writes it (no processor runs in this build).
 */
public final class TravelDatabase_Impl extends TravelDatabase {
  /**
   * Volatile together with the lock in siteDao() gives one DAO per database, created on first use.
   */
  private volatile SiteDao siteDao;

  private volatile LocationDao locationDao;

  @Override
  public SiteDao siteDao() {
    if (siteDao != null) {
      return siteDao;
    } else {
      synchronized(this) {
        if(siteDao == null) {
          siteDao = new SiteDao_Impl(this);
        }
        return siteDao;
      }
    }
  }

  @Override
  public LocationDao locationDao() {
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new LocationDao_Impl(this);
        }
        return locationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread because the deletes and VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end empty or neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SiteBO`");
      _db.execSQL("DELETE FROM `LocationBO`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint moves the emptied pages from the write-ahead log into the main file
      // before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // just the two listed tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SiteBO","LocationBO");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 must equal the @Database version; Room compares it with the version stored in the file to
    // decide between creating, migrating and opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types and NOT NULL flags here must match onValidateSchema, or a file created this way
        // fails validation on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SiteBO` (`id` INTEGER NOT NULL, `lon` REAL NOT NULL, `sname` TEXT NOT NULL, `updated` INTEGER NOT NULL, `lat` REAL NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps SQLite from handing out an id freed by LocationDao's delete a second
        // time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationBO` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `oid` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash equals the identity hash passed to RoomOpenHelper below; Room compares
        // the two on open to confirm the file belongs to this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3f1c07e5b2d4e96b8c1d0f2e7a95b14')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SiteBO`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationBO`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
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
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSiteBO = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the column's position in the primary key: 1 for id, 0 for every
        // other column.
        _columnsSiteBO.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteBO.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteBO.put("sname", new TableInfo.Column("sname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteBO.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteBO.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSiteBO = new TableInfo("SiteBO", _columnsSiteBO, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSiteBO = TableInfo.read(_db, "SiteBO");
        // A renamed, retyped or nullable column makes the layouts unequal, and the message lists
        // both so the difference can be read off.
        if (! _infoSiteBO.equals(_existingSiteBO)) {
          return new RoomOpenHelper.ValidationResult(false, "SiteBO(com.zenverio.goms.travel.model.SiteBO).\n"
                  + " Expected:\n" + _infoSiteBO + "\n"
                  + " Found:\n" + _existingSiteBO);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationBO = new HashMap<String, TableInfo.Column>(5);
        _columnsLocationBO.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationBO.put("oid", new TableInfo.Column("oid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationBO.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationBO.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationBO.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLocationBO = new TableInfo("LocationBO", _columnsLocationBO, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLocationBO = TableInfo.read(_db, "LocationBO");
        if (! _infoLocationBO.equals(_existingLocationBO)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationBO(com.zenverio.goms.travel.model.LocationBO).\n"
                  + " Expected:\n" + _infoLocationBO + "\n"
                  + " Found:\n" + _existingLocationBO);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3f1c07e5b2d4e96b8c1d0f2e7a95b14", "5c8e2b1f9d0a47e3a6b4c2d8e1f07a93");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
