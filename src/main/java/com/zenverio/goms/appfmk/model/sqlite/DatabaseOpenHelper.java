/*
 * Opens the app's SQLite database goms_kmg.db and builds its schema step by step. A fresh install
 * and an upgrade both go through onUpgrade. It replays upgradeTo for each version after the stored
 * one, so all schema changes live in one switch. A new database therefore ends with the same
 * tables as one upgraded across all versions. getInstance shares one helper built on the
 * application context.
 */
package com.zenverio.goms.appfmk.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.util.LogUtil;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseOpenHelper";
    /**
     * Raising this needs a matching case in upgradeTo; an unhandled version hits the default
     * branch and throws IllegalStateException while the database opens.
     */
    private static final int DB_VERSION = 9;
    private static final String DB_NAME = "goms_kmg.db";

    /**
     * 单例
     */
    private static DatabaseOpenHelper instance;

    /**
     * Lazily creates the helper on the first call, using the application context rather than a
     * caller's context.
     */
    public static DatabaseOpenHelper getInstance() {
        if (instance == null)
            instance = new DatabaseOpenHelper(
                    ZenverioApplication.getAppContext());
        return instance;
    }


    public DatabaseOpenHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    public DatabaseOpenHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL(Sqls.DELETE_AIRDROME);
        db.execSQL(Sqls.DELETE_NEW_VERSION_GROUP_MSG);
    }

    /**
     * 升级到指定版本
     */
    private void upgradeTo(SQLiteDatabase db, int version) {
        // Cases 1, 7, 8 and 9 change nothing but must exist so the loop can pass through them
        // without reaching the default.
        switch (version) {
            case 1:
            case 7:
            case 8:
            case 9:
                break;
            // The drops use "if exists", so on a fresh database they do nothing and the step still
            // reaches the two create statements.
            case 2: {// 删除旧表
                db.execSQL(Sqls.DELETE_DIRTY_READ_USER);
                db.execSQL(Sqls.DELETE_DIRTY_READ_ALL_AIRDROME);
                db.execSQL(Sqls.DELETE_DIRTY_READ_INTERNAL_AIRDROMEd);
                db.execSQL(Sqls.DELETE_DIRTY_READ_INTERNATIONAL_AIRDROME);
                db.execSQL(Sqls.DELETE_DIRTY_READ_CONNECTED_AIRDROME);
                // 群聊纪录表结构
                db.execSQL(Sqls.CREATE_OLD_VERSION_GROUP_MSG);
                // 添加机场信息表
                db.execSQL(Sqls.CREATE_AIRDROME);
                break;
            }
            // Steps 3 and 4 each drop and recreate the old group message table, so any rows in it
            // are lost on that upgrade.
            case 3:
            case 4: {
                // 群聊纪录表更新结构
                db.execSQL(Sqls.DELETE_OLD_VERSION_GROUP_MSG);
                db.execSQL(Sqls.CREATE_OLD_VERSION_GROUP_MSG);
                break;
            }
            // These are plain "create table" statements, so this step depends on running once per
            // database, which the version counter in onUpgrade ensures.
            case 5: {
                // 创建新的群聊纪录表
                db.execSQL(Sqls.CREATE_NEW_VERSION_GROUP_MSG);
                db.execSQL(Sqls.CREATE_SUI_PAI);
                break;
            }
            // Drop before create is required because CREATE_AIRDROME would fail on the table made
            // in step 2; existing airport rows are discarded.
            case 6: {// 重建机场信息表
                db.execSQL(Sqls.DELETE_AIRDROME);
                db.execSQL(Sqls.CREATE_AIRDROME);
                break;
            }
            default:
                throw new IllegalStateException("不存在的数据库版本号");
        }
    }

    public SQLiteDatabase getDatabase() {
        // getWritableDatabase opens the file, and the first open runs onCreate or onUpgrade when
        // the stored version differs from DB_VERSION.
        return this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Treats a new database as version 0, so steps 1 through 9 all run in order.
        onUpgrade(db, 0, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.printDebug("database version upgrade,oldVersion="
                + oldVersion + ",newVersion=" + newVersion);
        // Pre-increment skips the version already applied: going from 6 to 9, the loop calls
        // upgradeTo with 7, 8 and 9.
        while (++oldVersion <= newVersion) {
            LogUtil.logInfo("遍历数据版本", "version = " + oldVersion);
            upgradeTo(db, oldVersion);
        }

    }
}
