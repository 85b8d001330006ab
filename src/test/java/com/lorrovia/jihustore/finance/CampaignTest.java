/*
 * Drives the campaign screens against the server of the Backend base class. Each test fills a form
 * through type(), taps submit and usually a confirm button, waits for the asynchronous result, and
 * then reads the newest row of the table written by the request through last(). The city agent's
 * region is chosen with pick(), which finds list entries by their shown text through name() and
 * indexOf(). A test that adds a regions row removes it in a finally block, so the other tests see
 * the table unchanged.
 */
package com.lorrovia.jihustore.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.BaoMingChengGongActivity;
import com.lorrovia.jihustore.Activity.BonusActivity;
import com.lorrovia.jihustore.Activity.ChengShiDaiLIActivity;
import com.lorrovia.jihustore.Activity.OpenTaoBaoInviteActivity;
import com.lorrovia.jihustore.Activity.OpenTaoBaoInviteScanActivity;
import com.lorrovia.jihustore.Activity.YongHuShouCheActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.LingQuJiangLiFragment;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.PuTongYongHuActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.XinYongKaWebActivity;
import com.lorrovia.jihustore.Activity.utilactivity.ZhiFuBaoTaoBaoLaXinErWeiMaActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.bean.TaoBaoStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Card for another person and card rewards, Unicom bonus, city agent, Alipay/Taobao tasks. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest extends Backend {

    /**
     * Returns the most recently appended row of a table, or null when the table is empty. That
     * null lets waitFor poll until the first row arrives.
     */
    private static JsonObject last(String table) {
        JsonArray rows = server.rows(table);
        return rows.size() == 0 ? null : rows.get(rows.size() - 1).getAsJsonObject();
    }

    /**
     * The id must name an EditText under root; any other view makes the cast throw.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void cardForAnotherPersonIsAppliedAndOpensTheCardPage() throws Exception {
        PuTongYongHuActivity screen = open(PuTongYongHuActivity.class);
        type(screen.getWindow().getDecorView(), R.id.edit_Card_Name, "赵六");
        type(screen.getWindow().getDecorView(), R.id.edit_Card_Phone, "13612345678");
        // Submitting shows a dialog, and the test presses its confirm button before waiting for
        // the next page.
        screen.findViewById(R.id.but_tijiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent[] opened = new Intent[1];
        // Polls because the card page opens only after the server answers. The array holds the
        // intent that the lambda found.
        waitFor(() -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(XinYongKaWebActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("赵六", last("creditCardApplications").get("applyName").getAsString());
    }

    @Test
    public void cardRewardListsTheBanksAndAppliesForThePickedOnes() throws Exception {
        // Hosts the fragment in a plain FragmentActivity. commitNow adds it at once, so getView()
        // is not null on the following lines.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LingQuJiangLiFragment reward = new LingQuJiangLiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reward).commitNow();
        RecyclerView rv = (RecyclerView) reward.getView().findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(4, rv.getAdapter().getItemCount());
        // The RecyclerView is never laid out here, so it has no child views to tap. Each row is
        // therefore created and bound through the adapter and then clicked, for positions 0 and 2.
        for (int position : new int[]{0, 2}) {
            RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(row, position);
            row.itemView.performClick();
        }
        type(reward.getView(), R.id.et_name, "钱七");
        type(reward.getView(), R.id.et_phone_number, "13512345678");
        reward.getView().findViewById(R.id.but_tijiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> last("creditCardRewards") != null);
        // Picking positions 0 and 2 sends the card ids "3,9", so the ids come from the bank rows
        // and not from the positions.
        assertEquals("3,9", last("creditCardRewards").get("cardIds").getAsString());
        assertEquals("钱七", last("creditCardRewards").get("applyName").getAsString());
    }

    @Test
    public void unicomBonusListsTypesAndAppliesTheSelectedOnes() throws Exception {
        BonusActivity bonus = open(BonusActivity.class);
        ListView lv = (ListView) bonus.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        ListAdapter types = lv.getAdapter();
        assertEquals(3, types.getCount());
        // Clicks rows 0 and 2 using views built by the adapter. These choices are sent below as
        // the type ids "1,3".
        lv.performItemClick(types.getView(0, null, lv), 0, 0);
        lv.performItemClick(types.getView(2, null, lv), 2, 2);
        type(bonus.getWindow().getDecorView(), R.id.et_input_name, "孙八");
        type(bonus.getWindow().getDecorView(), R.id.et_input_phone, "13412345678");
        bonus.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog lists the chosen types' names, one per line, in row order.
        assertEquals("新装宽带\n套餐升级", ((TextView) confirm.findViewById(R.id.tv_type_detail)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The success toast marks the end of the request. After it the form has been cleared,
        // which the name field's empty text confirms.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,3", last("unicomApplications").get("typeIds").getAsString());
        assertEquals("", ((EditText) bonus.findViewById(R.id.et_input_name)).getText().toString());
    }

    @Test
    public void cityAgentPicksTheRegionFromTheServerAppliesAndClearsOnReturn() throws Exception {
        ChengShiDaiLIActivity agent = open(ChengShiDaiLIActivity.class);
        // Picks the province, then the city, then the district. Each level's entries load only
        // after the tap on the level above.
        pick(agent, "广东省", "广州市", "天河区");
        TextView region = (TextView) agent.findViewById(R.id.yyzzrz_text_mendianAdd);
        // The shown label joins the three names with two spaces, while the cityName sent to the
        // server joins them with no separator.
        assertEquals("广东省  广州市  天河区", region.getText().toString());
        type(agent.getWindow().getDecorView(), R.id.et_name, "周九");
        type(agent.getWindow().getDecorView(), R.id.et_phone_number, "13312345678");
        agent.findViewById(R.id.but_commit).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(agent).getNextStartedActivity()) != null);
        assertEquals(BaoMingChengGongActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("广东省广州市天河区", last("agentApplications").get("cityName").getAsString());

        // Returning RESULT_OK from the success page resets the region label to 请选择 and clears the
        // name field.
        shadowOf(agent).receiveResult(opened[0], Activity.RESULT_OK, null);
        assertEquals("请选择", region.getText().toString());
        assertEquals("", ((EditText) agent.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void cityAgentPickingAnotherProvinceDropsTheOldCityAndDistrict() throws Exception {
        ChengShiDaiLIActivity agent = open(ChengShiDaiLIActivity.class);
        pick(agent, "广东省", "广州市", "天河区");
        // Picking only a new province sends just that province as cityName, so the earlier city
        // and district are dropped.
        pick(agent, "广西壮族自治区");
        type(agent.getWindow().getDecorView(), R.id.et_name, "周九");
        type(agent.getWindow().getDecorView(), R.id.et_phone_number, "13312345678");
        agent.findViewById(R.id.but_commit).performClick();
        waitFor(() -> shadowOf(agent).getNextStartedActivity() != null);
        assertEquals("广西壮族自治区", last("agentApplications").get("cityName").getAsString());
    }

    @Test
    public void cityAgentPickingACityWithoutDistrictsShowsAndSendsTheNewRegion() throws Exception {
        // Adds a city row under parentId 20, the province picked next, since pick finds 北海市 in
        // that province's list. The city has no districts, so tapping it must end the selection.
        JsonObject city = new JsonObject();
        city.addProperty("id", 1702);
        city.addProperty("name", "北海市");
        city.addProperty("parentId", 20);
        city.addProperty("type", 3);
        server.rows("regions").add(city);
        try {
            ChengShiDaiLIActivity agent = open(ChengShiDaiLIActivity.class);
            pick(agent, "广东省", "广州市", "天河区");
            pick(agent, "广西壮族自治区", "北海市");
            TextView region = (TextView) agent.findViewById(R.id.yyzzrz_text_mendianAdd);
            // On this path the label is written without spaces, unlike the three-level label. It
            // updates asynchronously, hence the wait.
            waitFor(() -> "广西壮族自治区北海市".equals(region.getText().toString()));
            type(agent.getWindow().getDecorView(), R.id.et_name, "周九");
            type(agent.getWindow().getDecorView(), R.id.et_phone_number, "13312345678");
            agent.findViewById(R.id.but_commit).performClick();
            waitFor(() -> shadowOf(agent).getNextStartedActivity() != null);
            assertEquals("广西壮族自治区北海市", last("agentApplications").get("cityName").getAsString());
        } finally {
            // Removes the added row even when an assertion fails, so the regions table is as
            // before for later tests.
            server.rows("regions").remove(city);
        }
    }

    /** Opens the region picker and taps the places in its list (with the picker closed, as it is not drawn here). */
    private static void pick(ChengShiDaiLIActivity agent, String... places) throws Exception {
        agent.findViewById(R.id.yyzzrz_mendianAdd_1).performClick();
        // Reads the most recent popup window the application has recorded, which is the picker
        // just opened.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) picker.getContentView().findViewById(R.id.listview);
        // The ListView reference is taken before the dismiss, and every later tap goes through
        // that list's adapter.
        picker.dismiss();
        for (String place : places) {
            // Waits until the list's adapter holds the place, since each level is loaded from the
            // server after the tap on the level above.
            waitFor(() -> list.getAdapter() != null && indexOf(list, place) >= 0);
            // Taps rl_item inside a row view newly built by the adapter, because the list has no
            // laid-out children.
            list.getAdapter().getView(indexOf(list, place), null, list).findViewById(R.id.rl_item).performClick();
        }
    }

    /**
     * Builds a fresh row view for position i only to read the text of its tv field.
     */
    private static String name(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv)).getText().toString();
    }

    private static int indexOf(ListView list, String place) {
        // Scans every entry in order and returns -1 when no entry matches. waitFor treats -1 as
        // not ready yet.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (name(list, i).equals(place)) return i;
        return -1;
    }

    @Test
    public void alipayTaskApplyShowsTheQrButtonsAndTheQrPageShowsTheChosenCode() throws Exception {
        YongHuShouCheActivity task = open(YongHuShouCheActivity.class);
        View apply = task.findViewById(R.id.tv_shenqinglaxinzige);
        View taobao = task.findViewById(R.id.tv_taobaoerweima);
        // Waits until the alipayTaobaoTasks table has a row before tapping apply.
        waitFor(() -> last("alipayTaobaoTasks") != null);
        apply.performClick();
        // After applying, the Taobao QR button becomes visible, the apply button is hidden, and
        // the task row's checkStatus is 2.
        waitFor(() -> taobao.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apply.getVisibility());
        assertEquals(2, last("alipayTaobaoTasks").get("checkStatus").getAsInt());

        taobao.performClick();
        // Opens the QR page with the intent the Taobao button started, so its extras pick the
        // Taobao code and the 手机淘宝二维码 title.
        Intent qrIntent = shadowOf(task).getNextStartedActivity();
        ZhiFuBaoTaoBaoLaXinErWeiMaActivity qr = open(qrIntent, ZhiFuBaoTaoBaoLaXinErWeiMaActivity.class);
        assertEquals("手机淘宝二维码", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        String code = last("alipayTaobaoTasks").get("thirdQRCode").getAsString();
        // The QR page stores the server's thirdQRCode under the TAOBAOERWEIMA key. The wait ends
        // once the two match.
        waitFor(() -> code.equals(SharePreferenceUtils.getString(qr, "TAOBAOERWEIMA", "")));
    }

    @Test
    public void taobaoInviteAppliesWithTheAccountAndTheQrPageShowsOncePassed() throws Exception {
        // Builds the BodyBean from the server's taobaoInviteDefaults with Gson. The page's content
        // text is checked against that data.
        JsonObject defaults = server.db.getAsJsonObject("taobaoInviteDefaults");
        TaoBaoStatus.BodyBean body = new Gson().fromJson(defaults, TaoBaoStatus.BodyBean.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OpenTaoBaoInviteActivity.class).putExtra("bodyBean", body);
        OpenTaoBaoInviteActivity invite = open(start, OpenTaoBaoInviteActivity.class);
        assertEquals("邀请新用户开通淘宝。", ((TextView) invite.findViewById(R.id.tv_content)).getText().toString().trim());
        type(invite.getWindow().getDecorView(), R.id.et_input, "tb_buyer_01");
        invite.findViewById(R.id.btn1).performClick();
        // The page finishes once the request succeeds. The method reference is polled just like a
        // lambda.
        waitFor(invite::isFinishing);
        assertEquals("您的申请已经提交", ShadowToast.getTextOfLatestToast());
        JsonObject row = last("taobaoInvites");
        assertEquals("tb_buyer_01", row.get("account").getAsString());
        // A new invite is stored with checkStatus 1.
        assertEquals(1, row.get("checkStatus").getAsInt());

        // Sets checkStatus to 2 on the stored row in place. With that status the scan page shows
        // the invite text.
        row.addProperty("checkStatus", 2);
        OpenTaoBaoInviteScanActivity scan = open(OpenTaoBaoInviteScanActivity.class);
        TextView content = (TextView) scan.findViewById(R.id.tv_content);
        waitFor(() -> content.getText().toString().contains("邀请新用户开通淘宝"));
    }
}
