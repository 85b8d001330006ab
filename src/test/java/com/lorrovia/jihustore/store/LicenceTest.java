/*
 * Drives the business-licence application screen against the backend and checks the store row it
 * writes for user 10001. The happy path opens the form with status "0" and waits for its captcha.
 * It then picks province, city and district in the region popup, attaches an album photo, fills
 * the fields with the latest captcha and submits. The helpers depend on order: popup() returns
 * whatever popup was shown last, so pick and uploadFromAlbum must run right after the click that
 * opened their popup. A refused application (status 3) is checked for its prefilled fields and its
 * two local checks, and the two review pages for their titles.
 */
package com.lorrovia.jihustore.store;

import static com.lorrovia.jihustore.store.CertificationHubTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoRenZhengActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoShenHeActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoShenHeSuccessActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.store.QueryRegionBean;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The licence application with the region picker, captcha and uploaded photo; a refused one prefilled; the review pages' image. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends Backend {

    /**
     * Application-wide, not per activity: this is the region picker or photo menu only if the
     * click just before opened it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the region row of that name once the picker's list holds it. */
    static void pick(ListView list, String name) throws Exception {
        // One-element array so the lambda can record the row; -1 means not found yet. Every
        // matching row overwrites it, so with duplicate names the last one wins.
        int[] at = {-1};
        // Each tap refills the list with the next level (provinces, then cities, then districts),
        // so the name is retried until the adapter holds it; a null adapter counts as not ready.
        waitFor(() -> {
            ListAdapter a = list.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++)
                if (name.equals(((QueryRegionBean.BodyBean.AreaListBean) a.getItem(i)).getName())) at[0] = i;
            return at[0] >= 0;
        });
        // The row is built from the adapter instead of found in the ListView, because the popup is
        // closed and its list is never laid out; clicking rl_item runs the screen's own handler
        // for that row.
        list.getAdapter().getView(at[0], null, list).findViewById(R.id.rl_item).performClick();
    }

    /**
     * An 8x8 black RGB PNG in a new temp file gives the upload a real, decodable image.
     */
    static File picture() throws Exception {
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Picks a photo from the album in the screen's photo popup and waits for its upload. */
    static File uploadFromAlbum(Activity a) throws Exception {
        File f = picture();
        // Clears earlier toasts so that the count taken below covers only this upload.
        ShadowToast.reset();
        popup().getContentView().findViewById(R.id.album_btn).performClick();
        // The album button starts a pick for result; the intent taken here is answered with
        // receiveResult below, which is what runs the screen's result handling.
        Intent album = waitNext(a);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // Counting first means only a success toast shown after the result is accepted; an
        // identical toast left from an earlier step would otherwise end the wait at once.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // the screen has the file's address once the upload's answer is handled (its own toast)
        waitFor(() -> ShadowToast.shownToastCount() > toasts && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        return f;
    }

    /**
     * Builds the expected address from the key of the newest upload row, so a later assertion pins
     * the exact last upload; fails if there are no uploads.
     */
    static String lastUpload() {
        JsonArray up = server.rows("uploads");
        return "http://cdn.example/" + up.get(up.size() - 1).getAsJsonObject().get("key").getAsString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void appliesWithRegionCaptchaAndUploadedLicence() throws Exception {
        // Counting captcha rows before opening lets the wait below tell when this form has fetched
        // its own captcha.
        int captchas = server.rows("captchas").size();
        // as RenZhengSelectActivity starts it for a store with no licence yet
        YingYeZhiZhaoRenZhengActivity form = open(new Intent(RuntimeEnvironment.getApplication(), YingYeZhiZhaoRenZhengActivity.class)
                .putExtra("shenhezhuantai", "0"), YingYeZhiZhaoRenZhengActivity.class);
        // Without this wait the captcha typed later could be an older one than the form checks
        // against.
        waitFor(() -> server.rows("captchas").size() > captchas);
        form.findViewById(R.id.yyzzrz_mendianAdd_1).performClick();
        // the picker's tabs resize their underline before every draw, which never lets a frame
        // settle here: the rows are tapped with the window closed
        PopupWindow picker = popup();
        picker.dismiss();
        // The dismissed popup's list still serves as the source of adapter rows for pick.
        ListView regions = (ListView) picker.getContentView().findViewById(R.id.listview);
        // The order is required: the city exists only after the province tap, and the district
        // only after the city tap.
        pick(regions, "广东省");
        pick(regions, "广州市");
        pick(regions, "天河区");
        // The three names are joined with no separator.
        assertEquals("广东省广州市天河区", text(form, R.id.yyzzrz_text_mendianAdd));

        // Opens the photo menu that uploadFromAlbum takes from popup().
        form.findViewById(R.id.lin_yyzz_tupian).performClick();
        uploadFromAlbum(form);
        type(form, R.id.yyzzrz_edit_xiangxiAdd, "天河路1号");
        type(form, R.id.edit_store_content, "天河数码");
        type(form, R.id.edit_storefa_content, "王店长");
        type(form, R.id.yyzzrz_edit_storephone_content, "13800138000");
        JsonArray c = server.rows("captchas");
        // The newest captcha row is the one issued at open (see the wait above); its value goes
        // into imagecode_iv, which this form types into.
        type(form, R.id.imagecode_iv, c.get(c.size() - 1).getAsJsonObject().get("value").getAsString());
        form.findViewById(R.id.but_tijiaoOk).performClick();
        // The form finishes only after the server accepts the submission.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject store = server.find("stores", "userId", "10001");
        // A submitted application is stored as status 1, with the photo's upload address as
        // licenseUrl.
        assertEquals(1, store.get("licenseCheckStatus").getAsInt());
        assertEquals(lastUpload(), store.get("licenseUrl").getAsString());
        assertEquals("天河数码", store.get("storeName").getAsString());
        // The id stored for the picked district, as the region data holds it.
        assertEquals("3633", store.get("areaId").getAsString());
    }

    @Test
    public void refusedApplicationIsPrefilledAndReviewPagesOpenOnTheStoredImage() throws Exception {
        // The row returned by find is edited in place, so the form's fetch reads back this refused
        // status, reason and name.
        JsonObject store = server.find("stores", "userId", "10001");
        store.addProperty("licenseCheckStatus", 3);
        store.addProperty("refuseReason", "执照照片不清晰");
        store.addProperty("storeName", "天河通讯");
        YingYeZhiZhaoRenZhengActivity form = open(new Intent(RuntimeEnvironment.getApplication(), YingYeZhiZhaoRenZhengActivity.class)
                .putExtra("shenhezhuantai", "3"), YingYeZhiZhaoRenZhengActivity.class);
        // The reason appearing shows the fetch is done, so the field checks after it do not race
        // it.
        waitFor(() -> "执照照片不清晰".equals(text(form, R.id.text_yuanyin)));
        assertEquals("天河通讯", text(form, R.id.edit_store_content));
        // The region is not set here; it comes from the store row as seeded.
        assertEquals("广东省广州市天河区", text(form, R.id.yyzzrz_text_mendianAdd));

        // the review pages open on the stored image's address (Glide's decoding is not run here)
        String[] titles = {"审核中", "营业执照"};
        // i walks titles in step with the page list, so the two lists must stay in the same order.
        int i = 0;
        for (Class<? extends Activity> page : java.util.Arrays.asList(YingYeZhiZhaoShenHeActivity.class, YingYeZhiZhaoShenHeSuccessActivity.class)) {
            // Both pages get the stored storePic as yyzz_url; only the title is checked.
            Activity a = open(new Intent(RuntimeEnvironment.getApplication(), page).putExtra("yyzz_url", store.get("storePic").getAsString()), page);
            assertEquals(titles[i++], ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString());
        }
    }

    @Test
    public void shortPhoneIsRefusedAndAWrongCaptchaFetchesANewOne() throws Exception {
        // A refused status makes the form load the stored store, which prefills the region.
        server.find("stores", "userId", "10001").addProperty("licenseCheckStatus", 3);
        int first = server.rows("captchas").size();
        YingYeZhiZhaoRenZhengActivity form = open(new Intent(RuntimeEnvironment.getApplication(), YingYeZhiZhaoRenZhengActivity.class)
                .putExtra("shenhezhuantai", "3"), YingYeZhiZhaoRenZhengActivity.class);
        // Waits for both the prefill and the captcha, so the submissions below do not race either
        // load.
        waitFor(() -> "广东省广州市天河区".equals(text(form, R.id.yyzzrz_text_mendianAdd)) && server.rows("captchas").size() > first);
        // Seven digits: refused on the device before any request, which is why the toast is
        // asserted without waiting.
        type(form, R.id.yyzzrz_edit_storephone_content, "1380013");
        form.findViewById(R.id.but_tijiaoOk).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(form, R.id.yyzzrz_edit_storephone_content, "13800138000");
        type(form, R.id.imagecode_iv, "wrong");
        // Counting first lets the wait see the new captcha that a wrong one makes the form fetch.
        int captchas = server.rows("captchas").size();
        form.findViewById(R.id.but_tijiaoOk).performClick();
        waitFor(() -> server.rows("captchas").size() > captchas);
        waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The status is still 3, so the refused submissions stored nothing.
        assertEquals(3, server.find("stores", "userId", "10001").get("licenseCheckStatus").getAsInt());
    }
}
