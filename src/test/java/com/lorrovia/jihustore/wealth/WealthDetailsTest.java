/*
 * Drives the balance screen and the pending-wealth screen under Robolectric against the server
 * rows that the Backend base class holds, and checks what each shows for a day chosen in the date
 * dialog. Each test opens an activity with open, waits on view text with waitFor, and sets the day
 * through pickDate, which finds the dialog's number pickers with pickers and confirms the dialog.
 * Fields are read with text. The day must be picked only after the first load for today has come
 * back, which is why settle precedes every date click. A last test checks that a ticket the server
 * refuses leads to the login screen.
 */
package com.lorrovia.jihustore.wealth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.caifu.AccountBalanceActivity;
import com.lorrovia.jihustore.Activity.me.caifu.DaiShengHeCaiFuActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The day's income and expense log, and the pending-wealth list with refresh and load-more. */
@RunWith(RobolectricTestRunner.class)
public class WealthDetailsTest extends Backend {

    /**
     * Reads a view's current text; this throws ClassCastException if the id names a view that is
     * not a TextView, and NullPointerException if the activity has no view with that id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects NumberPickers depth-first in child order, so the year, month and day columns come
     * out in the order the dialog lays them out. The NumberPicker test comes first because
     * NumberPicker is itself a ViewGroup (a LinearLayout), and checking it first keeps the walk
     * out of its inner views.
     */
    static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Turns the date dialog's year, month and day columns and presses its sure button. */
    static void pickDate(int... ymd) {
        // Takes the most recently shown dialog, so the date icon must have been clicked just
        // before; with no dialog shown this is null and the next line throws.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> cols = new ArrayList<>();
        pickers(d.getWindow().getDecorView(), cols);
        // Only the first three pickers found are set; fewer than three pickers, or fewer than
        // three values in ymd, throws. Values go in unchanged, so the month is passed as shown (11
        // for the eleventh month), not zero-based.
        for (int i = 0; i < 3; i++) {
            NumberPicker p = cols.get(i);
            int old = p.getValue();
            // NumberPicker.setValue does not notify the change listener, so the listener is called
            // by hand with the old and new values, as a user's scroll would; without it the dialog
            // would keep its earlier choice.
            p.setValue(ymd[i]);
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, ymd[i]);
        }
        ArrayList<View> sure = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views by their text content, here the confirm caption; the
        // first match is clicked, and with no match get(0) throws.
        d.getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
    }

    @Test
    public void dayLogShowsThePickedDaysStoredEntries() throws Exception {
        // The extra is the raw balance; the screen shows it with a thousands separator, so 1200
        // becomes 1,200.
        AccountBalanceActivity a = open(new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)
                .putExtra("zhanghuyue_str", "1200"), AccountBalanceActivity.class);
        assertEquals("1,200", text(a, R.id.text_zhanghuyue));
        // The screen first loads today's totals, and waiting for their income of 0 makes sure that
        // first load has come back.
        waitFor(() -> "0".equals(text(a, R.id.shouru_money_tv)));

        settle();  // today's answer is in before the picked day's is asked for
        a.findViewById(R.id.date_iv).performClick();
        // The date label follows the pick with the day zero-padded (3 shown as 03), and the totals
        // then reload for that day.
        pickDate(2026, 11, 3);
        assertEquals("2026-11-03", text(a, R.id.date_tv));
        waitFor(() -> "1700".equals(text(a, R.id.shouru_money_tv)));
        assertEquals("500", text(a, R.id.zhichu_money_tv));
        ListView list = a.findViewById(R.id.XList_accountbalace_wealth);
        // This list counts only its log rows, three here, with no header or footer, so index 0 is
        // the first entry; the pending list below counts two extra.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Income rows carry a plus sign and a thousands separator (1500 shown as +1,500), while
        // the third row, an expense, carries a minus.
        assertEquals("+1,500", ((TextView) row.findViewById(R.id.desc_caifu)).getText().toString());
        assertEquals("[闪电换机]", ((TextView) row.findViewById(R.id.desc_Namne)).getText().toString());
        row = list.getAdapter().getView(2, null, list);
        assertEquals("-500", ((TextView) row.findViewById(R.id.desc_caifu)).getText().toString());
    }

    @Test
    public void pendingListPagesByTenAndRefreshes() throws Exception {
        for (int i = 0; i < 10; i++) {  // twelve submissions on 2026-11-03 with the two seeded ones
            // Each copy starts from the first seeded row, so it keeps that row's amount and owner
            // fields; only imel1, status and createTime change. imel1 appends 1000 to 1009 to an
            // 11-digit prefix, giving distinct fifteen-digit numbers, and createTime differs by
            // the second.
            JsonObject t = server.rows("tradeIns").get(0).getAsJsonObject().deepCopy();
            t.addProperty("imel1", "86012345000" + (1000 + i));
            t.addProperty("status", 3);
            t.addProperty("createTime", "2026-11-03 12:00:" + (10 + i));
            server.rows("tradeIns").add(t);
        }
        // The balance extra is shown as given: 300 stays 300, with no separator needed.
        DaiShengHeCaiFuActivity a = open(new Intent(RuntimeEnvironment.getApplication(), DaiShengHeCaiFuActivity.class)
                .putExtra("daishenheyue_str", "300"), DaiShengHeCaiFuActivity.class);
        assertEquals("300", text(a, R.id.text_zhanghuyue));
        settle();  // today's answer is in before the picked day's is asked for
        a.findViewById(R.id.date_iv).performClick();
        pickDate(2026, 11, 3);
        ListView lv = a.findViewById(R.id.XList_daishenhe_wealth);
        waitFor(() -> "600".equals(text(a, R.id.shouru_money_tv)));  // 12 x 50 expected
        assertEquals("110", text(a, R.id.zhichu_money_tv));          // the two checked: 50 + 60
        assertEquals("0", text(a, R.id.jihe_money_tv));
        assertEquals(10, lv.getAdapter().getCount() - 2);             // header and footer aside
        // Index 1 is the first data row, since index 0 is the header. Its number ends in 0011, not
        // 1000 to 1009 as the added copies' do, so it comes from a seeded row.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("[王店长]IMEI:860123450000011", ((TextView) row.findViewById(R.id.tv_imei)).getText().toString());

        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();  // "查看更多"
        // The footer loads the next page and appends it; the two rows left after the first ten
        // bring the count to 12.
        waitFor(() -> lv.getAdapter().getCount() - 2 == 12);
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        // A further load finds nothing and only shows the no-more-data toast, so the count stays
        // at 12.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, lv.getAdapter().getCount() - 2);

        a.onRefresh();  // what the list's pull-down calls: back to the first page
        // Refresh replaces the list with the first page rather than appending to it, so the count
        // drops back to 10.
        waitFor(() -> lv.getAdapter().getCount() - 2 == 10);
    }

    @Test
    public void anExpiredSignInLeadsToTheSignInScreen() throws Exception {
        // The server does not accept this ticket, so the screen must open the login activity and
        // clear the stored ticket to an empty string.
        AppPreferences.saveTicket("expired");
        // Opened without the balance extra, unlike the first test, since only the redirect is
        // checked.
        open(AccountBalanceActivity.class);
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lorrovia.jihustore.Activity.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("", AppPreferences.loadTicket());
    }
}
