/*
 * Carries out SiteDao against Room for the SiteBO table: insertAll writes a whole list in one
 * transaction, deleteAll empties the table, and getList reads every row back. Inserts use a shared
 * statement built in the constructor. Because the table is keyed by id, writing the same sites
 * again overwrites them instead of adding rows.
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

import com.zenverio.goms.travel.model.SiteBO;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SiteDao_Impl implements SiteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SiteBO> __insertionAdapterOfSiteBO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SiteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSiteBO = new EntityInsertionAdapter<SiteBO>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes id the merge key: inserting two items with id 12 leaves one row holding
        // the later item's values.
        return "INSERT OR REPLACE INTO `SiteBO` (`id`,`lon`,`sname`,`updated`,`lat`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SiteBO value) {
        // Bind order must follow the column list: id, lon, sname, updated, lat.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getLon());
        if (value.getSname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSname());
        }
        stmt.bindLong(4, value.getUpdated());
        stmt.bindDouble(5, value.getLat());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SiteBO";
      }
    };
  }

  @Override
  public void insertAll(final List<SiteBO> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
      // whole list; an empty list commits nothing.
      __insertionAdapterOfSiteBO.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The DELETE takes no parameters, so the statement runs as acquired and is handed back in
    // finally, even on failure.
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
  public List<SiteBO> getList() {
    // There is no ORDER BY, so callers must not rely on row order.
    final String _sql = "SELECT * FROM SiteBO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by column name rather than position, so the reads hold whatever order
      // SELECT * returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final int _cursorIndexOfSname = CursorUtil.getColumnIndexOrThrow(_cursor, "sname");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final List<SiteBO> _result = new ArrayList<SiteBO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SiteBO _item;
        _item = new SiteBO(_cursor.getInt(_cursorIndexOfId), _cursor.getDouble(_cursorIndexOfLon),
            _cursor.getString(_cursorIndexOfSname), _cursor.getLong(_cursorIndexOfUpdated), _cursor.getDouble(_cursorIndexOfLat));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
