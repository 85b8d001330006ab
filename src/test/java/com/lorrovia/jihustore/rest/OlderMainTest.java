/*
 * Drives three screens the app never opens by itself, starting each from the intent or host their
 * code reads, and checks where their taps lead. The tile test changes the seeded store's status on
 * the shared fake server and sets it back in a finally block, so later tests see the store as
 * before. Taps go through tap, which waits out the tiles' one-second guard, clicks, and returns
 * the next started intent.
 */
package com.lorrovia.jihustore.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.main.NewMainActivity;
import com.lorrovia.jihustore.Activity.main.ZhiNengActivity;
import com.lorrovia.jihustore.Activity.me.Mine;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.me.store.StoreRegisterActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.fragments.mainfragments.XiaoXiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older main screen (NewMainActivity), its article page (ZhiNengActivity) and the message tab
 * (XiaoXiFragment): nothing in the app opens them, so each starts from the intent or the host its
 * code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderMainTest extends Backend {

    /**
     * Returns the intent the activity started after the click. The sleep comes first because a tap
     * within a second of the previous one starts nothing, and the test would see no new screen.
     */
    static Intent tap(android.app.Activity a, int id) throws Exception {
        Thread.sleep(1000); // the tiles ignore a tap within a second of the last
        a.findViewById(id).performClick();
        return waitNext(a);
    }

    @Test
    public void tilesOpenTheirScreensOrTheFrozenPage() throws Exception {
        NewMainActivity main = open(NewMainActivity.class);
        // The label is filled in once the screen's data has arrived, so waiting for 智能家居 keeps the
        // tiles from being tapped before then.
        waitFor(() -> ((android.widget.TextView) main.findViewById(R.id.name_zhineng)).getText().toString().equals("智能家居"));
        assertEquals(ZhiNengActivity.class.getName(), tap(main, R.id.zhineng_lin).getComponent().getClassName());
        assertEquals(Mine.class.getName(), tap(main, R.id.mine_tab_ll).getComponent().getClassName());

        // The store row is changed in place on the shared server, so the next tile tap reads
        // status -2. With it, the article tile opens WuQuanXianActivity carrying the
        // frozen-account message instead of the article.
        JsonObject store = server.find("stores", "userId", "10001");
        store.addProperty("storeStatus", -2);
        try {
            Intent frozen = tap(main, R.id.zhineng_lin);
            assertEquals(WuQuanXianActivity.class.getName(), frozen.getComponent().getClassName());
            assertEquals(main.getString(R.string.dongjie_message), frozen.getStringExtra("message"));
        } finally {
            // Restores status 1 even when an assertion fails, since other tests share the seeded
            // store.
            store.addProperty("storeStatus", 1);
        }
    }

    @Test
    public void theArticlePageLoadsItsArticleAndGoesBackToTheMainScreen() throws Exception {
        // isMain true is the extra that makes the back button lead to MainActivity, as checked
        // below.
        ZhiNengActivity a = open(new Intent(RuntimeEnvironment.getApplication(), ZhiNengActivity.class).putExtra("isMain", true), ZhiNengActivity.class);
        assertTrue(shadowOf((WebView) a.findViewById(R.id.activity_weview)).getLastLoadedUrl().startsWith("https://mp.weixin.qq.com/s?"));
        a.findViewById(R.id.im_titlebar_left).performClick();
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theMessageTabOffersAStoreUntilTheStoreIsPassed() throws Exception {
        MainNewActivity main = open(MainNewActivity.class);
        // The fragment takes its host in its constructor, so it is created and added directly.
        // commitNow makes its view exist before the next line reads it.
        XiaoXiFragment tab = new XiaoXiFragment(main);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_no_store).getVisibility());
        // Clears the intents started while the main screen opened, so waitNext sees only the one
        // started by the create button.
        shadowOf(main).clearNextStartedActivities();
        root.findViewById(R.id.tv_create).performClick();
        assertEquals(StoreRegisterActivity.class.getName(), waitNext(main).getComponent().getClassName());

        // With store id 0 saved, re-selecting the tab makes it hide the no-store layout, show the
        // contacts icon and fetch the store again. The test then waits for the saved id to become
        // 501.
        AppPreferences.saveStoreID(0);
        tab.onClickRedioButton(true);
        assertEquals(View.GONE, root.findViewById(R.id.layout_no_store).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_contacts).getVisibility());
        waitFor(() -> AppPreferences.loadStoreID() == 501);
    }
}
