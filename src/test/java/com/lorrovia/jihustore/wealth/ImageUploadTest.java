/*
 * Uploads files through ImageUploadUtil and checks that the backend stored each one under a key
 * starting icon_, with exactly the file's bytes in Base64. It then drives CompleteInfoActivity
 * with completeType 2: submitting is first refused, then an album photo is picked and uploaded,
 * and the submission stores the user's idCardUrl, which must name a stored upload.
 */
package com.lorrovia.jihustore.wealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.me.caifu.CompleteInfoActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ImageUploadUtil;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

/** Image upload through the storage service's SDK to the stand-in, and the ID card of CompleteInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest extends Backend {

    /**
     * A size-by-size black RGB PNG in a new temp file.
     */
    static File picture(int size) throws Exception {
        File f = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** A small file goes up in one form post; one over the 1 MiB threshold in chunks (mkblk, bput, mkfile). */
    @Test
    public void uploadStoresTheFileAndHandsOnItsUrl() throws Exception {
        File big = File.createTempFile("big", ".jpg");
        // 1.5 MiB of random bytes is over the 1 MiB threshold, so the chunked path runs; seed 7
        // keeps the content the same on every run.
        byte[] noise = new byte[1536 * 1024];
        new java.util.Random(7).nextBytes(noise);
        Files.write(big.toPath(), noise);
        for (File f : new File[]{picture(8), big}) {
            String[] url = new String[1];
            // The callback gets the address; the array lets the lambda hand it out.
            new ImageUploadUtil().uploadImage(RuntimeEnvironment.getApplication(), f.getPath(), u -> url[0] = u);
            waitFor(() -> url[0] != null);
            // The key is the last path segment of the returned address.
            String key = url[0].substring(url[0].lastIndexOf('/') + 1);
            assertTrue(key.startsWith("icon_"));
            JsonObject stored = server.find("uploads", "key", key);
            assertNotNull(stored);
            // The chunked file must come back whole and in order for the Base64 text to match.
            assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())), stored.get("data").getAsString());
            Thread.sleep(1000);  // the key has one-second resolution
        }
    }

    @Test
    public void idCardPickedFromTheAlbumIsUploadedAndSubmitted() throws Exception {
        CompleteInfoActivity a = open(new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)
                .putExtra("completeType", 2), CompleteInfoActivity.class);
        a.findViewById(R.id.confirm_btn).performClick();  // nothing uploaded yet: refused
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast().trim());

        a.findViewById(R.id.shenfz_iv).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.album_btn).performClick();
        // The album button starts a pick for result, which is answered below with a 16x16 PNG.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(16))));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.confirm_btn).performClick();
        waitFor(a::isFinishing);
        // The address's last segment must be the key of a stored upload.
        String url = server.find("users", "userId", "10001").get("idCardUrl").getAsString();
        assertNotNull(server.find("uploads", "key", url.substring(url.lastIndexOf('/') + 1)));
    }
}
