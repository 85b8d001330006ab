/*
 * Runs SampleOkhttpUtilnetwork.requestNetwork against a local HTTP server under Robolectric and
 * checks how the reply's code is dispatched. Code 0 reaches onSuccess as a parsed Answer.
 * Ap.TOKENERROR clears the login state and starts LoginActivity with isKick. Any other code shows
 * msg as a toast. startServer runs before each test and stores the ticket and login flag that the
 * request must post. request sets the reply, fires the call, then waits for the background
 * response and drains the main looper, so callbacks and toasts have landed before the assertions.
 */
package com.lorrovia.jihustore.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class SampleOkhttpUtilnetworkTest {

    /**
     * Bean the reply body is parsed into; the tests read only code and msg.
     */
    public static class Answer {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    private HttpServer server;
    /**
     * Body the handler returns. request sets it before each call, so every test picks its own
     * reply.
     */
    private String answer;
    /**
     * Form body the handler received, URL-decoded. It is written on the server's thread and polled
     * by the wait loop in request.
     */
    private String posted;
    private String url;
    private Answer received;
    /**
     * Set from isShowToast, the error path's hook, so waiting can also end when no bean ever
     * arrives.
     */
    private boolean done;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Decoding turns the form-encoded data=... body into plain JSON text, so tests can
            // match substrings such as "token":"t-1".
            posted = URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count, because msg
            // may hold multi-byte Chinese text.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/jihustore/x.do";
        // The request must post this ticket as token; the first test checks for it.
        AppPreferences.saveTicket("t-1");
        AppPreferences.saveUserIsLogin(true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private void request(String reply) throws Exception {
        answer = reply;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SampleOkhttpUtilnetwork<Answer>(activity).requestNetwork(url, new HashMap<String, String>(), this, Answer.class,
                new SampleOkhttpUtilnetwork.SampleCallback<Answer>() {
                    @Override
                    public void onSuccess(String url, String data, Answer object) {
                        received = object;
                    }

                    @Override
                    public boolean onErro(String url, Call call, Response response, Exception e) {
                        return true;
                    }

                    @Override
                    public boolean isShowToast(String url) {
                        done = true;
                        return true;
                    }
                });
        // Polls for at most 250 × 20 ms = 5 s and stops as soon as the server has seen the post or
        // a callback has fired.
        for (int i = 0; i < 250 && received == null && !done && posted == null; i++) {
            Thread.sleep(20);
        }
        // Always runs another 50 rounds of about 20 ms each, idling the main looper every time.
        // The response follows the post, so its main-thread callbacks and toasts still need this
        // time to run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void codeZeroHandsTheBeanToOnSuccessWithTheSessionKeysPosted() throws Exception {
        request("{\"code\":\"0\",\"msg\":\"ok\"}");
        assertEquals("ok", received.getMsg());
        // The parameters go out wrapped as JSON in a single data field, with the session keys
        // added to the empty map passed in.
        assertTrue(posted, posted.startsWith("data={"));
        assertTrue(posted, posted.contains("\"token\":\"t-1\"") && posted.contains("\"appChannel\":\"2\""));
    }

    @Test
    public void tokenErrorLogsTheUserOutAndOpensLoginAsKicked() throws Exception {
        request("{\"code\":\"" + Ap.TOKENERROR + "\",\"msg\":\"登录已失效\"}");
        // The token error must never reach onSuccess.
        assertNull(received);
        assertFalse(AppPreferences.loadUserIsLogin());
        // Logging out leaves the ticket as an empty string, not absent.
        assertEquals("", AppPreferences.loadTicket());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lorrovia.jihustore.Activity.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isKick", false));
    }

    @Test
    public void otherCodesShowTheMessageInsteadOfOnSuccess() throws Exception {
        request("{\"code\":\"100001\",\"msg\":\"手机号已注册\"}");
        assertNull(received);
        // An ordinary error code keeps the user logged in.
        assertTrue(AppPreferences.loadUserIsLogin());
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
