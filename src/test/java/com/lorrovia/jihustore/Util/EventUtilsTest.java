package com.lorrovia.jihustore.Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    public static class Subscriber {
        final List<Object> got = new ArrayList<>();

        @YuCheng17777786825
        public void onKey(CharSequence key) {
            got.add(key);
        }

        public void notMarked(String key) {
            got.add("unmarked " + key);
        }
    }

    @Test
    public void postReachesMarkedMethodsWhoseParameterTakesTheEvent() {
        Subscriber s = new Subscriber();
        EventUtils.getDefault().regester(s);
        EventUtils.getDefault().post("key-1");          // a String is a CharSequence
        EventUtils.getDefault().post(Integer.valueOf(7)); // no marked method takes it
        EventUtils.getDefault().unRegester(s);
        EventUtils.getDefault().post("key-2");
        assertEquals(1, s.got.size());
        assertEquals("key-1", s.got.get(0));
    }

    @Test
    public void postFromAnotherThreadIsDeliveredOnTheMainThread() throws Exception {
        final List<Thread> threads = new ArrayList<>();
        Object s = new Object() {
            @YuCheng17777786825
            public void on(String key) {
                threads.add(Thread.currentThread());
            }
        };
        EventUtils.getDefault().regester(s);
        Thread t = new Thread(() -> EventUtils.getDefault().post("k"));
        t.start();
        t.join();
        assertEquals(0, threads.size());
        shadowOf(Looper.getMainLooper()).idle();
        EventUtils.getDefault().unRegester(s);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
