/*
 * Keeps ModelSuiPai records in a local SQLite table together with their upload progress, and
 * addresses each row by its database_id column rather than by the id column. insert writes a full
 * record. updateStatus, updateImageData, updateImageUploadIndex and markTextUploaded then each
 * change one part of that progress, and deleteByDatabaseId removes the row. Every read goes
 * through fromCursor, which turns the image JSON back into a list with Gson and the cached flag
 * back into a boolean. queryAll and insert are synchronized on the class; the other methods are
 * not.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.common.service.ServiceSuiPaiUploadTask;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.ArrayList;
import java.util.List;

public class SuiPaiDao {

    /**
     * Table and column names. database_id is the key that every update and delete uses, and id is
     * overwritten with the server id by markTextUploaded.
     */
    public static final String TABLE_NAME = "t_sui_pai";
    public static final String C_ID = "id";
    public static final String C_UID  = "uid";
    public static final String C_TEXT = "text";
    public static final String C_IMAGE_DATA = "image_data";
    public static final String C_CREATE_TIME = "create_time";
    public static final String C_UPLOAD_TIME  = "upload_time";
    public static final String C_USERNAME = "username";
    public static final String C_AIRPORT_IATA = "airport_iata";
    public static final String C_USERPHOTO  = "userphoto";
    public static final String C_IS_SENDING = "is_sending";
    public static final String C_STATUS = "status";
    public static final String C_IS_CACHED_IN_DATABASE = "is_cached_in_database";
    public static final String C_DATABASE_ID = "database_id";
    public static final String C_IMG_UPLOADING_INDEX = "img_uploading_index";
    public static final String C_TEXT_UPLOAD_STATUS = "text_upload_status";

    /**
     * Returns the first row with this database_id, or null when there is none. No ORDER BY is
     * given, so if several rows share the id, which one comes back is not defined.
     */
    public static ModelSuiPai findByDatabaseId(long databaseId) {
        String where = C_DATABASE_ID + "=?";
        String[] whereArgs = new String[]{ String.valueOf(databaseId) };
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        Cursor query = db.query(TABLE_NAME, null, where, whereArgs, null, null, null);
        // The cursor is closed on both branches before returning.
        if (query.moveToFirst()) {
            ModelSuiPai suiPai = fromCursor(query);
            query.close();
            return suiPai;
        } else {
            query.close();
            return null;
        }
    }

    /**
     * Maps the row the cursor currently points at. The caller positions the cursor and closes it.
     */
    private static ModelSuiPai fromCursor(Cursor cursor) {
        ModelSuiPai suiPai = new ModelSuiPai();
        suiPai.setId(cursor.getLong(cursor.getColumnIndex(C_ID)));
        suiPai.setUid(cursor.getLong(cursor.getColumnIndex(C_UID)));
        suiPai.setText(cursor.getString(cursor.getColumnIndex(C_TEXT)));
        String imgDataData = cursor.getString(cursor.getColumnIndex(C_IMAGE_DATA));
        // A null or empty image_data column leaves the image list null. Because insert skips empty
        // lists, an empty list stored through insert reads back as null.
        if (!TextUtils.isEmpty(imgDataData)) {
            // The anonymous TypeToken gives Gson the generic List<ModelSuiPaiImage> type, which a
            // plain class literal cannot express.
            List<ModelSuiPaiImage> imageList = GsonHolder.getGson().fromJson(imgDataData, new com.google.gson.reflect.TypeToken<List<ModelSuiPaiImage>>() {
            }.getType());
            suiPai.setImage_data(imageList);
        }
        suiPai.setCreate_time(cursor.getLong(cursor.getColumnIndex(C_CREATE_TIME)));
        suiPai.setUpload_time(cursor.getLong(cursor.getColumnIndex(C_UPLOAD_TIME)));
        suiPai.setUsername(cursor.getString(cursor.getColumnIndex(C_USERNAME)));
        suiPai.setAirport_iata(cursor.getString(cursor.getColumnIndex(C_AIRPORT_IATA)));
        suiPai.setUserphoto(cursor.getString(cursor.getColumnIndex(C_USERPHOTO)));
        suiPai.setIs_sending(cursor.getInt(cursor.getColumnIndex(C_IS_SENDING)));
        suiPai.setStatus(cursor.getInt(cursor.getColumnIndex(C_STATUS)));
        // Only a stored 1 reads as true; 0 and any other value read as false.
        suiPai.setIs_cached_in_database(cursor.getInt(cursor.getColumnIndex(C_IS_CACHED_IN_DATABASE)) == 1);
        suiPai.setDatabase_id(cursor.getLong(cursor.getColumnIndex(C_DATABASE_ID)));
        suiPai.setImg_uploading_index(cursor.getInt(cursor.getColumnIndex(C_IMG_UPLOADING_INDEX)));
        suiPai.setText_upload_status(cursor.getInt(cursor.getColumnIndex(C_TEXT_UPLOAD_STATUS)));
        LogUtil.logInfo("SuiPaiDao", "database id is " + suiPai.getDatabase_id());
        return suiPai;
    }

    /**
     * Returns null, not an empty list, when the table has no rows.
     */
    public synchronized static List<ModelSuiPai> queryAll() {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<ModelSuiPai> list = null;
        while (cursor.moveToNext()) {
            if ( list == null ){
                list = new ArrayList<>();
            }
            ModelSuiPai suiPai = fromCursor(cursor);
            // When no upload is running, each returned item's status is forced to 2 in memory
            // only; the rows in the database keep their stored status. resetAllStatus writes the
            // same value 2 to the table itself.
            if (!ServiceSuiPaiUploadTask.isUploading) {
                suiPai.setStatus(2);
            }
            list.add(suiPai);
        }
        cursor.close();
        // Logs a size of 0 when the list is still null.
        LogUtil.logInfo("SuiPaiDao", "query all, size is " + (list != null ? list.size():0));
        return list;
    }

    //更新上传状态
    public static void updateStatus(long databaseId, int status) {
        // Changes only the status column of rows with this database_id; nothing happens if none
        // match.
        ContentValues values = new ContentValues();
        values.put(C_STATUS, status);
        String where = C_DATABASE_ID + "=?";
        String[] args = new String[]{String.valueOf(databaseId)};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.update(TABLE_NAME, values, where, args);
        LogUtil.logInfo("SuiPaiDao", "updated uploading status, status is " + status);
    }

    //更新文本 已经上传
    public static void markTextUploaded(long databaseId, long serverSuiPaiId) {
        // Two columns change together: id receives the server id and text_upload_status becomes 1.
        // After this, getId on a re-read record returns the server id.
        ContentValues values = new ContentValues();
        values.put(C_ID, serverSuiPaiId);
        values.put(C_TEXT_UPLOAD_STATUS, 1);
        String where = C_DATABASE_ID + "=?";
        String[] args = new String[]{String.valueOf(databaseId)};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.update(TABLE_NAME, values, where, args);
        LogUtil.logInfo("SuiPaiDao", "text had uploaded");
    }

    //更新图片url缓存路径
    public static void updateImageData(long databaseId, List<ModelSuiPaiImage> imageData) {
        ContentValues values = new ContentValues();
        // The whole list is serialized again and replaces the column. Unlike insert, an empty list
        // is written as "[]", which fromCursor parses into an empty list; a null list becomes
        // Gson's "null", which parses back to null.
        values.put(C_IMAGE_DATA, GsonHolder.getGson().toJson(imageData));
        String where = C_DATABASE_ID + "=?";
        String[] args = new String[]{String.valueOf(databaseId)};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.update(TABLE_NAME, values, where, args);
        LogUtil.logInfo("SuiPaiDao", "update img cache path");
    }

    /**
     * Returns true when SQLiteDatabase.insert gives a row id of 0 or more, and false when it
     * reports failure with -1.
     */
    public synchronized static boolean insert(ModelSuiPai modelSuiPai) {
        ContentValues values = new ContentValues();
        values.put(C_ID, modelSuiPai.getId());
        values.put(C_UID, modelSuiPai.getUid());
        values.put(C_TEXT, modelSuiPai.getText());
        // A null or empty image list is left out, so the column gets no value from this insert.
        if (modelSuiPai.getImage_data() != null &&
            modelSuiPai.getImage_data().size()>0) {
            values.put(C_IMAGE_DATA,
                GsonHolder.getGson().toJson(modelSuiPai.getImage_data()));
        }
        values.put(C_CREATE_TIME, modelSuiPai.getCreate_time());
        values.put(C_UPLOAD_TIME, modelSuiPai.getUpload_time());
        values.put(C_USERNAME, modelSuiPai.getUsername());
        values.put(C_AIRPORT_IATA,  modelSuiPai.getAirport_iata());
        values.put(C_USERPHOTO,  modelSuiPai.getUserphoto());
        values.put(C_IS_SENDING,  modelSuiPai.getIs_sending());
        values.put(C_STATUS, modelSuiPai.getStatus());
        // The boolean is stored as 1 or 0 to match the check in fromCursor.
        values.put(C_IS_CACHED_IN_DATABASE, modelSuiPai.is_cached_in_database()? 1:0);
        // database_id is copied from the model; this method does not generate it, so the caller
        // chooses the key that later updates and deletes use.
        values.put(C_DATABASE_ID, modelSuiPai.getDatabase_id());
        values.put(C_IMG_UPLOADING_INDEX, modelSuiPai.getImg_uploading_index());
        values.put(C_TEXT_UPLOAD_STATUS, modelSuiPai.getText_upload_status());
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        long insert = db.insert(TABLE_NAME, null, values);
        LogUtil.logInfo("SuiPaiDao", "value database id is " + values.get(C_DATABASE_ID));
        return insert >= 0;
    }

    /**
     * Sets status 2 on every row, unconditionally.
     */
    public static void resetAllStatus() {
        ContentValues values = new ContentValues();
        values.put(C_STATUS, 2);
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.update(TABLE_NAME, values, null, null);
    }

    /**
     * Stores the image upload index for rows with this database_id; the value is written as given,
     * without a range check.
     */
    public static void updateImageUploadIndex(long databaseId, int value) {
        ContentValues values = new ContentValues();
        values.put(C_IMG_UPLOADING_INDEX, value);
        String where = C_DATABASE_ID + "=?";
        String[] args = new String[]{String.valueOf(databaseId)};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.update(TABLE_NAME, values, where, args);
        LogUtil.logInfo("SuiPaiDao", "image upload index is " + value);
    }

    /**
     * Returns true when at least one row was removed, and the log prints the deleted count.
     */
    public static boolean deleteByDatabaseId(long databaseId) {
        // Every row that shares this database_id is deleted, not only the first.
        String where = C_DATABASE_ID + "=?";
        String[] args = new String[]{String.valueOf(databaseId)};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        int delete = db.delete(TABLE_NAME, where, args);
        LogUtil.logInfo("SuiPaiDao", "deleted by id, index is " + delete);
        return delete > 0;
    }
}
