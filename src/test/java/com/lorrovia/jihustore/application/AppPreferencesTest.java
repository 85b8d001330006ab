/*
 * Checks that AppPreferences keeps saved messages in a bounded, time-ordered list: each
 * saveMSGList call adds one NotificationData, and loadMSGList reads the whole list back for the
 * assertions.
 */
package com.lorrovia.jihustore.application;

import static org.junit.Assert.assertEquals;

import com.lorrovia.jihustore.PBModel.NotificationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void theMessageListKeepsTheFirst99InOrderAndDropsTheRest() {
        // Saves 101 messages whose time equals their id. A size of 99 with id 99 at index 98 shows
        // that ids 100 and 101 were dropped and the rest kept in save order.
        for (long id = 1; id <= 101; id++) {
            AppPreferences.saveMSGList(new NotificationData("消息" + id).setId(id).setTimeLong(id));
        }
        assertEquals(99, AppPreferences.loadMSGList().size());
        assertEquals(99, AppPreferences.loadMSGList().get(98).getId());
    }

    @Test
    public void aMessageWithoutAnIdOrWithARepeatedIdIsKeptInTimeOrder() {
        // The saves arrive with times 3, 2, 1. Time 1 coming first and time 3 last shows that
        // loading sorts by time, and a size of 3 shows the repeated id 7 was not merged.
        AppPreferences.saveMSGList(new NotificationData("无编号").setTimeLong(3L));
        AppPreferences.saveMSGList(new NotificationData("第二条").setId(7).setTimeLong(2L));
        AppPreferences.saveMSGList(new NotificationData("第一条").setId(7).setTimeLong(1L));
        List<NotificationData> list = AppPreferences.loadMSGList();
        assertEquals(3, list.size());
        assertEquals("第一条", list.get(0).getDesc());
        assertEquals("无编号", list.get(2).getDesc());
    }
}
