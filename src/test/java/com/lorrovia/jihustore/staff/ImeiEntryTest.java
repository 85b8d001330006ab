/*
 * Exercises the IMEI entry screen and its follow-on screens under Robolectric, checking what
 * reaches the server's JSON rows. entry() opens the screen and runs the main looper until the
 * posted work is done. Each test then feeds input by typing, by a scan result or by a camera
 * result, presses submit, and reads the appended "tradeIns" row through lastTradeIn(). The last
 * test adds rows of its own and walks the older-submissions list page by page and by date. All
 * tests share server.db, which Seeded restores before each one.
 */
package com.lorrovia.jihustore.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.bdocrui.idcardquality.camera.CameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.lorrovia.jihustore.Activity.StoreCheckingActivity;
import com.lorrovia.jihustore.Activity.dianjiang.IMEISuccessActivity;
import com.lorrovia.jihustore.Activity.dianjiang.NEWIMEIEditActivity;
import com.lorrovia.jihustore.Activity.dianjiang.ScanActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.SDHJMoreActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaiDuOverActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The IMEI entry stays open; typed, scanned and OCR input. */
@RunWith(RobolectricTestRunner.class)
public class ImeiEntryTest extends Seeded {

    /**
     * Opens the entry screen and runs the queued main-looper work, so any answer the screen posts
     * on start is handled before typing begins. The screen must still be open afterwards, or every
     * test built on it would act on a closing activity.
     */
    static NEWIMEIEditActivity entry() {
        NEWIMEIEditActivity a = open(NEWIMEIEditActivity.class);
        ShadowLooper.idleMainLooper(); // the OCR token arrives
        assertFalse(a.isFinishing());
        return a;
    }

    /**
     * Replaces the field's whole text rather than appending, so one id can be retyped with a new
     * value.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The newest submission is the array's last element; with no rows, get(-1) throws instead of
     * returning null.
     */
    static JsonObject lastTradeIn() {
        JsonArray rows = server.rows("tradeIns");
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void typedImeisAreStoredAndTheHubsTilesFollowUserAndSwitches() throws Exception {
        NEWIMEIEditActivity a = entry();
        // Row count before any submit, so the rejected submits below can be shown to have added
        // nothing.
        int rows = server.rows("tradeIns").size();
        a.findViewById(R.id.submit_btn).performClick();
        // The empty-field toast is read at once after the click, with no wait.
        assertEquals("IMEI号不能为空", ShadowToast.getTextOfLatestToast());

        // Eight digits is too short for an IMEI, so this submit must fail on format.
        type(a, R.id.imei_et1, "86012345");
        a.findViewById(R.id.submit_btn).performClick();
        // The format toast is waited for rather than read at once, and only afterwards is the row
        // count compared with the baseline.
        waitFor(() -> "IMEI号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, server.rows("tradeIns").size());

        // Two fifteen-digit IMEIs and a fourteen-character MEID, which together pass validation.
        type(a, R.id.imei_et1, "861234567890123");
        type(a, R.id.imei_et2, "861234567890131");
        type(a, R.id.imei_meid, "A1000012345678");
        a.findViewById(R.id.submit_btn).performClick();
        Intent hub = waitNext(a);
        assertEquals(IMEISuccessActivity.class.getName(), hub.getComponent().getClassName());
        JsonObject row = lastTradeIn();
        assertEquals("861234567890123", row.get("imel1").getAsString());
        assertEquals("861234567890131", row.get("imel2").getAsString());
        assertEquals("A1000012345678", row.get("meId").getAsString());
        // The stored row carries the seeded user's id, 10001, not anything typed on the screen.
        assertEquals("10001", row.get("userId").getAsString());
        // A successful submit clears the first IMEI field.
        assertEquals("", ((EditText) a.findViewById(R.id.imei_et1)).getText().toString());

        IMEISuccessActivity s = open(hub, IMEISuccessActivity.class);
        s.findViewById(R.id.sdhj_du).performClick();
        Intent baidu = waitNext(s);
        assertEquals(TaoBaoLaXinActivity.class.getName(), baidu.getComponent().getClassName());
        // The url extra is the string resource followed by "?token=", so only its prefix is
        // checked.
        assertTrue(baidu.getStringExtra("url").startsWith(s.getString(R.string.BAIDULAXINURL) + "?token="));
        JsonObject sw = server.db.getAsJsonObject("switches").getAsJsonObject("baidu");
        // Status -1 on this switch sends the same tile to BaiDuOverActivity instead.
        sw.addProperty("status", -1);
        try {
            s.findViewById(R.id.sdhj_du).performClick();
            assertEquals(BaiDuOverActivity.class.getName(), waitNext(s).getComponent().getClassName());
        } finally {
            // Put back in finally so that the status is 1 again for the steps below even when the
            // assertion above fails.
            sw.addProperty("status", 1);
        }
        // User type 20 is checked before the switch is consulted, and the redirect is started at
        // once, so getNextStartedActivity needs no wait.
        AppPreferences.saveUserType(20); // a clerk whose store is still checking
        s.findViewById(R.id.sdhj_du).performClick();
        assertEquals(StoreCheckingActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedImeiFillsItsFieldAndIsSubmitted() throws Exception {
        NEWIMEIEditActivity a = entry();
        a.findViewById(R.id.image_sao2).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan button sends num 1, and the result below is written into imei_et2.
        assertEquals(1, scan.getIntExtra("num", 0));
        // what ScanActivity returns: zxing's result intent, the code also under "imei"
        Intent result = new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "869876543210987")
                .putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128").putExtra("imei", "869876543210987");
        // Delivers the result as if ScanActivity had finished with RESULT_OK.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("869876543210987", ((EditText) a.findViewById(R.id.imei_et2)).getText().toString());
        // Only the field that launched the scan is filled; the first stays empty.
        assertEquals("", ((EditText) a.findViewById(R.id.imei_et1)).getText().toString());

        a.findViewById(R.id.submit_btn).performClick();
        assertEquals(IMEISuccessActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals("869876543210987", lastTradeIn().get("imel2").getAsString());
        // An empty field is stored as an empty string rather than being left out of the row.
        assertEquals("", lastTradeIn().get("imel1").getAsString());
    }

    @Test
    public void anOcrErrorShowsTheRetryMessageAndTheScreenStaysUsable() throws Exception {
        NEWIMEIEditActivity a = entry();
        a.findViewById(R.id.btn_getIMEI).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera result hands back the camera intent's own extras.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtras(camera));
        ShadowLooper.idleMainLooper(); // the stand-in OCR reports its error
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("识别失败，是否重新识别?", ((TextView) d.findViewById(R.id.tv_fqpsd)).getText().toString());
        // tv_quxiao dismisses the retry dialog without starting the camera again and without
        // closing the screen.
        d.findViewById(R.id.tv_quxiao).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        // Only the MEID is filled, which is enough for a submit to succeed after the error.
        type(a, R.id.imei_meid, "A1000012345679");
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals(IMEISuccessActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals("A1000012345679", lastTradeIn().get("meId").getAsString());
    }

    /**
     * Counts data rows only: when a ListView has headers or footers its adapter is a
     * HeaderViewListAdapter, which is unwrapped so that the footer is not counted. For example,
     * ten loaded rows plus a footer still report 10.
     */
    static int rows(ListView lv) {
        Adapter ad = lv.getAdapter();
        return (ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad).getCount();
    }

    /**
     * Collects NumberPickers depth-first in child order. The date test relies on that order,
     * reading the first three as year, month and day.
     */
    static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theOlderListShowsOneDaysSubmissionsPageByPage() throws Exception {
        // Same pattern as date_tv shows, so the default date can be compared as text.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Eleven copies of the newest row, so the list needs a second page. Minutes run from 10 to
        // 20, so each time stays two-digit, from 08:10:00 to 08:20:00.
        for (int i = 0; i < 11; i++) {
            JsonObject row = lastTradeIn().deepCopy();
            row.addProperty("userId", "10001");
            // For example, i = 0 gives "86099900000" + 1000, a fifteen-digit IMEI ending in 1000.
            row.addProperty("imel1", "86099900000" + (1000 + i));
            row.addProperty("createTime", today + " 08:" + (10 + i) + ":00");
            server.rows("tradeIns").add(row);
        }
        SDHJMoreActivity a = open(SDHJMoreActivity.class);
        assertEquals(today, ((TextView) a.findViewById(R.id.date_tv)).getText().toString());
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // The first page holds ten rows; onLoadMore brings the eleventh.
        waitFor(() -> rows(lv) == 10);
        a.onLoadMore(); // as the list's footer calls it
        waitFor(() -> rows(lv) == 11);

        // the 3rd of November 2026: the seeded user's two successes, newest first
        a.findViewById(R.id.iv_riqi).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> cols = new ArrayList<>();
        pickers(d.getWindow().getDecorView(), cols);
        // Target year, month and day, in the order that pickers() found the columns.
        int[] ymd = {2026, 11, 3};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = cols.get(i);
            int old = p.getValue();
            p.setValue(ymd[i]);
            // NumberPicker.setValue does not notify its listener, so the dialog's listener is
            // called by hand with the old and new values.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, ymd[i]);
        }
        ArrayList<View> sure = new ArrayList<>();
        // The confirm button is found by its text because it has no id used here.
        d.getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        assertEquals("2026-11-03", ((TextView) a.findViewById(R.id.date_tv)).getText().toString());
        waitFor(() -> rows(lv) == 2);
        // Data rows start after any headers, so the first submission sits at index
        // getHeaderViewsCount().
        View first = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("IMEI1:860123450000037", ((TextView) first.findViewById(R.id.a_2_1)).getText().toString());
        assertEquals("审核成功", ((TextView) first.findViewById(R.id.a_1_2)).getText().toString());
        assertEquals("实际到账60财富", ((TextView) first.findViewById(R.id.a_3_2)).getText().toString());
    }
}
