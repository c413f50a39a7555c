/*
 * Reads, writes and deletes group-chat message rows in one SQLite table, using the shared database
 * from DatabaseOpenHelper. Rows belong to a conversation through the fid column. queryMsgsByFid
 * maps a conversation's rows into ModelMsgOld objects sorted by info_id. insertAll writes a list
 * back under a given fid and stamps each row with the logged-in user key from AppPreferences. The
 * extension info object is stored as a JSON string through the shared Gson instance: insertAll and
 * updateExtensionInfo serialize it, and queryMsgsByFid parses it back. deleteTempMsg removes rows
 * that match an image url for the current user, and deleteAll empties the table.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgExtensionOld;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgOld;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊消息表的数据库操作
 */

public class GroupMsgDao2 {

    /**
     * Table and column names used by every statement here. insertAll fills C_UID with the
     * logged-in user key from AppPreferences, not with any value taken from the message itself.
     */
    public static final String TABLE_NAME = "t_group_msg";
    public static final String C_INFO_ID = "info_id";
    public static final String C_EXTENSION_INFO = "extension_info";
    public static final String C_FID  = "fid";
    public static final String C_MSG_CONTENT  = "msg_content";
    public static final String C_MSG_IMAGE = "msg_image";
    public static final String C_MSG_IMAGE_THUMB  = "msg_image_thumb";
    public static final String C_MSG_TIME = "msg_time";
    public static final String C_MSG_TYPE = "msg_type";
    public static final String C_RECEIVE_OR_SEND = "receive_or_send";
    public static final String C_USER_AVATAR = "user_avatar";
    public static final String C_USER_TRUENAME = "user_truename";
    public static final String C_USER_DEPARTMENT_CN = "user_department_cn";
    public static final String C_UID =  "user_uid";


    /**
     * Returns null rather than an empty list when the cursor is null or has no rows, so callers
     * must check for null. Rows come back in ascending info_id order because info_id is the ORDER
     * BY column.
     */
    public static ArrayList<ModelMsgOld> queryMsgsByFid(ContentResolver cr, String fid) {

        ArrayList<ModelMsgOld> result = null;

        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();

        String[] args = new String[]{ fid };
        Cursor c = db.query(
                TABLE_NAME,
                null,
                C_FID + "=?",
                args,
                null,
                null,
                C_INFO_ID
        );

        // The count check and moveToFirst together guarantee that the do-while below starts on a
        // real row.
        if ( ( c != null ) && ( c.getCount() > 0 ) && c.moveToFirst() ) {
            result = new ArrayList<>();
            // If mapping any row throws, for example when Gson rejects malformed extension JSON,
            // the stack trace is printed and the loop stops. The list returned then holds only the
            // rows mapped before the failure.
            try {
                do {
                    ModelMsgOld model = new ModelMsgOld();

                    model.setMsg_type( c.getInt(c.getColumnIndex(C_MSG_TYPE)));
                    model.setMsg_content(c.getString(c.getColumnIndex(C_MSG_CONTENT)));

                    String extensionInfo = c.getString(c.getColumnIndex(C_EXTENSION_INFO));
                    // insertAll leaves this column out when the model has no extension, so a null
                    // here leaves extension_info unset on the model.
                    if ( extensionInfo != null ) {
                        model.setExtension_info( GsonHolder.getGson().fromJson(extensionInfo, ModelMsgExtensionOld.class) );
                    }

                    model.setFid( c.getString(c.getColumnIndex(C_FID)) );
                    model.setInfo_id( c.getLong(c.getColumnIndex(C_INFO_ID)) );
                    model.setMsg_image(c.getString(c.getColumnIndex(C_MSG_IMAGE)));
                    model.setMsg_image_thumb(c.getString(c.getColumnIndex(C_MSG_IMAGE_THUMB)));
                    model.setMsg_time(c.getLong(c.getColumnIndex(C_MSG_TIME)));
                    model.setReceive_or_send(c.getString(c.getColumnIndex(C_RECEIVE_OR_SEND)));
                    model.setUser_avatar(c.getString(c.getColumnIndex(C_USER_AVATAR)));
                    model.setUser_department_cn(c.getString(c.getColumnIndex(C_USER_DEPARTMENT_CN)));
                    model.setUid(c.getString(c.getColumnIndex(C_UID)));
                    model.setUser_truename(c.getString(c.getColumnIndex(C_USER_TRUENAME)));

                    result.add(model);

                } while (c.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed whether mapping finished or failed.
                c.close();
            }
        } else if ( c != null ) {
            // An empty cursor is closed here, because the try/finally above runs only when there
            // are rows.
            c.close();
        }

        return result;
    }

    /**
     * Deletes every row of every conversation and every user, then logs how many rows were
     * removed.
     */
    public static void deleteAll() {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        int deletedCount = db.delete(TABLE_NAME, null, null);
        LogUtil.logInfo("GroupMsgOldDao", "database delete group msg, deleted count = " + deletedCount);
    }

    /**
     * Replaces the stored JSON on the rows whose info_id matches; if no row matches, nothing
     * changes. The string is stored without any check, so queryMsgsByFid is the first place where
     * bad JSON fails.
     */
    public static void updateExtensionInfo(long infoId, String extensionJsonStr) {
        ContentValues values = new ContentValues();
        values.put(C_EXTENSION_INFO, extensionJsonStr);
        String where = C_INFO_ID + "=?";
        // The id is bound as text, so 42 becomes the argument "42".
        String[] args = new String[]{"" + infoId};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.update(TABLE_NAME, values, where, args);
    }

    /**
     * The fid argument is written to every row and overrides any fid carried by the models. Each
     * message is inserted in its own transaction, so earlier messages stay committed whatever
     * happens to later ones.
     */
    public static void insertAll(List<ModelMsgOld> list, String fid) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        for (ModelMsgOld model : list) {
            // One transaction per message, opened and closed inside each loop pass.
            db.beginTransaction();
            ContentValues values = new ContentValues();

            values.put(C_INFO_ID, model.getInfo_id());

            // A null extension is left out of the values entirely rather than written as a JSON
            // "null".
            if ( model.getExtension_info() != null ) {
                values.put(C_EXTENSION_INFO, GsonHolder.getGson().toJson(model.getExtension_info()));
            }

            values.put(C_FID, fid);
            values.put(C_MSG_CONTENT, model.getMsg_content());
            values.put(C_MSG_IMAGE, model.getMsg_image());
            values.put(C_MSG_IMAGE_THUMB, model.getMsg_image_thumb());
            values.put(C_MSG_TIME, model.getMsg_time());
            values.put(C_MSG_TYPE, model.getMsg_type());
            values.put(C_RECEIVE_OR_SEND, model.getReceive_or_send());
            values.put(C_USER_AVATAR, model.getUser_avatar());
            values.put(C_USER_TRUENAME, model.getUser_truename());
            values.put(C_USER_DEPARTMENT_CN, model.getUser_department_cn());

            // The user key is read again on every loop pass and is not taken from the model.
            String uid = AppPreferences.getInstance().getUserIdKey();

            values.put(C_UID, uid);

            // SQLiteDatabase.insert reports failure by returning -1, and that result is not
            // checked here, so a failed row is skipped silently.
            db.insert(TABLE_NAME, null, values);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    //根据图片url和当前用户删除临时消息
    public static void deleteTempMsg(ContentResolver cr, String image) {
        // The image url must match exactly, and only rows stamped with the current user key are
        // deleted. Other users' rows with the same url are kept.
        String where = C_MSG_IMAGE + "=? and " + C_UID + "=?";
        String[] args = new String[]{image, AppPreferences.getInstance().getUserIdKey()};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        int delete = db.delete(TABLE_NAME, where, args);
        LogUtil.logInfo("delete group temp msg:", image +", result = " +delete);
    }
}
