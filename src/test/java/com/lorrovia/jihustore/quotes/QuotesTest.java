/*
 * Exercises one brand category's quote list and the supplier page. OfferDetailActivity is opened
 * with a category bean and loads models, provinces and quotes grouped by model. pick() drives its
 * popup filters, and each pick reloads the list. The filters combine, so the order of the picks
 * matters. ProviderActivity is opened with a price bean that carries only a supplier id, and it
 * fills its details and contacts from the backend.
 */
package com.lorrovia.jihustore.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorrovia.jihustore.Activity.baojia.OfferDetailActivity;
import com.lorrovia.jihustore.Activity.baojia.ProviderActivity;
import com.lorrovia.jihustore.PBModel.BaoDetailBean.BodyBean.ModelListBean.DetailListBean.PriceListBean;
import com.lorrovia.jihustore.PBModel.BrandCategroyBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A brand category's quotes with their filters, a supplier's details. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends Backend {

    /**
     * Searches the whole window, so views outside the content view are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a header's popup and picks its row, then waits for the reloaded quotes. */
    private static void pick(OfferDetailActivity a, int header, int row) throws Exception {
        a.findViewById(header).performClick();
        // Each header opens a popup list; the application's latest popup window is the one just
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.offer_pop_listview);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // The model header's selected state is polled after every pick, whichever header was
        // clicked.
        waitFor(() -> a.findViewById(R.id.xilie).isSelected());
    }

    @Test
    public void categoryQuotesAreGroupedByModelAndReloadForThePickedFilters() throws Exception {
        BrandCategroyBean.Categroy iphone = new BrandCategroyBean.Categroy();
        iphone.setBrandId("1");
        iphone.setCategoryId("1");
        iphone.setCategoryName("iPhone");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class);
        OfferDetailActivity a = open(intent.putExtra(OfferDetailActivity.BRAND_Info, iphone), OfferDetailActivity.class);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.offer_detail_explistview);
        // Reads the private modelList and provinceList by reflection: both must be loaded before
        // the filter popups can be used.
        waitFor(() -> a.findViewById(R.id.xilie).isSelected() && ReflectionHelpers.getField(a, "modelList") != null
                && ReflectionHelpers.getField(a, "provinceList") != null);
        assertEquals("iPhone系列", text(a, R.id.name_xilie));
        ExpandableListAdapter quotes = list.getExpandableListAdapter();
        // Two models are quoted, and only the first group is expanded on load.
        assertEquals(2, quotes.getGroupCount());
        assertEquals("iPhone 15", text(quotes.getGroupView(0, true, null, list), R.id.tv_model));
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
        View version = quotes.getChildView(0, 0, false, null, list);
        assertEquals("128G 黑色", text(version, R.id.tv_detail));
        LinearLayout prices = (LinearLayout) version.findViewById(R.id.ll_price);
        // Each version row holds one view per supplier price; the first supplier's name is
        // checked.
        assertEquals(2, prices.getChildCount());
        assertEquals("广州华强通讯", text(prices.getChildAt(0), R.id.tv_supplier));

        // the province filter: only Guangdong's supplier is left, and iPhone 15 Pro has none there
        pick(a, R.id.fahuodi, 1);
        assertEquals("广东省", text(a, R.id.name_fahuo));
        // One model and one price are left for the province.
        assertEquals(1, quotes.getGroupCount());
        assertEquals(1, ((LinearLayout) quotes.getChildView(0, 0, false, null, list).findViewById(R.id.ll_price)).getChildCount());
        // the model filter keeps the province: nothing is quoted, the empty image shows
        pick(a, R.id.xilie, 2);
        assertEquals("iPhone 15 Pro", text(a, R.id.name_xilie));
        // With the model at row 2 and the province kept, no groups are left and the error view
        // shows.
        assertEquals(0, quotes.getGroupCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.error).getVisibility());

        // Province row 0 with the model still picked brings quotes back; the first price opens the
        // supplier page with its PriceListBean, here supplier s2.
        pick(a, R.id.fahuodi, 0);
        ((LinearLayout) quotes.getChildView(0, 0, false, null, list).findViewById(R.id.ll_price)).getChildAt(0).performClick();
        Intent supplier = waitNext(a);
        assertEquals(ProviderActivity.class.getName(), supplier.getComponent().getClassName());
        assertEquals("s2", ((PriceListBean) supplier.getParcelableExtra("bid")).getSupplierId());
    }

    private static ProviderActivity supplier(String id) {
        // Only the supplier id is set; the page fetches the rest.
        PriceListBean bid = new PriceListBean();
        bid.setSupplierId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProviderActivity.class);
        return open(intent.putExtra("bid", bid), ProviderActivity.class);
    }

    @Test
    public void supplierShowsItsStoredDetailsDialsAContactAndShowsTheLicenceFullScreen() throws Exception {
        ProviderActivity p = supplier("s1");
        ListView contacts = (ListView) p.findViewById(R.id.lstv);
        waitFor(() -> contacts.getAdapter() != null);
        assertEquals("广州华强通讯", text(p, R.id.provider_name));
        assertEquals("广东省广州市天河区", text(p, R.id.provider_fahuodi));
        assertEquals("hq_tongxun", text(p, R.id.weixin_number));
        // the first two of the three stored contacts
        assertEquals(2, contacts.getAdapter().getCount());
        View second = contacts.getAdapter().getView(1, null, contacts);
        assertEquals("林小姐", text(second, R.id.provider_contract_name));
        // The second contact's phone button starts ACTION_DIAL with that contact's number, which
        // opens the dialer rather than placing a call.
        second.findViewById(R.id.item_phone).performClick();
        Intent dial = waitNext(p);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13733334444", dial.getDataString());

        p.findViewById(R.id.provider_license).performClick();
        PopupWindow licence = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(licence.isShowing());
        // Tapping the zoomed picture dismisses the popup.
        licence.getContentView().findViewById(R.id.zoom_picture).performClick();
        assertFalse(licence.isShowing());
    }

    @Test
    public void anUnknownSupplierIsReportedAndItsLicenceStillOpens() throws Exception {
        ProviderActivity p = supplier("s9");
        // The unknown id gives an error toast and leaves the name empty, yet the licence popup
        // still opens with a PhotoView.
        waitFor(() -> "网络请求错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(p, R.id.provider_name));
        p.findViewById(R.id.provider_license).performClick();
        PopupWindow licence = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(licence.getContentView().findViewById(R.id.zoom_picture) instanceof PhotoView);
        assertTrue(licence.isShowing());
    }
}
