/*
 * Checks screens that need little setup: the lucky draw title, the help page with and without a
 * picture address, and the shop's first page of goods. Two failure paths follow. An unknown
 * sign-in ticket must send the orders screen to the login screen. With no active network, the
 * category browser never gets a pager adapter and the orders screen shows the check-network toast.
 */
package com.lorrovia.jihustore.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.luckdraw.LuckDrawMainActivity;
import com.lorrovia.jihustore.purchase.NewHelpActivity;
import com.lorrovia.jihustore.purchase.dingdan.MyDingDanActivity;
import com.lorrovia.jihustore.purchase.sgtypemore.maintype.ShengGouTypeAvtivity;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lucky-draw, help and shop pages; then the token error and the no-network branch. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest extends Backend {

    @Test
    public void luckDrawHelpAndShopPagesShowTheirContent() throws Exception {
        LuckDrawMainActivity draw = open(LuckDrawMainActivity.class);
        // The draw screen's root is child 0 of the content frame, and the title is that root's
        // first child.
        ViewGroup drawn = (ViewGroup) ((ViewGroup) draw.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("幸运抽奖", ((TextView) drawn.getChildAt(0)).getText().toString());

        // the shopping tab hands over the help picture's address from taobaoCpsHelp.do
        String url = server.db.getAsJsonObject("shopHelp").get("helpPicUrl").getAsString();
        Intent help = new Intent(RuntimeEnvironment.getApplication(), NewHelpActivity.class).putExtra("help_url", url);
        NewHelpActivity page = open(help, NewHelpActivity.class);
        assertEquals("新手帮助", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_help).getVisibility());
        // Without help_url the help page shows text_empty instead of the picture.
        NewHelpActivity none = open(NewHelpActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.text_empty).getVisibility());

        // the quiz tab's shop: the goods of every category, 10 a page
        ShoppingActivity shop = open(ShoppingActivity.class);
        assertEquals("商城", ((TextView) shop.findViewById(R.id.title_text)).getText().toString());
        IRecyclerView rv = (IRecyclerView) shop.findViewById(R.id.message_irecyclerview);
        // Counts again include the three rows that are not goods, so this is ten goods.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 + 3);
    }

    @Test
    public void anExpiredSignInLeavesTheOrdersForTheSignInScreen() throws Exception {
        // A ticket the server does not know makes the orders request answer with a token error.
        AppPreferences.saveTicket("no-such-token");
        open(MyDingDanActivity.class);
        Intent[] opened = new Intent[1];
        // The login screen is started through the application, so its shadow holds the intent; the
        // one-slot array lets the lambda keep the intent it found.
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.lorrovia.jihustore.Activity.login.LoginActivity", opened[0].getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheCategoriesAreNotAskedFor() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline before any request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShengGouTypeAvtivity browser = open(ShengGouTypeAvtivity.class);
        // The pager's adapter is set only after the categories load, so null shows they were never
        // asked for.
        assertNull(((android.support.v4.view.ViewPager) browser.findViewById(R.id.vp)).getAdapter());
        open(MyDingDanActivity.class);
        // The offline message comes in the same space-padded form the toast uses elsewhere.
        assertEquals(" " + RuntimeEnvironment.getApplication().getString(R.string.plzchecknet) + " ", ShadowToast.getTextOfLatestToast());
    }
}
