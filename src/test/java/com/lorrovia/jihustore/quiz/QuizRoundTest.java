/*
 * Plays whole quiz rounds against the seeded backend. round() opens the round page and answers
 * each question as its timer starts. The tests then step the main looper second by second through
 * the answers, the revive dialog and the round's end. They read the backend's quizAnswers,
 * quizResults and users rows to confirm what was sent and what it cost. freshState resets those
 * rows before each test, because the backend is shared and every test plays the same period.
 */
package com.lorrovia.jihustore.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorrovia.jihustore.Activity.DataAnalyzingActivity;
import com.lorrovia.jihustore.Activity.datiactivity.DatistateActivity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui3Activity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.DatiShengYuShijianBean;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A round of the quiz, a wrong answer, the revive and the round's end. */
@RunWith(RobolectricTestRunner.class)
public class QuizRoundTest extends Backend {

    /** Each test plays period 1 from the seeded state. */
    @Before
    public void freshState() {
        // Removing both arrays lets answered() count from zero and result() see only this test's
        // outcome.
        server.db.remove("quizAnswers");
        server.db.remove("quizResults");
        // Resetting wealth to 1200 lets the tests check a win as 1300 (plus 100) and a revive as
        // 1150 (minus 50).
        server.find("users", "userId", "10001").addProperty("wealth", 1200);
    }

    /**
     * Opens the round as the quiz home does (the period's status body as "dataBean"). The user taps
     * the given row of each question as it shows (-1: none); each question's timer then runs out
     * (Robolectric runs an animation to its end when the main looper idles), and the answer is sent.
     */
    static KeJuDaHui3Activity round(int... rows) throws Exception {
        // A period-1 status with three questions; its next start time is the one failed() expects
        // on the state page.
        DatiShengYuShijianBean status = new Gson().fromJson("{\"code\":\"0\",\"body\":{\"status\":\"0\",\"periodsId\":\"1\","
                + "\"gameName\":\"科举大会 第1期\",\"quertsionNum\":\"3\",\"nextAnswerTime\":\"2027-06-01 20:00:00\"}}", DatiShengYuShijianBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeJuDaHui3Activity.class);
        intent.putExtra("dataBean", status.getBody());
        // n[0] is the index of the next entry of rows, and n[1] is set when a new title appears.
        // Arrays are used so that the lambdas can change them.
        int[] n = {0, 0};
        // the watchers go on as onCreate ends, before the questions can arrive
        Application.ActivityLifecycleCallbacks hook = new Hook() {
            @Override
            public void onActivityPostCreated(Activity a, Bundle saved) {
                ListView lv = (ListView) a.findViewById(R.id.lv);
                // a new question's title, then its timer's first tick: the choices are up, the time runs
                ((TextView) a.findViewById(R.id.tv_question_title)).addTextChangedListener(watch(() -> n[1] = 1));
                ((TextView) a.findViewById(R.id.tv_countdown)).addTextChangedListener(watch(() -> {
                    // Only the first tick after a new title acts; the flag is cleared, so later
                    // ticks of the same question do nothing.
                    if (n[1] == 0) return;
                    n[1] = 0;
                    // Advances once per question, so rows needs an entry for every question the
                    // round reaches, or the watcher throws ArrayIndexOutOfBoundsException.
                    int row = rows[n[0]++];
                    // A row of -1 clicks nothing, leaving the question unanswered; getView builds
                    // the row view passed with the click.
                    if (row >= 0) lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
                }));
            }
        };
        // Registered just before open and removed right after, so only this round page gets the
        // watchers and later pages such as the state page do not.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(hook);
        KeJuDaHui3Activity a = open(intent, KeJuDaHui3Activity.class);
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(hook);
        return a;
    }

    /**
     * Empty lifecycle callbacks, so an anonymous hook needs to override only
     * onActivityPostCreated, which is a default method of the interface.
     */
    abstract static class Hook implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle saved) {
        }

        public void onActivityStarted(Activity a) {
        }

        public void onActivityResumed(Activity a) {
        }

        public void onActivityPaused(Activity a) {
        }

        public void onActivityStopped(Activity a) {
        }

        public void onActivitySaveInstanceState(Activity a, Bundle out) {
        }

        public void onActivityDestroyed(Activity a) {
        }
    }

    /**
     * Adapts a Runnable to a TextWatcher that runs it after every text change.
     */
    static TextWatcher watch(Runnable changed) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                changed.run();
            }
        };
    }

    /**
     * Waits for the title first; the type label must then already match, since it is checked
     * without waiting.
     */
    static void shows(Activity a, String type, String question) throws Exception {
        waitFor(() -> text(a, R.id.tv_question_title).equals(question));
        assertEquals(type, text(a, R.id.tv_type));
    }

    /** Waits until the stand-in has checked the n-th answer and the screen has its reply. */
    static void answered(Activity a, int n) throws Exception {
        // The stored answer count reaches n only after the page has sent answer n; after settling,
        // the countdown must read 0 because the question's timer ran out.
        waitFor(() -> server.rows("quizAnswers").size() == n);
        settle();
        assertEquals("0", text(a, R.id.tv_countdown));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock, running every delayed task that falls due within that many
     * seconds.
     */
    static void later(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static int wealth() {
        return server.find("users", "userId", "10001").get("wealth").getAsInt();
    }

    static String result() {
        JsonObject r = server.find("quizResults", "periodsId", "1");
        // Null when no result is stored for period 1.
        return r == null ? null : r.get("state").getAsString();
    }

    static void failed(Activity a) throws Exception {
        // A failed round must lead to the state page, showing the failure text and the next start
        // time from round()'s status.
        Intent next = waitNext(a);
        assertEquals(DatistateActivity.class.getName(), next.getComponent().getClassName());
        Activity state = open(next, DatistateActivity.class);
        assertEquals("挑战失败", text(state, R.id.tv_state));
        assertEquals("下期答题开始时间 2027-06-01 20:00:00", text(state, R.id.tv_next));
    }

    @Test
    public void rightAnswersGoThroughTheStoredQuestionsToTheAnalyzingPage() throws Exception {
        // Rows 1, 0 and 2 are the right choices for the three stored questions; later(1) after
        // each answer lets the page move on to the next question.
        KeJuDaHui3Activity a = round(1, 0, 2);
        shows(a, "NO 1 手机常识", "手机的IMEI码一般有几位数字？");
        answered(a, 1);
        later(1);
        shows(a, "NO 2 科技", "安卓系统由哪家公司主导开发？");
        answered(a, 2);
        later(1);
        shows(a, "NO 3 科技", "5G中的“G”指的是什么？");
        answered(a, 3);
        Intent next = waitNext(a);
        assertEquals(DataAnalyzingActivity.class.getName(), next.getComponent().getClassName());
        Activity done = open(next, DataAnalyzingActivity.class);
        assertEquals("恭喜您答对全部3题", text(done, R.id.tv_state));
        // A win is stored for the period and adds 100 to the reset 1200.
        assertEquals("win", result());
        assertEquals(1300, wealth());
    }

    @Test
    public void aReviveSpendsTheStoredWealthAndTheRoundGoesOn() throws Exception {
        // Row 0 is wrong for the first question, so the revive dialog follows; row 1 is used once
        // the second question shows.
        KeJuDaHui3Activity a = round(0, 1);
        answered(a, 1);
        later(1);
        Dialog revive = ShadowDialog.getLatestDialog();
        assertEquals("是否消费50财富复活？", ((TextView) revive.findViewById(R.id.tv_tip)).getText().toString());
        // One second after the dialog appears, its countdown reads 4s.
        later(1);
        assertEquals("4s", ((TextView) revive.findViewById(R.id.tv_countdown)).getText().toString());
        revive.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("复活成功", ShadowToast.getTextOfLatestToast());
        // Confirming spends 50 of the reset 1200.
        assertEquals(1150, wealth());
        later(1);
        shows(a, "NO 2 科技", "安卓系统由哪家公司主导开发？");
    }

    @Test
    public void refusingTheReviveEndsTheRoundAndRecordsTheFailure() throws Exception {
        // Row 2 is wrong; cancelling the revive ends the round and leaves wealth untouched.
        KeJuDaHui3Activity a = round(2);
        answered(a, 1);
        later(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        failed(a);
        assertEquals("fail", result());
        assertEquals(1200, wealth());
    }

    @Test
    public void theReviveTimesOutOnceAndTheRoundEnds() throws Exception {
        KeJuDaHui3Activity a = round(0);
        answered(a, 1);
        later(1);
        // Six seconds outlast the dialog's countdown, which then ends the round as a refusal
        // would.
        later(6);
        settle();
        failed(a);
        assertEquals("fail", result());
        // the dialog's countdown stopped with it: no second failure is sent
        later(6);
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aFailedReviveShowsTheStandInsMessageThenEndsTheRound() throws Exception {
        // With 10 wealth, below the 50 a revive costs, the revive is refused, the message is
        // shown, and wealth stays at 10.
        server.find("users", "userId", "10001").addProperty("wealth", 10);
        KeJuDaHui3Activity a = round(0);
        answered(a, 1);
        later(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("财富不足，复活失败", ((TextView) alert.findViewById(R.id.tv_tip)).getText().toString());
        alert.findViewById(R.id.tv_confirm).performClick();
        failed(a);
        assertEquals("fail", result());
        assertEquals(10, wealth());
    }

    @Test
    public void noChoiceIsWrongAndOneReviveIsAllTheRoundAllows() throws Exception {
        KeJuDaHui3Activity a = round(-1, 1);
        answered(a, 1);
        // An unanswered question is stored with answerOption "-1".
        assertEquals("-1", server.find("quizAnswers", "questionId", "101").get("answerOption").getAsString());
        later(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        later(1);
        shows(a, "NO 2 科技", "安卓系统由哪家公司主导开发？");
        // Row 1 is wrong for question 2; the one revive is already spent, so the round fails
        // without another dialog.
        answered(a, 2);
        later(1);
        failed(a);
        assertEquals("fail", result());
    }

    @Test
    public void aNetworkErrorEndsTheRound() throws Exception {
        // With the backend stopped, the requests fail and the page ends the round with a
        // network-error toast; start() in finally brings it back for later tests.
        stop();
        try {
            KeJuDaHui3Activity a = round();
            Intent next = waitNext(a);
            assertEquals("网络错误,挑战失败", ShadowToast.getTextOfLatestToast());
            assertEquals(DatistateActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            start();
        }
    }
}
