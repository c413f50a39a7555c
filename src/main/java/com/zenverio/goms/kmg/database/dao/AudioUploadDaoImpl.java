/*
 * Carries out the AudioUploadDao queries on a RoomDatabase. An insertion adapter binds the four
 * columns of an AudioUploadModel to an INSERT OR REPLACE statement. Deletes reuse one shared
 * prepared statement that is acquired and released on each call. Reads build a RoomSQLiteQuery,
 * map each cursor row back to a model, and close the cursor and release the query in finally.
 * Insert and delete each run in a transaction of their own.
 */
package com.zenverio.goms.kmg.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import java.util.ArrayList;
import java.util.List;

public final class AudioUploadDaoImpl implements AudioUploadDao {

    /**
     * The database that every statement, query and transaction here runs against.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the insert statement for one model. Because of REPLACE, an existing row
     * that clashes on a unique key is replaced rather than causing an error.
     */
    private final EntityInsertionAdapter<AudioUploadModel> __insertionAdapterOfAudioUploadModel;

    /**
     * A single delete statement reused across calls; each use is bracketed by acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

    /**
     * Both statement helpers are built once here and reused for the life of this object.
     */
    public AudioUploadDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAudioUploadModel = new EntityInsertionAdapter<AudioUploadModel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ali_yun_lost_audio_upload`(`audio_url`,`original_path`,`upload_object`,`audio_upload`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AudioUploadModel value) {
                // Each string field binds SQL NULL when it is absent and its value otherwise.
                if (value.getUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUrl());
                }
                if (value.getAudioOriginalPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAudioOriginalPath());
                }
                if (value.getOssUploadObject() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOssUploadObject());
                }
                final int _tmp;
                // The boolean is stored as an integer, 1 for true and 0 for false. The read
                // methods turn any non-zero value back into true.
                _tmp = value.isAudioUpload() ? 1 : 0;
                statement.bindLong(4, _tmp);
            }
        };
        this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ali_yun_lost_audio_upload WHERE audio_url = ?";
                return _query;
            }
        };
    }

    @Override
    public AudioUploadModel findByUrl(String url) {
        final String _sql = "SELECT * FROM ali_yun_lost_audio_upload WHERE audio_url = ?";
        // Acquired with one bind slot for the url and released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null url binds NULL. In SQL, audio_url = NULL matches no row, so the result is null.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up once, before any row is read. getColumnIndexOrThrow
            // throws if a column is missing.
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("audio_url");
            final int _cursorIndexOfAudioOriginalPath = _cursor.getColumnIndexOrThrow("original_path");
            final int _cursorIndexOfOssUploadObject = _cursor.getColumnIndexOrThrow("upload_object");
            final int _cursorIndexOfAudioUpload = _cursor.getColumnIndexOrThrow("audio_upload");
            final AudioUploadModel _result;
            // Only the first matching row is read. With no match the method returns null.
            if(_cursor.moveToFirst()) {
                _result = new AudioUploadModel();
                _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _result.setAudioOriginalPath(_cursor.getString(_cursorIndexOfAudioOriginalPath));
                _result.setOssUploadObject(_cursor.getString(_cursorIndexOfOssUploadObject));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAudioUpload);
                _result.setAudioUpload(_tmp != 0);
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
    public List<AudioUploadModel> findAll() {
        final String _sql = "SELECT * FROM ali_yun_lost_audio_upload";
        // The query takes no arguments, so it has zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("audio_url");
            final int _cursorIndexOfAudioOriginalPath = _cursor.getColumnIndexOrThrow("original_path");
            final int _cursorIndexOfOssUploadObject = _cursor.getColumnIndexOrThrow("upload_object");
            final int _cursorIndexOfAudioUpload = _cursor.getColumnIndexOrThrow("audio_upload");
            // The list is sized to the row count. An empty table gives an empty list, never null.
            final List<AudioUploadModel> _result = new ArrayList<AudioUploadModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AudioUploadModel _item;
                _item = new AudioUploadModel();
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setAudioOriginalPath(_cursor.getString(_cursorIndexOfAudioOriginalPath));
                _item.setOssUploadObject(_cursor.getString(_cursorIndexOfOssUploadObject));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAudioUpload);
                _item.setAudioUpload(_tmp != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(AudioUploadModel model) {
        // The insert runs in its own transaction. If it throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAudioUploadModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUrl(String url) {
        // The shared statement is taken before the transaction begins and handed back in finally
        // so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
        __db.beginTransaction();
        try {
            if (url == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, url);
            }
            // Deletes every row with this audio_url. No match deletes nothing and is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUrl.release(_stmt);
        }
    }
}
