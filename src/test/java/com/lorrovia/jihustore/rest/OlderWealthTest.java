/*
 * Opens the older wealth screens with the isMain extra their code reads, then checks their
 * balances, income logs, pending wealth and withdrawal paths against the shared fake server.
 * Before each test, today adds a wealth log row and a trade-in row dated now, and remove takes
 * them out afterwards. As a result, the day's and month's lists hold a known entry of 80 and the
 * pending list one of 60. The frozen-account test changes the seeded user's state and restores the
 * original value in finally.
 */
package com.lorrovia.jihustore.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.Activity.me.caifu.MyWealthActivity;
import com.lorrovia.jihustore.Activity.me.caifu.New_WealthActivity;
import com.lorrovia.jihustore.Activity.me.caifu.TiXian;
import com.lorrovia.jihustore.Activity.me.caifu.WealthActivity;
import com.lorrovia.jihustore.Activity.userless.TiXianSuccess;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The older wealth screens, started as their code reads its intent (nothing in the app opens
 * them): the balance, the day's or month's log, the pending wealth, withdrawal; the withdrawal's
 * success page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWealthTest extends Backend {

    /**
     * Kept as fields so remove can take out exactly the rows today added, because the server's
     * rows are shared between tests.
     */
    JsonObject log, tradeIn;

    /** Today's income for the seeded user: a logged reward and an IMEI under review. */
    @Before
    public void today() {
        // Uses the current time so the log falls in today's list and in this month's list,
        // whatever day the test runs.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        log = new JsonObject();
        log.addProperty("userId", "10001");
        log.addProperty("rec_time", now);
        log.addProperty("type_desc", "任务奖励");
        log.addProperty("userName", "王店长");
        log.addProperty("log_type", "0");
        log.addProperty("wealth_count", "80");
        server.rows("wealthLogs").add(log);
        // Copies an existing trade-in so the new row has every field the screen reads, then
        // overrides status 0, income 60 and the time. deepCopy leaves the seeded row unchanged.
        tradeIn = server.rows("tradeIns").get(0).getAsJsonObject().deepCopy();
        tradeIn.addProperty("status", 0);
        tradeIn.addProperty("origIncome", 60);
        tradeIn.addProperty("createTime", now);
        server.rows("tradeIns").add(tradeIn);
    }

    @After
    public void remove() {
        server.rows("wealthLogs").remove(log);
        server.rows("tradeIns").remove(tradeIn);
    }

    /** The text of a view of a screen or of a row. */
    static String text(Object root, int id) {
        // Screens and row views both have findViewById, but no shared type declares it, so the
        // root is cast according to its kind.
        View v = root instanceof android.app.Activity ? ((android.app.Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * The isMain extra decides where the title bar's back button leads; true sends it to
     * MainActivity.
     */
    static <T extends Activity> T start(Class<T> cls, boolean isMain) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("isMain", isMain), cls);
    }

    static void opensNext(Activity a, int id, Class<?> next) throws Exception {
        a.findViewById(id).performClick();
        assertEquals(next.getName(), waitNext(a).getComponent().getClassName());
    }

    @Test
    public void myWealthShowsTheBalanceTodaysLogAndThePendingWealth() throws Exception {
        MyWealthActivity a = start(MyWealthActivity.class, true);
        // The balance arrives from the server after the screen opens, so the test waits for it
        // before reading the pending count beside it.
        waitFor(() -> text(a, R.id.caifushu_tv_dangqianshu).equals("1200"));
        assertEquals("350", text(a, R.id.caifushu_tv_weidaoshu));
        LinearLayout day = (LinearLayout) a.findViewById(R.id.list_ll);
        waitFor(() -> day.getChildCount() == 1);
        assertEquals("[任务奖励]", text(day.getChildAt(0), R.id.desc_tv));
        // The 80 logged in today shows as +80财富, with its type_desc in brackets above it.
        assertEquals("+80财富", text(day.getChildAt(0), R.id.desc_caifu));
        waitFor(() -> a.findViewById(R.id.tixian_btn).getVisibility() == View.VISIBLE);
        opensNext(a, R.id.tixian_btn, TiXian.class);

        settle();  // the tab asks for its log on creation and on resume: both answers are in
        a.findViewById(R.id.lin_weidaoshu).performClick();
        // Runs the click's pending main-thread work so the pending tab's list and total exist
        // before the test looks them up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView pending = (ListView) a.findViewById(R.id.lv);
        waitFor(() -> text(a, R.id.money_tv_yuji).startsWith("预计收入60财富"));
        // The ListView has a header, so its adapter is a HeaderViewListAdapter. The wrapped
        // adapter's count of 1, which excludes the header row, is the trade-in added in today.
        assertEquals(1, ((android.widget.HeaderViewListAdapter) pending.getAdapter()).getWrappedAdapter().getCount());
        // back to the main screen, as isMain asks
        opensNext(a, R.id.im_titlebar_left, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void wealthShowsTheMonthsLogAndTotalsAndWithdraws() throws Exception {
        // Both screens use the same layout ids checked here, except for the balance view chosen
        // below.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(WealthActivity.class, New_WealthActivity.class)) {
            Activity a = start(cls, false);
            LinearLayout month = (LinearLayout) a.findViewById(R.id.list_ll);
            waitFor(() -> month.getChildCount() > 0);
            // Today's entry is expected as the last row of the month list, so only that row is
            // read.
            View last = month.getChildAt(month.getChildCount() - 1);
            assertEquals("任务奖励", text(last, R.id.desc_tv));
            assertEquals("+80财富", text(last, R.id.money_tv));
            waitFor(() -> text(a, R.id.money_tv).startsWith("收入"));
            // WealthActivity shows the balance in caifushu_tv, and New_WealthActivity in
            // caifushu_tv_dangqianshu.
            int balance = cls == WealthActivity.class ? R.id.caifushu_tv : R.id.caifushu_tv_dangqianshu;
            waitFor(() -> text(a, balance).equals("1200"));
            // the withdrawal opens once the user's data has come, with it
            waitFor(() -> {
                // The click is repeated on each try. The wait ends only when a click has started
                // TiXian with a userinfo extra, which happens once the user's data has arrived.
                a.findViewById(R.id.tixian_btn).performClick();
                Intent next = shadowOf(a).getNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(TiXian.class.getName())
                        && next.getSerializableExtra("userinfo") != null;
            });
        }
    }

    @Test
    public void aFrozenAccountCannotWithdraw() throws Exception {
        // A user state of -2 makes WealthActivity show 当前状态不可提现 on a disabled button. The previous
        // state is saved first so finally can restore it.
        JsonObject user = server.find("users", "userId", "10001");
        int state = user.get("state").getAsInt();
        user.addProperty("state", -2);
        try {
            WealthActivity a = start(WealthActivity.class, false);
            waitFor(() -> text(a, R.id.tixian_btn).equals("当前状态不可提现"));
            assertEquals(false, a.findViewById(R.id.tixian_btn).isEnabled());
        } finally {
            user.addProperty("state", state);
        }
    }

    @Test
    public void withdrawalSuccessShowsTheAmountAndGoesToTheMainScreen() throws Exception {
        // A point value of 50 yields both the amount ￥50.00 and the 50 consumed wealth shown below
        // it.
        TiXianSuccess a = open(new Intent(RuntimeEnvironment.getApplication(), TiXianSuccess.class).putExtra("point", "50"), TiXianSuccess.class);
        assertEquals("提现金额：￥50.00", text(a, R.id.price_tv));
        assertEquals("消耗财富值：50", text(a, R.id.point_tv));
        // Only the date part is compared, because any time the screen appends cannot be predicted
        // to the second.
        assertTrue(text(a, R.id.date_tv).startsWith("提现日期：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        opensNext(a, R.id.confirm_btn, MainActivity.class);
    }
}
