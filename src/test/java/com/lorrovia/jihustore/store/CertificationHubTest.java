/*
 * Drives the certification hub against the store record of user 10001. It first checks the fees
 * shown. For each licence state it then stores the state in the server's data, hands the hub the
 * licence form's result so it reloads, and checks the title and the screen the licence row opens.
 * reloadAndOpen carries that sequence. The form intent from the first click is reused as the
 * request each result answers.
 */
package com.lorrovia.jihustore.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.store.renzheng.RenZhengSelectActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.shenfengrenzheng.ShenFenZhengRenZhengActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoRenZhengActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoShenHeActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoShenHeSuccessActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The certification hub shows the stored fees and states and opens the screen each state calls for; a result reloads it. */
@RunWith(RobolectricTestRunner.class)
public class CertificationHubTest extends Backend {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Stores the licence state, hands the hub the licence screen's result and waits for the reload. */
    static Intent reloadAndOpen(RenZhengSelectActivity hub, Intent form, int state, String title) throws Exception {
        // The store record is changed in place, so the reload that follows reads the new state.
        JsonObject store = server.find("stores", "userId", "10001");
        store.addProperty("licenseCheckStatus", state);
        store.addProperty("licenseUrl", "http://127.0.0.1:8765/licence.png");
        // The result is matched to the request the hub started with form. An OK result is what has
        // the hub load its states again.
        shadowOf(hub).receiveResult(form, Activity.RESULT_OK, new Intent());
        // The title carries the state, so waiting for it shows the reload finished before the row
        // is tapped.
        waitFor(() -> title.equals(text(hub, R.id.tv_renzhengtitle)));
        hub.findViewById(R.id.yyzz_renzheng).performClick();
        return waitNext(hub);
    }

    @Test
    public void showsFeesAndStatesAndRoutesEachState() throws Exception {
        // as StooreRegiRenZhengActivity starts it
        RenZhengSelectActivity hub = open(RenZhengSelectActivity.class);
        waitFor(() -> "50".equals(text(hub, R.id.text_yyzs_money)));
        assertEquals("20", text(hub, R.id.text_sfz_money));
        hub.findViewById(R.id.yyzz_renzheng).performClick();
        Intent form = waitNext(hub);
        assertEquals(YingYeZhiZhaoRenZhengActivity.class.getName(), form.getComponent().getClassName());
        // With no licence checked yet, the form is started with state "0" in the shenhezhuantai
        // extra, as a String.
        assertEquals("0", form.getSerializableExtra("shenhezhuantai"));

        Intent next = reloadAndOpen(hub, form, 1, "营业执照（审核中）");
        assertEquals(YingYeZhiZhaoShenHeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/licence.png", next.getStringExtra("yyzz_url"));
        // In state 1 the row's label changes to 查看, and the row opens the review screen with the
        // stored licence address.
        assertEquals("查看", text(hub, R.id.yyzz_renzheng));

        next = reloadAndOpen(hub, form, 2, "营业执照（已认证）");
        assertEquals(YingYeZhiZhaoShenHeSuccessActivity.class.getName(), next.getComponent().getClassName());

        next = reloadAndOpen(hub, form, 3, "营业执照（被拒绝）");
        assertEquals(YingYeZhiZhaoRenZhengActivity.class.getName(), next.getComponent().getClassName());
        // A refused licence (state 3) reopens the form and passes "3" along, just as "0" was
        // passed on the first visit.
        assertEquals("3", next.getSerializableExtra("shenhezhuantai"));

        hub.findViewById(R.id.sfz_renzheng).performClick();
        assertEquals(ShenFenZhengRenZhengActivity.class.getName(), waitNext(hub).getComponent().getClassName());
    }
}
