/*
 * Tests the withdrawal-account screen and the bind/edit form against user row 10001. Before each
 * test the account fields and payment password are removed from that row, so binding starts from
 * nothing; the edit test puts them back itself. manager() opens the screen with "once" true. The
 * account shown comes from a fetch, so each check waits for it before reading.
 */
package com.lorrovia.jihustore.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.caifu.AccountManagerActivity;
import com.lorrovia.jihustore.Activity.me.caifu.ImproveInfo;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.AESUtil;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The withdrawal account's stored state; binding it, and editing it behind the payment password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Backend {

    /**
     * Looked up fresh on every call; tests edit the returned row directly.
     */
    static JsonObject owner() {
        return server.find("users", "userId", "10001");
    }

    @Before
    public void seededOwner() {
        // Every test starts with no bound account and no payment password, whatever an earlier
        // test stored.
        for (String k : new String[]{"account", "accountName", "idCard", "alipayStatus", "payPwd"}) owner().remove(k);
    }

    static AccountManagerActivity manager() {
        return open(new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class).putExtra("once", true), AccountManagerActivity.class);
    }

    /**
     * Fills all three fields and submits. The refusals come in a fixed order: a missing account,
     * then a missing ID card, then a malformed one.
     */
    static void fill(Activity a, String name, String account, String idCard) {
        ((EditText) a.findViewById(R.id.name_et)).setText(name);
        ((EditText) a.findViewById(R.id.acc_et)).setText(account);
        ((EditText) a.findViewById(R.id.icc_et)).setText(idCard);
        a.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void bindingStoresTheAccountThenAsksForThePassword() throws Exception {
        AccountManagerActivity m = manager();
        waitFor(() -> m.findViewById(R.id.Linear_band).getVisibility() == View.VISIBLE);
        m.findViewById(R.id.Linear_band).performClick();
        Intent bind = shadowOf(m).getNextStartedActivity();
        ImproveInfo i = open(bind, ImproveInfo.class);
        fill(i, "王店长", "", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        fill(i, "王店长", "wang@example.com", "");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        // Both empty cases above are refused on the device and asserted at once; the format is
        // judged by the server, hence the wait.
        fill(i, "王店长", "wang@example.com", "44010619800101123");  // 17 characters: the stand-in refuses
        waitFor(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast()));

        // With 18 characters the binding is stored with alipayStatus 2, and the next page asks to
        // set the payment password.
        fill(i, "王店长", "wang@example.com", "440106198001011234");
        Intent next = waitNext(i);
        assertEquals("设置支付密码", next.getStringExtra("title"));
        assertEquals("wang@example.com", owner().get("account").getAsString());
        assertEquals(2, owner().get("alipayStatus").getAsInt());

        AccountManagerActivity again = manager();
        waitFor(() -> "wang@example.com".equals(((TextView) again.findViewById(R.id.text_account)).getText().toString()));
        // Once an account is stored, the bind row is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.Linear_band).getVisibility());
    }

    @Test
    public void editingAsksForThePaymentPasswordFirst() throws Exception {
        owner().addProperty("account", "wang@example.com");
        owner().addProperty("accountName", "王店长");
        owner().addProperty("idCard", "440106198001011234");
        owner().addProperty("alipayStatus", 3);
        // Stored as AESUtil.toMD5 of "123456", so typing 123456 matches and 654321 does not.
        owner().addProperty("payPwd", AESUtil.toMD5("123456"));
        AccountManagerActivity m = manager();
        // status_yes is shown for alipayStatus 3.
        waitFor(() -> m.findViewById(R.id.status_yes).getVisibility() == View.VISIBLE);
        // the password check answers on its own: its set-password button goes once a password is stored
        waitFor(() -> m.findViewById(R.id.btn_shezhizhifumima).getVisibility() == View.GONE);
        assertEquals("wang@example.com", ((TextView) m.findViewById(R.id.text_account)).getText().toString());

        m.findViewById(R.id.tv_bianji).performClick();
        EditText pw = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.login_pass_et);
        // No button is pressed: entering the text is enough for the dialog to check it, and a
        // wrong password only toasts.
        pw.setText("654321");
        waitFor(() -> "密码输入不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is opened again for the second try.
        m.findViewById(R.id.tv_bianji).performClick();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.login_pass_et)).setText("123456");
        // The right password starts the edit form with the stored name and ID card filled in.
        Intent edit = waitNext(m);
        ImproveInfo i = open(edit, ImproveInfo.class);
        assertEquals("王店长", ((EditText) i.findViewById(R.id.name_et)).getText().toString());
        assertEquals("440106198001011234", ((EditText) i.findViewById(R.id.icc_et)).getText().toString());
        ((EditText) i.findViewById(R.id.acc_et)).setText("wang2@example.com");
        i.findViewById(R.id.confirm_btn).performClick();
        waitFor(i::isFinishing);
        assertEquals("wang2@example.com", owner().get("account").getAsString());
        // Changing the account leaves the stored payment password in place.
        assertTrue(owner().has("payPwd"));
    }
}
