/*
 * Exercises the user's profile page and the pages it leads to against the test backend. Names, sex
 * and phone are seeded through `AppPreferences` before opening. Results of activities started for
 * a result are handed back by hand through the shadow's `receiveResult`. Saving writes to the
 * backend's `users` row for user 10001 and mirrors the values into `AppPreferences`. The last test
 * closes a store-details page while holding the `server` monitor, then lets the delayed answer
 * arrive afterwards.
 */
package com.lorrovia.jihustore.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.InputNickName;
import com.lorrovia.jihustore.Activity.userless.CaiFu_Detail;
import com.lorrovia.jihustore.Activity.userless.CodeActivity;
import com.lorrovia.jihustore.Activity.userless.DianZhangCheckActivity;
import com.lorrovia.jihustore.Activity.userless.DianZhangRefuseActivity;
import com.lorrovia.jihustore.Activity.userless.SignInRole;
import com.lorrovia.jihustore.Activity.userless.UserInfo;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile with nickname, sex and avatar; my QR code and share; the static pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Backend {

    /**
     * Reads the text of a view that must be a `TextView`; any other view type throws
     * `ClassCastException`.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileSavesNicknameSexAndUploadedAvatar() throws Exception {
        AppPreferences.saveUserName("王店长");  // as the sign-in saves the user
        AppPreferences.saveUserSex(1);
        AppPreferences.savePhoneNo("13800138000");
        UserInfo u = open(UserInfo.class);
        assertEquals("王店长", text(u, R.id.nickname_tv));
        assertEquals("13800138000", text(u, R.id.phoneno_tv));

        u.findViewById(R.id.nickname_rl).performClick();
        // The nickname editor is started for a result and receives the current name in the `name`
        // extra.
        Intent edit = shadowOf(u).getNextStartedActivityForResult().intent;
        assertEquals("王店长", edit.getStringExtra("name"));
        InputNickName in = open(edit, InputNickName.class);
        ((EditText) in.findViewById(R.id.et)).setText("");
        in.findViewById(R.id.confirm_btn).performClick();  // empty: refused
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast().trim());
        ((EditText) in.findViewById(R.id.et)).setText("小王");
        in.findViewById(R.id.confirm_btn).performClick();
        // The editor finishes with result code 1, which is then passed back to the profile page by
        // hand, because the shadow does not deliver it on its own.
        assertEquals(1, shadowOf(in).getResultCode());
        shadowOf(u).receiveResult(edit, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
        assertEquals("小王", text(u, R.id.et_nicheng));

        // Choosing this option leads to gender 2 being saved, as asserted below.
        u.findViewById(R.id.ll_gener_men).performClick();
        u.findViewById(R.id.avatar_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album_btn).performClick();
        Intent pick = shadowOf(u).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a file URI of a generated picture as the album result; the page then uploads it
        // and shows the success toast.
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ImageUploadTest.picture(8))));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        u.findViewById(R.id.save_btn).performClick();
        waitFor(u::isFinishing);
        JsonObject me = server.find("users", "userId", "10001");
        assertEquals("小王", me.get("name").getAsString());
        assertEquals(2, me.get("gender").getAsInt());
        String pic = me.get("pic").getAsString();
        // The upload key is the part of the saved picture URL after the last slash, so for a URL
        // ending in "/k1" the lookup key is "k1".
        assertTrue(server.find("uploads", "key", pic.substring(pic.lastIndexOf('/') + 1)) != null);
        assertEquals("小王", AppPreferences.loadUserName());
        assertEquals(2, AppPreferences.loadUserSex());
        assertEquals(pic, AppPreferences.loadAvatar());
    }

    @Test
    public void savingWithoutTouchingTheSexKeepsTheStoredOne() throws Exception {
        AppPreferences.saveUserName("王店长");
        AppPreferences.saveUserSex(1);
        UserInfo u = open(UserInfo.class);
        u.findViewById(R.id.save_btn).performClick();
        waitFor(u::isFinishing);
        // Without a click on a sex option, the stored value 1 is sent and kept.
        assertEquals(1, server.find("users", "userId", "10001").get("gender").getAsInt());
        assertEquals(1, AppPreferences.loadUserSex());
    }

    @Test
    public void qrCodeComesFromTheStandInAndShareOffersTheApps() throws Exception {
        UserInfo u = open(UserInfo.class);
        u.findViewById(R.id.rel_erweima2).performClick();
        Intent qr = shadowOf(u).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), qr.getComponent().getClassName());
        CodeActivity c = open(qr, CodeActivity.class);
        // The latest dialog is the loading one, which closes once the QR answer has arrived.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());  // the waiting dialog closes with the answer
        c.findViewById(R.id.im_titlebar_right).performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_weixin).performClick();  // no WeChat on this device
        assertEquals(c.getString(R.string.please_install_wx), ShadowToast.getTextOfLatestToast().trim());

        PackageInfo wx = new PackageInfo();
        wx.packageName = SHARE_MEDIA.WEIXIN.getAppPackage();
        // Registering a package under WeChat's package name makes the second click pass the
        // install check.
        shadowOf(c.getPackageManager()).installPackage(wx);
        // Clearing the toasts first means a null latest toast proves the second click raised none.
        ShadowToast.reset();
        share.findViewById(R.id.tv_weixin).performClick();  // shares the stored QR picture through the share stand-in
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staticPagesShowAndClose() {
        for (Class<? extends Activity> page : java.util.Arrays.asList(CaiFu_Detail.class, SignInRole.class)) {
            Activity a = open(page);
            // Each of these pages finishes when its left title button is clicked.
            a.findViewById(R.id.im_titlebar_left).performClick();
            assertTrue(a.isFinishing());
        }
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        open(DianZhangRefuseActivity.class).getWindow().getDecorView().findViewsWithText(found, "审核未通过", android.view.View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view on the refusal page carries that text.
        assertEquals(1, found.size());
    }

    @Test
    public void storeDetailsShowTheStoredStore() throws Exception {
        DianZhangCheckActivity d = open(DianZhangCheckActivity.class);
        waitFor(() -> "天河通讯".equals(text(d, R.id.edit_store_content)));
        assertEquals("广东省广州市天河区", text(d, R.id.province_tv));
        assertEquals("天河路100号", text(d, R.id.edit_address_content));
        assertEquals("王店长", text(d, R.id.edit_storefa_content));
        assertEquals("13800138000", text(d, R.id.edit_storephone_content));
        // Loading the store details stores state 1 in the preferences.
        assertEquals(1, AppPreferences.loadSTORESState());
        d.findViewById(R.id.im_titlebar_left).performClick();
        assertTrue(d.isFinishing());

        // closed before the store's answer arrives (the stand-in holds it until then)
        synchronized (server) {
            // While this thread holds the `server` monitor, the page is set up, closed and
            // destroyed, so its store request cannot be answered yet.
            ActivityController<DianZhangCheckActivity> closed = Robolectric.buildActivity(DianZhangCheckActivity.class).setup();
            closed.get().findViewById(R.id.im_titlebar_left).performClick();
            closed.pause().stop().destroy();
        }
        // Releasing the monitor and settling lets the late answer reach the destroyed page; the
        // test passes if that causes no exception.
        settle();
    }
}
