/*
 * Opens each screen of the promotion centre from its row and checks what the Backend's server
 * feeds it. The screens are the income report with one order added for today, my orders paged and
 * refreshed, the fans' orders, the invite share and the collection. openRow drives every test: it
 * opens a fresh centre, taps the row, checks the started class and builds that activity from the
 * captured intent.
 */
package com.lorrovia.jihustore.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.purchase.TuiGuangZhongXinActivity;
import com.lorrovia.jihustore.purchase.dingdan.FenSiDingDanActivity;
import com.lorrovia.jihustore.purchase.dingdan.MyDingDanActivity;
import com.lorrovia.jihustore.purchase.fensi.FenSiActivity;
import com.lorrovia.jihustore.purchase.mycollect.MYCollectActivity;
import com.lorrovia.jihustore.purchase.profit.ProfitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The promotion centre's income report, orders, fans' orders, invite and collection. */
@RunWith(RobolectricTestRunner.class)
public class PromotionCentreTest extends Backend {

    /** Taps a row of the promotion centre and opens the screen it starts. */
    static <T extends android.app.Activity> T openRow(int row, Class<T> cls) throws Exception {
        // Every call opens its own centre, so tests share no centre state; the title check fails
        // early if the centre itself did not load.
        TuiGuangZhongXinActivity centre = open(TuiGuangZhongXinActivity.class);
        assertEquals("推广中心", ((TextView) centre.findViewById(R.id.title_text)).getText().toString());
        centre.findViewById(row).performClick();
        Intent next = waitNext(centre);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The returned activity has been set up from the captured intent and has its extras, ready
        // for waitFor on its loads.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeReportShowsTodaysPaidOrdersAndExplainsEachLabel() throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("userId", "10001");
        order.addProperty("commission", "7.25");
        // payTime is the current time in "yyyy-MM-dd HH:mm:ss", so the report counts the order as
        // today's: one order and commission "7.25".
        order.addProperty("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.rows("shopOrders").add(order);
        // The added row is removed in finally, even when an assertion fails, so later readers of
        // shopOrders do not see it.
        try {
            ProfitActivity report = openRow(R.id.lin_shouyibaobiao, ProfitActivity.class);
            waitFor(() -> text(report, R.id.text_jinri_2).equals("7.25"));
            assertEquals("1", text(report, R.id.text_jinri_1));

            // Tapping a label opens a help dialog titled for that label; its button must dismiss
            // it.
            report.findViewById(R.id.text_3_2).performClick();
            AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("今日预估佣金", ((TextView) help.getWindow().findViewById(R.id.dia_title)).getText().toString());
            help.getWindow().findViewById(R.id.dia_but).performClick();
            assertEquals(false, help.isShowing());
        } finally {
            server.rows("shopOrders").remove(order);
        }
    }

    @Test
    public void myOrdersPageOnAndFansOrdersAreSigned() throws Exception {
        MyDingDanActivity mine = openRow(R.id.lin_wodedingdan, MyDingDanActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_a);
        // Page one holds ten orders and page two one more, 11 in all; the third request finds
        // nothing and shows the toast.
        waitFor(() -> rows(list) == 10);
        mine.onLoadMore();
        waitFor(() -> rows(list) == 11);
        mine.onLoadMore();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // a refresh starts again from page 1
        mine.onRefresh();
        // After the refresh the list holds only page one's ten orders again.
        waitFor(() -> rows(list) == 10);

        // the fans' orders answer only a request whose sign the stand-in computes alike
        FenSiDingDanActivity fans = openRow(R.id.lin_fensi, FenSiDingDanActivity.class);
        ListView fansList = (ListView) fans.findViewById(R.id.lv_a);
        // The list fills with two rows only if the server accepts the request's sign.
        waitFor(() -> rows(fansList) == 2);
    }

    @Test
    public void inviteGoesToTheShareServiceAndCollectionListsTheStoredGoods() throws Exception {
        FenSiActivity invite = openRow(R.id.lin_yaoqingfensi, FenSiActivity.class);
        invite.findViewById(R.id.image_wyaoqing).performClick();
        // The WeChat option of the share dialog ends in the share failure toast, read from
        // resources.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin).performClick();
        String failed = RuntimeEnvironment.getApplication().getString(R.string.adapters_share_fail);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        MYCollectActivity collection = openRow(R.id.lin_wodeshoucang, MYCollectActivity.class);
        RecyclerView rv = (RecyclerView) collection.findViewById(R.id.rv);
        // The collection shows the two stored goods.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("我的收藏", text(collection, R.id.title_text));
    }
}
