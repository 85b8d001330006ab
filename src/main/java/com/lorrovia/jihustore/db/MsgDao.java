/*
 * Stores and looks up rows in the FinishedTask, SYS_MSG_TABLE and MSG_TABLE tables through the
 * process-wide SQLHelper. Each isXxx method binds every key column into a select and returns true
 * when any row matches. Each insertXxx method writes one row with bound arguments. The tables have
 * no unique constraints, so a duplicate row is kept out only when the matching check runs before
 * the insert. The message methods bind the user id from AppPreferences.loadUserId() as text, so
 * each user's messages are matched separately.
 */
package com.lorrovia.jihustore.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrovia.jihustore.PBModel.MessageBean;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;
import com.lorrovia.jihustore.bean.TaskDescObject;

public class MsgDao {

    private SQLHelper helper;

    public MsgDao(Context context) {
        helper = SQLHelper.getInstance(context);
    }

    /**
     * 添加一列数据
     */
    public void insert(TaskDescObject bean, String adid, String userid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Points go in as their string form, for example 20 becomes "20", which is the same form
        // isExist binds, so the two match in the text column.
        db.execSQL("insert into FinishedTask " + " (adid,userid,taskdesc,points) values (?,?,?,?)",
                new Object[]{adid, userid, bean.getDesc(), bean.getPoints() + ""});
        // SQLiteOpenHelper reopens the connection on the next getReadableDatabase call after this
        // close.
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
        cursor = db.rawQuery(
                "select * from FinishedTask where adid = ? and userid = ? and taskdesc = ? and points = ?",
                new String[]{adid, userid, bean.getDesc(), bean.getPoints() + ""});
        // On a fresh cursor, the first moveToNext is true only when at least one row matched; no
        // column is read.
        if (cursor.moveToNext()) {
            flag = true;
        }
        cursor.close();
        return flag;
    }

    //系统消息是否存在 （创建时间和消息内容）
    public boolean isSysMsgExist(QuerySystemMsgBean.BodyBean.MessageListBean messageListBean) {
        boolean isExist = false;
        String userId = AppPreferences.loadUserId() + "";

        SQLiteDatabase db = helper.getReadableDatabase();
        // A system message counts as stored only when user, creation time and text all match, so
        // the same text at another time is treated as a new message.
        Cursor cursor = db.rawQuery("select * from SYS_MSG_TABLE "
                        + " where userid = ? and createTime = ? and msgText = ?",
                new String[]{userId, messageListBean.getCreateTime(), messageListBean.getMsgText()});
        if (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    //插入系统消息
    public void insertSysMsg(QuerySystemMsgBean.BodyBean.MessageListBean messageListBean) {
        String userId = AppPreferences.loadUserId() + "";
        SQLiteDatabase db = helper.getReadableDatabase();
        // SQLite column names ignore case, so userId here is the same userid column that the
        // select reads.
        db.execSQL("insert into SYS_MSG_TABLE "
                        + " (userId,createTime,msgText) values (?,?,?)",
                new Object[]{userId, messageListBean.getCreateTime(), messageListBean.getMsgText()});
        db.close();
    }

    // 消息是否存在
    public boolean isMsgExist(MessageBean.BodyBean.MessageListBean messageListBean, String messageType) {
        boolean isExist = false;
        String userId = AppPreferences.loadUserId() + "";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from MSG_TABLE "
                        + " where userid = ? and messageId = ? and messageType = ? and sendTime=?",
                new String[]{userId, messageListBean.getMessageId() + "", messageType, messageListBean.getSendTime()});
        if (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }


    //插入信息
    public void insertMsg(MessageBean.BodyBean.MessageListBean messageListBean, String messageType) {
        String userId = AppPreferences.loadUserId() + "";
        SQLiteDatabase db = helper.getReadableDatabase();
        // messageTYpe is the messageType column, since SQLite ignores case in column names;
        // messageId is stored as text, the same form isMsgExist binds.
        db.execSQL("insert into MSG_TABLE "
                        + " (userId,sendTime,messageId,messageTYpe) values (?,?,?,?)",
                new Object[]{userId, messageListBean.getSendTime(), messageListBean.getMessageId() + "", messageType});
        db.close();
    }
}
