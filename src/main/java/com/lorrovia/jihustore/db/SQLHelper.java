/*
 * Keeps one SQLiteOpenHelper for the whole process and defines the schema of the three app tables.
 * Apart from the autoincrement _id keys, every column is text, so the DAOs bind ids, times and
 * points as strings.
 */
package com.lorrovia.jihustore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens jishibaodatabase.db. onCreate creates MSG_TABLE, SYS_MSG_TABLE and FinishedTask.
 */
public class SQLHelper extends SQLiteOpenHelper {

    private final static String KEY_SQL_CREATE_MSG_TABLE = "create table "
            + "MSG_TABLE"
            + " (_id integer primary key autoincrement," + "userId text,"
            + "messageId text," + "messageType text," + "sendTime text," + "other text)";

    private final static String KEY_SQL_CREATE_SYS_MSG_TABLE = "create table "
            + "SYS_MSG_TABLE"   //系统消息
            + "(_id integer primary key autoincrement,"
            + "userId text," + "createTime text," + "msgText text," + "other text)";

    private final static String KEY_SQL_CREATE_FINISHED_TASK = "create table "
            + "FinishedTask"   //已完成的任务（MsgDao、RecentDao）
            + " (_id integer primary key autoincrement,"
            + "adid text," + "userid text," + "taskdesc text," + "points text)";

    /**
     * Set on the first getInstance call and then reused for the rest of the process.
     */
    private static SQLHelper sSQLHelper = null;

    public static final String DB_NAME = "jishibaodatabase.db";

    /**
     * Stored in the database file; a higher value makes the framework call onUpgrade on the next
     * open.
     */
    public static final int VERSION = 1;

    private Context context;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    /**
     * 返回一个SQLiteHelper实例
     */
    public static SQLHelper getInstance(Context context) {
        // The context from the first call is the one kept; later calls get the same helper
        // whatever context they pass.
        if (sSQLHelper == null) {
            sSQLHelper = new SQLHelper(context);
        }
        return sSQLHelper;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(KEY_SQL_CREATE_MSG_TABLE);
        db.execSQL(KEY_SQL_CREATE_SYS_MSG_TABLE);
        db.execSQL(KEY_SQL_CREATE_FINISHED_TASK);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change simply runs onCreate's three create statements on the given database.
        onCreate(db);
    }

}
