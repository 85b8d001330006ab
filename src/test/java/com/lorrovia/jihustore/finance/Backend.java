package com.lorrovia.jihustore.finance;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.application.AppPreferences;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.BackendServer;

/** The backend stand-in in-process, the seeded user's login, and waiting for answers. */
final class Backend {

    static BackendServer server;

    static void start() throws Exception {
        server = BackendServer.start(BackendServer.PORT);
    }

    static void stop() {
        server.stop();
    }

    /** Logs in the seeded store owner the way LoginActivity does: by saving the token. */
    static void login() {
        JsonObject user = server.find("users", "userId", "10001");
        AppPreferences.saveTicket(user.get("token").getAsString());
        AppPreferences.saveUserType(user.get("role").getAsInt());
    }

    /** Runs the main looper until the condition holds (answers arrive on okhttp threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
