/*
 * Tests the quiz tab of MainNewActivity, the two quiz home screens and the quick-launch app page,
 * reading the Backend server's quizPeriods and channelApps rows. The countdown test moves one
 * period's start to two seconds ahead, runs the main looper past it, and puts the old start time
 * back afterwards. find searches a view tree for the first RecyclerView, for a list that is built
 * inside a container and not looked up by id. text reads a TextView's text by id in any activity.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.BaseYichuJiFaActivity;
import com.lorrovia.jihustore.Activity.NewYichuJifaActivity;
import com.lorrovia.jihustore.Activity.dati.NewKeJuDaHuiActivity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui2Activity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui3Activity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiDetailedActivity;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.fragments.mainfragments.DaTiFragment;
import com.lorrovia.jihustore.shopping.ShoppingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The quiz tab, the quiz home's countdown into the round, and the quick-launch page. */
@RunWith(RobolectricTestRunner.class)
public class QuizTabTest extends Backend {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theQuizTabsEntries() {
        MainNewActivity main = open(MainNewActivity.class);
        main.findViewById(2).performClick();
        View tab = MainScreenTest.tab(main, DaTiFragment.class).getView();
        // iv_dati opens NewKeJuDaHuiActivity and iv_shangcheng opens ShoppingActivity, while
        // iv_choujiang only shows a toast.
        tab.findViewById(R.id.iv_dati).performClick();
        assertEquals(NewKeJuDaHuiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.iv_shangcheng).performClick();
        assertEquals(ShoppingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.iv_choujiang).performClick();
        // Idles the main looper before the toast is read, so any work the click queued has run.
        ShadowLooper.idleMainLooper();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHomeCountsDownToTheNextRoundAndOpensIt() throws Exception {
        // Period index 2 is treated as the next round. Its start time is set to now plus 2000 ms
        // with the pattern yyyy-MM-dd HH:mm:ss, and the old value is kept in was.
        JsonObject next = server.rows("quizPeriods").get(2).getAsJsonObject();
        String was = next.get("startTime").getAsString();
        next.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 2000)));
        try {
            NewKeJuDaHuiActivity home = open(NewKeJuDaHuiActivity.class);
            // The wealth value 1200 is shown bare here, while KeJuDaHui2Activity adds a suffix to
            // it.
            waitFor(() -> text(home, R.id.tv_caifu).equals("1200") && text(home, R.id.tv_name).equals("王店长"));
            assertEquals(next.get("gameName").getAsString(), text(home, R.id.tv_title));
            assertEquals(View.VISIBLE, home.findViewById(R.id.djsv_daojishi).getVisibility());
            // Advances the looper three seconds, one more than the two-second lead, so the
            // countdown runs out and starts the round.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent round = waitNext(home);
            assertEquals(KeJuDaHui3Activity.class.getName(), round.getComponent().getClassName());
            // The round receives the period as a Serializable dataBean extra.
            assertNotNull(round.getSerializableExtra("dataBean"));
        } finally {
            next.addProperty("startTime", was);
        }
    }

    @Test
    public void theSecondHomeShowsTheUserAndLeadsToTheQuickLaunchPage() throws Exception {
        KeJuDaHui2Activity home = open(KeJuDaHui2Activity.class);
        waitFor(() -> text(home, R.id.tv_caifu).equals("1200财富") && text(home, R.id.tv_name).equals("王店长"));
        // KeJuDaHui2Activity also takes its title from period 2's gameName.
        assertEquals(server.rows("quizPeriods").get(2).getAsJsonObject().get("gameName").getAsString(), text(home, R.id.tv_title));
        home.findViewById(R.id.im_zhuancaifu).performClick();
        assertEquals(NewYichuJifaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQuickLaunchPageListsTheStoredAppsAndOpensOne() throws Exception {
        BaseYichuJiFaActivity base = open(BaseYichuJiFaActivity.class);
        base.findViewById(R.id.iv_yichujifa).performClick();
        // The intent BaseYichuJiFaActivity started is opened for real as NewYichuJifaActivity.
        NewYichuJifaActivity page = open(shadowOf(base).getNextStartedActivity(), NewYichuJifaActivity.class);
        ViewGroup content = (ViewGroup) page.findViewById(R.id.ll_content);
        RecyclerView[] apps = new RecyclerView[1];
        // The one-element array lets the lambda store the list it found. Each check repeats the
        // search until a list with at least one item appears.
        waitFor(() -> (apps[0] = find(content)) != null && apps[0].getAdapter() != null && apps[0].getAdapter().getItemCount() > 0);
        // Laying out the list creates child 0 so that its rl_look view can be clicked.
        NewsAndMeTest.layOut(apps[0]);
        apps[0].getChildAt(0).findViewById(R.id.rl_look).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(XiaZaiDetailedActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the first channel app's appId as Tapp_ID.
        assertEquals(server.rows("channelApps").get(0).getAsJsonObject().get("appId").getAsString(), detail.getStringExtra("Tapp_ID"));
    }

    /**
     * Depth-first search that counts v itself and returns the first RecyclerView in child order,
     * or null when the tree holds none.
     */
    static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = find(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }
}
