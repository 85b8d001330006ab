/*
 * Tests the store and poster upload screen and the sales-picture screen. picked() writes real PNG
 * files and builds the result that the picture picker would return; pick() taps a view, checks
 * that the picker opens with the expected maximum, and hands the files back. The upload test
 * counts "uploads" rows to follow each picture and then reads the stored "storePromotions" row.
 * The sales test checks the grid's add cell and the validation order of the submit button.
 */
package com.lorrovia.jihustore.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.SelectPictureActivity;
import com.lorrovia.jihustore.Activity.dianjiang.UpImageActivity;
import com.lorrovia.jihustore.Activity.dianjiang.UpShopActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The store and poster upload, and the sales pictures. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends Seeded {

    /** What SelectPictureActivity returns: the picked files' paths. */
    static Intent picked(int n) throws Exception {
        // Each file is a blank 40 by 30 PNG in the temp directory, so the screen gets a decodable
        // image at a real path.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("pic", ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            paths.add(f.getPath());
        }
        // The paths go under "intent_selected_picture" as a string ArrayList extra.
        return new Intent().putExtra("intent_selected_picture", paths);
    }

    /** Taps the view, checks the picker it opens and hands back n pictures. */
    static void pick(Activity a, View v, int max, int n) throws Exception {
        v.performClick();
        Intent select = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectPictureActivity.class.getName(), select.getComponent().getClassName());
        // The picker's "intent_max_num" limits how many pictures may be chosen; 1 for the
        // single-picture slots.
        assertEquals(max, select.getIntExtra("intent_max_num", 0));
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, picked(n));
    }

    /** The last toast's text (AppToast pads it with spaces). */
    static String toast() {
        // Trimmed so asserts can compare the bare message.
        return ShadowToast.getTextOfLatestToast().trim();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void storeAndPosterPicturesAreUploadedAndTheSubmitStoredThenShownReadOnly() throws Exception {
        // Store 501 is the seeded store, whose details fill the form.
        AppPreferences.saveStoreID(501);
        UpShopActivity a = open(UpShopActivity.class);
        waitFor(() -> text(a, R.id.name_et).equals("天河通讯"));
        assertEquals("王店长", text(a, R.id.faren_et));
        assertEquals("13800138000", text(a, R.id.phone_et));
        a.findViewById(R.id.confirm_btn).performClick();
        // Submitting without the pictures is refused with the resource's message.
        assertEquals(a.getString(R.string.no_chuan_tiezhi_haibao2), toast());

        // Upload count before picking, so each picture's row can be found by its offset.
        int uploads = server.rows("uploads").size();
        pick(a, a.findViewById(R.id.iden1_iv), 1, 1);
        waitFor(() -> server.rows("uploads").size() == uploads + 1);
        Thread.sleep(1000); // the upload key has one-second resolution
        // Toast count before the poster pick; a new toast after it marks the app's handling of the
        // poster upload.
        int toasts = ShadowToast.shownToastCount();
        pick(a, a.findViewById(R.id.iden2_iv), 1, 1);
        waitFor(() -> server.rows("uploads").size() == uploads + 2);
        waitFor(() -> ShadowToast.shownToastCount() > toasts); // the app has the poster's answer
        // The first new upload row, at the baseline index, is the store picture's.
        String storeKey = server.rows("uploads").get(uploads).getAsJsonObject().get("key").getAsString();

        // promoter name and phone: both or neither
        ((EditText) a.findViewById(R.id.tgr_name_et)).setText("周推广");
        // A promoter name alone is refused; the phone is required too.
        a.findViewById(R.id.confirm_btn).performClick();
        assertEquals("推广人联系方式不能为空", toast());
        ((EditText) a.findViewById(R.id.tgr_phone_et)).setText("13700137000");
        waitFor(() -> { // the poster's upload answer has arrived
            // Clicked again on each check, because a click can be refused until the poster
            // upload's answer has arrived.
            a.findViewById(R.id.confirm_btn).performClick();
            return server.find("storePromotions", "storeId", "501") != null;
        });
        waitFor(a::isFinishing);
        JsonObject p = server.find("storePromotions", "storeId", "501");
        // The stored picture path ends with the upload key of the store picture.
        assertTrue(p.get("storePic").getAsString().endsWith(storeKey));
        assertFalse(p.get("posterPic").getAsString().isEmpty());
        assertEquals("周推广", p.get("spreadName").getAsString());
        assertEquals("13700137000", p.get("spreadMobile").getAsString());
        // A new promotion is stored with status "0".
        assertEquals("0", p.get("status").getAsString());

        // under review: shown read-only
        UpShopActivity again = open(UpShopActivity.class);
        waitFor(() -> text(again, R.id.tgr_name_et).equals("周推广"));
        // When the row comes back under review, the submit button is hidden, the state banner is
        // shown and the fields cannot take focus.
        assertEquals(View.GONE, again.findViewById(R.id.confirm_btn).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.center_state).getVisibility());
        assertFalse(again.findViewById(R.id.tgr_phone_et).isFocusable());
    }

    @Test
    public void salesPicturesAndReceiptArePickedThenSubmitted() throws Exception {
        UpImageActivity a = open(UpImageActivity.class);
        GridView grid = (GridView) a.findViewById(R.id.grv_content);
        assertEquals(1, grid.getAdapter().getCount()); // the add cell
        // Position 0 is the add cell while no pictures are chosen.
        grid.performItemClick(null, 0, 0);
        Intent select = shadowOf(a).getNextStartedActivity();
        // The sales grid allows up to 7 pictures.
        assertEquals(7, select.getIntExtra("intent_max_num", 0));
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, picked(2));
        // Two chosen pictures are shown, and the add cell stays at the end.
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add cell

        a.findViewById(R.id.submit_btn).performClick();
        // Checks run in order: price first, then receipt, so each toast shows only after the
        // earlier field is valid.
        assertEquals("请输入正确的价格", toast());
        ((EditText) a.findViewById(R.id.price_et)).setText("2999");
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("请先上传小票照片", toast());
        // One receipt picture is enough to pass the last check.
        pick(a, a.findViewById(R.id.im_piao), 1, 1);
        a.findViewById(R.id.submit_btn).performClick();
        waitFor(a::isFinishing); // nothing is sent: the screen closes after its 1.5 s wait
    }
}
