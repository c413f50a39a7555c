/*
 * Keeps group chat messages in the t_group_msg_new table of the shared database. Messages can be
 * read by group in time order, inserted one or many at a time with a duplicate check, and deleted
 * by group or all at once; updateInfoId sets info_id on rows matched by fake_id. Every public
 * method is static synchronized on the class, so calls from different threads run one at a time. A
 * message with info_id of 0 or below skips the duplicate check and is always inserted. Feedback
 * data is stored as a JSON string through the shared Gson instance.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelTaskConfirm;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupMsgDao {

    public synchronized static List<ModelMsg> getByGroupId(String group_id) {

        String selection = "group_id=?";
        // Ascending msg_time puts the oldest message first.
        String orderBy = "msg_time ASC";

        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        Cursor cursor = db.query("t_group_msg_new", null,
                selection, new String[]{group_id}, null, null, orderBy);

        // Stays null when the group has no messages, so callers get null rather than an empty
        // list.
        List<ModelMsg> msgList = null;
        while (cursor.moveToNext()) {
            if (msgList == null) {
                msgList = new ArrayList<>();
            }

            ModelMsg msg = new ModelMsg();
            msg.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            msg.setInfo_id(cursor.getLong(cursor.getColumnIndex("info_id")));
            msg.setGroup_id(cursor.getString(cursor.getColumnIndex("group_id")));
            msg.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
            msg.setMsg_time(cursor.getInt(cursor.getColumnIndex("msg_time")));
            msg.setMsg_content(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setUser_avatar(cursor.getString(cursor.getColumnIndex("user_avatar")));
            msg.setUser_department_cn(cursor.getString(cursor.getColumnIndex("user_department_cn")));
            msg.setUser_truename(cursor.getString(cursor.getColumnIndex("user_truename")));
            msg.setMsg_image(cursor.getString(cursor.getColumnIndex("msg_image")));
            msg.setMsg_image_thumb(cursor.getString(cursor.getColumnIndex("msg_image_thumb")));
            msg.setConfirm_status(cursor.getInt(cursor.getColumnIndex("confirm_status")));
            msg.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status")));
            msg.setFake_id(cursor.getString(cursor.getColumnIndex("fake_id")));

            // feedback_data holds the JSON that insert writes. When it is null or empty, feedback
            // is left unset and no parsing is attempted.
            String feedback_data = cursor.getString(cursor.getColumnIndex("feedback_data"));
            if (!TextUtils.isEmpty(feedback_data)) {
                msg.setFeedback_data(GsonHolder.getGson().fromJson(feedback_data, ModelTaskConfirm.class));
            }
            msgList.add(msg);
        }
        cursor.close();

        int size = msgList != null ? msgList.size() : 0;
        LogUtil.logInfo("GroupMsgDao", "query msg, result size is " + size);

        return msgList;
    }

    public synchronized static void deleteAll() {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        // A null where clause clears the messages of every group.
        int count = db.delete("t_group_msg_new", null, null);
        LogUtil.logInfo("GroupMsgDao", "deleted all group msg, count is " + count);
    }


    public synchronized static void insert(ModelMsg msg) {
        // Only a message with a positive info_id is checked for duplicates. For example, a message
        // with info_id 0 is inserted even when an identical row already exists.
        if (msg.getInfo_id() > 0) {
            boolean exist = exists(msg.getGroup_id(), msg.getInfo_id(), msg.getFake_id());
            if (exist) {
                return;
            }
        }

        ContentValues values = new ContentValues();
        values.put("uid", msg.getUid());
        values.put("info_id", msg.getInfo_id());
        values.put("group_id", msg.getGroup_id());
        values.put("msg_type", msg.getMsg_type());
        values.put("msg_time", msg.getMsg_time());
        values.put("msg_content", msg.getMsg_content());
        values.put("user_avatar", msg.getUser_avatar());
        values.put("user_department_cn", msg.getUser_department_cn());
        values.put("user_truename", msg.getUser_truename());
        values.put("msg_image", msg.getMsg_image());
        values.put("msg_image_thumb", msg.getMsg_image_thumb());
        values.put("confirm_status", msg.getConfirm_status());
        values.put("send_status", msg.getSend_status());
        values.put("fake_id", msg.getFake_id());
        // When there is no feedback, the column is left out of the insert.
        if (null != msg.getFeedback_data())
            values.put("feedback_data", GsonHolder.getGson().toJson(msg.getFeedback_data()));

        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.insert("t_group_msg_new", null, values);
    }

    public synchronized static void updateInfoId(String fakeId, long info_id) {
        ContentValues values = new ContentValues();
        // Sets info_id on every row with this fakeId. If no row matches, nothing is updated.
        values.put("info_id", info_id);

        String where = "fake_id=?";
        String[] args = {fakeId};

        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        db.update("t_group_msg_new", values, where, args);

        LogUtil.logInfo("GroupMsgDao", "updated msg info id");
    }


    /**
     * Each message goes through insert's duplicate check and commits on its own. The class lock
     * is reentrant, so calling insert here does not block.
     */
    public synchronized static void insertAll(List<ModelMsg> newMsgs) {
        for (ModelMsg msg : newMsgs) {
            insert(msg);
        }
    }

    /**
     * Not synchronized itself; its only caller, insert, already holds the class lock.
     */
    private static boolean exists(String group_id, long info_id, String fake_id) {
        try {
            String selection;
            String[] selectionArgs;
            // Without a fake_id, a row counts as a duplicate only when both group_id and info_id
            // match. With a fake_id, a match on either one within the group is enough. For
            // example, for group g, info_id 5 and fake_id f, a row in g with info_id 5 or fake_id
            // f counts as a duplicate.
            if (TextUtils.isEmpty(fake_id)) {
                selection = "group_id=? and info_id=?";
                selectionArgs = new String[]{group_id, String.valueOf(info_id)};
            } else {
                selection = "group_id=? and (info_id=? or fake_id=? )";
                selectionArgs = new String[]{group_id, String.valueOf(info_id), fake_id};
            }

            Cursor c = DatabaseOpenHelper.getInstance().getDatabase().query("t_group_msg_new", null,
                    selection, selectionArgs, null, null, null);
            try {
                // One matching row is enough to report a duplicate.
                if (c.moveToNext()) {
                    return true;
                }
            } finally {
                c.close();
            }

        } catch (Exception e) {
            // A failed query is printed and treated as no duplicate, so insert goes ahead.
            e.printStackTrace();
        }
        return false;
    }

    public synchronized static void deleteByGroupId(String group_id) {
        String selection = "group_id=?";
        String[] args = {group_id};
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        // Removes every message of this group and leaves other groups untouched.
        db.delete("t_group_msg_new", selection, args);
        LogUtil.logInfo("GroupMsgDao", "deleted msg by group_id, group_id is" + group_id);
    }


}
