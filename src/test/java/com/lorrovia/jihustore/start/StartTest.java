/*
 * Checks where the splash screen leads by running its clock with ShadowLooper and reading the
 * activity it starts. afterSplash advances the main looper by whole seconds and returns the next
 * started intent. With nothing stored, the first start goes through the guide, which then leads to
 * sign-in. Once the guide has been seen, a later start goes straight to sign-in, and a stored
 * signed-in flag leads to the main screen instead.
 */
package com.lorrovia.jihustore.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.splash.GuideActivity;
import com.lorrovia.jihustore.Activity.splash.WelcomeActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash counts down or is skipped, then the guide, the sign-in or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Backend {

    static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    private static Intent afterSplash(Activity splash, long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideThenTheSignIn() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // One second in, the timer already reads zero, and one more second of clock must start the
        // guide.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0S 跳过", ((TextView) splash.findViewById(R.id.timer)).getText().toString());
        Intent guide = afterSplash(splash, 1);
        assertEquals(GuideActivity.class.getName(), screen(guide));
        // The splash finishes itself as it moves on, so it doesn't stay in the back stack.
        assertTrue(splash.isFinishing());

        GuideActivity g = open(guide, GuideActivity.class);
        g.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(g).getNextStartedActivity()));
        // The guide's start button stores the guided flag that the next splash reads to skip the
        // guide.
        assertTrue(AppPreferences.loadIsGuided());

        // the guide was seen: the next start goes to the sign-in screen, here skipped with a tap
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Tapping the timer skips the countdown. afterSplash with 0 seconds then only runs what is
        // already due on the looper.
        again.findViewById(R.id.timer).performClick();
        assertEquals(LoginActivity.class.getName(), screen(afterSplash(again, 0)));
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() {
        // Only the signed-in flag is stored. No user id or ticket is needed for the splash to
        // choose the main screen.
        AppPreferences.saveUserIsLogin(true);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainNewActivity.class.getName(), screen(afterSplash(splash, 2)));
    }
}
