/*
 * Checks the store-completion form for a store whose status is -1 or -2. The tests work on the
 * backend row of user 10001 and change it in place. The form's later submission writes into that
 * same object, so the assertions read their results from it. A status of -1 gives a prefilled form
 * that is sent with a new licence. A status of -2 goes straight on to the frozen page, where the
 * call button needs the phone permission.
 */
package com.lorrovia.jihustore.store;

import static com.lorrovia.jihustore.store.CertificationHubTest.text;
import static com.lorrovia.jihustore.store.LicenceTest.lastUpload;
import static com.lorrovia.jihustore.store.LicenceTest.type;
import static com.lorrovia.jihustore.store.LicenceTest.uploadFromAlbum;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.caifu.TiXian;
import com.lorrovia.jihustore.Activity.me.store.CompleteStoreActivity;
import com.lorrovia.jihustore.Activity.me.store.StoreDongJieActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A refused store is completed again with a new licence; a frozen store leads to its page. */
@RunWith(RobolectricTestRunner.class)
public class CompleteStoreTest extends Backend {

    @Test
    public void refusedStoreIsPrefilledAndCompletedWithItsLicence() throws Exception {
        // This row object is the one the backend updates, so the status and licence set here are
        // what the form loads.
        JsonObject store = server.find("stores", "userId", "10001");
        store.addProperty("storeStatus", -1);
        store.addProperty("licenseUrl", "http://cdn.example/icon_old");
        // Counting captchas first lets the wait below tell when the form has requested a new one.
        int captchas = server.rows("captchas").size();
        // as TiXian starts it
        CompleteStoreActivity form = open(CompleteStoreActivity.class);
        // Both conditions are needed: the region text shows that the store data arrived, and a new
        // captcha row shows that the captcha value to type exists.
        waitFor(() -> "广东省广州市天河区".equals(text(form, R.id.province_tv)) && server.rows("captchas").size() > captchas);
        assertEquals("店铺审核未通过", text(form, R.id.store_title_name));
        assertEquals("天河通讯", text(form, R.id.edit_store_content));

        form.findViewById(R.id.licen_iv).performClick();
        uploadFromAlbum(form);
        type(form, R.id.edit_store_content, "天河数码");
        JsonArray c = server.rows("captchas");
        // Types the value of the most recently created captcha, which is the one the form is
        // showing.
        type(form, R.id.imagecode_iv, c.get(c.size() - 1).getAsJsonObject().get("value").getAsString());
        // the region shown, not picked again, is sent with the form
        for (String k : new String[]{"provinceId", "pName", "cityId", "cName", "areaId", "aName"}) store.addProperty(k, "");
        form.findViewById(R.id.btn).performClick();
        waitFor(form::isFinishing);
        // A submitted completion leaves the store at status 22, with the region, new upload, and
        // edited name written back.
        assertEquals(22, store.get("storeStatus").getAsInt());
        assertEquals("1601", store.get("cityId").getAsString());
        assertEquals("天河区", store.get("aName").getAsString());
        assertEquals(lastUpload(), store.get("licenseUrl").getAsString());
        assertEquals("天河数码", store.get("storeName").getAsString());
    }

    @Test
    public void frozenStoreOpensTheFrozenPage() throws Exception {
        server.find("stores", "userId", "10001").addProperty("storeStatus", -2);
        CompleteStoreActivity form = open(CompleteStoreActivity.class);
        // With status -2 the form starts the frozen page at once and finishes itself.
        StoreDongJieActivity frozen = open(waitNext(form), StoreDongJieActivity.class);
        assertTrue(form.isFinishing());
        // the call to apply waits for the phone permission
        frozen.findViewById(R.id.apply_btn).performClick();
        Intent asked = shadowOf(frozen).getNextStartedActivity();
        // Before the permission is granted, the click either starts nothing or starts something
        // other than a call.
        assertTrue(asked == null || !Intent.ACTION_CALL.equals(asked.getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        frozen.findViewById(R.id.apply_btn).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(frozen).getNextStartedActivity().getAction());
        frozen.findViewById(R.id.im_titlebar_left).performClick();
        // The frozen page's back button leads to `TiXian`, not back to the form.
        assertEquals(TiXian.class.getName(), waitNext(frozen).getComponent().getClassName());
    }
}
