/*
 * Checks the shopping tab against the test backend in `Backend`. The first test opens the main
 * screen and selects the tab. It then waits for the asynchronously loaded categories and the first
 * goods page, and checks which activity each entry view starts. The second test removes the help
 * record from `server.db` and rebuilds the tab's view so the categories load twice. It restores
 * the record at the end, since other tests read the same data.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.fragments.mainfragments.ShengGouFragment_New;
import com.lorrovia.jihustore.purchase.NewHelpActivity;
import com.lorrovia.jihustore.purchase.TuiGuangZhongXinActivity;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.shenggoumainfragemnt.ShengGouMainFragment;
import com.lorrovia.jihustore.purchase.sgtypemore.maintype.ShengGouTypeAvtivity;
import com.lorrovia.jihustore.purchase.sseach.seatch.SeatchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shopping tab: the stored categories as tabs with their goods, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTabTest extends Backend {

    /**
     * Clicks the view with the given id inside the tab and returns the class name of the next
     * activity the main screen started; each call consumes one queued intent, and a click that
     * starts nothing makes the chain throw a NullPointerException.
     */
    static String opened(MainNewActivity main, ShengGouFragment_New shop, int id) {
        shop.getView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theCategoriesAreTabsWithTheirGoodsAndTheEntriesOpen() throws Exception {
        MainNewActivity main = open(MainNewActivity.class);
        // Clicks the main screen's view whose id is the literal 1, and `MainScreenTest.tab` then
        // looks up the shopping fragment.
        main.findViewById(1).performClick();
        ShengGouFragment_New shop = MainScreenTest.tab(main, ShengGouFragment_New.class);
        TabLayout tabs = (TabLayout) shop.getView().findViewById(R.id.tablayout);
        // The tabs appear only after the categories answer arrives, so the test waits for exactly
        // three before reading the first and last titles.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("女装", tabs.getTabAt(0).getText().toString());
        assertEquals("食品", tabs.getTabAt(2).getText().toString());
        // A one-element array, because the lambda below may only capture effectively final locals
        // yet has to hand the found page out.
        Fragment[] page = new Fragment[1];
        waitFor(() -> {
            // Takes a goods page only once its view exists; if several match, the last one in the
            // list wins.
            for (Fragment f : shop.getChildFragmentManager().getFragments()) if (f instanceof ShengGouMainFragment && f.getView() != null) page[0] = f;
            return page[0] != null;
        });
        RecyclerView goods = (RecyclerView) page[0].getView().findViewById(R.id.message_irecyclerview);
        // Waits for more than three goods, so a page holding only a few placeholder rows does not
        // pass.
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 3);

        assertEquals(TuiGuangZhongXinActivity.class.getName(), opened(main, shop, R.id.lin_tuiguang));
        assertEquals(ShengGouTypeAvtivity.class.getName(), opened(main, shop, R.id.image_main_more));
        assertEquals(SeatchMainActivity.class.getName(), opened(main, shop, R.id.s_seatch));
        shop.getView().findViewById(R.id.lin_newzhu).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(NewHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help page must receive exactly the `helpPicUrl` stored under `shopHelp`, passed as
        // the `help_url` extra.
        assertEquals(server.db.getAsJsonObject("shopHelp").get("helpPicUrl").getAsString(), help.getStringExtra("help_url"));
    }

    @Test
    public void theCategoriesLoadedAgainReplaceThePagesAndAHelpWithoutDataIsPassedOver() throws Exception {
        // The removed element is kept so the `finally` block can put it back even when an
        // assertion fails.
        JsonElement help = server.db.remove("shopHelp"); // the help answer comes without its data
        try {
            MainNewActivity main = open(MainNewActivity.class);
            main.findViewById(1).performClick();
            ShengGouFragment_New shop = MainScreenTest.tab(main, ShengGouFragment_New.class);
            settle();
            // the tab's view is made again: the categories load a second time
            FragmentManager fm = main.getSupportFragmentManager();
            // Detaching and then attaching with `commitNow` destroys and recreates the tab's view
            // synchronously, so the views looked up next belong to the new view.
            fm.beginTransaction().detach(shop).commitNow();
            fm.beginTransaction().attach(shop).commitNow();
            ViewPager pages = (ViewPager) shop.getView().findViewById(R.id.viewpager);
            waitFor(() -> pages.getAdapter() != null);
            // After the second load there are still three pages and three tabs, not six, so the
            // reload replaces the pages instead of adding to them.
            assertEquals(3, pages.getAdapter().getCount());
            assertEquals(3, ((TabLayout) shop.getView().findViewById(R.id.tablayout)).getTabCount());
        } finally {
            server.db.add("shopHelp", help);
        }
    }
}
