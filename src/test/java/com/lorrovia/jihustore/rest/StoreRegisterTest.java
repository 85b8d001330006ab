/*
 * Walks the store-creation form from the store-information choice through validation, photo upload
 * and submission, then reopens it to check the review and refusal states, all against the shared
 * fake server. newUser prepares user 10009 with role 1 and no store and signs the app in as that
 * user, so each test starts from an account that can register. openFromChoice reaches the form the
 * way the app does and waits until the form has asked for a new captcha, whose value fill later
 * reads back from the server's captcha rows. fill picks the region and category, types the fields
 * and, when asked, drives the camera result and waits for the upload's toast.
 */
package com.lorrovia.jihustore.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.StoreInfoSelectActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.me.store.StoreRegisterActivity;
import com.lorrovia.jihustore.Activity.utilactivity.CameraActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Create a store (StoreRegisterActivity, as the store-information choice opens it). */
@RunWith(RobolectricTestRunner.class)
public class StoreRegisterTest extends Backend {

    /**
     * The server row for user 10009, kept so the test can read the role the server sets on
     * submission.
     */
    JsonObject user;

    /** A signed-in user without a store. */
    @Before
    public void newUser() {
        // The user is added only when absent and reused otherwise. Role is then reset to 1, and
        // any store of 10009 is removed, so earlier submissions do not carry over.
        user = server.find("users", "userId", "10009");
        if (user == null) {
            // Copies the seeded user so every field the app reads is present, changing only the
            // identity, phone, token, store id and role.
            user = server.find("users", "userId", "10001").deepCopy();
            user.addProperty("userId", 10009);
            user.addProperty("phone", "13700137000");
            user.addProperty("token", "rest-token-10009");
            user.addProperty("sid", 0);
            user.addProperty("role", 1);
            server.rows("users").add(user);
        }
        user.addProperty("role", 1);
        server.rows("stores").remove(server.find("stores", "userId", "10009"));
        // The saved ticket and user type make the app act as the new user with role 1.
        AppPreferences.saveTicket("rest-token-10009");
        AppPreferences.saveUserType(1);
    }

    static StoreRegisterActivity openFromChoice() throws Exception {
        StoreInfoSelectActivity choice = open(StoreInfoSelectActivity.class);
        choice.findViewById(R.id.tv_create_store).performClick();
        Intent next = waitNext(choice);
        assertEquals(StoreRegisterActivity.class.getName(), next.getComponent().getClassName());
        // Counts the captchas before building the form so the wait below knows the form has asked
        // for a fresh one; fill reads the newest.
        int captchas = server.rows("captchas").size();
        // The form is built with the exact intent the choice started, so it sees the same extras.
        StoreRegisterActivity a = Robolectric.buildActivity(StoreRegisterActivity.class, next).setup().get();
        waitFor(() -> server.rows("captchas").size() > captchas);
        return a;
    }

    /** The text of a view of a screen or of a row. */
    static String text(Object root, int id) {
        View v = root instanceof android.app.Activity ? ((android.app.Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void type(StoreRegisterActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps the row of the region list (shown in the popup) that holds the name. */
    static void pick(ListView list, String name) throws Exception {
        // Each pick reloads the list with the next level, so the test waits until the first row
        // holds the expected name. Only the first row is tapped.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && name.equals(text(((BaseAdapter) list.getAdapter()).getView(0, null, list), R.id.tv)));
        ((BaseAdapter) list.getAdapter()).getView(0, null, list).findViewById(R.id.rl_item).performClick();
    }

    static View popup() {
        // The content of the most recently shown popup window, used for the region, category and
        // photo popups.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static File picture() throws Exception {
        File f = File.createTempFile("store", ".png");
        // Writes an 8 by 8 PNG to a temporary file; its path is returned to the form as the camera
        // result.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Fills the form: region, category, fields, the captcha and (if asked) a camera photo, uploaded. */
    static void fill(StoreRegisterActivity a, boolean photo) throws Exception {
        a.findViewById(R.id.province_rl).performClick();
        ListView regions = (ListView) popup().findViewById(R.id.listview);
        // the region popup re-sizes its underline before each frame, which asks for the next
        // frame, so the looper never idles while it shows: its list is driven detached
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // The three picks narrow the province, city and district in turn, and the label joins them
        // into 广东省广州市天河区.
        pick(regions, "广东省");
        pick(regions, "广州市");
        pick(regions, "天河区");
        assertEquals("广东省广州市天河区", text(a, R.id.province_tv));

        a.findViewById(R.id.re_jingyinganfanwei).performClick();
        // Waits for the category picker to appear; closing it with iv_chahao leaves 数码配件 in the
        // field.
        waitFor(() -> popup().findViewById(R.id.pickString) != null);
        popup().findViewById(R.id.iv_chahao).performClick();
        assertEquals("数码配件", text(a, R.id.jingyinganfanwei));

        type(a, R.id.edit_address_content, "体育西路1号");
        type(a, R.id.edit_store_content, "体育西通讯");
        type(a, R.id.edit_storefa_content, "赵老板");
        type(a, R.id.edit_storephone_content, "13712345678");

        // The newest captcha row is the one the form asked for on opening, and its value is typed
        // into imagecode_iv.
        JsonObject captcha = server.rows("captchas").get(server.rows("captchas").size() - 1).getAsJsonObject();
        type(a, R.id.imagecode_iv, captcha.get("value").getAsString());
        // Without a photo, the form is complete except for the picture, which lets the photo check
        // be reached.
        if (!photo) return;
        a.findViewById(R.id.licen_iv).performClick();
        popup().findViewById(R.id.capture_btn).performClick();
        // The camera is started for a result. The same start is also taken off the plain started
        // list so it does not appear later as an unexpected screen.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Counts the toasts so the loop below knows when the upload's answer has arrived.
        int toasts = ShadowToast.shownToastCount();
        // the camera screen answers with result 0 and the picture's path
        shadowOf(a).receiveResult(camera, 0, new Intent().putExtra("image", picture().getPath()));
        // the app has the upload's answer (its toast); the storage SDK's first upload in a run can
        // take longer than the other answers, and two uploads in one second share a stored key
        long end = System.currentTimeMillis() + 30000;
        // Polls for up to 30 seconds, idling the main looper on each pass so the upload's answer
        // can run on the main thread and show its toast.
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsAStoreThatGoesUnderReviewAndShowsARefusal() throws Exception {
        StoreRegisterActivity a = openFromChoice();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn).getVisibility());
        fill(a, true);

        // the agent's phone is optional, but 11 digits when given
        type(a, R.id.edit_tuiguangrenshoujihao, "1380013800");
        // With a ten-digit agent phone, the submit stops at the toast, and the server's store row
        // for 10009 keeps status 0, so nothing was submitted.
        a.findViewById(R.id.btn).performClick();
        assertEquals("你输入的推广人手机号有误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.find("stores", "userId", "10009").get("storeStatus").getAsInt());

        type(a, R.id.edit_tuiguangrenshoujihao, "13800138000");
        // An 11-digit phone passes. The server then holds status 2, role 3 and the form's values,
        // while the app saves user type 3, opens MainNewActivity and finishes the form.
        a.findViewById(R.id.btn).performClick();
        Intent main = waitNext(a);
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals(3, AppPreferences.loadUserType());
        assertEquals(3, user.get("role").getAsInt());
        JsonObject store = server.find("stores", "userId", "10009");
        assertEquals(2, store.get("storeStatus").getAsInt());
        assertEquals("体育西通讯", store.get("storeName").getAsString());
        assertEquals("天河区", store.get("aName").getAsString());
        assertEquals("数码配件", store.get("categoryName").getAsString());
        assertEquals("13800138000", store.get("agentMobile").getAsString());
        String pic = store.get("storePic").getAsString();
        // The stored key is the part of storePic after the last slash, and it must match an upload
        // row, tying the submitted picture to the upload.
        assertNotNull(server.find("uploads", "key", pic.substring(pic.lastIndexOf('/') + 1)));

        // under review: shown read-only
        StoreRegisterActivity review = openFromChoice();
        // Reopened with status 2, the form shows the review title and panel, hides the submit
        // button and fills in the stored values.
        waitFor(() -> "店铺审核中".equals(text(review, R.id.store_title_name)));
        assertEquals(View.VISIBLE, review.findViewById(R.id.rl_shenhezhong).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.btn).getVisibility());
        assertEquals("体育西通讯", text(review, R.id.edit_store_content));
        assertEquals("数码配件", text(review, R.id.jingyinganfanwei));

        // refused: the reason, the stored form to send again
        store.addProperty("storeStatus", -1);
        store.addProperty("refuseReason", "门头照不清晰");
        StoreRegisterActivity refused = openFromChoice();
        waitFor(() -> "店铺审核未通过".equals(text(refused, R.id.store_title_name)));
        assertEquals("门头照不清晰", text(refused, R.id.tv_fail_reason));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.btn).getVisibility());
        assertEquals("广东省广州市天河区", text(refused, R.id.province_tv));
        assertEquals("体育西路1号", text(refused, R.id.edit_address_content));
    }

    @Test
    public void theFormsChecksAndTheServersRefusal() throws Exception {
        StoreRegisterActivity a = openFromChoice();
        // An empty form fails first on the address, before any other field.
        a.findViewById(R.id.btn).performClick();
        assertEquals("请选择店铺地址", ShadowToast.getTextOfLatestToast());
        fill(a, false);
        // A phone starting with 2 is refused even though it has 11 digits.
        type(a, R.id.edit_storephone_content, "23712345678");
        a.findViewById(R.id.btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_storephone_content, "13712345678");
        a.findViewById(R.id.btn).performClick();
        // With valid fields but no photo, the check asks for the photo.
        assertEquals("请上传推广人与门头合照", ShadowToast.getTextOfLatestToast());

        // a wrong captcha: the server's message, nothing stored
        fill(a, true);
        type(a, R.id.imagecode_iv, "x");
        a.findViewById(R.id.btn).performClick();
        // The server's message arrives as a toast. Afterwards no store is recorded, no screen is
        // started and the form stays open.
        waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.find("stores", "userId", "10009").get("storeStatus").getAsInt());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
