package com.lorrovia.jihustore.Util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUtilsTest {

    /** A show-tracking URL is reported once per ad image: only the first check says "not yet". */
    @Test
    public void trackingUrlIsReportedOncePerImage() {
        Context context = RuntimeEnvironment.getApplication();
        AdUtils ad = AdUtils.getInstance();
        assertFalse(ad.getAdHongTuUrl(context, "img1", "http://127.0.0.1/show?a=1"));
        assertTrue(ad.getAdHongTuUrl(context, "img1", "http://127.0.0.1/show?a=1"));
        assertFalse(ad.getAdHongTuUrl(context, "img2", "http://127.0.0.1/show?a=1"));
    }
}
