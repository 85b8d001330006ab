/*
 * Drives the category browser against the Backend's server. It waits for the vertical tabs built
 * from the stored categories and switches the pager by tapping a tab. It reads the sub-category
 * grids on the pager's pages, then follows one sub-category into its goods list and pages that
 * list with pull gestures. The static helpers layout and drag are reused by the other shopping
 * tests, which call layout to give a view a fixed size. The test's steps must run in order: a grid
 * has no children until it is laid out, and the goods list needs an idle second before it takes
 * the next pull.
 */
package com.lorrovia.jihustore.shopping;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.pulltorefreshandload.PullToRefreshLayout;
import com.lorrovia.jihustore.purchase.sgtypemore.maintype.ShengGouTypeAvtivity;
import com.lorrovia.jihustore.purchase.sgtypemore.maintype.weidth.VerticalTabLayout;
import com.lorrovia.jihustore.purchase.sgtypemore.stype.STypeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The category browser's tabs, a category's sub-category grid, a sub-category's goods. */
@RunWith(RobolectricTestRunner.class)
public class CategoryBrowserTest extends Backend {

    /**
     * Measures the view exactly at 480 by 800 and places it at the origin, so a RecyclerView
     * creates its visible children; before this, getChildAt on it returns null.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** A finger drags the view by dy (negative: up). */
    static void drag(View v, float dy) {
        // All events share the down time t: a down at (200, 400), four moves 10 ms apart, each a
        // further quarter of dy, and an up at 60 ms. For dy = -300 the moves reach y 325, 250, 175
        // and 100, and the up is at 100.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
        for (int i = 1; i <= 4; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 400 + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, 400 + dy, 0));
    }

    /**
     * Assumes the fragment manager lists the pager's fragments in page order and that the
     * fragment's view already exists; otherwise get or getView fails.
     */
    static RecyclerView grid(ShengGouTypeAvtivity a, int page) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(page);
        return (RecyclerView) f.getView().findViewById(R.id.rv);
    }

    @Test
    public void tabsOfTheStoredCategoriesOpenTheirSubCategoriesAndTheirGoods() throws Exception {
        ShengGouTypeAvtivity browser = open(ShengGouTypeAvtivity.class);
        VerticalTabLayout tabs = (VerticalTabLayout) browser.findViewById(R.id.vtb);
        // Three tabs means the stored categories have loaded; the tab at index 1 is the second
        // category.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("数码", tabs.getTabAt(1).getTitleView().getText().toString());
        tabs.getTabAt(1).performClick();
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.vp)).getCurrentItem());
        // Waits for both grids, because page 0 is used later for the dresses and each grid gets
        // its adapter only once its sub-categories arrive.
        waitFor(() -> grid(browser, 1).getAdapter() != null && grid(browser, 0).getAdapter() != null);
        RecyclerView digital = grid(browser, 1);
        // Without this layout the grid has no child 0 to read the first sub-category's name from.
        layout(digital);
        assertEquals(2, digital.getAdapter().getItemCount());
        assertEquals("手机", ((TextView) digital.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // 女装 > 连衣裙: its 12 goods, 10 a page
        RecyclerView dresses = grid(browser, 0);
        layout(dresses);
        // The first cell of page 0 must start STypeListActivity with categoryId "101".
        dresses.getChildAt(0).performClick();
        Intent next = waitNext(browser);
        assertEquals(STypeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("categoryId"));
        // The activity is built from the captured intent, because the activity that was started is
        // only recorded, not run.
        STypeListActivity goods = Robolectric.buildActivity(STypeListActivity.class, next).setup().get();
        assertEquals("连衣裙", ((TextView) goods.findViewById(R.id.title_text)).getText().toString());
        RecyclerView rv = (RecyclerView) goods.findViewById(R.id.rv);
        // Ten items is the first page of the twelve goods.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);

        // the list shows the first page's result a moment before it can be pulled again
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PullToRefreshLayout pull = (PullToRefreshLayout) goods.findViewById(R.id.ptrl);
        layout(pull);
        // Scrolling to the tenth item and laying out again puts the list at its bottom, so the
        // upward drag below asks for the next page rather than doing nothing.
        rv.scrollToPosition(9);
        layout(pull);
        drag(pull, -300);
        // Twelve is the first page's ten plus the two goods left on page two.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Lets the load-more result settle before the list is pulled again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Back at the top, a downward drag refreshes, which replaces the list with page one's ten
        // goods instead of adding to it.
        rv.scrollToPosition(0);
        layout(pull);
        drag(pull, 300);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }
}
