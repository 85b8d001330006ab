/*
 * Checks several small pages against the shared backend: the added-service tiles' coming-soon
 * dialog, the FAQ list, the card application form with its confirmation, storage and error paths,
 * and the research, test and new-player pages. The card tests go through applyCard, which opens
 * the form with a fixed campaign id and supplier page, fills both fields and presses submit. They
 * then read the backend's cardApplications rows to see whether anything was stored.
 */
package com.lorrovia.jihustore.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.NewPlayerOverActivity;
import com.lorrovia.jihustore.Activity.ProductResearch;
import com.lorrovia.jihustore.Activity.TestActivity2;
import com.lorrovia.jihustore.Activity.addservice.AddServiceActivity;
import com.lorrovia.jihustore.Activity.choujiang.OftenQuestionActivity;
import com.lorrovia.jihustore.Activity.touch.ApplyCard;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Added services, the FAQ, applying for a card, and the research, test and new-player pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends Backend {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachAddedServiceTileShowsTheComingSoonDialog() {
        AddServiceActivity a = open(AddServiceActivity.class);
        // Every tile must open the same one-button dialog, and confirm must dismiss it before the
        // next tile, since getLatestDialog is read again each time.
        for (int tile : new int[]{R.id.add_fengqi, R.id.add_yjhx, R.id.add_sjpj, R.id.add_spx, R.id.add_ybfw, R.id.add_shfw}) {
            a.findViewById(tile).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(a.getString(R.string.to_be_continued), text(d.getWindow().getDecorView(), R.id.content_tv));
            // The cancel button is hidden, leaving confirm as the only way out.
            assertEquals(View.GONE, d.findViewById(R.id.cancle_btn).getVisibility());
            d.findViewById(R.id.confirm_btn).performClick();
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void faqListsTheStoredQuestionsWithTheirAnswers() throws Exception {
        OftenQuestionActivity a = open(OftenQuestionActivity.class);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.oftenquestion_explistview);
        ExpandableListAdapter faq = list.getExpandableListAdapter();
        // The adapter exists at once but is empty until the FAQ reply arrives, so the group count
        // is polled.
        waitFor(() -> faq.getGroupCount() == 2);
        // Group 1 is the second stored question, with a single answer as its child.
        assertEquals("怎样联系供应商？", text(faq.getGroupView(1, false, null, list), R.id.tv_question));
        assertEquals(1, faq.getChildrenCount(1));
        assertEquals("在报价详情里点开供应商，拨打联系人的电话即可。", text(faq.getChildView(1, 0, true, null, list), R.id.tv_answer));
    }

    private static ApplyCard applyCard(String name, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCard.class)
                .putExtra("id", "7").putExtra("supplier", "http://127.0.0.1:8765/page/card-7");
        ApplyCard a = open(intent, ApplyCard.class);
        ((EditText) a.findViewById(R.id.name_et)).setText(name);
        ((EditText) a.findViewById(R.id.phoneno_et)).setText(phone);
        // Submitting checks that both fields are non-empty before any confirmation dialog is
        // shown.
        a.findViewById(R.id.btn).performClick();
        return a;
    }

    private static JsonObject lastApplication() {
        JsonArray rows = server.rows("cardApplications");
        // The newest row, or null when none is stored.
        return rows.size() == 0 ? null : rows.get(rows.size() - 1).getAsJsonObject();
    }

    @Test
    public void cardApplicationIsConfirmedStoredAndOpensTheSuppliersPage() throws Exception {
        ApplyCard a = applyCard("张三", "13512345678");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation repeats the entered name and phone, separated by a blank line.
        assertEquals("申请人姓名：张三\n\n申请人手机号：13512345678", text(confirm.getWindow().getDecorView(), R.id.content_tv));
        confirm.findViewById(R.id.confirm_btn).performClick();
        Intent page = waitNext(a);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1:8765/page/card-7", page.getDataString());
        // Once the application is stored, the form finishes itself and hands off to the supplier
        // page.
        assertTrue(a.isFinishing());
        JsonObject stored = lastApplication();
        // The campaign id comes from the "id" extra, and userId is the seeded user's.
        assertEquals("7", stored.get("campaingId").getAsString());
        assertEquals("张三", stored.get("name").getAsString());
        assertEquals("10001", stored.get("userId").getAsString());
    }

    @Test
    public void anEmptyNameOrPhoneIsShakenAndNotAsked() {
        ApplyCard a = applyCard("", "13512345678");
        // The empty field gets the shake animation, and no dialog is ever shown.
        assertNotNull(a.findViewById(R.id.name_et).getAnimation());
        assertNull(ShadowDialog.getLatestDialog());
        // On a fresh form only the empty phone is shaken; the name field gets no animation.
        a = applyCard("张三", "");
        assertNotNull(a.findViewById(R.id.phoneno_et).getAnimation());
        assertNull(a.findViewById(R.id.name_et).getAnimation());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedApplicationShowsTheServersMessageAndStaysOpen() throws Exception {
        int before = server.rows("cardApplications").size();
        ApplyCard a = applyCard("张三", "12345");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // The server rejects a five-digit phone: its message appears as a toast, the form stays
        // open and no row is added.
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(before, server.rows("cardApplications").size());
    }

    @Test
    public void withoutNetworkTheApplicationOffersTheNetworkSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, confirming shows a dialog that offers the network settings, with
        // cancel visible.
        shadowOf(cm).setActiveNetworkInfo(null);
        applyCard("张三", "13512345678");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.plzchecknet), text(settings.getWindow().getDecorView(), R.id.content_tv));
        assertEquals("设置网络", text(settings.getWindow().getDecorView(), R.id.confirm_btn));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cancle_btn).getVisibility());
    }

    @Test
    public void researchPageClosesFromItsBackButton() {
        Activity a = open(ProductResearch.class);
        a.findViewById(R.id.im_titlebar_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void testPageShakesAndSlidesItsImage() {
        Activity a = open(TestActivity2.class);
        View img = a.findViewById(R.id.main_img);
        // Cancel starts a shake that repeats three times, reversing each time; start then replaces
        // it with a 2000 ms animation.
        a.findViewById(R.id.main_cancel).performClick();
        Animation shake = img.getAnimation();
        assertEquals(3, shake.getRepeatCount());
        assertEquals(Animation.REVERSE, shake.getRepeatMode());
        a.findViewById(R.id.main_start).performClick();
        assertEquals(2000, img.getAnimation().getDuration());
    }

    @Test
    public void newPlayerPageShowsItsMessage() {
        Activity a = open(NewPlayerOverActivity.class);
        ArrayList<View> shown = new ArrayList<>();
        // Exactly one view in the window shows the finished text.
        a.getWindow().getDecorView().findViewsWithText(shown, a.getString(R.string.quotes_new_player_done), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
