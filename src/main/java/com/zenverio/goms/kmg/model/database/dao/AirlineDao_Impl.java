/*
 * Stores and loads BaseAirline rows through a Room database. The constructor builds a
 * parameterised insert adapter and a shared delete statement once, both bound to the same
 * database. insertAll and deleteAll each run their statement inside a transaction that commits
 * only if the statement finishes. getList runs a fresh select ordered by pinyin and maps each
 * cursor row, by column name, into a new BaseAirline. deleteAll and insertAll each commit on their
 * own, so a caller that wants a replace must call them in that order.
 */
package com.zenverio.goms.kmg.model.database.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;

import com.zenverio.goms.kmg.model.green.BaseAirline;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AirlineDao_Impl implements AirlineDao {
  // Database that every statement and transaction here runs against; the adapter and shared
  // statement are also built on it.
  private final RoomDatabase __db;

  // Built once; insert over a list reuses the one compiled statement, rebinding it for each
  // entity.
  private final EntityInsertionAdapter<BaseAirline> __insertionAdapterOfBaseAirline;

  // Single cached delete statement; each acquire must be paired with a release so later calls can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AirlineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseAirline = new EntityInsertionAdapter<BaseAirline>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a row that breaks a table constraint makes the insert throw, and the
        // enclosing transaction in insertAll then rolls the whole batch back.
        return "INSERT OR ABORT INTO `BaseAirline`(`id`,`code`,`icao`,`airline_name`,`english_name`,`short_name`,`country`,`is_china`,`level`,`pinyin`,`letter`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds by 1-based position in the column list above, so reordering that list means
      // renumbering every bind; for example, level is position 9 and letter is 11. Nullable fields
      // take an explicit bindNull branch instead of passing null to bindString or bindLong.
      @Override
      public void bind(SupportSQLiteStatement stmt, BaseAirline value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getIcao() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcao());
        }
        if (value.getAirline_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAirline_name());
        }
        if (value.getEnglish_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnglish_name());
        }
        if (value.getShort_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShort_name());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getIs_china() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIs_china());
        }
        // level is a primitive int, so it is bound directly with no null branch.
        stmt.bindLong(9, value.getLevel());
        if (value.getPinyin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPinyin());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLetter());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from BaseAirline";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<? extends BaseAirline> list) {
    // Makes the batch all-or-nothing: setTransactionSuccessful is reached only after every row is
    // inserted, and endTransaction in finally commits, or rolls back if an exception skipped that
    // call. An empty list commits with no rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseAirline.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after endTransaction, so the cached
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the affected-row count is discarded, and an already empty table is not
      // an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BaseAirline> getList() {
    // SQLite sorts NULL first in ascending order, so pinyin values "lu", NULL, "an" come back as
    // NULL, "an", "lu".
    final String _sql = "select * from BaseAirline order by pinyin asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved once by name before the loop; if a column is missing, this
      // throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfIcao = _cursor.getColumnIndexOrThrow("icao");
      final int _cursorIndexOfAirlineName = _cursor.getColumnIndexOrThrow("airline_name");
      final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("english_name");
      final int _cursorIndexOfShortName = _cursor.getColumnIndexOrThrow("short_name");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfIsChina = _cursor.getColumnIndexOrThrow("is_china");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfLetter = _cursor.getColumnIndexOrThrow("letter");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<BaseAirline> _result = new ArrayList<BaseAirline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BaseAirline _item;
        _item = new BaseAirline();
        final Long _tmpId;
        // isNull is checked first so that a NULL id stays null on the entity instead of being read
        // as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        _item.setIcao(_tmpIcao);
        final String _tmpAirline_name;
        _tmpAirline_name = _cursor.getString(_cursorIndexOfAirlineName);
        _item.setAirline_name(_tmpAirline_name);
        final String _tmpEnglish_name;
        _tmpEnglish_name = _cursor.getString(_cursorIndexOfEnglishName);
        _item.setEnglish_name(_tmpEnglish_name);
        final String _tmpShort_name;
        _tmpShort_name = _cursor.getString(_cursorIndexOfShortName);
        _item.setShort_name(_tmpShort_name);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        _item.setIs_china(_tmpIs_china);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.setPinyin(_tmpPinyin);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        _item.setLetter(_tmpLetter);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object even if mapping throws, so neither
      // is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
