/*
 * Checks that MsgDao's existence queries match on the right keys by inserting a record and then
 * asking again with one key changed at a time. User messages are matched on the user id saved in
 * AppPreferences as well as on the message and the type argument. System messages are matched on
 * create time and text, and finished tasks on the task and both string arguments. Each test builds
 * its own MsgDao on the Robolectric application.
 */
package com.lorrovia.jihustore.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrovia.jihustore.PBModel.MessageBean;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;
import com.lorrovia.jihustore.bean.TaskDescObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgDaoTest {

    @Test
    public void aMessageIsKnownOnlyForItsUserIdTypeAndTime() {
        // The user id is saved before the first query because, as the last assertion shows, the
        // lookup reads it from AppPreferences and not from the bean.
        AppPreferences.saveUserId(7);
        MsgDao dao = new MsgDao(RuntimeEnvironment.getApplication());
        MessageBean.BodyBean.MessageListBean m = new MessageBean.BodyBean.MessageListBean();
        m.setMessageId("12");
        m.setSendTime("2026-12-01 10:00:00");
        assertFalse(dao.isMsgExist(m, "1"));
        dao.insertMsg(m, "1");
        assertTrue(dao.isMsgExist(m, "1"));
        assertFalse(dao.isMsgExist(m, "2"));
        // Changing only the saved id hides the row inserted under id 7, even though the message
        // and the type are the same.
        AppPreferences.saveUserId(8);
        assertFalse(dao.isMsgExist(m, "1"));
    }

    @Test
    public void aSystemMessageIsKnownByTimeAndText() {
        MsgDao dao = new MsgDao(RuntimeEnvironment.getApplication());
        QuerySystemMsgBean.BodyBean.MessageListBean m = new QuerySystemMsgBean.BodyBean.MessageListBean();
        m.setCreateTime("2026-12-01 10:00:00");
        m.setMsgText("维护通知");
        dao.insertSysMsg(m);
        assertTrue(dao.isSysMsgExist(m));
        // Changing only the create time makes the same text unknown, so the text alone is not the
        // key.
        m.setCreateTime("2026-12-02 10:00:00");
        assertFalse(dao.isSysMsgExist(m));
    }

    @Test
    public void finishedTasksAreStoredInTheTableTheHelperCreates() {
        MsgDao dao = new MsgDao(RuntimeEnvironment.getApplication());
        TaskDescObject task = new TaskDescObject(1, "试玩 3 分钟", 50);
        assertFalse(dao.isExist(task, "901", "7"));
        dao.insert(task, "901", "7");
        assertTrue(dao.isExist(task, "901", "7"));
        // The same task and first argument with a different second argument is not found.
        assertFalse(dao.isExist(task, "901", "8"));
    }
}
