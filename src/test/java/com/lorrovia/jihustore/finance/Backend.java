/*
 * Base class for the job tests. It runs one BackendServer on a fixed port for each test class and
 * logs in before every test from the server's user row. It also has helpers that build activities
 * and poll for asynchronous results. Answers arrive on OkHttp threads while the app handles them
 * on the main looper, so waitFor alternates sleeping with idling that looper. After each test,
 * settle waits until OkHttp has no running calls. Subclasses reach the server's tables through the
 * shared static field.
 */
package com.lorrovia.jihustore.finance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lzy.okhttputils.OkHttpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Base of the job tests: the backend stand-in in-process, the seeded user's login, opening a
 * screen and waiting for answers.
 */
public abstract class Backend {

    /**
     * Static so that the class-level start and stop and every subclass test share one server.
     */
    protected static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(BackendServer.PORT);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Logs in the seeded store owner the way LoginActivity does: by saving the token. */
    @Before
    public void login() {
        // The token and role come from the server's own row for user 10001, so the ticket the app
        // sends is one the server recognises.
        JsonObject user = server.find("users", "userId", "10001");
        AppPreferences.saveTicket(user.get("token").getAsString());
        AppPreferences.saveUserType(user.get("role").getAsInt());
    }

    /** Lets the test's requests end in it, so that no late answer reaches the next test. */
    @After
    public void drain() throws Exception {
        settle();
    }

    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // setup() drives the activity through its lifecycle to the resumed, visible state before
        // it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls), cls);
    }

    /** Waits for the next screen that the activity starts. */
    public static Intent waitNext(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        // The condition stores the started intent as a side effect, and the one-element array
        // carries it out of the lambda. Reading the next started activity consumes it, so a later
        // call sees the one after.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the app's requests under way are answered and their answers handled. */
    public static void settle() throws Exception {
        // runningCallsCount counts only calls in flight. Once it is zero, one more idle delivers
        // the callbacks those calls posted to the main thread.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (answers arrive on okhttp threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 5000 ms. With 20 ms sleeps that is about 250 polls before the assertion
        // fails with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
