/*
 * Stores airport rows and letter-header rows in the t_airdrome table of the shared database from
 * DatabaseOpenHelper, and reads them back as ModelAirdrome objects. saveAll replaces the whole
 * table. loadAll reads every row in the order the unsorted query yields and turns rows with
 * is_title 1 back into letter headers and all other rows into full airport records. setAttention
 * and setAttentions change only the is_attention column of rows matched by three_code, and the
 * batch version runs all of its updates in one transaction. All methods are static and the class
 * holds no state of its own.
 */
package com.zenverio.goms.kmg.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenverio.goms.appfmk.model.sqlite.DatabaseOpenHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.ArrayList;
import java.util.List;

public class AirdromeDao {

    /**
     * Log tag used by deleteAll; the other methods log under their own tags.
     */
    private static final String TAG = "AirdromeDao";

    /**
     * {@link ModelAirdrome}对象转对数据库
     */
    private static ContentValues toContentValues(ModelAirdrome model) {
        ContentValues values = new ContentValues();
        // A letter-header row gets only local_three_code, is_title set to 1 and first_letter; the
        // airport columns are left out of the insert.
        if (model.isLetterLabel()) {
            values.put("local_three_code", model.getLocalAirdromeThreeCode());
            values.put("is_title", 1);
            values.put("first_letter", model.getFirstLetter());
            return values;
        }
        // Airport rows store is_title 0, which loadAll uses to map them back as full records.
        values.put("three_code", model.getAirport_iata());
        values.put("is_attention", model.getIs_attension());
        values.put("is_foreign", model.getIs_foreign());
        values.put("lat", model.getAirport_lat());
        values.put("lng", model.getAirport_lon());
        values.put("local_three_code", model.getLocalAirdromeThreeCode());

        values.put("serve_id", model.getId());
        values.put("country", model.getCountry_code());
        values.put("four_code", model.getCode4());
        values.put("full_cn_name", model.getCn_name());
        values.put("full_en_name", model.getEn_name());
        values.put("first_letter", model.getFirstLetter());
        values.put("pin_yin", model.getPinyin2());
        values.put("shorter_cn_name", model.getCn_name_short());
        values.put("is_title", 0);
        values.put("is_first", model.isLetterLabel() ? 1 : 0);
        return values;
    }

    /**
     * 删除所有的外链机场
     */
    public static void deleteAll() {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        // A null where clause deletes every row, and count is the number of rows removed.
        int count = db.delete("t_airdrome", null, null);
        LogUtil.logInfo(TAG, "deleteConnectedAirdrome, deleted size = " + count);
    }

    /**
     * Shared by setAttention and setAttentions. It updates every row whose three_code matches, so
     * an unknown code changes nothing. The value comes in as a string, such as "1" or "0" from
     * setAttentions.
     */
    private static void updateAttentionRow(SQLiteDatabase db, String three_code, String attentionValue) {
        ContentValues values = new ContentValues();
        values.put("is_attention", attentionValue);
        String where = "three_code=?";
        String[] args = {three_code};
        db.update("t_airdrome", values, where, args);
    }

    /**
     * 设置当前机场为关注
     */
    public static void setAttention(String three_code, String is_attension) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        // Runs outside any transaction, so this single update commits on its own.
        updateAttentionRow(db, three_code, is_attension);
    }

    /**
     * 保存所有机场
     */
    public static void saveAll(List<ModelAirdrome> list) {
        // Clearing the table first leaves it holding exactly the given list. The delete commits on
        // its own before the insert transaction starts.
        deleteAll();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        // One transaction wraps all the inserts so the rows are written together instead of being
        // committed one at a time.
        db.beginTransaction();
        for (ModelAirdrome model : list) {
            // Each item, header or airport, becomes one row through toContentValues, in list
            // order.
            db.insert("t_airdrome", null, toContentValues(model));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 更新关注的机场
     */
    public static void setAttentions(String[] attensionThreeCodeArrays, String[] beanThreeCodeArrays) {
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();

        // Start time, used only for the duration log at the end.
        long start = System.currentTimeMillis();

        LogUtil.logInfo("time", "s size is " + (attensionThreeCodeArrays != null ? attensionThreeCodeArrays.length : 0) + ", " + (beanThreeCodeArrays != null ? beanThreeCodeArrays.length : 0));

        // Both loops share this transaction, so all the attention changes commit together.
        db.beginTransaction();
        // The first array marks each listed code as 1 and the second marks each listed code as 0.
        // A null or empty array is skipped. A code that appears in both arrays ends as 0 because
        // the second loop runs last.
        if (attensionThreeCodeArrays != null && attensionThreeCodeArrays.length > 0) {
            String attentionValue = String.valueOf(1);
            for (String three_code : attensionThreeCodeArrays) {
                updateAttentionRow(db, three_code, attentionValue);
            }
        }

        if (beanThreeCodeArrays != null && beanThreeCodeArrays.length > 0) {
            String attentionValue = String.valueOf(0);
            for (String three_code : beanThreeCodeArrays) {
                updateAttentionRow(db, three_code, attentionValue);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        long end = System.currentTimeMillis();

        LogUtil.logInfo("time", "diff time is " + (end - start));
    }


    /**
     * 获取所有的机场
     */
    public static ArrayList<ModelAirdrome> loadAll() {
        // Stays null unless moveToFirst succeeds.
        ArrayList<ModelAirdrome> arrayList = null;
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getDatabase();
        Cursor cursor = db.query("t_airdrome", null, null, null, null, null, null);
        LogUtil.logInfo("database", "query cout = " + cursor.getCount());
        // An empty table returns null, not an empty list, so callers must check for null.
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        if (cursor.moveToFirst()) {
            arrayList = new ArrayList<ModelAirdrome>();
            try {
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row.
                do {
                    ModelAirdrome model = new ModelAirdrome();
                    // An is_title value of 1 marks a letter-header row, and only its first letter
                    // is read back.
                    int is_title = cursor.getInt(cursor.getColumnIndex("is_title"));
                    if (1 == is_title) {
                        model.setLetterLabel(true);
                        model.setFirstLetter(cursor.getString(cursor.getColumnIndex("first_letter")));
                    } else {
                        // Any other row is an airport, and each column written by toContentValues
                        // is read back into the model.
                        model.setIs_attension(cursor.getInt(cursor.getColumnIndex("is_attention")));
                        model.setIs_foreign(cursor.getInt(cursor.getColumnIndex("is_foreign")));
                        model.setAirport_lat(cursor.getString(cursor.getColumnIndex("lat")));
                        model.setAirport_lon(cursor.getString(cursor.getColumnIndex("lng")));
                        model.setId(cursor.getString(cursor.getColumnIndex("serve_id")));
                        model.setCountry_code(cursor.getString(cursor.getColumnIndex("country")));
                        model.setFirstLetter(cursor.getString(cursor.getColumnIndex("first_letter")));
                        model.setCode4(cursor.getString(cursor.getColumnIndex("four_code")));
                        model.setCn_name(cursor.getString(cursor.getColumnIndex("full_cn_name")));
                        model.setEn_name(cursor.getString(cursor.getColumnIndex("full_en_name")));
                        model.setCn_name_short(cursor.getString(cursor.getColumnIndex("shorter_cn_name")));
                        model.setPinyin2(cursor.getString(cursor.getColumnIndex("pin_yin")));
                        model.setAirport_iata(cursor.getString(cursor.getColumnIndex("three_code")));
                        model.setIs_attension(model.getIs_attension());
                    }
                    arrayList.add(model);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                // If any row fails, the error is printed and the loop stops, and the rows read so
                // far are still returned.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return arrayList;
    }

}
