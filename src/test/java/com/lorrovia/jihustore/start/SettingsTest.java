/*
 * Tests SettingActivity and the pages it opens: the cache size and clearing it, changing the
 * password after SMS verification, binding a new phone, and signing out. The flows edit the server
 * row for user 10001, and finally blocks restore the hash of 123456 and the phone 13800138000 so
 * other tests start from the same account. Dialog and toast texts are read through
 * SignInTest.dialogText and ShadowToast, and text is typed with RegisterTest.type.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Activity.me.caifu.BindPhone;
import com.lorrovia.jihustore.Activity.me.caifu.NewMyWealthActivity;
import com.lorrovia.jihustore.Activity.me.set.ChangePass;
import com.lorrovia.jihustore.Activity.me.set.ChangePassAnQuanYanZhengActivity;
import com.lorrovia.jihustore.Activity.me.set.SettingActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings: cache, password change, phone binding, signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Backend {

    @Test
    public void theCacheIsShownAndCleared() throws Exception {
        // A 2048-byte file in the cache directory makes the size read "2 KB"; clearing deletes it
        // and the label turns to "0 K".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        // Saved before the screen opens, so the check at the end covers both opening and clearing.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "tongzhiid", "7");
        SettingActivity set = open(SettingActivity.class);
        TextView size = (TextView) set.findViewById(R.id.cache_tv);
        assertEquals("2 KB", size.getText().toString());
        set.findViewById(R.id.cleancache_rl).performClick();
        assertFalse(cached.exists());
        assertEquals("0 K", size.getText().toString());
        // opening the settings keeps the app's other preferences
        assertEquals("7", SharePreferenceUtils.getString(set, "tongzhiid", ""));
    }

    @Test
    public void thePasswordIsChangedAfterTheSmsCode() throws Exception {
        JsonObject user = server.find("users", "userId", "10001");
        // The saved phone is shown masked: the first three and last four digits are kept, so
        // 13800138000 becomes 138xxxx8000.
        AppPreferences.savePhoneNo("13800138000");
        SettingActivity set = open(SettingActivity.class);
        set.findViewById(R.id.changepass_rl).performClick();
        ChangePassAnQuanYanZhengActivity check = open(shadowOf(set).getNextStartedActivity(), ChangePassAnQuanYanZhengActivity.class);
        assertEquals("请获取验证码到你的手机：138xxxx8000", ((TextView) check.findViewById(R.id.tv_3)).getText().toString());
        JsonArray captchas = server.rows("captchas");
        waitFor(() -> captchas.size() > 0);
        // The newest captcha row answers the image check; the SMS code comes from the server, and
        // but_next then leads to ChangePass.
        RegisterTest.type(check, R.id.imagecode_et, captchas.get(captchas.size() - 1).getAsJsonObject().get("value").getAsString());
        check.findViewById(R.id.tv_huoquyanzhengma).performClick();
        waitFor(() -> server.find("smsCodes", "mobile", "13800138000") != null);
        RegisterTest.type(check, R.id.et_yanzhengma, server.find("smsCodes", "mobile", "13800138000").get("code").getAsString());
        check.findViewById(R.id.but_next).performClick();
        ChangePass change = open(waitNext(check), ChangePass.class);

        // The two fields must hold the same text. pass789 against pass788 gives the mismatch
        // toast, and once both read pass789 the server stores the md5 of pass789.
        RegisterTest.type(change, R.id.oldpass_et, "pass789");
        RegisterTest.type(change, R.id.newpass_et, "pass788");
        change.findViewById(R.id.confirm_btn).performClick();
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        RegisterTest.type(change, R.id.newpass_et, "pass789");
        change.findViewById(R.id.confirm_btn).performClick();
        // The page finishes only after the change went through, so the server row is read after
        // that.
        waitFor(change::isFinishing);
        try {
            assertEquals(Ap.md5("pass789"), user.get("password").getAsString());
        } finally {
            // Restores the hash of 123456 even when the assertion fails.
            user.addProperty("password", Ap.md5("123456"));
        }
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCode() throws Exception {
        JsonObject user = server.find("users", "userId", "10001");
        SettingActivity set = open(SettingActivity.class);
        set.findViewById(R.id.bindphone_rl).performClick();
        BindPhone bind = open(shadowOf(set).getNextStartedActivity(), BindPhone.class);
        // Binding needs no image captcha: the phone is typed, a code is requested and the stored
        // code is entered.
        RegisterTest.type(bind, R.id.et_bindnumber, "13600136000");
        bind.findViewById(R.id.getcaptcha_btn).performClick();
        waitFor(() -> server.find("smsCodes", "mobile", "13600136000") != null);
        RegisterTest.type(bind, R.id.et_checknumber, server.find("smsCodes", "mobile", "13600136000").get("code").getAsString());
        bind.findViewById(R.id.confirm_btn).performClick();
        try {
            // On success NewMyWealthActivity opens and the user row holds the new phone; the
            // finally block puts the old one back.
            assertEquals(NewMyWealthActivity.class.getName(), waitNext(bind).getComponent().getClassName());
            assertEquals("13600136000", user.get("phone").getAsString());
        } finally {
            user.addProperty("phone", "13800138000");
        }
    }

    @Test
    public void signingOutReturnsToTheSignIn() {
        AppPreferences.saveUserIsLogin(true);
        SettingActivity set = open(SettingActivity.class);
        // Sign-out first asks for confirmation with the confirm_logout text. Confirming clears the
        // login flag and the ticket, starts LoginActivity and finishes the settings.
        set.findViewById(R.id.logout_btn).performClick();
        assertEquals(set.getString(R.string.confirm_logout), SignInTest.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppPreferences.loadUserIsLogin());
        assertEquals("", AppPreferences.loadTicket());
        assertTrue(set.isFinishing());
    }
}
