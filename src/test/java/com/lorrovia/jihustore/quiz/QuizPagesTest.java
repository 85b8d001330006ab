/*
 * Opens the quiz screens one at a time and checks what each shows: the first home form's title and
 * entry text, the rules WebView, the prize list built from the backend's stored prizes, and the
 * state page reached without a round. The tests are independent; the prize test polls because that
 * list is filled from an asynchronous reply.
 */
package com.lorrovia.jihustore.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.dati.YouxiGuiZheActivity;
import com.lorrovia.jihustore.Activity.dati.ZhongJiangJiLuActivity;
import com.lorrovia.jihustore.Activity.datiactivity.DatistateActivity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui1Activity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first form of the quiz home, the game rules and the prize records. */
@RunWith(RobolectricTestRunner.class)
public class QuizPagesTest extends Backend {

    /**
     * Casts without a check, so a view that is not a TextView throws ClassCastException.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void theFirstHomeFormShowsTheWayInUnderTheSharedHeader() {
        KeJuDaHui1Activity a = open(KeJuDaHui1Activity.class);
        assertEquals("答题", text(a.findViewById(R.id.tv_title)));
        // The entry text is looked up inside the fl container, so it must belong to the layout
        // placed there, not elsewhere on the page.
        ViewGroup fl = (ViewGroup) a.findViewById(R.id.fl);
        assertEquals("进入答题", text(fl.findViewById(R.id.tv_into_fram)));
        a.findViewById(R.id.ib_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theRulesPageLoadsTheRulesAndGoesBack() {
        YouxiGuiZheActivity a = open(YouxiGuiZheActivity.class);
        WebView wv = (WebView) a.findViewById(R.id.wv_dati);
        // The WebView must load exactly the URL held in the activity's youxiguizhe field, with
        // JavaScript enabled.
        assertEquals(a.youxiguizhe, shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        a.findViewById(R.id.im_titlebar_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePrizeRecordsAreTheUsersStoredPrizes() throws Exception {
        ZhongJiangJiLuActivity a = open(ZhongJiangJiLuActivity.class);
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // The adapter is set only when the prize reply arrives, so its presence marks the load as
        // done.
        waitFor(() -> lv.getAdapter() != null);
        // the seeded owner's one prize; the clerk's is not shown
        assertEquals(1, lv.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row for position 0.
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals("科举大会 第0期", text(item.findViewById(R.id.tv_name)));
        assertEquals("+100财富", text(item.findViewById(R.id.tv_caifu)));
        // With at least one prize listed, the empty message stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
    }

    /** The home's second form opens the state page without a round: the next round is awaited. */
    @Test
    public void theStatePageWithoutARoundTellsToWaitForTheNext() {
        Activity a = open(DatistateActivity.class);
        assertEquals("敬请期待下次答题~", text(a.findViewById(R.id.tv_state)));
    }
}
