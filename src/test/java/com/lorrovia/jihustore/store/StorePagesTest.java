/*
 * Opens the store and "me" pages one by one against the seeded data for the signed-in owner, and
 * checks what they show or start. This covers the store info pages, the apply-state texts chosen
 * by the "state" extra and the frozen-account page. It also covers the fans list and its empty
 * case under another user's ticket, the feedback length cap and submission, the about version, the
 * address form's check and result, and the customer-service call. The frozen page and customer
 * service both route their phone buttons through the same confirm dialog, which
 * confirmCallGoesToTheDialler drives.
 */
package com.lorrovia.jihustore.store;

import static com.lorrovia.jihustore.store.CertificationHubTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.lorrovia.jihustore.Activity.me.fans.MyFansActivity;
import com.lorrovia.jihustore.Activity.me.kefu.ClientService;
import com.lorrovia.jihustore.Activity.me.set.AboutActivity;
import com.lorrovia.jihustore.Activity.me.set.AddAddressActivity;
import com.lorrovia.jihustore.Activity.me.set.AddressMangerActivity;
import com.lorrovia.jihustore.Activity.me.set.FeedBackActivity;
import com.lorrovia.jihustore.Activity.me.store.ApplyState;
import com.lorrovia.jihustore.Activity.me.store.DongJieActivity;
import com.lorrovia.jihustore.Activity.me.store.StooreRegiRenZhengActivity;
import com.lorrovia.jihustore.Activity.me.store.StoreRegiErLookActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.RenZhengSelectActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store's info pages, fans, feedback, about, addresses and customer service. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest extends Backend {

    /**
     * Must follow the click that opened the dialog, since it takes the latest one. Confirming
     * starts a dial intent (which places no call) for the first service number resource.
     */
    static void confirmCallGoesToTheDialler(Activity a) {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + a.getString(R.string.clientservice_phone1), call.getDataString());
    }

    @Test
    public void storeInfoPagesShowTheStoredStoreAndStates() throws Exception {
        // as ShouYeiFragment starts it
        StooreRegiRenZhengActivity checked = open(new Intent(RuntimeEnvironment.getApplication(), StooreRegiRenZhengActivity.class)
                .putExtra("Mine_role", 3), StooreRegiRenZhengActivity.class);
        // The page fills after its fetch, so the store name is awaited before the other fields are
        // read.
        waitFor(() -> "天河通讯".equals(text(checked, R.id.dianpu_name)));
        assertEquals("法人: 王店长", text(checked, R.id.faren));
        assertEquals("广东省广州市天河区", text(checked, R.id.edit_address_content));
        // Shown when the store has no promoter phone.
        assertEquals("无", text(checked, R.id.edit_tuiguangrenshoujihao));
        // Opening this page also saves the store's city id into preferences; the value comes from
        // the seeded store.
        assertEquals(1601, AppPreferences.loadCityid());
        checked.findViewById(R.id.btn).performClick();
        // The button leads on to the certification choice page.
        assertEquals(RenZhengSelectActivity.class.getName(), waitNext(checked).getComponent().getClassName());

        StoreRegiErLookActivity info = open(StoreRegiErLookActivity.class);
        waitFor(() -> "天河通讯".equals(text(info, R.id.tv_mendianming)));
        assertEquals("广东省广州市天河区", text(info, R.id.tv_dizhi));
        assertEquals("13800138000", text(info, R.id.tv_dianhua));

        ApplyState reviewing = open(ApplyState.class);
        // With no "state" extra the page shows the under-review text and hides its button.
        assertEquals(View.GONE, reviewing.findViewById(R.id.btn).getVisibility());
        assertEquals("申请已提交，审核时间为1~3个工作日，请耐心等待", text(reviewing, R.id.text));
        // With state 1 the button is shown, and it only closes the page.
        ApplyState failed = open(new Intent(RuntimeEnvironment.getApplication(), ApplyState.class).putExtra("state", 1), ApplyState.class);
        failed.findViewById(R.id.btn).performClick();
        assertTrue(failed.isFinishing());

        // as LoginActivity starts it for a frozen account
        DongJieActivity frozen = open(new Intent(RuntimeEnvironment.getApplication(), DongJieActivity.class)
                .putExtra("message", "账号已冻结"), DongJieActivity.class);
        assertEquals("账号已冻结", text(frozen, R.id.text_1));
        frozen.findViewById(R.id.kefu_btn).performClick();
        confirmCallGoesToTheDialler(frozen);
    }

    @Test
    public void fansAreListedWithTheirCountOrTheEmptyText() throws Exception {
        MyFansActivity fans = open(MyFansActivity.class);
        // title_tv holds the fan count, so "2" also marks that the list has loaded.
        waitFor(() -> "2".equals(text(fans, R.id.title_tv)));
        LinearLayout rows = (LinearLayout) fans.findViewById(R.id.ll);
        // One child per fan, added to a LinearLayout rather than a list adapter.
        assertEquals(2, rows.getChildCount());
        // findViewById returns the first match, so these are the first fan's fields.
        assertEquals("张三", text(fans, R.id.name_tv));
        assertEquals("120积分", text(fans, R.id.cf_tv));

        // Later requests in this test act as a user with no fans.
        AppPreferences.saveTicket("seed-token-10002");
        MyFansActivity none = open(MyFansActivity.class);
        waitFor(() -> none.findViewById(R.id.nodata_tv).getVisibility() == View.VISIBLE);
        assertEquals("0", text(none, R.id.title_tv));
        // The empty case hides the scroll container and shows nodata_tv.
        assertEquals(View.GONE, none.findViewById(R.id.sc).getVisibility());
    }

    @Test
    public void feedbackIsSentAndStoredUpTo200Characters() throws Exception {
        FeedBackActivity feedback = open(FeedBackActivity.class);
        feedback.findViewById(R.id.confirm_btn).performClick();
        // trim because the toast text is compared without surrounding whitespace.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast().trim());
        EditText et = (EditText) feedback.findViewById(R.id.et);
        // 250 characters typed, but the field keeps 200 and the counter reads "200/ 200" with that
        // exact spacing.
        et.setText(new String(new char[250]).replace('\0', '好'));
        assertEquals(200, et.length());
        assertEquals("200/ 200", text(feedback, R.id.id_editor_detail_font_count));
        et.setText("希望增加夜间模式");
        feedback.findViewById(R.id.confirm_btn).performClick();
        // The page finishes only once the server has taken the feedback; the newest feedback row
        // then holds the text.
        waitFor(feedback::isFinishing);
        JsonArray stored = server.rows("feedbacks");
        assertEquals("希望增加夜间模式", stored.get(stored.size() - 1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aboutAddressesAndCustomerService() throws Exception {
        // The version text starts with the app label, " V" and a digit.
        assertTrue(text(open(AboutActivity.class), R.id.tv_version).matches("示例应用 V\\d.*"));

        AddressMangerActivity addresses = open(AddressMangerActivity.class);
        addresses.findViewById(R.id.tv_add).performClick();
        Intent add = waitNext(addresses);
        AddAddressActivity form = open(add, AddAddressActivity.class);
        // Saving with empty fields is refused locally, so the toast is checked at once.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写完整的地址信息", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王店长");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) form.findViewById(R.id.et_address)).setText("天河路100号");
        form.findViewById(R.id.btn_save).performClick();
        // With all three fields set, the form returns the address as an extra without a request.
        assertEquals("天河路100号", shadowOf(form).getResultIntent().getStringExtra("address"));

        ClientService service = open(ClientService.class);
        service.findViewById(R.id.phone1_ll).performClick();
        confirmCallGoesToTheDialler(service);
    }
}
