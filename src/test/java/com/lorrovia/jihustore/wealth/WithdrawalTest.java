/*
 * Runs the payment-password, withdrawal and password-reset screens under Robolectric against the
 * server rows that Backend holds, and edits the users row of owner 10001 directly to set up each
 * case. Tests open activities with open, type into fields, and follow the chain of started intents
 * through getNextStartedActivity or waitNext, opening each intent as the next screen. Alert
 * dialogs are read only through the latest one, with dialog and dialogText. The @Before method
 * puts back the owner's account, password and balance fields, because the server data is shared
 * across tests. The reset helper fills the forgotten-password form, including the captcha and SMS
 * code it reads from the server rows.
 */
package com.lorrovia.jihustore.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.JiShiBaoActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.Activity.me.WangJiZhiFuMimaActivity;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.me.ZhiFuMiMaActivity;
import com.lorrovia.jihustore.Activity.me.caifu.ImproveInfo;
import com.lorrovia.jihustore.Activity.me.caifu.TiXian;
import com.lorrovia.jihustore.Activity.me.caifu.TiXianSuccessActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.AESUtil;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The payment password, set twice and checked; the withdrawal with its checks and its outcomes. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest extends Backend {

    /**
     * Returns the latest AlertDialog only. With none shown this throws NullPointerException, so
     * checks that may run before any dialog appears use dialogText instead.
     */
    static View dialog() {
        return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
    }

    static String dialogText(int id) {
        // Gives an empty string when no AlertDialog has been shown or the latest has no view with
        // this id, so a waitFor on a message keeps waiting instead of throwing. Because only the
        // latest dialog is read, each refusal must bring up a new dialog for its own text to be
        // seen.
        TextView v = ShadowAlertDialog.getLatestAlertDialog() == null ? null : (TextView) dialog().findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    /**
     * The tests always pass an empty zhifumima, as on a first entry; the confirm step is opened
     * from the intent the screen itself starts, not from this helper.
     */
    static Intent mima(String title, String first) {
        return new Intent(RuntimeEnvironment.getApplication(), ZhiFuMiMaActivity.class).putExtra("title", title).putExtra("zhifumima", first);
    }

    static JsonObject owner() {
        // The row is looked up afresh on each call. The tests change it in place and expect the
        // screens' requests to see the change, and they read it back to check what the screens
        // wrote.
        return server.find("users", "userId", "10001");
    }

    /** The tests share the stand-in: each starts from the seeded owner, without account or password. */
    @Before
    public void seededOwner() {
        // Keys not listed here, such as idCard, which the reset test adds, stay on the row for
        // later tests.
        for (String k : new String[]{"account", "alipayStatus", "payPwd", "payPwdReset"}) owner().remove(k);
        // The payment test lowers this to 900 and another test sets 500, so it is put back before
        // each test.
        owner().addProperty("wealth", 1200);
    }

    @Test
    public void passwordIsSetTwiceAndAMismatchIsRefused() throws Exception {
        ZhiFuMiMaActivity set = open(mima("设置提现密码", ""), ZhiFuMiMaActivity.class);
        ((EditText) set.findViewById(R.id.piv_password)).setText("246810");
        // Typing six digits moves the screen on by itself: the confirm screen starts with no
        // button press.
        Intent confirm = shadowOf(set).getNextStartedActivity();
        assertEquals("确认提现密码", confirm.getStringExtra("title"));

        // The same confirm intent is opened twice below, and each opening checks its entry against
        // the first password, 246810.
        ZhiFuMiMaActivity wrong = open(confirm, ZhiFuMiMaActivity.class);
        ((EditText) wrong.findViewById(R.id.piv_password)).setText("135790");
        assertEquals("两次密码设置不一致", dialogText(R.id.tv_content));
        // Nothing is stored on a mismatch.
        assertFalse(owner().has("payPwd"));

        ZhiFuMiMaActivity same = open(confirm, ZhiFuMiMaActivity.class);
        ((EditText) same.findViewById(R.id.piv_password)).setText("246810");
        // Unlike the first entry, the confirmation is saved only when btn_wancheng is clicked.
        same.findViewById(R.id.btn_wancheng).performClick();
        waitFor(() -> owner().has("payPwd") && "提现密码设置成功".equals(dialogText(R.id.tv_content)));
        // The server keeps the digest made by AESUtil.toMD5, not the typed digits, so every check
        // compares digests.
        assertEquals(AESUtil.toMD5("246810"), owner().get("payPwd").getAsString());
    }

    @Test
    public void amountChecksThenDialogsThenPaymentWithPassword() throws Exception {
        // The local balance of 1200 matches the owner row's, so 1300 exceeds either one.
        AppPreferences.saveWealth(1200);
        TiXian t = open(TiXian.class);
        EditText amount = t.findViewById(R.id.money_et);
        View go = t.findViewById(R.id.confirm_btn);
        // Each pair is an input and the dialog message it must bring. An empty field asks for an
        // amount, and 1300 exceeds the balance of 1200. 12345678901 is beyond the int range
        // (2147483647) yet must still be refused as too large. 0 is refused as not above zero.
        String[][] refused = {{"", "请输入提现金额"}, {"1300", "提现金额不能超过账户当前余额！"}, {"12345678901", "提现金额不能超过账户当前余额！"}, {"0", "提现金额必须大于0元！"}};
        for (String[] r : refused) {
            amount.setText(r[0]);
            go.performClick();
            assertEquals(r[1], dialogText(R.id.tixian_dialog_text));
        }
        // 150 passes those checks but is not a multiple of 100, and this refusal comes as a toast,
        // not a dialog.
        amount.setText("150");
        go.performClick();
        assertEquals("提现金额必须为100的倍数！", ShadowToast.getTextOfLatestToast());

        // no account: the dialog leads to binding one
        waitFor(() -> ((TextView) t.findViewById(R.id.text_lv)).getText().toString().contains("2%"));
        amount.setText("300");  // the fee follows the amount at the stored rate
        // The asserted figures treat the typed amount in hundredths: 300 is shown as ￥3.00 on the
        // password screen, and 2% of 3.00 is 0.06. The balance still falls by 300, from 1200 to
        // 900.
        assertEquals("0.06", ((TextView) t.findViewById(R.id.text_shouxufei)).getText().toString());
        // The owner row has no account yet, so the account check is the first one to refuse.
        go.performClick();
        waitFor(() -> "还没有绑定提现账号".equals(dialogText(R.id.tv_fqpsd)));
        dialog().findViewById(R.id.tv_fangqi).performClick();
        assertEquals(ImproveInfo.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());

        // an account but no password: the dialog leads to setting it
        owner().addProperty("account", "wang@example.com");
        owner().addProperty("alipayStatus", 3);
        go.performClick();
        waitFor(() -> "还没有设置提现密码".equals(dialogText(R.id.tv_fqpsd)));
        dialog().findViewById(R.id.tv_fangqi).performClick();
        // The same tv_fangqi button now starts the password screen in set mode.
        assertEquals("设置提现密码", shadowOf(t).getNextStartedActivity().getStringExtra("title"));

        // both: the password screen shows the amount, the stand-in lowers the balance
        owner().addProperty("payPwd", AESUtil.toMD5("123456"));
        // With both an account and a password present, no dialog appears and the password screen
        // starts directly.
        go.performClick();
        Intent pay = waitNext(t);
        assertEquals("输入提现密码", pay.getStringExtra("title"));
        ZhiFuMiMaActivity z = open(pay, ZhiFuMiMaActivity.class);
        assertEquals("￥3.00", ((TextView) z.findViewById(R.id.text_qian)).getText().toString());
        ((EditText) z.findViewById(R.id.piv_password)).setText("123456");
        // The right password lets the server lower the balance, and the screen moves on to the
        // success screen.
        Intent done = waitNext(z);
        assertEquals(TiXianSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(900, owner().get("wealth").getAsInt());
        // The owner row and the locally saved balance must both show 1200 minus 300.
        assertEquals(900, AppPreferences.loadWealth());

        TiXianSuccessActivity s = open(done, TiXianSuccessActivity.class);
        // Each tile id is paired with the activity its click must start; the title bar's left
        // button goes back to the withdrawal screen.
        Object[][] tiles = {{R.id.sdhj_ji, JiShiBaoActivity.class}, {R.id.sdhj_sdhj, New_MainSDHJActivity.class},
                {R.id.sdhj_xinyongka, NewCreditCardActivity.class}, {R.id.sdhj_du, TaoBaoLaXinActivity.class}, {R.id.im_titlebar_left, TiXian.class}};
        for (Object[] tile : tiles) {
            s.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), waitNext(s).getComponent().getClassName());
        }
    }

    @Test
    public void wrongPasswordAndServerRefusalShowTheirDialogs() throws Exception {
        // The intent below goes straight to the password screen, so the withdrawal screen's
        // account and password dialogs are not involved.
        owner().addProperty("account", "wang@example.com");
        owner().addProperty("payPwd", AESUtil.toMD5("123456"));
        // The money and text_tixianqian extras carry the amount the withdrawal screen would pass,
        // here 1000.
        Intent pay = mima("输入提现密码", "").putExtra("money", "1000").putExtra("text_tixianqian", "1000");
        ZhiFuMiMaActivity z = open(pay, ZhiFuMiMaActivity.class);
        ((EditText) z.findViewById(R.id.piv_password)).setText("654321");
        // With the balance at 1200 from the @Before method, only the wrong password, 654321
        // against the stored digest of 123456, causes this refusal.
        waitFor(() -> "密码输入不正确".equals(dialogText(R.id.tv_content)));

        owner().addProperty("wealth", 500);  // less than asked: the server answers 800001
        ZhiFuMiMaActivity again = open(pay, ZhiFuMiMaActivity.class);
        ((EditText) again.findViewById(R.id.piv_password)).setText("123456");
        // The server's refusal shows in the withdrawal dialog layout (tixian_dialog_text), not in
        // the password dialog (tv_content).
        waitFor(() -> "余额不足".equals(dialogText(R.id.tixian_dialog_text)));
        dialog().findViewById(R.id.text_zhidaole).performClick();
        // text_zhidaole leads back to the withdrawal screen.
        assertEquals(TiXian.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // A refused withdrawal leaves the balance as it was.
        assertEquals(500, owner().get("wealth").getAsInt());
    }

    @Test
    public void theBalanceTheWealthHubSavesIsTheOneWithdrawalShowsAndChecks() {
        AppPreferences.saveUserWealth("800");  // as NewMyWealthActivity saves the fetched balance
        TiXian t = open(TiXian.class);
        // The limit line shows the saved 800, not the owner row's 1200.
        assertTrue(((TextView) t.findViewById(R.id.max_tv)).getText().toString().contains("余额 800"));
        ((EditText) t.findViewById(R.id.money_et)).setText("900");
        t.findViewById(R.id.confirm_btn).performClick();
        // 900 is under the server's 1200 but over the saved 800, so this refusal shows the check
        // uses the saved value.
        assertEquals("提现金额不能超过账户当前余额！", dialogText(R.id.tixian_dialog_text));
    }

    /** Fills the reset form: the image captcha, the SMS code it brings, and the ID number. */
    static WangJiZhiFuMimaActivity reset(String idCard) throws Exception {
        WangJiZhiFuMimaActivity w = open(WangJiZhiFuMimaActivity.class);
        waitFor(() -> w.findViewById(R.id.miv).hasOnClickListeners());  // the captcha is in
        // The newest captcha row is taken as the one the screen shows.
        JsonArray captchas = server.rows("captchas");
        ((EditText) w.findViewById(R.id.edit_input_phone_no)).setText("13800138000");
        ((EditText) w.findViewById(R.id.edit_result)).setText(captchas.get(captchas.size() - 1).getAsJsonObject().get("value").getAsString());
        // Any code left from an earlier call is removed first, so the wait below can only be
        // satisfied by a code sent for this attempt. Otherwise the wait would pass at once and a
        // stale code could be typed.
        JsonObject old = server.find("smsCodes", "mobile", "13800138000");
        if (old != null) server.rows("smsCodes").remove(old);
        w.findViewById(R.id.tv_getyanzhengma).performClick();
        waitFor(() -> server.find("smsCodes", "mobile", "13800138000") != null);
        ((EditText) w.findViewById(R.id.edit_yanzhengma)).setText(server.find("smsCodes", "mobile", "13800138000").get("code").getAsString());
        ((EditText) w.findViewById(R.id.edit_input_iccid_no)).setText(idCard);
        // Returns without waiting; the caller reads the screen this click starts with waitNext.
        w.findViewById(R.id.btn_next).performClick();
        return w;
    }

    @Test
    public void forgottenPasswordIsResetThroughCaptchaSmsAndIdNumber() throws Exception {
        owner().addProperty("account", "wang@example.com");
        owner().addProperty("idCard", "440106198001011234");
        owner().addProperty("payPwd", AESUtil.toMD5("123456"));
        // An ID number that does not match the row's idCard leads to WuQuanXianActivity, and the
        // password is not reset.
        WangJiZhiFuMimaActivity wrong = reset("440106198001019999");
        assertEquals(WuQuanXianActivity.class.getName(), waitNext(wrong).getComponent().getClassName());

        // The matching ID number leads to the password screen in set mode, under a title different
        // from the withdrawal flow's. This second call to reset removes the SMS code the first
        // call left.
        Intent again = waitNext(reset("440106198001011234"));
        assertEquals("设置支付密码", again.getStringExtra("title"));
        ZhiFuMiMaActivity set = open(again, ZhiFuMiMaActivity.class);
        ((EditText) set.findViewById(R.id.piv_password)).setText("112233");
        // The confirm screen opens from the intent the first entry starts, and only its
        // btn_wancheng click stores the new digest.
        ZhiFuMiMaActivity confirm = open(shadowOf(set).getNextStartedActivity(), ZhiFuMiMaActivity.class);
        ((EditText) confirm.findViewById(R.id.piv_password)).setText("112233");
        confirm.findViewById(R.id.btn_wancheng).performClick();
        // The reset replaces the earlier digest of 123456 with that of 112233.
        waitFor(() -> AESUtil.toMD5("112233").equals(owner().get("payPwd").getAsString()));
    }
}
