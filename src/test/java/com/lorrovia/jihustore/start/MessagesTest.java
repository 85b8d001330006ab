/*
 * Covers the message centre, the per-kind lists shown by MessageFragment inside MsgItemActivity,
 * the two-tab MsgActivity2 and JPushReceiver. Tests that add rows to the server's messages table
 * remove them in finally blocks, so the counts the other tests expect still hold. The
 * failed-request test calls stop() before the failing calls and start() in a finally block, so the
 * server is running again even if an assertion throws. items() counts a list's messages by
 * subtracting the adapter's extra rows.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.NewMsgActivity;
import com.lorrovia.jihustore.Activity.notification.MessageFragment;
import com.lorrovia.jihustore.Activity.notification.MsgActivity2;
import com.lorrovia.jihustore.Activity.notification.MsgItemActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Receiver.JPushReceiver;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The message centre, each kind's list, and the push broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends Backend {

    /**
     * Builds the row view for the position through the adapter and reads the TextView with the
     * given id, so no layout is needed.
     */
    static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * Takes the first fragment in the activity's manager and casts it to MessageFragment. That
     * fragment must already have a view.
     */
    static int items(MsgItemActivity list) {
        MessageFragment f = (MessageFragment) list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.message_irecyclerview);
        // For example, 13 adapter items mean 10 messages.
        return rv.getAdapter().getItemCount() - 3; // the refresh header, the header and the load-more footer
    }

    @Test
    public void theCentreShowsEachKindsNewestAndItsUnreadFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With this flag true, row 1 shows its unread dot (v_msg) and row 0 does not. Tapping row
        // 1 then clears the flag.
        SharePreferenceUtils.putBoolean(app, "jpushshenhexiaoxi", true);
        NewMsgActivity centre = open(NewMsgActivity.class);
        ListView lv = (ListView) centre.findViewById(R.id.lv);
        // Polls until row 2 shows its message, then reads rows 0 and 1 without waiting.
        waitFor(() -> lv.getAdapter() != null && rowText(lv, 2, R.id.tv_content).equals("12月20日凌晨系统维护两小时"));
        assertEquals("您的门店已通过审核", rowText(lv, 0, R.id.tv_content));
        assertEquals("欢迎使用", rowText(lv, 1, R.id.tv_content));
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.v_msg).getVisibility());
        assertEquals(View.VISIBLE, lv.getAdapter().getView(1, null, lv).findViewById(R.id.v_msg).getVisibility());

        // Row 1 opens MsgItemActivity with type 2 and the title 审核消息.
        lv.performItemClick(null, 1, 1);
        Intent kind = shadowOf(centre).getNextStartedActivity();
        assertEquals(MsgItemActivity.class.getName(), kind.getComponent().getClassName());
        assertEquals(2, kind.getIntExtra("type", 0));
        assertEquals("审核消息", kind.getStringExtra("title"));
        // The default passed is true, so reading false shows the flag was written as false.
        assertFalse(SharePreferenceUtils.getBoolean(app, "jpushshenhexiaoxi", true));
    }

    @Test
    public void aKindsListPagesThroughItsMessages() throws Exception {
        AppPreferences.saveUserIsLogin(true);
        JsonArray rows = server.rows("messages");
        JsonArray added = new JsonArray();
        // Adds 11 messages of type 1. Together with the two type-1 messages already on the server
        // (the count the failed-request test waits for), this makes 13: a first page of 10 and a
        // load-more page of 3.
        for (int i = 0; i < 11; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("messageId", 100 + i);
            m.addProperty("messageType", "1");
            m.addProperty("messageContent", "奖励到账 " + i);
            m.addProperty("sendTime", "2026-10-0" + (i % 9 + 1) + " 10:00:00");
            rows.add(m);
            added.add(m);
        }
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), MsgItemActivity.class).putExtra("title", "业务消息").putExtra("type", 1);
            MsgItemActivity list = open(i, MsgItemActivity.class);
            assertEquals("业务消息", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
            waitFor(() -> items(list) == 10);
            ((MessageFragment) list.getSupportFragmentManager().getFragments().get(0)).onLoadMore();
            waitFor(() -> items(list) == 13);
        } finally {
            // Removes each added object, leaving the messages table as it was before the test.
            for (int k = 0; k < added.size(); k++) rows.remove(added.get(k));
        }
    }

    @Test
    public void theSystemKindListsTheStandInsSystemMessages() throws Exception {
        AppPreferences.saveUserIsLogin(true);
        MsgActivity2 centre = open(new Intent(RuntimeEnvironment.getApplication(), MsgActivity2.class), MsgActivity2.class);
        // MsgActivity2 shows two tabs.
        assertEquals(2, ((TabLayout) centre.findViewById(R.id.message_tab)).getTabCount());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MsgItemActivity.class).putExtra("title", "系统消息").putExtra("type", 3);
        MsgItemActivity list = open(i, MsgItemActivity.class);
        // Kind 3 lists the two system messages held by the server.
        waitFor(() -> items(list) == 2);
    }

    @Test
    public void aKindsListIsBuiltAgainWithItsKindWhenTheSystemRecreatesIt() throws Exception {
        AppPreferences.saveUserIsLogin(true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MsgItemActivity.class).putExtra("title", "系统消息").putExtra("type", 3);
        // Built through a controller so the activity can be recreated with the same intent. The
        // second wait shows the rebuilt list still loads kind 3.
        ActivityController<MsgItemActivity> list = Robolectric.buildActivity(MsgItemActivity.class, i).setup();
        waitFor(() -> items(list.get()) == 2);
        list.recreate();
        waitFor(() -> items(list.get()) == 2);
    }

    @Test
    public void aFailedOrRefusedRequestLeavesTheListUsable() throws Exception {
        AppPreferences.saveUserIsLogin(true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MsgItemActivity.class).putExtra("title", "业务消息").putExtra("type", 1);
        MsgItemActivity list = open(i, MsgItemActivity.class);
        waitFor(() -> items(list) == 2);
        MessageFragment f = (MessageFragment) list.getSupportFragmentManager().getFragments().get(0);
        IRecyclerView rv = (IRecyclerView) f.getView().findViewById(R.id.message_irecyclerview);
        LoadMoreFooterView footer = (LoadMoreFooterView) rv.getLoadMoreFooterView();
        // With the server stopped, load-more must end with the footer GONE rather than left
        // loading, and the failed refresh must end as well. settle lets the pending work finish
        // before the server is restarted.
        stop();
        try {
            f.onLoadMore();
            waitFor(() -> footer.getStatus() == LoadMoreFooterView.Status.GONE);
            rv.setRefreshing(true);
            settle();
        } finally {
            start();
        }
        // the failed refresh has ended: a new one reloads the list
        JsonObject m = new JsonObject();
        // Adds a type-1 message with no sendTime. The refresh that follows must show it, raising
        // the count from 2 to 3.
        m.addProperty("messageId", 99);
        m.addProperty("messageType", "1");
        m.addProperty("messageContent", "新消息");
        server.rows("messages").add(m);
        try {
            rv.setRefreshing(true);
            waitFor(() -> items(list) == 3);
            // an expired token: an error code and no body
            AppPreferences.saveTicket("expired");
            // A refresh with the expired ticket must leave the 3 rows already shown in place.
            rv.setRefreshing(true);
            settle();
            assertEquals(3, items(list));
        } finally {
            // Removes the added message even when an assertion fails.
            server.rows("messages").remove(m);
        }
    }

    @Test
    public void aPushSetsTheFlagsAndPostsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The action and extra names are the ones JPushReceiver reads. A content type of "1" sets
        // jpushyeiwuxiaoxi and leaves jpushshenhexiaoxi unset.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "您有一笔奖励到账")
                .putExtra("cn.jpush.android.MSG_ID", "9001")
                .putExtra("cn.jpush.android.CONTENT_TYPE", "1");
        // Calls onReceive directly instead of sending a broadcast, so its effects can be checked
        // as soon as it returns.
        new JPushReceiver().onReceive(app, push);
        assertTrue(SharePreferenceUtils.getBoolean(app, "jpushyeiwuxiaoxi", false));
        assertFalse(SharePreferenceUtils.getBoolean(app, "jpushshenhexiaoxi", false));
        assertTrue(AppPreferences.loadHasNewMSG());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification and checks that its text is the push message.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您有一笔奖励到账", shadowOf(n).getContentText().toString());
        // The notification's PendingIntent, when tapped, opens MsgActivity2.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MsgActivity2.class.getName(), opens.getComponent().getClassName());
    }
}
