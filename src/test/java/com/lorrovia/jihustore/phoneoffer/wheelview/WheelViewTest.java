/*
 * Checks the wheel widget's fling and its selection report without any activity. The test builds a
 * WheelView directly, runs an InertiaTimerTask by hand until it settles, and then runs
 * OnItemSelectedRunnable twice to see what the listener receives.
 */
package com.lorrovia.jihustore.phoneoffer.wheelview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// The widget needs no app state, so the plain Application stands in for the manifest's.
@Config(application = android.app.Application.class)
public class WheelViewTest {

    @Test
    public void flingStopsAtLastCityAndReportsItOnce() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setItems(new ArrayList<>(Arrays.asList("北京", "上海", "广州")), 0);
        final List<String> reported = new ArrayList<>();
        wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                reported.add(selectedIndex + item);
            }
        });

        // A hard upward fling on a wheel that does not loop is held at the last item.
        InertiaTimerTask fling = new InertiaTimerTask(wheel, -5000f);
        // Two hundred steps let the inertia run out; steps after the clamp must leave the offset
        // where it is.
        for (int i = 0; i < 200; i++) {
            fling.run();
        }
        // With three items the last one sits at index 2, so the offset is twice itemHeightOuter,
        // cut to an int.
        assertEquals((int) (2 * wheel.itemHeightOuter), wheel.totalScrollY);
        assertEquals("广州", wheel.getSelectedItem());

        OnItemSelectedRunnable report = new OnItemSelectedRunnable(wheel);
        // Running the report twice must add a single entry.
        report.run();
        report.run();
        assertEquals(Arrays.asList("2广州"), reported);
    }
}
