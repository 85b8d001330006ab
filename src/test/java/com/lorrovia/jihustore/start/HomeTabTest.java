/*
 * Checks the home tab of the main screen: the balance figure, where each button leads for the
 * seeded owner and for other user types, and the update dialog shown when the server lists a newer
 * version. click() taps a view in the home fragment and returns the class name of the activity
 * started next. The class extends Backend directly, not Seeded, so the version row it adds is
 * removed in finally.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.fragments.mainactivity.MainGuangGaoActivity;
import com.lorrovia.jihustore.fragments.mainactivity.MainStoreLongActivity;
import com.lorrovia.jihustore.fragments.mainfragments.ShouYeiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab's figures, its buttons by the user's role, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends Backend {

    /**
     * Returns the name rather than the intent, so each destination is one assert.
     */
    static String click(MainNewActivity main, ShouYeiFragment home, int id) throws Exception {
        home.getView().findViewById(id).performClick();
        return waitNext(main).getComponent().getClassName();
    }

    @Test
    public void theFiguresAndTheButtons() throws Exception {
        MainNewActivity main = open(MainNewActivity.class);
        ShouYeiFragment home = MainScreenTest.tab(main, ShouYeiFragment.class);
        TextView balance = (TextView) home.getView().findViewById(R.id.main_zhanghuyue_str);
        // The balance appears with a thousands separator, so 1200 shows as "1,200".
        waitFor(() -> balance.getText().toString().equals("1,200"));

        assertEquals("com.lorrovia.jihustore.Activity.YongHuShouCheActivity", click(main, home, R.id.Linear_dianpu));
        assertEquals("com.lorrovia.jihustore.Activity.ChengShiDaiLIActivity", click(main, home, R.id.Linear_dianyuan));
        assertEquals("com.lorrovia.jihustore.Activity.JiShiBaoActivity", click(main, home, R.id.Linear_huiyuan));
        assertEquals(MainStoreLongActivity.class.getName(), click(main, home, R.id.but_dpjl_long));
        home.getView().findViewById(R.id.image_laxin).performClick();
        Intent advert = waitNext(main);
        assertEquals(MainGuangGaoActivity.class.getName(), advert.getComponent().getClassName());
        // The GuangGao extra for the owner is the bussiner string resource.
        assertEquals(main.getString(R.string.bussiner), advert.getStringExtra("GuangGao"));  // the owner's
        assertEquals("com.lorrovia.jihustore.phoneoffer.PhoneOfferActivity", click(main, home, R.id.but_shoujibaojia));
    }

    @Test
    public void theRechargeButtonFollowsTheRole() throws Exception {
        MainNewActivity main = open(MainNewActivity.class);
        ShouYeiFragment home = MainScreenTest.tab(main, ShouYeiFragment.class);
        // The seeded owner's type opens HuiShouKaActivity; type 1 gets WuQuanXianActivity and type
        // 20 StoreCheckingActivity.
        assertEquals("com.lorrovia.jihustore.Activity.HuiShouKaActivity", click(main, home, R.id.iv_congzhihuishou));
        AppPreferences.saveUserType(1);
        assertEquals("com.lorrovia.jihustore.Activity.me.WuQuanXianActivity", click(main, home, R.id.iv_congzhihuishou));
        AppPreferences.saveUserType(20);
        assertEquals("com.lorrovia.jihustore.Activity.StoreCheckingActivity", click(main, home, R.id.iv_congzhihuishou));
    }

    @Test
    public void aNewerVersionOnTheStandInShowsTheUpdateDialog() throws Exception {
        JsonObject v = new JsonObject();
        // Version "1.0.1" must be newer than the installed one for the dialog to show.
        v.addProperty("version", "1.0.1");
        v.addProperty("packagePath", "http://127.0.0.1:8765/page/apk");
        v.addProperty("isCompulsion", "0");
        v.addProperty("contents", "修复若干问题");
        server.rows("versions").add(v);
        try {
            open(MainNewActivity.class);
            // Waits both for a dialog and for its tv_content, since another dialog may be the
            // latest one first.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
            assertEquals("修复若干问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        } finally {
            // Nothing restores the database between these tests, so the version row is removed
            // here to keep it from reaching other tests.
            server.rows("versions").remove(v);
        }
    }
}
