/*
 * Carries out the ImageUploadDao queries on a RoomDatabase. An insertion adapter binds the four
 * string columns of an ImageUploadModel to an INSERT OR REPLACE statement. Deletes reuse one
 * shared prepared statement that is acquired and released on each call. findAll maps every cursor
 * row back to a model and closes the cursor and releases the query in finally. Insert and delete
 * each run in a transaction of their own.
 */
package com.zenverio.goms.kmg.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import java.util.ArrayList;
import java.util.List;

public final class ImageUploadDaoImpl implements ImageUploadDao {

    /**
     * The database that every statement, query and transaction here runs against.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the insert statement for one model. Because of REPLACE, an existing row
     * that clashes on a unique key is replaced.
     */
    private final EntityInsertionAdapter<ImageUploadModel> __insertionAdapterOfImageUploadModel;

    /**
     * A single delete statement reused across calls; each use is bracketed by acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

    public ImageUploadDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfImageUploadModel = new EntityInsertionAdapter<ImageUploadModel>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ali_yun_image_upload`(`image_url`,`original_path`,`compress_path`,`upload_object`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImageUploadModel value) {
                // Each field binds SQL NULL when it is absent and its string value otherwise.
                if (value.getImageUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getImageUrl());
                }
                if (value.getImageOriginalPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getImageOriginalPath());
                }
                if (value.getImageCompressPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getImageCompressPath());
                }
                if (value.getOssUploadObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOssUploadObject());
                }
            }
        };
        this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ali_yun_image_upload WHERE image_url = ?";
                return _query;
            }
        };
    }

    @Override
    public List<ImageUploadModel> findAll() {
        final String _sql = "SELECT * FROM ali_yun_image_upload";
        // The query takes no arguments, so it has zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Column positions are looked up once, before any row is read. getColumnIndexOrThrow
            // throws if a column is missing.
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final int _cursorIndexOfImageOriginalPath = _cursor.getColumnIndexOrThrow("original_path");
            final int _cursorIndexOfImageCompressPath = _cursor.getColumnIndexOrThrow("compress_path");
            final int _cursorIndexOfOssUploadObject = _cursor.getColumnIndexOrThrow("upload_object");
            // The list is sized to the row count. An empty table gives an empty list, never null.
            final List<ImageUploadModel> _result = new ArrayList<ImageUploadModel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ImageUploadModel _item;
                _item = new ImageUploadModel();
                _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
                _item.setImageOriginalPath(_cursor.getString(_cursorIndexOfImageOriginalPath));
                _item.setImageCompressPath(_cursor.getString(_cursorIndexOfImageCompressPath));
                _item.setOssUploadObject(_cursor.getString(_cursorIndexOfOssUploadObject));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ImageUploadModel model) {
        // The insert runs in its own transaction. If it throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfImageUploadModel.insert(model);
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
            // A null url binds NULL. Since image_url = NULL matches no row in SQL, nothing is
            // deleted.
            if (url == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, url);
            }
            // Deletes every row with this image_url. No match deletes nothing and is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUrl.release(_stmt);
        }
    }
}
