/*
 * Exercises the finance zone against the in-process backend: which page each tile opens, the
 * confirm-then-submit flow of the card and loan forms, and the paging of the credit card records.
 * It also covers a rejected token and a missing network. Several tests change a server row, such
 * as a channel's taskIsOpen or urlType, to send the app down one branch. They restore the value in
 * a finally block so later tests see the usual data. channel finds a channel row, next reads the
 * next started activity without waiting, and fill types the name and phone.
 */
package com.lorrovia.jihustore.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.FinanceZoneActivity;
import com.lorrovia.jihustore.Activity.MWebActivity;
import com.lorrovia.jihustore.Activity.ScanForCreditCardActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.dianzixinyongka.ElectricCreditCardActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360Activity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360OverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.XinYongKaWebActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.bankajilu.BanKaJiLuActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.BackendServer;

/** The finance zone tiles, the card / loan applications, the credit card and its records. */
@RunWith(RobolectricTestRunner.class)
public class FinanceZoneTest extends Backend {

    /**
     * Returns the financeChannels row with that channelId, which the tests change in place.
     */
    private static JsonObject channel(String id) {
        return server.find("financeChannels", "channelId", id);
    }

    /**
     * Returns null when nothing has started since the last read, so callers that depend on a
     * network answer poll it with waitFor.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void fill(Activity a, int nameId, String name, int phoneId, String phone) {
        ((EditText) a.findViewById(nameId)).setText(name);
        ((EditText) a.findViewById(phoneId)).setText(phone);
    }

    @Test
    public void tilesOpenTheCardPagesOrTheirOverPagesByTheServersSwitch() throws Exception {
        FinanceZoneActivity zone = open(FinanceZoneActivity.class);
        zone.findViewById(R.id.iv_creditcard).performClick();
        // The credit card tile opens its page at once, with no wait. The electronic card tile
        // opens its page only after a request, hence the waitFor below.
        assertEquals(NewCreditCardActivity.class.getName(), next(zone).getComponent().getClassName());

        zone.findViewById(R.id.iv_elecreditcard).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = next(zone)) != null);
        assertEquals(ElectricCreditCardActivity.class.getName(), opened[0].getComponent().getClassName());

        // With channel 2's taskIsOpen switched off, the tile opens the closed page instead. The
        // finally puts back 1 for the other tests.
        channel("2").addProperty("taskIsOpen", 0);
        try {
            zone.findViewById(R.id.tv3).performClick();
            waitFor(() -> (opened[0] = next(zone)) != null);
            assertEquals(Finance360OverActivity.class.getName(), opened[0].getComponent().getClassName());
        } finally {
            channel("2").addProperty("taskIsOpen", 1);
        }
    }

    @Test
    public void electronicCardShowsTheStoredDescriptionAndAppliesTheConfirmedNameAndPhone() throws Exception {
        ElectricCreditCardActivity card = open(ElectricCreditCardActivity.class);
        TextView content = (TextView) card.findViewById(R.id.tv_content);
        // The description comes from the server, so it is polled until it contains the stored
        // wording.
        waitFor(() -> content.getText().toString().contains("电子信用卡：线上申请"));

        fill(card, R.id.et_input_name, "张三", R.id.et_input_phone, "13712345678");
        card.findViewById(R.id.btn1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog repeats the typed name before anything is sent.
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.tv_name_detail)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();

        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = next(card)) != null);
        assertEquals(MWebActivity.class.getName(), opened[0].getComponent().getClassName());
        // The web page gets channel 1's cardUrl under "url". The application row records the typed
        // phone and the channel id as strings.
        assertEquals(channel("1").get("cardUrl").getAsString(), opened[0].getStringExtra("url"));
        JsonArray applied = server.rows("financeApplications");
        JsonObject last = applied.get(applied.size() - 1).getAsJsonObject();
        assertEquals("13712345678", last.get("mobile").getAsString());
        assertEquals("1", last.get("channelId").getAsString());
    }

    @Test
    public void loanWithUrlType2OpensTheScanForCardPage() throws Exception {
        // urlType 2 sends the loan's answer to ScanForCreditCardActivity. The finally puts back 1.
        channel("2").addProperty("urlType", 2);
        try {
            Finance360Activity loan = open(Finance360Activity.class);
            TextView content = (TextView) loan.findViewById(R.id.tv_content);
            // The form is filled only after the content has loaded.
            waitFor(() -> content.getText().length() > 0);
            fill(loan, R.id.et_input_name, "李四", R.id.et_input_phone, "13812345678");
            loan.findViewById(R.id.btn1).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

            Intent[] opened = new Intent[1];
            waitFor(() -> (opened[0] = next(loan)) != null);
            assertEquals(ScanForCreditCardActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals(channel("2").get("cardUrl").getAsString(), opened[0].getStringExtra("url"));
        } finally {
            channel("2").addProperty("urlType", 1);
        }
    }

    @Test
    public void emptyNameAndShortPhoneAreRefusedWithTheScreensMessage() throws Exception {
        // Counting rows first lets the test show that neither refused click reached the server.
        int before = server.rows("financeApplications").size();
        ElectricCreditCardActivity card = open(ElectricCreditCardActivity.class);
        // With both fields empty, the name check fails first. A seven-digit phone then fails the
        // eleven-digit check.
        card.findViewById(R.id.btn1).performClick();
        assertEquals("请先输入您的姓名", ShadowToast.getTextOfLatestToast());
        fill(card, R.id.et_input_name, "张三", R.id.et_input_phone, "1371234");
        card.findViewById(R.id.btn1).performClick();
        assertEquals("请输入11位的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.rows("financeApplications").size());
    }

    @Test
    public void creditCardAppliesOpensTheApplyUrlAndTheRecordsListThePickedDatePaged() throws Exception {
        NewCreditCardActivity card = open(NewCreditCardActivity.class);
        TextView rules = (TextView) card.findViewById(R.id.tv_rules);
        waitFor(() -> rules.getText().toString().contains("填写客户姓名"));
        fill(card, R.id.et_name, "王五", R.id.et_phone, "13912345678");
        card.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = next(card)) != null);
        assertEquals(XinYongKaWebActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(server.db.getAsJsonObject("creditCardRule").get("applyUrl").getAsString(),
                opened[0].getStringExtra("xinyongkaURL"));
        // The name field is emptied after a successful submit.
        assertEquals("", ((EditText) card.findViewById(R.id.et_name)).getText().toString());

        // eleven more of today's applications, and one of another day that must not be listed
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray rows = server.rows("creditCardApplications");
        // Each copy keeps the first row's other fields and changes only its name and time.
        for (int i = 0; i < 12; i++) {
            JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
            row.addProperty("applyName", "客户" + i);
            row.addProperty("createTime", (i == 11 ? "2020-01-01" : today) + " 09:00:00");
            rows.add(row);
        }
        BanKaJiLuActivity records = open(BanKaJiLuActivity.class);
        ListView lv = (ListView) records.findViewById(R.id.lv);
        // The first page shows 10 rows, and onLoadMore brings the total to the expected 12.
        waitFor(() -> listed(lv) == 10);
        records.onLoadMore();
        waitFor(() -> listed(lv) == 12);
    }

    private static int listed(ListView lv) {
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the inner adapter is
        // counted to leave out header and footer views.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void serversTokenErrorLogsTheUserOut() throws Exception {
        // The server does not know this ticket. The app is expected to clear the stored ticket and
        // start LoginActivity.
        AppPreferences.saveTicket("no-such-token");
        open(NewCreditCardActivity.class);
        Intent[] opened = new Intent[1];
        // The login screen is read from the application's shadow, not from an activity's, because
        // no activity of the test is kept here.
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.lorrovia.jihustore.Activity.login.LoginActivity", opened[0].getComponent().getClassName());
        assertEquals("", AppPreferences.loadTicket());
    }

    @Test
    public void withoutNetworkTheZoneOpensTheLoanPageWithoutAsking() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        FinanceZoneActivity zone = open(FinanceZoneActivity.class);
        zone.findViewById(R.id.iv_360).performClick();
        // Read without waiting: with no network, the tile opens the loan page at once, without any
        // server check.
        assertEquals(Finance360Activity.class.getName(), next(zone).getComponent().getClassName());
    }
}
