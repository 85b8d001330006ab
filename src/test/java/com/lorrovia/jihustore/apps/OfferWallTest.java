/*
 * Exercises the earn-gold page and two offer detail pages. offer() builds a ValidBean whose
 * download URL is read from the server's channelApps row for the weather package, so the
 * downloaded file can be compared byte for byte with served("jihu-weather.apk"). The detail test
 * runs GaoEDownloadService by hand from the intent the page started, then waits for the
 * installer's VIEW intent and checks for a notification under id 7, the same value as the offer's
 * adid.
 */
package com.lorrovia.jihustore.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.baojia.GaoEDetailActivity;
import com.lorrovia.jihustore.Activity.baojia.YouMiGaoEDetailActivity;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.GaoEDownloadService;
import com.lorrovia.jihustore.bean.GetGoldActivity;

import ddd.eee.fff.os.df.AppSummaryObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The offer walls on the ad SDK's stand-in, and an offer's download with its notification. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends Apps {

    /**
     * Builds a fresh offer on each call. The server row for com.jihu.weather must exist, or find
     * returns null and the get call throws.
     */
    private static GaoEBean.TableBean.ValidBean offer() {
        GaoEBean.TableBean.ValidBean bean = new GaoEBean.TableBean.ValidBean();
        bean.setAdid("7");
        bean.setTitle("机呼天气");
        bean.setScore("15");
        bean.setIntro("装好打开 3 分钟");
        bean.setProcess_name("com.jihu.weather");
        bean.setUrl(server.find("channelApps", "packageName", "com.jihu.weather").get("downloadUrl").getAsString());
        bean.setIcon("");
        return bean;
    }

    @Test
    public void theEarnGoldPageShowsTheOfferWallsWhichTheStandInLeavesEmpty() throws Exception {
        GetGoldActivity page = open(GetGoldActivity.class);
        FrameLayout lists = (FrameLayout) page.findViewById(R.id.fl_get_gold);
        // A single child in the frame means one offer-wall list is shown.
        assertEquals(1, lists.getChildCount());
        // The fixed 300 ms pause gives any background load time to bind an adapter. The null check
        // that follows shows that no offers were bound.
        Thread.sleep(300);
        assertNull(((RecyclerView) lists.findViewById(R.id.rv_youmi)).getAdapter());
    }

    @Test
    public void anOfferDetailShowsItsRewardAndItsDownloadFetchesTheFileWithANotification() throws Exception {
        Intent intent = new Intent(app, GaoEDetailActivity.class).putExtra("detailBean", offer());
        GaoEDetailActivity page = open(intent, GaoEDetailActivity.class);
        assertEquals("机呼天气", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // A score of "15" is expected to show as 8财富. The YouMi page below shows 7 for 15 points,
        // so the two pages work out the wealth differently.
        assertEquals("8财富", ((TextView) page.findViewById(R.id.tv_wealth_detail)).getText().toString());
        page.findViewById(R.id.tv_download).performClick();
        Intent service = shadowOf(page).getNextStartedService();
        assertEquals(GaoEDownloadService.class.getName(), service.getComponent().getClassName());

        // Robolectric only records the started service, so the test creates it and delivers a
        // start command by hand, with flags 0 and start id 1.
        Robolectric.buildService(GaoEDownloadService.class, service).create().startCommand(0, 1);
        // A one-element array lets the polling lambda keep the intent it found, because a lambda
        // cannot assign a local variable.
        Intent[] installer = new Intent[1];
        // Each poll takes the next activity started from the application context, so intents other
        // than VIEW are skipped until the installer appears.
        waitFor(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(installer[0].getAction()));
        assertArrayEquals(served("jihu-weather.apk"), Files.readAllBytes(new File(installer[0].getData().getPath()).toPath()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 7 matches the adid "7" set in offer().
        assertNotNull(shadowOf(nm).getNotification(7));
    }

    @Test
    public void aYouMiOfferShowsHalfItsPointsAndAnOfferWithoutItsAdCloses() throws Exception {
        // A bare AppSummaryObject with no details is what leads the page to toast 加载失败 and hide
        // its cover.
        AppSummaryObject ad = new AppSummaryObject();
        Intent intent = new Intent(app, YouMiGaoEDetailActivity.class)
                .putExtra("ad", ad).putExtra("totalPoints", 15).putExtra("detailBean", offer());
        YouMiGaoEDetailActivity page = open(intent, YouMiGaoEDetailActivity.class);
        // totalPoints 15 shows as 7, that is, half of the points with the fraction dropped.
        assertEquals("7财富", ((TextView) page.findViewById(R.id.tv_wealth_detail)).getText().toString());
        assertTrue(!page.isFinishing());
        // the SDK has no details for it: the page says so and is not left covered
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.view_cover).getVisibility());
        // With the "ad" extra removed, the activity finishes during create, so only create is run
        // before checking isFinishing.
        intent.removeExtra("ad");
        assertTrue(Robolectric.buildActivity(YouMiGaoEDetailActivity.class, intent).create().get().isFinishing());
    }
}
