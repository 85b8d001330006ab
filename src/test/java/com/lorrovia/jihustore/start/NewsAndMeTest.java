/*
 * Drives MainNewActivity's news tab (ZiXunFragment) and Me tab (WoDeFragment), along with the
 * article and black-tech pages. A tab is selected by clicking the view with id 3 or 4, and the
 * fragment is then fetched through MainScreenTest.tab. The module grid has to be laid out with
 * layOut before its children can be clicked, and the module clicks are delayed, so the test
 * advances the main looper's clock around each one. Server values the test edits, such as
 * topLineText contents, are restored in finally blocks.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.NewYichuJifaActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.BenDiFuWuActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.baojia.BaoJiaActivity;
import com.lorrovia.jihustore.Activity.dianjiang.HuoDongActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.main.MsgDetailActivity;
import com.lorrovia.jihustore.Activity.main.NewBlackScienceActivity;
import com.lorrovia.jihustore.Activity.main.WebViewlActivity;
import com.lorrovia.jihustore.Activity.me.caifu.NewMyWealthActivity;
import com.lorrovia.jihustore.Activity.me.set.SettingActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiDetailedActivity;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.fragments.mainfragments.WoDeFragment;
import com.lorrovia.jihustore.fragments.mainfragments.ZiXunFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The news tab (top line, banners, modules, articles, an article, the black-tech list) and the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndMeTest extends Backend {

    /**
     * Measures and lays the view out at exactly 1080 by 1920, so the RecyclerView creates child
     * views. Without this, getChildAt returns null.
     */
    static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theNewsTabShowsTheStandInsFeedAndItsModulesOpenTheirHosts() throws Exception {
        MainNewActivity main = open(MainNewActivity.class);
        // Clicks the view with id 3 to switch to the news tab.
        main.findViewById(3).performClick();
        ZiXunFragment news = MainScreenTest.tab(main, ZiXunFragment.class);
        RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.main_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3 + 1 + 2); // wrapper rows, the title row, two articles
        ViewPager banner = (ViewPager) news.getView().getRootView().findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        RecyclerView modules = (RecyclerView) banner.getRootView().findViewById(R.id.recycler_view);
        waitFor(() -> modules.getAdapter().getItemCount() == 5);

        // After layout, module child 0 is the quick launch, children 1 to 3 are the three hosts
        // listed below, and child 4 is black tech.
        layOut(modules);
        Class<?>[] hosts = {HuoDongActivity.class, BaoJiaActivity.class, BenDiFuWuActivity.class}; // 店奖, 报价, 本地服务
        for (int m = 0; m < hosts.length; m++) {
            modules.getChildAt(m + 1).findViewById(R.id.item_iv).performClick(); // sent on after half a second
            // Moves the main looper's clock ahead 500 ms so the delayed start runs.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // waitNext returns the next activity started from main. Its class must match the host
            // for this module.
            assertEquals(hosts[m].getName(), waitNext(main).getComponent().getClassName());
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the gate opens again
        }
        // Built through a controller so it can be recreated. recreate must leave the three tabs in
        // place.
        ActivityController<HuoDongActivity> huoDong = Robolectric.buildActivity(HuoDongActivity.class).setup();
        assertEquals(3, ((TabLayout) huoDong.get().findViewById(R.id.tablayout)).getTabCount());
        huoDong.recreate(); // as the system does after a rotation: the pages are made again
        assertEquals(3, ((TabLayout) huoDong.get().findViewById(R.id.tablayout)).getTabCount());
        BaoJiaActivity baoJia = open(BaoJiaActivity.class);
        baoJia.findViewById(R.id.yinyongbao_im).performClick();
        // Tapping yinyongbao_im on the quote page opens New_MainSDHJActivity.
        assertEquals(New_MainSDHJActivity.class.getName(), shadowOf(baoJia).getNextStartedActivity().getComponent().getClassName());
        modules.getChildAt(4).findViewById(R.id.item_iv).performClick(); // 黑科技
        assertEquals(NewBlackScienceActivity.class.getName(), waitNext(main).getComponent().getClassName());

        // while the stand-in holds a statement, a refresh shows it in place of the articles
        server.db.getAsJsonObject("topLineText").addProperty("contents", "<p>系统维护中</p>");
        try {
            // Calls onRefresh directly. The statement ends up stored through
            // AppPreferences.saveShenMing, which loadShenMing reads back.
            news.onRefresh();
            waitFor(() -> "<p>系统维护中</p>".equals(AppPreferences.loadShenMing()));
            // The count drops from 6 to 4, so the two article rows are gone.
            waitFor(() -> list.getAdapter().getItemCount() == 3 + 1);
        } finally {
            // Resets the contents in the finally block, so later refreshes do not show the
            // statement.
            server.db.getAsJsonObject("topLineText").addProperty("contents", "");
        }
    }

    @Test
    public void theQuickLaunchModuleOpensTheStandInsAppsAndAnAppsPage() throws Exception {
        MainNewActivity main = open(MainNewActivity.class);
        main.findViewById(3).performClick();
        ZiXunFragment news = MainScreenTest.tab(main, ZiXunFragment.class);
        RecyclerView modules = (RecyclerView) news.getView().getRootView().findViewById(R.id.recycler_view);
        waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() == 5);
        settle(); // the app channels' answer too
        layOut(modules);
        modules.getChildAt(0).findViewById(R.id.item_iv).performClick(); // 一触即发
        Intent next = waitNext(main);
        assertEquals(NewYichuJifaActivity.class.getName(), next.getComponent().getClassName());
        // paixu is JSON text describing the hot-apps channel with appType 2 and maxCount 3. The
        // page below shows exactly 3 apps, matching maxCount.
        assertTrue(next.getStringExtra("paixu").contains("\"channellName\":\"热门应用\",\"appType\":\"2\",\"maxCount\":3"));

        NewYichuJifaActivity page = open(next, NewYichuJifaActivity.class);
        // The app list is the first child of the fl container.
        RecyclerView apps = (RecyclerView) ((ViewGroup) page.findViewById(R.id.fl)).getChildAt(0);
        waitFor(() -> apps.getChildCount() == 3);
        assertEquals("机呼助手", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // rl_look opens the detail page with the app's package name in the packagename extra.
        apps.getChildAt(0).findViewById(R.id.rl_look).performClick();
        Intent detail = waitNext(page);
        assertEquals(XiaZaiDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.jihu.helper", detail.getStringExtra("packagename"));
    }

    @Test
    public void anArticleAndTheBlackTechList() throws Exception {
        // The infoid "101" selects the server's articles row with infoId 101.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("infoid", "101").putExtra("infotype", "1").putExtra("ActivityTitle", "资讯详情");
        MsgDetailActivity article = open(i, MsgDetailActivity.class);
        TextView title = (TextView) article.findViewById(R.id.text_title);
        waitFor(() -> title.getText().toString().equals("年底换机潮来了，门店如何备货"));
        // Checks the server's browseCount for that article after it has been opened.
        assertEquals("129", server.find("articles", "infoId", "101").get("browseCount").getAsString());
        // The title bar's right button shows a dialog.
        article.findViewById(R.id.im_titlebar_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        NewBlackScienceActivity black = open(NewBlackScienceActivity.class);
        RecyclerView rows = (RecyclerView) black.findViewById(R.id.black_recycler_view);
        // The count is 3 wrapper rows plus 1 black-tech row.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 + 1);
    }

    @Test
    public void theMeTabShowsTheUserAndOpensEachEntry() throws Exception {
        MainNewActivity main = open(MainNewActivity.class);
        // Clicks the view with id 4 to switch to the Me tab.
        main.findViewById(4).performClick();
        WoDeFragment me = MainScreenTest.tab(main, WoDeFragment.class);
        TextView name = (TextView) me.getView().findViewById(R.id.tv_name);
        // Waits for the user's name to load, then reads the role, store id and invite code without
        // waiting.
        waitFor(() -> name.getText().toString().equals("王店长"));
        assertEquals("掌柜", ((TextView) me.getView().findViewById(R.id.tv_juese)).getText().toString());
        assertEquals("S501", ((TextView) me.getView().findViewById(R.id.tv_mendianid_number)).getText().toString());
        assertEquals("10001", ((TextView) me.getView().findViewById(R.id.tv_yaoqingma_number)).getText().toString());

        GridView grid = (GridView) me.getView().findViewById(R.id.gv_mokuai);
        // Grid positions: 0 wealth, 1 bill web page, 2 code page, 3 customer service popup, 4
        // settings.
        grid.performItemClick(null, 0, 0);
        assertEquals(NewMyWealthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        Intent bill = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewlActivity.class.getName(), bill.getComponent().getClassName());
        // The bill URL must start with myStandardIndex followed by "token=" and the stored ticket.
        assertTrue(bill.getStringExtra("url").startsWith(main.getString(R.string.myStandardIndex) + "token=" + AppPreferences.loadTicket()));
        grid.performItemClick(null, 2, 2);
        assertEquals("com.lorrovia.jihustore.Activity.userless.CodeActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 4, 4);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // customer service: the popup's numbers ask before calling
        grid.performItemClick(null, 3, 3);
        // Reads the private popupWindow field by reflection to get the customer service popup.
        java.lang.reflect.Field f = WoDeFragment.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        android.widget.PopupWindow service = (android.widget.PopupWindow) f.get(me);
        assertTrue(service.isShowing());
        service.getContentView().findViewById(R.id.phone1_ll).performClick();
        // Tapping the first phone number shows a confirmation dialog. Its text is read through
        // SignInTest.dialogText.
        assertEquals("确认拨打客服电话？", SignInTest.dialogText());
        // With store state -2, the wealth entry at position 0 opens DongJieActivity instead of the
        // wealth page.
        AppPreferences.saveSTORESState(-2);
        grid.performItemClick(null, 0, 0);
        assertEquals("com.lorrovia.jihustore.Activity.me.store.DongJieActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
