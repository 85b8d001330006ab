/*
 * Tests the store group's member screen, name editor and notice editor against the seeded server
 * data for group 9001. members builds the intent a caller would send, with the group's stored
 * members read from the server and any extra ids added as clerks. serverMembers reads the ids back
 * from the server after a change. Which members may be deleted depends on the user id saved in
 * AppPreferences before the screen opens.
 */
package com.lorrovia.jihustore.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lorrovia.jihustore.Activity.AllGroupMembersActivity;
import com.lorrovia.jihustore.Activity.EditGroupNameActivity;
import com.lorrovia.jihustore.Activity.EditGroupNoticeActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.GroupMemberList.BodyBean.MemberListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The store group's members, name and notice. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends Seeded {

    /** The members as a caller hands them on: the seeded group's, and any others named. */
    static Intent members(String... more) {
        // Each stored member is parsed from the group's JSON with Gson; each extra id gets the
        // name "成员" plus the id and the role "店员". For members("10009") the grid shows the three
        // stored members and then 10009, four cells.
        ArrayList<MemberListBean> list = new ArrayList<>();
        JsonArray seeded = server.find("groups", "groupId", "9001").getAsJsonArray("members");
        for (JsonElement e : seeded) list.add(new com.google.gson.Gson().fromJson(e, MemberListBean.class));
        for (String id : more) {
            MemberListBean m = new MemberListBean();
            m.setMemberId(id);
            m.setMemberName("成员" + id);
            m.setRolesName("店员");
            list.add(m);
        }
        return new Intent(RuntimeEnvironment.getApplication(), AllGroupMembersActivity.class)
                .putExtra("allMembers", list).putExtra("targetId", "9001");
    }

    /**
     * Joins the stored member ids with single spaces and trims the last one, giving for example
     * "10001 10002".
     */
    static String serverMembers() {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : server.find("groups", "groupId", "9001").getAsJsonArray("members"))
            b.append(e.getAsJsonObject().get("memberId").getAsString()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void theOwnerSelectsAndDeletesMembersByTheScreensRules() throws Exception {
        // The saved user id decides which deletions the screen allows; 10001 is the owner and is
        // at position 0.
        AppPreferences.saveUserId(10001); // 掌柜
        AllGroupMembersActivity a = open(members("10009"), AllGroupMembersActivity.class);
        GridView gv = (GridView) a.findViewById(R.id.gv);
        // With nothing selected, delete only toasts.
        a.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择您要删除的成员", ShadowToast.getTextOfLatestToast());
        // Position 0 is the user, who may not select themselves.
        gv.performItemClick(null, 0, 0);
        assertEquals("您不可以刪除自己", ShadowToast.getTextOfLatestToast());

        // 10009 is no longer in the group: the stand-in refuses, and the screen keeps it
        gv.performItemClick(null, 3, 3);
        a.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "该成员不在群内".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, gv.getAdapter().getCount());
        // Tapping 10009 again clears its selection, so the next delete removes only position 2.
        gv.performItemClick(null, 3, 3); // unselected again

        gv.performItemClick(null, 2, 2);
        a.findViewById(R.id.btn_delete).performClick();
        // The grid shrinks to three only after the server accepts; the server then keeps 10001 and
        // 10002.
        waitFor(() -> gv.getAdapter().getCount() == 3);
        assertEquals("10001 10002", serverMembers());

        // Leaving by the title bar returns RESULT_OK so the caller reloads the members.
        a.findViewById(R.id.im_titlebar_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aClerkDeletesNeitherTheOwnerNorAnotherClerk() {
        // As the clerk 10002, position 0 is the owner and position 2 another clerk; neither can be
        // selected.
        AppPreferences.saveUserId(10002); // 店员
        AllGroupMembersActivity a = open(members(), AllGroupMembersActivity.class);
        GridView gv = (GridView) a.findViewById(R.id.gv);
        gv.performItemClick(null, 0, 0);
        assertEquals("您不可以删除掌柜", ShadowToast.getTextOfLatestToast());
        gv.performItemClick(null, 2, 2);
        assertEquals("您不可以删除店员", ShadowToast.getTextOfLatestToast());
        // Since both taps were refused, nothing is selected and delete only toasts.
        a.findViewById(R.id.btn_delete).performClick();
        assertEquals("请先选择您要删除的成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNameAndTheNoticeAreStoredAndReturnedToTheCaller() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), EditGroupNameActivity.class)
                .putExtra("groupName", "天河通讯店铺群").putExtra("targetId", "9001");
        EditGroupNameActivity name = open(in, EditGroupNameActivity.class);
        EditText et = (EditText) name.findViewById(R.id.et);
        assertEquals("天河通讯店铺群", et.getText().toString());
        // A name of only a space counts as empty and is refused.
        et.setText(" ");
        name.findViewById(R.id.tv_submit).performClick();
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        et.setText("天河通讯一群");
        name.findViewById(R.id.tv_submit).performClick();
        // The editor finishes only after the server has stored the name.
        waitFor(name::isFinishing);
        // The name editor answers with result code 3 and the name in newName; it also saves the
        // name in AppPreferences.
        assertEquals(3, shadowOf(name).getResultCode());
        assertEquals("天河通讯一群", shadowOf(name).getResultIntent().getStringExtra("newName"));
        assertEquals("天河通讯一群", server.find("groups", "groupId", "9001").get("groupName").getAsString());
        assertEquals("天河通讯一群", AppPreferences.loadNewGroupName());

        Intent in2 = new Intent(RuntimeEnvironment.getApplication(), EditGroupNoticeActivity.class)
                .putExtra("groupDesc", "每天9点开店").putExtra("targetId", "9001");
        EditGroupNoticeActivity notice = open(in2, EditGroupNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.et)).setText("周日10点开店");
        notice.findViewById(R.id.tv_submit).performClick();
        waitFor(notice::isFinishing);
        // The notice editor answers with result code 2 and the text in newNotice, and the server's
        // groupDesc holds the same text.
        assertEquals(2, shadowOf(notice).getResultCode());
        assertEquals("周日10点开店", shadowOf(notice).getResultIntent().getStringExtra("newNotice"));
        assertEquals("周日10点开店", server.find("groups", "groupId", "9001").get("groupDesc").getAsString());
    }
}
