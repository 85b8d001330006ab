/*
 * Runs every numbered shopping fragment through the same scenario. Each is hosted in a bare
 * FragmentActivity with category 101 and must list ten goods, share a row, load a second page of
 * two more, share from it, and then report that there is no more data. host creates each page by
 * reflection through the constructor the host fragment uses. rows and row read the RecyclerView,
 * whose adapter also holds a refresh header, a header and a footer. Each share is expected to end
 * in the share-failure toast.
 */
package com.lorrovia.jihustore.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.*;
import com.lorrovia.jihustore.views.irecycleview.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The numbered shopping pages (page_id = the category, as ShengGouFragment_New_back creates
 * them): each lists its category's goods page by page, and a row's share goes to the share service.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPagesTest extends Backend {

    /**
     * Every class here has a constructor taking an Activity and an int, which host calls with the
     * category.
     */
    static final Class<?>[] PAGES = {YiShengGouFragment.class, ErShengGouFragment.class, SanShengGouFragment.class,
            SiShengGouFragment.class, wuShengGouFragment.class, LiuShengGouFragment.class, QiShengGouFragment.class,
            BaShengGouFragment.class, JiuShengGouFragment.class, ShiShengGouFragment.class, ShiYIShengGouFragment.class,
            ShiErShengGouFragment.class, ShiSnaShengGouFragment.class, ShiSiShengGouFragment.class,
            ShiWuShengGouFragment.class, ShiLiuShengGouFragment.class, ShiQiShengGouFragment.class,
            ShiBaShengGouFragment.class, ShiJiuShengGouFragment.class, ErShiShengGouFragment.class};

    /** Creates the page as the host fragment does, with its activity, and shows it. */
    static Fragment host(Class<?> cls, Object... args) throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With no argument, the one-parameter (Activity) constructor is looked up; with one
        // argument, the (Activity, int) constructor is used. newInstance unboxes the Integer
        // passed for the int parameter.
        Class<?>[] types = args.length == 0 ? new Class<?>[]{Activity.class} : new Class<?>[]{Activity.class, int.class};
        Object[] values = args.length == 0 ? new Object[]{a} : new Object[]{a, args[0]};
        Fragment f = (Fragment) cls.getConstructor(types).newInstance(values);
        // commitNow makes the fragment's view exist on return, so callers can read getView
        // immediately.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    static int rows(RecyclerView rv) {
        // Subtracts the three items that are not goods: the refresh header, the header and the
        // footer. For example, ten goods give an item count of 13.
        return rv.getAdapter().getItemCount() - 3;
    }

    /** The bound view of goods row i (after the refresh header and the header). */
    static View row(RecyclerView rv, int i) {
        // Measures and lays out a 480 by 4000 area by hand so the rows get bound. Without a
        // layout, findViewHolderForAdapterPosition finds no holder, and the height must be enough
        // for row 11 to be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Position i + 2 skips the refresh header and the header; the footer comes after the
        // goods.
        return rv.findViewHolderForAdapterPosition(i + 2).itemView;
    }

    @Test
    public void eachPageListsItsCategoryPageByPageAndSharesARow() throws Exception {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.adapters_share_fail);
        for (Class<?> cls : PAGES) {
            // Reset for each page so a toast left by the previous class cannot satisfy this page's
            // wait.
            ShadowToast.reset();
            Fragment f = host(cls, 101);
            RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.message_irecyclerview);
            waitFor(() -> rows(rv) == 10);
            View first = row(rv, 0);
            // The class name serves as the assertion message, so a failure names the page.
            assertEquals(cls.getSimpleName(), "碎花连衣裙1号 夏季新款",
                    ((TextView) first.findViewById(R.id.s_gou_text)).getText().toString());
            assertEquals("¥ 59.00", ((TextView) first.findViewById(R.id.s_gou_xianzai)).getText().toString());

            first.findViewById(R.id.s_gou_sheare).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin).performClick();
            // Choosing the WeChat icon in the share dialog must end with the share-failure text as
            // the latest toast.
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

            // the footer is free again 1.5 s after an answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((OnLoadMoreListener) f).onLoadMore();
            // The second page adds two goods, so 10 + 2 = 12, and row 11 is the last of them.
            waitFor(() -> rows(rv) == 12);
            ShadowToast.reset();  // a row of the second page is shared too
            row(rv, 11).findViewById(R.id.s_gou_sheare).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.iv_weixin).performClick();
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((OnLoadMoreListener) f).onLoadMore();
            // The third load brings nothing, so the page shows 没有更多数据 and the count stays 12.
            // String.valueOf keeps a null toast text from throwing in trim.
            waitFor(() -> "没有更多数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast()).trim()));
            assertEquals(12, rows(rv));
        }
        // the error page shows the empty list and asks for nothing
        Fragment error = host(ErrorShengGouFragment.class);
        // Only checks that the list view exists; called with no argument, host uses the error
        // page's one-parameter constructor.
        assertNotNull(error.getView().findViewById(R.id.message_irecyclerview));
    }
}
