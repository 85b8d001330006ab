/*
 * Hosts a ShengGouMainFragment for one stored category in a bare FragmentActivity and exercises
 * its IRecyclerView. The test covers the first load, load-more by scrolling to the end, the toast
 * when nothing more comes, a refresh that resets the list to page one, and the actions on a
 * product row. Every item count includes three rows that are not goods, so 10 + 3 means ten goods.
 */
package com.lorrovia.jihustore.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.shenggoumainfragemnt.ShengGouMainFragment;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A category's goods list as the shopping tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest extends Backend {

    @Test
    public void refreshReplacesTheCategorysGoodsAndLoadMoreAppends() throws Exception {
        // the shopping tab makes one page per stored category: (its activity, the category's id)
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShengGouMainFragment page = new ShengGouMainFragment(host, 1);
        // commitNow attaches the fragment at once, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        IRecyclerView rv = (IRecyclerView) page.getView().findViewById(R.id.message_irecyclerview);
        // rows are the goods between the list's refresh header, header and load-more footer
        waitFor(() -> rv.getAdapter().getItemCount() == 10 + 3);

        CategoryBrowserTest.layout(rv);
        // Scrolling far beyond the end reaches the bottom and asks for page two; 13 + 3 means page
        // two added three goods.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 13 + 3);
        // Idles two seconds so the previous load-more has finished before the next scroll asks
        // again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        CategoryBrowserTest.layout(rv);
        // This scroll asks for page three, which has no goods, so only the toast follows.
        rv.scrollBy(0, 100000);
        // AppToast pads its text with a space each side
        waitFor(() -> " 没有更多数据 ".equals(ShadowToast.getTextOfLatestToast()));
        // The count is unchanged, so the empty page added nothing.
        assertEquals(13 + 3, rv.getAdapter().getItemCount());

        // A refresh starts from page one again and drops the thirteen goods back to ten.
        rv.setRefreshing(true);
        waitFor(() -> rv.getAdapter().getItemCount() == 10 + 3);

        // a product goes to the trade service, which completes nothing; share goes to the share service
        rv.scrollToPosition(0);
        CategoryBrowserTest.layout(rv);
        // Adapter position 2 is the first product, since positions 0 and 1 hold the refresh header
        // and the header.
        TextView name = (TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.s_gou_text);
        assertEquals("碎花连衣裙1号 夏季新款", name.getText().toString());
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lin_layout).performClick();
        // The product tap must start no activity in the app.
        assertNull(shadowOf(host).getNextStartedActivity());
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.s_gou_sheare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_qq).performClick();
        // The failure text is read from resources so the check follows the string rather than a
        // copy of it.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.adapters_share_fail);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }
}
