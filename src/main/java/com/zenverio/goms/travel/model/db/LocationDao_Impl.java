/*
 * Carries out LocationDao against Room: each write runs in its own transaction on the shared
 * RoomDatabase, and each read copies cursor rows into a new list, then closes the cursor and
 * releases the query. The insert adapter and the delete statement are built once in the
 * constructor and reused by every call. Rows are grouped by oid: getOIds lists the groups, getList
 * returns one group sorted by time, and delete removes a group's rows up to an id bound.
 */
package com.zenverio.goms.travel.model.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenverio.goms.travel.model.LocationBO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationBO> __insertionAdapterOfLocationBO;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationBO = new EntityInsertionAdapter<LocationBO>(__db) {
      @Override
      public String createQuery() {
        // id 0 becomes NULL, so SQLite assigns the next autoincrement key.
        return "INSERT OR IGNORE INTO `LocationBO` (`id`,`oid`,`longitude`,`latitude`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationBO value) {
        // Bind order must follow the column list in createQuery: id, oid, longitude, latitude,
        // time.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOid());
        stmt.bindDouble(3, value.getLongitude());
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindLong(5, value.getTime());
      }
    };
    // The id bound is inclusive: with ids 5, 6 and 7 stored under oid 3, delete(3, 6) removes 5
    // and 6 and leaves 7.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LocationBO WHERE oid = ? AND id <= ?";
      }
    };
  }

  @Override
  public void insert(final LocationBO location) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR IGNORE means a row whose nonzero id already exists is skipped silently, and the
      // transaction still commits.
      __insertionAdapterOfLocationBO.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int oid, final int lastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, oid);
    _stmt.bindLong(2, lastId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even when the delete throws, so the next delete can reuse
      // the shared statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Integer> getOIds() {
    final String _sql = "SELECT DISTINCT oid FROM LocationBO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getCount only presizes the list; an empty table gives an empty list, never null.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationBO> getList(final int oid) {
    final String _sql = "SELECT * FROM LocationBO WHERE oid = ? ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, oid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name because SELECT * leaves column order to the table; a missing
      // column throws instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOid = CursorUtil.getColumnIndexOrThrow(_cursor, "oid");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<LocationBO> _result = new ArrayList<LocationBO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationBO _item;
        _item = new LocationBO(_cursor.getInt(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfOid),
            _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getLong(_cursorIndexOfTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
