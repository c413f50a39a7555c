/*
 * Stores and loads BaseAirport rows through a Room database, in the same shape as the airline DAO
 * but with sixteen columns. The constructor compiles an insert adapter and a shared delete
 * statement once. insertAll and deleteAll each run their statement inside one transaction that
 * commits only if the statement finishes. getList runs a fresh select ordered by pinyin and
 * rebuilds one BaseAirport per row. Every column except id is handled as text, including the
 * coordinate, level and time fields, so their values are bound with bindString and read back with
 * getString, with no numeric conversion.
 */
package com.zenverio.goms.kmg.model.database.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;

import com.zenverio.goms.kmg.model.green.BaseAirport;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AirportDao_Impl implements AirportDao {
  // Database shared by the adapter, the delete statement, the queries and the transactions below.
  private final RoomDatabase __db;

  // One insert statement compiled on first use and rebound for each airport in a batch.
  private final EntityInsertionAdapter<BaseAirport> __insertionAdapterOfBaseAirport;

  // Cached delete statement, reused across calls as long as every acquire is matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AirportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaseAirport = new EntityInsertionAdapter<BaseAirport>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so insertAll's transaction is rolled back
        // and no airport from that batch is kept. The mixed-case Aptctry name must match exactly
        // what getList looks up.
        return "INSERT OR ABORT INTO `BaseAirport`(`id`,`Aptctry`,`airport_name`,`city`,`en_name`,`iata`,`icao`,`is_china`,`lat`,`letter`,`level`,`lon`,`pinyin`,`terminal`,`timedst`,`timezone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions are 1-based and follow the column list in order, 1 for id through 16 for
      // timezone; adding or moving a column means shifting every later index. Each field checks
      // for null first, because bindString and bindLong are given a real value or else bindNull is
      // used.
      @Override
      public void bind(SupportSQLiteStatement stmt, BaseAirport value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAptctry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAptctry());
        }
        if (value.getAirport_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAirport_name());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getEn_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEn_name());
        }
        if (value.getIata() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIata());
        }
        if (value.getIcao() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIcao());
        }
        if (value.getIs_china() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIs_china());
        }
        // lat is bound as text, not as a number, like lon at position 12; getList reads both back
        // with getString.
        if (value.getLat() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLat());
        }
        if (value.getLetter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLetter());
        }
        // Unlike the airline's int level, this level is a nullable String, so it gets the same
        // null branch as the other text fields.
        if (value.getLevel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLevel());
        }
        if (value.getLon() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLon());
        }
        if (value.getPinyin() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPinyin());
        }
        if (value.getTerminal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTerminal());
        }
        if (value.getTimedst() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimedst());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTimezone());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from BaseAirport";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<? extends BaseAirport> list) {
    // The whole list goes in under one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already inserted in this call. An empty list
    // simply commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBaseAirport.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction begins and returned in finally after the
    // transaction ends, so a failed delete still frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every airport row; the number removed is not returned, and running it on an empty
      // table is harmless.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BaseAirport> getList() {
    // Ascending pinyin, with NULL pinyin rows first: for example "xian", NULL, "chengdu" come back
    // as NULL, "chengdu", "xian".
    final String _sql = "select * from BaseAirport order by pinyin asc";
    // Zero is the number of bind arguments, since this select takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All sixteen indices are looked up once before iterating; if the table lacks any named
      // column, this throws before the list is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAptctry = _cursor.getColumnIndexOrThrow("Aptctry");
      final int _cursorIndexOfAirportName = _cursor.getColumnIndexOrThrow("airport_name");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfEnName = _cursor.getColumnIndexOrThrow("en_name");
      final int _cursorIndexOfIata = _cursor.getColumnIndexOrThrow("iata");
      final int _cursorIndexOfIcao = _cursor.getColumnIndexOrThrow("icao");
      final int _cursorIndexOfIsChina = _cursor.getColumnIndexOrThrow("is_china");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLetter = _cursor.getColumnIndexOrThrow("letter");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfTerminal = _cursor.getColumnIndexOrThrow("terminal");
      final int _cursorIndexOfTimedst = _cursor.getColumnIndexOrThrow("timedst");
      final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
      // Presized to the cursor's count; with no rows, the loop never runs and an empty list is
      // returned.
      final List<BaseAirport> _result = new ArrayList<BaseAirport>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BaseAirport _item;
        _item = new BaseAirport();
        final Long _tmpId;
        // id is a Long, so a NULL column is kept as null through isNull instead of being read with
        // getLong.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpAptctry;
        _tmpAptctry = _cursor.getString(_cursorIndexOfAptctry);
        _item.setAptctry(_tmpAptctry);
        final String _tmpAirport_name;
        _tmpAirport_name = _cursor.getString(_cursorIndexOfAirportName);
        _item.setAirport_name(_tmpAirport_name);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpEn_name;
        _tmpEn_name = _cursor.getString(_cursorIndexOfEnName);
        _item.setEn_name(_tmpEn_name);
        final String _tmpIata;
        _tmpIata = _cursor.getString(_cursorIndexOfIata);
        _item.setIata(_tmpIata);
        final String _tmpIcao;
        _tmpIcao = _cursor.getString(_cursorIndexOfIcao);
        _item.setIcao(_tmpIcao);
        final String _tmpIs_china;
        _tmpIs_china = _cursor.getString(_cursorIndexOfIsChina);
        _item.setIs_china(_tmpIs_china);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final String _tmpLetter;
        _tmpLetter = _cursor.getString(_cursorIndexOfLetter);
        _item.setLetter(_tmpLetter);
        final String _tmpLevel;
        // level is read with getString to match its String type here; there is no int conversion
        // as in the airline mapping.
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _item.setLon(_tmpLon);
        final String _tmpPinyin;
        _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.setPinyin(_tmpPinyin);
        final String _tmpTerminal;
        _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
        _item.setTerminal(_tmpTerminal);
        final String _tmpTimedst;
        _tmpTimedst = _cursor.getString(_cursorIndexOfTimedst);
        _item.setTimedst(_tmpTimedst);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        _item.setTimezone(_tmpTimezone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs, even when a lookup or setter throws, so the cursor is closed and the query
      // object goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
