/*
 * Writes and checks FinishedTask rows with the same statements as MsgDao, but builds its helper
 * from a DatabaseContext wrapped around the given context.
 */
package com.lorrovia.jihustore.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrovia.jihustore.bean.TaskDescObject;

public class RecentDao {

    private SQLHelper helper;

    // 通过上下文内容初始化数据库
    public RecentDao(Context context) {
        // getInstance keeps whichever helper was created first, so this DatabaseContext is used
        // only if no earlier caller, such as MsgDao, created the helper.
        helper = SQLHelper.getInstance(new DatabaseContext(context));
    }

    /**
     * 添加一列数据
     */
    public void insert(TaskDescObject bean, String adid, String userid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL("insert into FinishedTask " + " (adid,userid,taskdesc,points) values (?,?,?,?)",
                new Object[]{adid, userid, bean.getDesc(), bean.getPoints() + ""});
        db.close();
    }

    /**
     * 判断数据库中是否已经存在已作答的题目
     *
     * @param bean 作答的正式试题
     * @return 是否存在
     */
    public boolean isExist(TaskDescObject bean, String adid, String userid) {
        boolean flag = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = helper.getReadableDatabase();
        // A task counts as finished only when ad id, user id, description and points text all
        // match.
        cursor = db.rawQuery("select * from FinishedTask where adid = ? and userid = ? and taskdesc = ? and points = ?",
                new String[]{adid, userid, bean.getDesc(), bean.getPoints() + ""});
        if (cursor.moveToNext()) {
            flag = true;
        }
        cursor.close();
        return flag;
    }

}
