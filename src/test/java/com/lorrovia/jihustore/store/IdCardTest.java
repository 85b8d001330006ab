/*
 * Walks the ID card screen through its stored states for the store of user 10001. With nothing
 * stored, it opens a sample dialog and refuses a submit without the face side. The face side then
 * comes from the camera screen's result and the back side from the album. A submit stores both
 * addresses and sets authStatus to "1". The screen is opened again under review and then after the
 * record is marked refused. Uploads and the picture popup come from LicenceTest's helpers, and
 * lastUpload gives the address the newest upload stored.
 */
package com.lorrovia.jihustore.store;

import static com.lorrovia.jihustore.store.LicenceTest.lastUpload;
import static com.lorrovia.jihustore.store.LicenceTest.uploadFromAlbum;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.store.renzheng.shenfengrenzheng.ShenFenZhengRenZhengActivity;
import com.lorrovia.jihustore.Activity.utilactivity.CameraActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Both sides (camera and album) of the ID card uploaded and applied; the stored state drives the screen; the sample dialog. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest extends Backend {

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString();
    }

    @Test
    public void uploadsBothSidesAndTheStoredStateDrivesTheScreen() throws Exception {
        // as RenZhengSelectActivity starts it
        ShenFenZhengRenZhengActivity form = open(ShenFenZhengRenZhengActivity.class);
        waitFor(() -> "上传身份证".equals(title(form)));
        // With nothing stored, the refusal notice stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.tv_tongzhi).getVisibility());

        form.findViewById(R.id.tv_renxiang).performClick();
        // Clicking the face-side label opens a sample dialog showing a picture; tapping that
        // picture closes the dialog.
        Dialog sample = ShadowDialog.getLatestDialog();
        assertNotNull(sample.findViewById(R.id.iv).getBackground());
        sample.findViewById(R.id.iv).performClick();
        assertFalse(sample.isShowing());

        form.findViewById(R.id.but_tijiao).performClick();
        // A submit with no face side is stopped with this toast, and the form stays open.
        assertEquals("请上传人像页", ShadowToast.getTextOfLatestToast());
        // the face side from the camera screen, which answers with result code 0 and the path
        form.findViewById(R.id.fl_renxiang).performClick();
        // Clearing toasts means the upload wait below can only be met by a toast shown after the
        // capture.
        ShadowToast.reset();
        LicenceTest.popup().getContentView().findViewById(R.id.capture_btn).performClick();
        Intent camera = waitNext(form);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The result is delivered as the answer to the camera intent the form started, so the form
        // treats the path as the face side.
        shadowOf(form).receiveResult(camera, 0, new Intent().putExtra("image", LicenceTest.picture().getPath()));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The face address is kept now, because after the album upload lastUpload returns the back
        // side's address.
        String face = lastUpload();
        form.findViewById(R.id.fl_guohui).performClick();
        uploadFromAlbum(form);
        form.findViewById(R.id.but_tijiao).performClick();
        waitFor(form::isFinishing);
        // The form finishes with RESULT_OK, the result the certification hub reloads on.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject store = server.find("stores", "userId", "10001");
        assertEquals("1", store.get("authStatus").getAsString());
        assertEquals(face, store.get("idCardFaceUrl").getAsString());
        assertEquals(lastUpload(), store.get("idCardBackUrl").getAsString());

        // under review: the read-only page, no submit
        ShenFenZhengRenZhengActivity review = open(ShenFenZhengRenZhengActivity.class);
        waitFor(() -> "审核中".equals(title(review)));
        // Under review, the submit button is hidden and the under-review mark shows.
        assertEquals(View.GONE, review.findViewById(R.id.but_tijiao).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.iv_shenhezhong).getVisibility());

        // refused: the reason, and the stored sides count for a new submission
        store.addProperty("authStatus", "3");
        store.addProperty("idCardRefuseReason", "照片模糊");
        ShenFenZhengRenZhengActivity refused = open(ShenFenZhengRenZhengActivity.class);
        waitFor(() -> "照片模糊".contentEquals(((TextView) refused.findViewById(R.id.tv_tongzhi)).getText()));
        refused.findViewById(R.id.but_tijiao).performClick();
        waitFor(refused::isFinishing);
        // authStatus going back from "3" to "1" without new pictures shows that the resubmission
        // reached the server using the sides already stored.
        assertEquals("1", store.get("authStatus").getAsString());
    }
}
