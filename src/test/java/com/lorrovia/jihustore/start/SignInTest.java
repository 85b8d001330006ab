/*
 * Checks the sign-in screen against the backend's user records. The cases are a correct password,
 * a wrong one, a frozen account, empty fields, no network, and a user kicked out by the
 * application. signIn clears any stored user, types the phone and password, and taps the button.
 * The outcome is read from the started intent, the latest toast or dialog, and the values
 * AppPreferences loads, which the app writes only after a successful sign-in.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Activity.login.dongjiezhanghao.DongJieActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Signing in, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends Backend {

    static LoginActivity signIn(String phone, String password) {
        // Clearing the stored user first keeps a sign-in left from an earlier call from making the
        // AppPreferences checks pass by itself. emptyFieldsAndNoNetworkAreRefused calls this twice
        // in one test.
        AppPreferences.eraseUser();
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.pass_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /**
     * Reads the message of the newest dialog through its content_tv view. When no dialog was
     * shown, getLatestDialog gives null and this throws a NullPointerException.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString();
    }

    @Test
    public void theRightPasswordSignsInAndSavesTheUser() throws Exception {
        LoginActivity login = signIn("13800138000", "123456");
        assertEquals(MainNewActivity.class.getName(), waitNext(login).getComponent().getClassName());
        JsonObject user = server.find("users", "phone", "13800138000");
        assertTrue(AppPreferences.loadUserIsLogin());
        // The saved ticket must be the token the server holds for that user, so the expected value
        // is read from the server's record and not written out here.
        assertEquals(user.get("token").getAsString(), AppPreferences.loadTicket());
        assertEquals(10001, AppPreferences.loadUserId());
        assertEquals("王店长", AppPreferences.loadUserName());
        assertEquals(3, AppPreferences.loadUserType());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = signIn("13800138000", "654321");
        // The toast text is the server's own message. Waiting for it proves the answer both
        // arrived and was shown.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppPreferences.loadUserIsLogin());
        // the answer came, so no "check the network" toast follows later
        ShadowLooper.idleMainLooper(14, java.util.concurrent.TimeUnit.SECONDS);
        // After fourteen more seconds of main-looper time the latest toast is still the server's
        // message, so no delayed toast replaced it.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFrozenAccountOpensTheFrozenPage() throws Exception {
        JsonObject user = server.find("users", "phone", "13900139000");
        // State -2 marks this account frozen for this test only. The finally block sets it back to
        // 1 so later tests see the record as it was.
        user.addProperty("state", -2);
        try {
            LoginActivity login = signIn("13900139000", "123456");
            // The frozen page is built from the intent the sign-in screen itself started, so the
            // text checked below comes from the screen the app chose.
            DongJieActivity frozen = open(waitNext(login), DongJieActivity.class);
            assertEquals(frozen.getString(R.string.start_account_frozen_text),
                    ((TextView) frozen.findViewById(R.id.text_1)).getText().toString());
            assertFalse(AppPreferences.loadUserIsLogin());
        } finally {
            user.addProperty("state", 1);
        }
    }

    @Test
    public void emptyFieldsAndNoNetworkAreRefused() {
        // An empty phone is refused on the device side: after the looper runs there is no dialog
        // and no started screen.
        LoginActivity login = signIn("", "123456");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a second sign-in shows the check-the-network dialog, whose
        // confirm button carries the settings label.
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn("13800138000", "123456");
        assertEquals(login.getString(R.string.plzchecknet), dialogText());
        assertEquals("设置网络", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn)).getText().toString());
    }

    @Test
    public void aKickedOutUserSeesWhyOnTheSignInScreen() {
        // Ap.userKicked starts the sign-in screen from the application, so the intent is read from
        // the application's shadow rather than an activity's.
        Ap.userKicked();
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        // Opening that intent lets the sign-in screen show the reason dialog that comes with a
        // kick.
        open(i, LoginActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.logininfolose), dialogText());
    }
}
