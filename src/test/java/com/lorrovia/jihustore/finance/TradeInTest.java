/*
 * Follows the trade-in records from the hub. It opens the records page, picks a month in its popup
 * picker, waits for that month's totals, and then opens the success list and waits for its rows.
 * Each activity is built with Robolectric from the intent the previous screen started. Each wait
 * polls state that asynchronous OkHttp calls fill in, so the order of the waits matters.
 */
package com.lorrovia.jihustore.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.HuanJiJiLuActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.SDHJStatusActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.WheelView;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lzy.okhttputils.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Trade-in: the hub's records open on the picked month's counts and lists. */
@RunWith(RobolectricTestRunner.class)
public class TradeInTest extends Backend {

    @Test
    public void recordsShowThePickedMonthsCountsAndItsSuccessList() throws Exception {
        // setup() runs create, start and resume, so the click listeners are attached before the
        // click.
        New_MainSDHJActivity hub = Robolectric.buildActivity(New_MainSDHJActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), New_MainSDHJActivity.class)).setup().get();
        hub.findViewById(R.id.tv_sdhj_jilu).performClick();
        Intent opened = shadowOf(hub).getNextStartedActivity();
        assertEquals(HuanJiJiLuActivity.class.getName(), opened.getComponent().getClassName());
        HuanJiJiLuActivity records = Robolectric.buildActivity(HuanJiJiLuActivity.class, opened).setup().get();
        // the current month's answer first, so that it can't come after the picked one
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();

        // pick November 2026: five of the seeded user's rows (another month's and another user's left out)
        records.findViewById(R.id.iv_riqi).performClick();
        // The picker is the application's latest popup window; its two wheels are set by index and
        // the set button confirms the choice.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2026 - 1950);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(10);
        picker.findViewById(R.id.set).performClick();
        TextView total = (TextView) records.findViewById(R.id.tv_huanjizhongshu);
        // Polls until the total reads five, then the income text must contain the month's 110
        // wealth.
        waitFor(() -> total.getText().toString().equals("5"));
        assertTrue(((TextView) records.findViewById(R.id.tv_huanjichonggongshouru)).getText().toString().contains("110财富"));

        records.findViewById(R.id.ll_shenhechonggong).performClick();
        Intent success = shadowOf(records).getNextStartedActivity();
        assertEquals(SDHJStatusActivity.class.getName(), success.getComponent().getClassName());
        // The success entry passes status "1", and the list page takes its success title from it.
        assertEquals("1", success.getStringExtra("status"));
        SDHJStatusActivity list = Robolectric.buildActivity(SDHJStatusActivity.class, success).setup().get();
        assertEquals("审核成功明细", ((TextView) list.findViewById(R.id.sdhj_title)).getText().toString());
        IRecyclerView rv = (IRecyclerView) list.findViewById(R.id.sdhjmore_irecyclerview);
        // both successes were made on 11-03: one day (+ the list's refresh header, header and footer)
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 3);
    }
}
