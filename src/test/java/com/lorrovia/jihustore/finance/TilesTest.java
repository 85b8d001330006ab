/*
 * Drives the instant-finance page and the earn-wealth hub, clicking tiles and checking which
 * activity each click starts and with which extras. Both tests open screens and wait for started
 * intents through helpers inherited from Backend. The first test changes the backend's shared
 * switches object, so it puts the switch back in a finally block before any later step reads it.
 */
package com.lorrovia.jihustore.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.JiShiBaoActivity;
import com.lorrovia.jihustore.Activity.StoreInfoSelectActivity;
import com.lorrovia.jihustore.Activity.ZhuangQuCaiFuActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaiDuOverActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The instant-finance tiles and the earn-wealth hub. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest extends Backend {

    /**
     * Reduces a started intent to the class name of its explicit component; an intent without a
     * component throws here, which fails the test.
     */
    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void jdTileFollowsTheServersSwitchAndTheUserType() throws Exception {
        JiShiBaoActivity jsb = open(JiShiBaoActivity.class);
        jsb.findViewById(R.id.iv_jingdongbaitiao).performClick();
        // The tile's target depends on the server's jd switch, so the started intent is awaited
        // rather than read at once.
        Intent page = waitNext(jsb);
        assertEquals(TaoBaoLaXinActivity.class.getName(), screen(page));
        // The URL must begin with the configured base, then the stored ticket as token, then a
        // further '&', so more query parameters may follow but the token comes first.
        assertTrue(page.getStringExtra("url").startsWith(jsb.getString(R.string.JINGDONGLAXINURL)
                + "?token=" + AppPreferences.loadTicket() + "&"));

        JsonObject jd = server.db.getAsJsonObject("switches").getAsJsonObject("jd");
        // Closing the jd task switch makes the same tile open the over page instead, titled for
        // this task.
        jd.addProperty("taskIsOpen", 0);
        try {
            jsb.findViewById(R.id.iv_jingdongbaitiao).performClick();
            Intent over = waitNext(jsb);
            assertEquals(BaiDuOverActivity.class.getName(), screen(over));
            assertEquals("京东拉新", over.getStringExtra("title"));
        } finally {
            // Reopens the switch even when an assertion fails, since server.db is shared and later
            // steps expect the task open.
            jd.addProperty("taskIsOpen", 1);
        }

        // a plain user (type 1) is sent to the no-permission page, whose button opens the store choice
        AppPreferences.saveUserType(1);
        jsb.findViewById(R.id.iv_jingdongbaitiao).performClick();
        // Read without waiting, so the user-type check must start this page synchronously on the
        // click.
        Intent noRight = shadowOf(jsb).getNextStartedActivity();
        assertEquals(WuQuanXianActivity.class.getName(), screen(noRight));
        WuQuanXianActivity wqx = open(noRight, WuQuanXianActivity.class);
        wqx.findViewById(R.id.apply_btn).performClick();
        assertEquals(StoreInfoSelectActivity.class.getName(), screen(shadowOf(wqx).getNextStartedActivity()));
        // The no-permission page finishes itself after starting the store choice.
        assertTrue(wqx.isFinishing());
    }

    @Test
    public void hubTilesOpenTradeInCardTaskAndCreditCard() throws Exception {
        ZhuangQuCaiFuActivity hub = open(ZhuangQuCaiFuActivity.class);
        GridView grid = (GridView) hub.findViewById(R.id.gv_mokuai);
        // performItemClick with a null view passes only position and id: position 0 opens trade-in
        // and position 2 opens the credit card page synchronously. Position 1 is checked last and
        // awaited because its intent is started later.
        grid.performItemClick(null, 0, 0);
        assertEquals(New_MainSDHJActivity.class.getName(), screen(shadowOf(hub).getNextStartedActivity()));
        grid.performItemClick(null, 2, 2);
        assertEquals(NewCreditCardActivity.class.getName(), screen(shadowOf(hub).getNextStartedActivity()));
        grid.performItemClick(null, 1, 1);
        assertEquals(TaoBaoLaXinActivity.class.getName(), screen(waitNext(hub)));

        New_MainSDHJActivity sdhj = open(New_MainSDHJActivity.class);
        sdhj.findViewById(R.id.tv_sdhj_imei).performClick();
        // The IMEI and records buttons start their pages synchronously; the targets are compared
        // as fully qualified class names.
        assertEquals("com.lorrovia.jihustore.Activity.dianjiang.NEWIMEIEditActivity",
                screen(shadowOf(sdhj).getNextStartedActivity()));
        sdhj.findViewById(R.id.tv_sdhj_jilu).performClick();
        assertEquals("com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.HuanJiJiLuActivity",
                screen(shadowOf(sdhj).getNextStartedActivity()));
    }
}
