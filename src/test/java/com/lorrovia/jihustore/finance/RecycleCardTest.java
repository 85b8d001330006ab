/*
 * Follows the recycle card from an unbound account to the recycle page in one test. The first tap
 * offers binding, and the account screen opens the binding form. Submitting the form stores the
 * account on the server and moves on to setting a pay password. A second tap on the card then
 * opens the recycle page with the server's reclaimUrl. Each hop carries a boolean extra keyed by
 * HuiShouKaActivity's class name, which the test checks to show that the origin is passed along.
 */
package com.lorrovia.jihustore.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorrovia.jihustore.Activity.HuiShouKaActivity;
import com.lorrovia.jihustore.Activity.me.ZhiFuMiMaActivity;
import com.lorrovia.jihustore.Activity.me.caifu.AccountManagerActivity;
import com.lorrovia.jihustore.Activity.me.caifu.ImproveInfo;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The recycle card sends an unbound user to the account screen and a bound one to the recycle page. */
@RunWith(RobolectricTestRunner.class)
public class RecycleCardTest extends Backend {

    @Test
    public void unboundUserIsSentToBindAndOnceBoundTheCardOpensTheRecyclePage() throws Exception {
        // as ShouYeiFragment starts it
        HuiShouKaActivity card = open(HuiShouKaActivity.class);
        card.findViewById(R.id.iv_huishou).performClick();
        // The dialog's bind button may not exist yet when the dialog first appears, so the wait
        // checks for the button itself, not just for a dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bangding) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bangding).performClick();
        Intent toAccounts = waitNext(card);
        assertEquals(AccountManagerActivity.class.getName(), toAccounts.getComponent().getClassName());
        assertTrue(toAccounts.getBooleanExtra(HuiShouKaActivity.class.getName(), false));

        // the account screen offers the binding, which stores the account
        AccountManagerActivity accounts = open(toAccounts, AccountManagerActivity.class);
        // The bind row becomes visible only once the account state has loaded.
        waitFor(() -> accounts.findViewById(R.id.Linear_band).getVisibility() == View.VISIBLE);
        accounts.findViewById(R.id.Linear_band).performClick();
        ImproveInfo bind = open(waitNext(accounts), ImproveInfo.class);
        ((EditText) bind.findViewById(R.id.name_et)).setText("王店长");
        ((EditText) bind.findViewById(R.id.acc_et)).setText("wang@example.com");
        ((EditText) bind.findViewById(R.id.icc_et)).setText("440106198001011234");
        // The three fields are filled before confirming so the binding has a name, an account and
        // an id number to send.
        bind.findViewById(R.id.confirm_btn).performClick();
        // no pay password yet: the binding goes on to set one, still marked as from the card
        Intent toPassword = waitNext(bind);
        assertEquals(ZhiFuMiMaActivity.class.getName(), toPassword.getComponent().getClassName());
        assertTrue(toPassword.getBooleanExtra(HuiShouKaActivity.class.getName(), false));
        // Reading the account back from the server's user row shows that the binding reached the
        // server.
        assertEquals("wang@example.com", server.find("users", "userId", "10001").get("account").getAsString());

        // The second tap on the same card screen, now with a bound account on the server, goes
        // straight to the recycle page.
        card.findViewById(R.id.iv_huishou).performClick();
        Intent toRecycle = waitNext(card);
        assertEquals(TaoBaoLaXinActivity.class.getName(), toRecycle.getComponent().getClassName());
        assertEquals(server.db.getAsJsonObject("switches").get("reclaimUrl").getAsString(), toRecycle.getStringExtra("url"));
    }
}
