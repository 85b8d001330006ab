/*
 * Runs the app step by step, alternating between waiting and tapping. await advances the main
 * looper in small steps, hands started services to Apps and completes their downloads, until some
 * activity is started or about three seconds of app time pass. When a screen is started, the loop
 * builds it from the intent and prints it. When none is started, the next entry of the tap queue
 * is applied through tap. tap uses find to locate a view by its text, first in a showing dialog.
 * texts walks the view tree for print and printDialogAndToast. lastToast is the only state shared
 * between steps.
 */
package com.lorrovia.jihustore.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.splash.WelcomeActivity;
import com.lorrovia.jihustore.apps.Apps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * Starts the app the way its host would, for a person to watch (not one of the tests): the
 * backend stand-in, then the manifest's launcher, WelcomeActivity, under Robolectric. It lets each
 * screen's timers run out, prints the texts each screen shows (its dialogs and toasts too) and
 * starts the screen it opens. Taps are the person's part: the property "taps" lists them, split by
 * ";", each the text of a view to tap, #id to tap a view by its id, id=text to type into the
 * EditText of that id, or @restart to
 * start the app again from its launcher (what it stored stays, as on a device).
 *
 *   mvn -B -q test -Dtest=StartApp
 *   mvn -B -q test -Dtest=StartApp "-Dtaps=立即体验;username_et=13800138000;pass_et=123456;登录;@restart"
 *   mvn -B -q test -Dtest=StartApp "-Dtaps=立即体验;username_et=13800138000;pass_et=123456;登录;省购;资讯;我的;#iv_dati"
 *   mvn -B -q test -Dtest=StartApp "-Dtaps=立即体验;username_et=13800138000;pass_et=123456;登录;资讯;#item_iv;机呼助手;我要下载"
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The server is stopped in the finally block even when a screen throws, so its fixed port
        // is free for the next run.
        BackendServer server = BackendServer.start(BackendServer.PORT);
        try {
            String prop = System.getProperty("taps", "");
            // "".split(";") gives one empty element, which would be tried as a tap. An empty
            // property therefore becomes an empty queue instead.
            Deque<String> taps = new ArrayDeque<>(prop.isEmpty() ? Arrays.<String>asList() : Arrays.asList(prop.split(";")));
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(screen);
            // tapped records that the last step clicked something on the current screen. When
            // nothing new starts, the screen is printed again to show what changed.
            boolean tapped = false;
            while (true) {
                Intent next = await(screen);
                // An intent without a component, such as an implicit one, is not followed, and the
                // loop stays on the current screen.
                if (next != null && next.getComponent() != null) {
                    // asSubclass throws a ClassCastException when the named class is not an
                    // Activity, which ends the run.
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(cls, next).setup().get();
                    print(screen);
                    tapped = false;
                    continue;
                }
                if (tapped) print(screen); // the same screen after a tap (a tab, a dialog): what it shows now
                tapped = false;
                // The loop ends only when a wait starts nothing and no taps remain. A chain of
                // screens that start each other keeps the loop going without using any taps.
                if (taps.isEmpty()) {
                    break;
                } else if (taps.peek().equals("@restart")) {
                    taps.poll();
                    screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
                    print(screen);
                } else {
                    String what = taps.poll();
                    tap(screen, what);
                    // Only clicks mark the screen for reprinting. For example, "pass_et=123456"
                    // contains '=' and leaves tapped false, while "登录" has none and sets it true.
                    tapped = what.indexOf('=') < 0;
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the screen's clock, the answers of the stand-in, the services the app starts and the
     * downloads they queue (the system's part, as in apps/Apps) for up to 3 s; the screen it
     * opens, if any.
     */
    private static Intent await(Activity a) throws Exception {
        // Thirty rounds of 100 ms looper time give the three seconds of app clock. The 20 ms real
        // sleep in each round gives answers from the server time to arrive before the looper runs
        // what they posted.
        for (int i = 0; i < 30; i++) {
            // A started activity is checked before the clock advances, so a screen that starts
            // another at once returns in the first round with no time passed.
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Robolectric only records service starts, so each recorded start is handed to
            // Apps.startDownloadService to actually run.
            for (Intent s; (s = shadowOf(a.getApplication()).getNextStartedService()) != null; ) {
                Apps.startDownloadService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s);
            }
            // Completes queued downloads one by one until completeDownload returns null, printing
            // each file's name and size.
            for (File f; (f = Apps.completeDownload()) != null; ) System.out.println("  downloaded " + f.getName() + ", " + f.length() + " bytes");
        }
        // The dialog and toast are printed only when no screen started within the wait. A screen
        // change skips them, and its own print follows instead.
        printDialogAndToast();
        return null;
    }

    private static void tap(Activity a, String what) {
        int eq = what.indexOf('=');
        // eq must be above 0, so text beginning with '=' is looked up as a view's text rather than
        // typed. For "username_et=13800138000", the id name is username_et and the typed text is
        // 13800138000.
        if (eq > 0) {
            // An unknown id name gives 0 here. No view is then found, and setText fails with a
            // NullPointerException that ends the run.
            int id = a.getResources().getIdentifier(what.substring(0, eq), "id", a.getPackageName());
            ((EditText) a.findViewById(id)).setText(what.substring(eq + 1));
            System.out.println("  typed " + what);
            return;
        }
        if (what.startsWith("#")) { // a view by its id, for one that shows no text
            View v = a.findViewById(a.getResources().getIdentifier(what.substring(1), "id", a.getPackageName()));
            System.out.println(v == null ? "  no " + what + " on this screen" : "  tapped " + what);
            if (v != null) v.performClick();
            return;
        }
        // A showing dialog is searched first and accepts any matching text, because it covers the
        // screen.
        Dialog d = ShadowDialog.getLatestDialog();
        View found = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), what, false) : null;
        // a button that says it (a tab) before a plain text that says the same
        if (found == null) found = find(a.getWindow().getDecorView(), what, true);
        // Falls back to any visible text on the screen when no clickable one says it.
        if (found == null) found = find(a.getWindow().getDecorView(), what, false);
        System.out.println(found == null ? "  no \"" + what + "\" on this screen" : "  tapped \"" + what + "\"");
        if (found != null) found.performClick();
    }

    private static View find(View v, String text, boolean clickable) {
        // Views that aren't shown, and everything under them, are skipped, so text in a hidden
        // part never matches.
        if (!v.isShown()) return null;
        // When clickable is true, only a text view that is itself clickable matches; when false,
        // any text with exactly that content matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (!clickable || v.isClickable())) {
            // Walks up from the matching text to the nearest clickable ancestor, which is taken to
            // be the row holding the click listener. With no clickable ancestor, the text view
            // itself is returned.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.isClickable()) return c;
            }
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The search is depth-first in child order, so the first match in layout order
                // wins.
                View f = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Holds the toast text last seen. ShadowToast keeps only the latest toast, so without this
     * every wait would print the same toast again.
     */
    private static String lastToast;

    private static void printDialogAndToast() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            StringBuilder b = new StringBuilder();
            texts(d.getWindow().getDecorView(), b);
            if (b.length() > 0) System.out.println("  dialog:" + b);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast whose text equals the previous one isn't printed, even when it was shown anew.
        if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + toast);
        lastToast = toast;
    }

    private static void print(Activity a) {
        StringBuilder b = new StringBuilder();
        texts(a.getWindow().getDecorView(), b);
        System.out.println("== " + a.getClass().getSimpleName() + ":" + b);
    }

    /** The texts that show, of the current page only where a ViewPager holds several. */
    private static void texts(View v, StringBuilder b) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString().trim();
            // An empty EditText is listed by its hint in parentheses, so the reader can tell which
            // field it is.
            if (s.isEmpty() && t instanceof EditText && t.getHint() != null) s = "(" + t.getHint() + ")";
            // Clickable texts and edit fields are put in brackets, marking what can be tapped or
            // typed into.
            if (!s.isEmpty()) b.append(t.isClickable() || t instanceof EditText ? " [" + s + "]" : " " + s);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // A ViewPager lays its pages side by side, each one pager width apart. Only the
                // child whose left edge equals currentItem times the width is visible. For
                // example, with a width of 1080 and item 1, only the child at left 1080 is read.
                if (g instanceof ViewPager && c.getLeft() != ((ViewPager) g).getCurrentItem() * g.getWidth()) continue;
                texts(c, b);
            }
        }
    }
}
