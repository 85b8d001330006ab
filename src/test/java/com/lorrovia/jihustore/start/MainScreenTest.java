/*
 * Checks the main screen's tab bar and its unread-message dot against the server's "messages"
 * rows. tab() finds a shown fragment by class, and dot() reads the resource behind the fifth tab
 * button's top drawable, so the dot is compared by resource id. The message test lights the dot,
 * clears it by opening the messages, checks that a fresh screen keeps it clear, then puts a new
 * message first in the rows and expects the dot again.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.NewMsgActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.finance.Backend;
import com.lorrovia.jihustore.fragments.mainfragments.WoDeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's five tabs and its unread-message dot. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Backend {

    static <T extends Fragment> T tab(MainNewActivity main, Class<T> cls) {
        // Only fragments already added to the fragment manager are searched; an absent tab fails
        // the test at once.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    /** The drawable resource a view's drawable was made from. */
    static int res(android.graphics.drawable.Drawable d) {
        // Robolectric's shadow records the resource a drawable was inflated from, which makes
        // drawables comparable by id.
        return shadowOf(d).getCreatedFromResId();
    }

    /** RadioGroupClick gives the five tab buttons (the centre one is iv_dati) the ids 0 to 4. */
    static int dot(MainNewActivity main) {
        // Index 1 of getCompoundDrawables() is the top drawable, the one that carries the dot.
        return res(((RadioButton) main.findViewById(4)).getCompoundDrawables()[1]);
    }

    @Test
    public void theTabsSwitchThePages() {
        MainNewActivity main = open(MainNewActivity.class);
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp);
        assertEquals(0, vp.getCurrentItem());
        // The order ends on page 0, so the first button must be checked again at the end.
        int[] order = {1, 2, 3, 4, 0};
        for (int page : order) {
            main.findViewById(page).performClick();
            assertEquals(page, vp.getCurrentItem());
        }
        assertTrue(((RadioButton) main.findViewById(0)).isChecked());
        // The centre image is its own view, separate from the button with id 2.
        assertTrue(main.findViewById(R.id.iv_dati) != main.findViewById(2));
    }

    @Test
    public void theUnreadDotFollowsTheStandInsMessages() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MainNewActivity> c = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = c.get();
        // tab_selector_e is the dot shown while unread messages exist.
        waitFor(() -> dot(main) == R.drawable.tab_selector_e);
        // back on the screen once its tabs are built (here the answers can come before that), the
        // Me tab's bell lights up too
        c.pause().resume();
        WoDeFragment me = tab(main, WoDeFragment.class);
        ImageView bell = (ImageView) me.getView().findViewById(R.id.iv_message);
        waitFor(() -> res(bell.getDrawable()) == R.drawable.wodexiaoxi);
        settle(); // the newest of each of the three kinds

        // reading the messages stores them and clears the dot
        bell.performClick();
        assertEquals(NewMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the messages switches the tab to tab_selector_d at once.
        assertEquals(R.drawable.tab_selector_d, dot(main));
        main.finish();

        // what was read raises no dot; a new message of the stand-in does
        MainNewActivity again = open(MainNewActivity.class);
        settle();
        // Messages already read raise no dot on a new screen.
        assertEquals(R.drawable.tab_selector_d, dot(again));
        JsonObject m = new JsonObject();
        m.addProperty("messageId", 4);
        m.addProperty("messageType", "2");
        m.addProperty("messageContent", "新的审核结果");
        m.addProperty("sendTime", "2026-12-12 12:00:00");
        // Kept as a deep copy so the new message can be put first and the old rows appended after
        // it.
        com.google.gson.JsonArray rows = server.rows("messages"), old = rows.deepCopy();
        while (rows.size() > 0) rows.remove(0);
        rows.add(m);
        rows.addAll(old);
        try {
            MainNewActivity third = open(MainNewActivity.class);
            waitFor(() -> dot(third) == R.drawable.tab_selector_e);
        } finally {
            // Removed in finally, because this class does not reset the database between tests.
            rows.remove(m);
        }
    }
}
