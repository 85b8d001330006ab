/*
 * Tests the owner's staff list, the employee pages and fragments, and a clerk's store view against
 * the server's user rows. employee() adds users to store 501 by copying user 10002 and overriding
 * its fields, and role() reads a user's role back. row() scrolls and lays out a RecyclerView until
 * the wanted holder exists. confirm() lets the list's last result show, then answers the newest
 * dialog, and pullUp() sends a finger drag that asks the list for its next page. Seeded restores
 * the database before each test.
 */
package com.lorrovia.jihustore.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.DianYuanXiangXiYeiMianActivity;
import com.lorrovia.jihustore.Activity.EmployeeStoreInfoActivity;
import com.lorrovia.jihustore.Activity.MyEmployeesActivity;
import com.lorrovia.jihustore.Activity.baojia.fragment.EmployeeBenefitsFragment;
import com.lorrovia.jihustore.Activity.baojia.fragment.EmployeeManageFragment;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.HuanJiJiLuActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.pulltorefreshandload.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The owner's staff, an employee's page, a clerk's store. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest extends Seeded {

    /** Adds a user of the seeded store 501: role 2 works there, 20 asks to join. */
    static void employee(int id, int role) {
        // Copying an existing user keeps every field the screens read; only those overridden below
        // differ.
        JsonObject u = server.find("users", "userId", "10002").deepCopy();
        u.addProperty("userId", id);
        u.addProperty("name", "店员" + id);
        u.addProperty("phone", "139" + (10000000 + id));
        u.addProperty("token", "t" + id);
        u.addProperty("role", role);
        u.addProperty("sid", 501);
        // Wealth is the id's last two digits: 10301 gets 1, which the list shows as the "1财富" that
        // is asserted later.
        u.addProperty("wealth", id % 100);
        server.rows("users").add(u);
    }

    static int role(String id) {
        return server.find("users", "userId", id).get("role").getAsInt();
    }

    /**
     * Scrolls first, then measures and lays the list out at 480 by 800 on every check, so the
     * holder at that position gets bound. The one-element array carries the holder out of the
     * lambda, which can only capture effectively final locals.
     */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) throws Exception {
        RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
        rv.scrollToPosition(position);
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            return (h[0] = rv.findViewHolderForAdapterPosition(position)) != null;
        });
        return h[0];
    }

    static void confirm(int button) {
        // One second of main-looper time lets the list's pending refresh finish first, so the
        // click reaches the dialog that was just opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list's last refresh result has shown
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** A finger pull up on the list's layout, at the list's end: it loads more. */
    static void pullUp(View layout) {
        // Every event uses the same down and event time, t.
        long t = SystemClock.uptimeMillis();
        // Down at y 600, moves to 500 and then 200, and lifts at 200: a drag upward of 400 pixels
        // at x 100.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(ev);
            // Each obtained event is recycled once it has been dispatched.
            ev.recycle();
        }
    }

    @Test
    public void ownerApprovesRefusesAndRemovesEmployeesAndPagesThroughThem() throws Exception {
        // Seeded applicant 10002, plus 10200, plus 99 staff makes 101 users, one more than the
        // first page's 100.
        employee(10200, 20); // a second applicant, then 99 who work there: 101 in all
        for (int i = 0; i < 99; i++) employee(10301 + i, 2);
        MyEmployeesActivity a = open(MyEmployeesActivity.class);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 100);
        View ptrl = a.findViewById(R.id.ptrl);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first page's result has shown
        // The list must sit at its last row for the pull to load more rather than refresh.
        rv.scrollToPosition(99);
        row(rv, 99);
        pullUp(ptrl);
        waitFor(() -> rv.getAdapter().getItemCount() == 101);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((PullToRefreshLayout) ptrl).autoRefresh(); // a refresh shows the first page again
        waitFor(() -> rv.getAdapter().getItemCount() == 100);

        // 10002 asks to join: approved
        RecyclerView.ViewHolder r0 = row(rv, 0);
        assertEquals("李店员", ((TextView) r0.itemView.findViewById(R.id.tv_name)).getText().toString());
        r0.itemView.findViewById(R.id.rl_shenhezhong).performClick();
        confirm(R.id.tv_confirm);
        // Approving moves the applicant to role 2, and the approval button is hidden.
        waitFor(() -> role("10002") == 2);
        waitFor(() -> r0.itemView.findViewById(R.id.rl_shenhezhong).getVisibility() == View.GONE);
        // 10200 asks to join: refused, and leaves the list
        row(rv, 1).itemView.findViewById(R.id.rl_shenhezhong).performClick();
        confirm(R.id.tv_cancel);
        // Refusing sets role 1 and removes the row: 100 minus 1 is 99.
        waitFor(() -> role("10200") == 1 && rv.getAdapter().getItemCount() == 99);
        // 10301 works there: removed
        RecyclerView.ViewHolder r1 = row(rv, 1);
        assertEquals("店员10301", ((TextView) r1.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1财富", "" + ((TextView) r1.itemView.findViewById(R.id.tv_caifu)).getText());
        r1.itemView.findViewById(R.id.iv_qingkong).performClick();
        confirm(R.id.tv_confirm);
        // Removing a worker sets role 1 and clears sid to 0, leaving 98 rows.
        waitFor(() -> role("10301") == 1 && rv.getAdapter().getItemCount() == 98);
        assertEquals("0", server.find("users", "userId", "10301").get("sid").getAsString());

        // an employee's page, and their records from it
        row(rv, 1).itemView.findViewById(R.id.rl_root).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("10302", detail.getStringExtra("userId"));
        DianYuanXiangXiYeiMianActivity d = open(detail, DianYuanXiangXiYeiMianActivity.class);
        assertEquals("店员10302", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
        d.findViewById(R.id.tv_records).performClick();
        Intent records = shadowOf(d).getNextStartedActivity();
        assertEquals(HuanJiJiLuActivity.class.getName(), records.getComponent().getClassName());
        // The records screen takes the id under "user_Id", not the "userId" key that the detail
        // page received.
        assertEquals("10302", records.getStringExtra("user_Id"));
    }

    /**
     * Hosts the fragment in a bare FragmentActivity. commitNow makes its view exist before the
     * RecyclerView is looked up, and the method then waits until the list has an adapter.
     */
    static <F extends Fragment> RecyclerView host(F f) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void theTwoEmployeeFragmentsListAndOperateOnTheirOwn() throws Exception {
        employee(10200, 2);
        RecyclerView rv = host(new EmployeeManageFragment());
        // The two rows are seeded applicant 10002 and the 10200 added just above.
        assertEquals(2, rv.getAdapter().getItemCount());
        // the applicant refused (3): the list is reloaded from the stand-in
        row(rv, 0).itemView.findViewById(R.id.iv_status).performClick();
        confirm(R.id.tv_cancel);
        // After the refusal, 10002 is back to role 1 and only 10200 remains.
        waitFor(() -> role("10002") == 1 && rv.getAdapter().getItemCount() == 1);
        // the one who works there removed (-1): nobody left
        row(rv, 0).itemView.findViewById(R.id.iv_status).performClick();
        confirm(R.id.tv_confirm);
        waitFor(() -> role("10200") == 1 && rv.getAdapter().getItemCount() == 0);

        // Adds a new worker after the manage list was emptied, so the benefits list shows exactly
        // this one; 10201 % 100 gives the wealth of 1.
        employee(10201, 2);
        RecyclerView benefits = host(new EmployeeBenefitsFragment());
        assertEquals(1, benefits.getAdapter().getItemCount());
        assertEquals("1财富", ((TextView) row(benefits, 0).itemView.findViewById(R.id.tv_wealth)).getText().toString());
    }

    @Test
    public void aClerkSeesTheStoresInfo() throws Exception {
        // Acts as user 10002, made a clerk on both the server and the device.
        AppPreferences.saveTicket("seed-token-10002");
        server.find("users", "userId", "10002").addProperty("role", 2);
        AppPreferences.saveUserType(2);
        EmployeeStoreInfoActivity a = open(EmployeeStoreInfoActivity.class);
        TextView name = (TextView) a.findViewById(R.id.tv_store_store_name_detail);
        waitFor(() -> name.getText().toString().equals("天河通讯"));
        assertEquals("法人: 王店长", ((TextView) a.findViewById(R.id.tv_store_owner_name)).getText().toString());
        assertEquals("13800138000", ((TextView) a.findViewById(R.id.tv_tel_detail)).getText().toString());
        assertEquals("广州市天河区天河路100号", ((TextView) a.findViewById(R.id.tv_store_address_detail)).getText().toString());
        assertEquals("手机通讯", ((TextView) a.findViewById(R.id.jingyngfanwei)).getText().toString());
        a.findViewById(R.id.iv_phone).performClick();
        // The phone icon starts an intent whose data is a tel: URI built from the store's number.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("tel:13800138000", call.getDataString());
    }
}
