/*
 * Tests registration, the password reset, and the protocol and notes pages. It reads the codes a
 * user would receive from the Backend server's captchas and smsCodes rows and checks the users
 * rows. smsCode is the shared step: it waits for the image captcha the screen asked for on
 * opening, types the phone and that captcha, asks for the SMS code and returns the code the server
 * stored. SettingsTest reuses type. Passwords are compared as Ap.md5 hashes, and the reset test
 * puts the account's hash back at the end.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Activity.login.ForgotPass;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Activity.login.RegisterActivity;
import com.lorrovia.jihustore.Activity.login.ZhuYiShiXiangActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering, the forgotten password, the protocol and notes pages. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends Backend {

    /**
     * setText fires the EditText's text watchers as typing would, but sends no key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Answers the image captcha the screen loaded on opening, then asks for the SMS code; returns it. */
    static String smsCode(Activity a, String phone) throws Exception {
        JsonArray captchas = server.rows("captchas");
        // The screen requests a captcha when it opens; the newest row, at the last index, is the
        // one it shows.
        waitFor(() -> captchas.size() > 0);
        type(a, R.id.username_et, phone);
        type(a, R.id.imagecode_iv, captchas.get(captchas.size() - 1).getAsJsonObject().get("value").getAsString());
        a.findViewById(R.id.getcaptcha_btn).performClick();
        // Waits for both the stored code and the disabled button, so the screen has processed the
        // answer before the code is returned.
        waitFor(() -> server.find("smsCodes", "mobile", phone) != null);
        waitFor(() -> !a.findViewById(R.id.getcaptcha_btn).isEnabled());
        return server.find("smsCodes", "mobile", phone).get("code").getAsString();
    }

    @Test
    public void aNewPhoneRegistersAndIsSignedIn() throws Exception {
        // Clears the saved user so that the session checked afterwards can only come from
        // registering.
        AppPreferences.eraseUser();
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.captcha_et, smsCode(reg, "13700137000"));
        // The five-character password is refused with the at-least-six rule dialog, and the
        // six-character password below passes.
        type(reg, R.id.pass_et, "abc12");
        reg.findViewById(R.id.reg_btn).performClick();
        assertEquals("密码由至少6位字符组成，区分大小写(不能包含空格)", SignInTest.dialogText());

        type(reg, R.id.pass_et, "abc123");
        reg.findViewById(R.id.reg_btn).performClick();
        assertEquals(MainNewActivity.class.getName(), waitNext(reg).getComponent().getClassName());
        JsonObject user = server.find("users", "phone", "13700137000");
        assertNotNull(user);
        // The server stores the md5 of the password. The saved ticket equals the new user's token,
        // and the used SMS code row is deleted.
        assertEquals(Ap.md5("abc123"), user.get("password").getAsString());
        assertEquals(user.get("token").getAsString(), AppPreferences.loadTicket());
        assertTrue(AppPreferences.loadUserIsLogin());
        assertNull(server.find("smsCodes", "mobile", "13700137000"));
    }

    @Test
    public void registeringAsksForTheSmsCodeFirst() {
        RegisterActivity reg = open(RegisterActivity.class);
        // Without asking for a code first, register shows the no-code dialog even though a
        // password is filled in.
        type(reg, R.id.pass_et, "abc123");
        reg.findViewById(R.id.reg_btn).performClick();
        assertEquals("您还未获取验证码。", SignInTest.dialogText());
    }

    @Test
    public void registeringIsRefusedWithoutTheAgreement() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.captcha_et, smsCode(reg, "13700137001"));
        type(reg, R.id.pass_et, "abc123");
        // One click on agreement_iv is enough to be refused, so the agreement starts accepted.
        reg.findViewById(R.id.agreement_iv).performClick();
        reg.findViewById(R.id.reg_btn).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast().trim());
        // settle lets pending requests finish before the test checks that no user row was created.
        settle();
        assertNull(server.find("users", "phone", "13700137001"));
    }

    @Test
    public void aForgottenPasswordIsResetAndSignsIn() throws Exception {
        ForgotPass forgot = open(ForgotPass.class);
        type(forgot, R.id.captcha_et, smsCode(forgot, "13900139000"));
        type(forgot, R.id.pass_et, "newpass1");
        type(forgot, R.id.pass2_et, "newpass1");
        forgot.findViewById(R.id.reg_btn).performClick();
        assertEquals(LoginActivity.class.getName(), waitNext(forgot).getComponent().getClassName());
        assertEquals(Ap.md5("newpass1"), server.find("users", "phone", "13900139000").get("password").getAsString());

        // Signs in with the new password through the same helper the sign-in tests use.
        LoginActivity login = SignInTest.signIn("13900139000", "newpass1");
        assertEquals(MainNewActivity.class.getName(), waitNext(login).getComponent().getClassName());
        // Sets the hash back to that of 123456, the same password SettingsTest restores.
        server.find("users", "phone", "13900139000").addProperty("password", Ap.md5("123456"));
    }

    @Test
    public void theProtocolAndNotesPages() {
        RegisterActivity reg = open(RegisterActivity.class);
        // agreement_tv opens RegProtocol with the storeregister extra as its title.
        reg.findViewById(R.id.agreement_tv).performClick();
        Intent protocol = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegProtocol.class.getName(), protocol.getComponent().getClassName());
        assertEquals("注册协议", protocol.getStringExtra("storeregister"));

        reg.findViewById(R.id.im_titlebar_right).performClick();
        Intent notes = shadowOf(reg).getNextStartedActivity();
        ZhuYiShiXiangActivity page = open(notes, ZhuYiShiXiangActivity.class);
        // The notes page shows the start_notes_text string, and its left title button finishes it.
        assertEquals(page.getString(R.string.start_notes_text), ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        page.findViewById(R.id.im_titlebar_left).performClick();
        assertTrue(page.isFinishing());
    }
}
