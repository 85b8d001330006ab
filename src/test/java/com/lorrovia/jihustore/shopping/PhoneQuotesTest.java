/*
 * Walks the phone-quote screens against the Backend's server. The first test picks a city and the
 * Android type and opens the paged quote list. It loads a second page and opens the last quote's
 * detail and its full-screen image. The second test uses the city wheel in a popup to choose a
 * city with no quotes for iOS and checks that the list is refused. The helpers text and rows read
 * a screen's text and a list's data rows; drag feeds the wheel a slow gesture.
 */
package com.lorrovia.jihustore.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.phoneoffer.PhoneOfferActivity;
import com.lorrovia.jihustore.phoneoffer.PhoneOfferListActivity;
import com.lorrovia.jihustore.phoneoffer.PhoneOfferListDetailActivity;
import com.lorrovia.jihustore.phoneoffer.TounChImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Phone-shop quotes of a city and OS, their list and a quote's detail. */
@RunWith(RobolectricTestRunner.class)
public class PhoneQuotesTest extends Backend {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts only the wrapped adapter's rows; the HeaderViewListAdapter around it also counts the
     * ListView's header and footer views.
     */
    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A slow finger drag on the wheel, by dy px, then the wheel settles on an item. */
    static void drag(View wheel, float dy) {
        // The finger rests at the final place from 200 ms to 1000 ms before lifting, so the up
        // carries no fling speed and the wheel only snaps to the nearest item; the one-second idle
        // lets that snap finish.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100 + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void hotCityAndOsListTheirQuotesPagedAndAQuoteShowsItsImage() throws Exception {
        PhoneOfferActivity offer = open(PhoneOfferActivity.class);
        // The screen fills its city fields after a load, so the test waits for the second field
        // before tapping anything.
        waitFor(() -> text(offer, R.id.phoneoffer_text_2).equals("深圳"));
        // with no OS picked, nothing opens
        offer.findViewById(R.id.but_lookBaoJia).performClick();
        assertEquals("请选择报价的类型", ShadowToast.getTextOfLatestToast());

        // Picking the city in the first field and then the Android type gives the intent city id
        // "1601" and type "1".
        offer.findViewById(R.id.phoneoffer_text_1).performClick();
        offer.findViewById(R.id.lin_android).performClick();
        offer.findViewById(R.id.but_lookBaoJia).performClick();
        Intent next = waitNext(offer);
        assertEquals(PhoneOfferListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1601", next.getStringExtra("PhoneOfferCity_Id"));
        assertEquals("1", next.getStringExtra("PhoneOffer_Type"));

        PhoneOfferListActivity quotes = Robolectric.buildActivity(PhoneOfferListActivity.class, next).setup().get();
        // The title is built from the chosen city and the type.
        assertEquals("广州安卓报价", text(quotes, R.id.phoneoffer_title));
        ListView list = (ListView) quotes.findViewById(R.id.XList_phone);
        waitFor(() -> rows(list) == 10);
        // Idles so the first page's loading has ended before the second page is asked for.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // onLoadMore is called directly instead of by a scroll; page two brings the count from 10
        // to 12.
        quotes.onLoadMore();
        waitFor(() -> rows(list) == 12);

        // getView with no view to reuse builds a fresh row for position 11, the twelfth quote,
        // with its own click handler.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(11, null, list);
        row.findViewById(R.id.lin_phoneoffer_id).performClick();
        Intent detailIntent = shadowOf(quotes).getNextStartedActivity();
        // The last quote carries list_id "12", matching its place in the two pages.
        assertEquals("12", detailIntent.getStringExtra("list_id"));
        PhoneOfferListDetailActivity detail = Robolectric.buildActivity(PhoneOfferListDetailActivity.class, detailIntent).setup().get();
        // The detail loads after setup, so its title is waited for before the text below it is
        // checked.
        waitFor(() -> text(detail, R.id.phoneoffer_title).equals("天河通讯12店"));
        assertEquals("天河通讯12店今日报价\n以店内实价为准", text(detail, R.id.txt_detail_name));
        detail.findViewById(R.id.image_detail).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) full.findViewById(R.id.img_viewpager);
        // Idles so the ViewPager creates its page, then lays it out so child 0 exists.
        ShadowLooper.idleMainLooper();
        CategoryBrowserTest.layout(pager);
        View image = pager.getChildAt(0);
        assertEquals(TounChImageView.class, image.getClass());
        // a tap on the full-screen image closes it
        image.performClick();
        assertEquals(false, full.isShowing());
    }

    @Test
    public void anotherCityFromTheWheelWithNoQuotesForItsOsIsRefused() throws Exception {
        PhoneOfferActivity offer = open(PhoneOfferActivity.class);
        // Waits until the first city field is filled before opening the city wheel.
        waitFor(() -> text(offer, R.id.phoneoffer_text_1).equals("广州"));
        offer.findViewById(R.id.but_phoneoffer_moreCity).performClick();
        // The wheel lives in a PopupWindow, reached through the application's latest popup rather
        // than the activity.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // one item up: 长沙, after 南宁
        drag(picker.findViewById(R.id.test_wheelview), -41);
        // Tapping set copies the wheel's current item onto the city button.
        picker.findViewById(R.id.set).performClick();
        assertEquals("长沙", ((Button) offer.findViewById(R.id.but_phoneoffer_moreCityRight)).getText().toString());

        offer.findViewById(R.id.lin_ios).performClick();
        offer.findViewById(R.id.but_lookBaoJia).performClick();
        // The type is picked but the city has no quotes for it, so a toast is shown and no
        // activity is started.
        waitFor(() -> "暂无报价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(offer).getNextStartedActivity());
    }
}
