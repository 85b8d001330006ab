/*
 * Opens the wealth hub against the backend's stored figures and waits for its asynchronous answers
 * to fill the text views. It then clicks each row and reads the intent it starts from the
 * activity's shadow. The second test sets the withdraw switch to 0 in the server's data and
 * restores it in a finally block. The first test depends on that switch being open, since it waits
 * for the withdrawal row to show.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.caifu.NewMyWealthActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wealth hub shows the stored figures, and its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class WealthHubTest extends Backend {

    static String text(NewMyWealthActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row and returns the class of the screen it started. A row that starts nothing fails
     * with a NullPointerException.
     */
    static String opened(NewMyWealthActivity a, int row) {
        a.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theStoredFiguresAndTheRows() throws Exception {
        NewMyWealthActivity hub = open(NewMyWealthActivity.class);
        // The balance is shown with the 财富 suffix. Waiting for the full text proves the answer was
        // applied before the other figures are read without a wait.
        waitFor(() -> text(hub, R.id.text_zhye_zhanghuyue).equals("1200财富"));
        assertEquals("500", text(hub, R.id.text_geren_edu));
        assertEquals("350财富", text(hub, R.id.text_dsh_daishenheshu));
        // The withdrawal row becomes visible separately from the figures, so it has a wait of its
        // own.
        waitFor(() -> hub.findViewById(R.id.relative_tixian).getVisibility() == View.VISIBLE);

        hub.findViewById(R.id.relative_zhanghuyue).performClick();
        Intent balance = shadowOf(hub).getNextStartedActivity();
        assertEquals("com.lorrovia.jihustore.Activity.me.caifu.AccountBalanceActivity", balance.getComponent().getClassName());
        // The balance is passed on as the plain number, without the suffix the hub displays. The
        // pending figure below is passed the same way.
        assertEquals("1200", balance.getStringExtra("zhanghuyue_str"));
        hub.findViewById(R.id.relative_daishenhe).performClick();
        assertEquals("350", shadowOf(hub).getNextStartedActivity().getStringExtra("daishenheyue_str"));
        assertEquals("com.lorrovia.jihustore.Activity.me.caifu.AccountManagerActivity", opened(hub, R.id.relative_bangdingtixian));
        assertEquals("com.lorrovia.jihustore.Activity.me.caifu.TiXian", opened(hub, R.id.relative_tixian));
    }

    @Test
    public void aClosedWithdrawalHidesItsRow() throws Exception {
        JsonObject withdraw = server.db.getAsJsonObject("startSwitches").getAsJsonObject("withdraw");
        withdraw.addProperty("isOpen", 0);
        try {
            NewMyWealthActivity hub = open(NewMyWealthActivity.class);
            waitFor(() -> text(hub, R.id.text_zhye_zhanghuyue).equals("1200财富"));
            // The balance text doesn't show that the switch was applied, so the test waits further
            // through settle before checking that the row is gone.
            settle();
            assertEquals(View.GONE, hub.findViewById(R.id.relative_tixian).getVisibility());
        } finally {
            withdraw.addProperty("isOpen", 1);
        }
    }
}
