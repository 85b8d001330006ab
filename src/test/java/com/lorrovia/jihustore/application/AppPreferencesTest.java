/*
 * Checks the cap on the saved notification list. Of 101 messages saved with ids and times 1 to
 * 101, only 99 are kept, and index 98 holds id 99, so newer entries are dropped rather than older
 * ones evicted.
 */
package com.lorrovia.jihustore.application;

import static org.junit.Assert.assertEquals;

import com.lorrovia.jihustore.PBModel.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void theMessageListKeepsTheFirst99InOrderAndDropsTheRest() {
        for (long id = 1; id <= 101; id++) {
            AppPreferences.saveMSGList(new NotificationData("消息" + id).setId(id).setTimeLong(id));
        }
        assertEquals(99, AppPreferences.loadMSGList().size());
        assertEquals(99, AppPreferences.loadMSGList().get(98).getId());
    }
}
