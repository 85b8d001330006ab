/*
 * Exercises the search page and its results against the Backend's server. The page loads hot words
 * and shows a history kept through SPUtils, which outlives a single activity, so the history is
 * cleared first. A keyword opens the results for a result, and the page updates its history only
 * when that result is handed back. Later searches from a hot word or from the history push the
 * newest word to the front, and the clear button empties the store. chip and chips read the word
 * views inside a flow layout.
 */
package com.lorrovia.jihustore.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.purchase.sseach.SPUtils;
import com.lorrovia.jihustore.purchase.sseach.S_SeachaDetailActivity;
import com.lorrovia.jihustore.purchase.sseach.seatch.SeatchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search page's hot words and history, and the results of a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Backend {

    /**
     * Reads the tv_content text of child i of the flow layout; an index past the end makes
     * getChildAt return null and the call fail.
     */
    static String chip(Activity a, int flow, int i) {
        return ((TextView) ((ViewGroup) a.findViewById(flow)).getChildAt(i).findViewById(R.id.tv_content)).getText().toString();
    }

    static int chips(Activity a, int flow) {
        return ((ViewGroup) a.findViewById(flow)).getChildCount();
    }

    @Test
    public void searchShowsTheMatchingGoodsAndKeepsTheHistory() throws Exception {
        // Clearing first makes the history count start at zero whatever an earlier run stored.
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).cleanHistory();
        SeatchMainActivity search = open(SeatchMainActivity.class);
        // the signed request brings the stored hot words
        waitFor(() -> chips(search, R.id.keyword_fl) == 5);
        assertEquals("连衣裙", chip(search, R.id.keyword_fl, 0));

        // an empty keyword is refused
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容为空！", ShadowToast.getTextOfLatestToast());
        // An empty keyword must only toast and start no activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((TextView) search.findViewById(R.id.auto_search)).setText("耳机");
        search.findViewById(R.id.tv_search).performClick();
        // The results are started for a result, so they appear in getNextStartedActivityForResult
        // and not in getNextStartedActivity.
        Intent next = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(S_SeachaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("耳机", next.getStringExtra("seatch_str"));
        S_SeachaDetailActivity results = Robolectric.buildActivity(S_SeachaDetailActivity.class, next).setup().get();
        RecyclerView rv = (RecyclerView) results.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        CategoryBrowserTest.layout(rv);
        assertEquals("蓝牙耳机 降噪长续航", ((TextView) rv.getChildAt(0).findViewById(R.id.s_gou_text)).getText().toString());
        // a product goes to the trade service, which can't complete it
        rv.getChildAt(0).findViewById(R.id.lin_detail).performClick();
        assertEquals("初始化失败,请稍后重试!", ShadowToast.getTextOfLatestToast());

        // back from the results, the search page shows the keyword in its history
        results.onBackPressed();
        // Back finishes only the results; the search page stays.
        assertFalse(search.isFinishing());
        // The result is handed back by hand with the results' result code, and the search page
        // then shows the new history word.
        shadowOf(search).receiveResult(next, shadowOf(results).getResultCode(), null);
        assertEquals(1, chips(search, R.id.history_fl));
        assertEquals("耳机", chip(search, R.id.history_fl, 0));

        // a hot word searches at once; the newest history comes first
        ((ViewGroup) search.findViewById(R.id.keyword_fl)).getChildAt(1).findViewById(R.id.tv_content).performClick();
        assertEquals("手机", shadowOf(search).getNextStartedActivity().getStringExtra("seatch_str"));
        // A fresh search page reads the stored history with the newest word first: "手机", then
        // "耳机".
        SeatchMainActivity again = open(SeatchMainActivity.class);
        assertEquals("手机", chip(again, R.id.history_fl, 0));
        assertEquals("耳机", chip(again, R.id.history_fl, 1));

        // a history word searches again; clearing empties the history
        again.findViewById(R.id.history_fl).findViewById(R.id.tv_content).performClick();
        assertEquals("手机", shadowOf(again).getNextStartedActivityForResult().intent.getStringExtra("seatch_str"));
        again.findViewById(R.id.clear_iv).performClick();
        assertEquals(0, chips(again, R.id.history_fl));
        // Clearing empties both the flow layout and the stored list.
        assertTrue(SPUtils.getInstance(again).getHistoryList()[0].isEmpty());
    }
}
