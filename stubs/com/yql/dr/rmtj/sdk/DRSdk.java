// Stand-in for the DianRu ad SDK (com.yql.dr.rmtj): DRSdk. There is no ad service here: the
// ad list is empty, an ad's task steps are empty, a reward claim gets no answer (nothing
// pays), and clicks and jumps are not reported anywhere. Answers come on the main thread.
package com.yql.dr.rmtj.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yql.dr.rmtj.http.DRCallback;
import com.yql.dr.rmtj.util.DRParams;

public class DRSdk {
    /** An ad list with no ads, in the list answer's form (table.valid). */
    static final String EMPTY_AD_LIST = "{\"table\":{\"valid\":[]}}";

    private static String userId;

    private DRSdk() {
    }

    public static void initialize(Context context, boolean debug, String channel) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void getData(int type, Context context, DRCallback callback) {
        answer(callback, EMPTY_AD_LIST);
    }

    /** The task steps of an ad, read from url: none here. */
    public static void get(String url, DRCallback callback) {
        answer(callback, "");
    }

    /** Claims the reward of a task step: no answer, so the claim does not succeed. */
    public static void onAdCallback(DRParams params, Context context, DRCallback callback) {
        answer(callback, "");
    }

    public static void onAdClicked(DRParams params, Context context) {
    }

    public static void onAdJumped(DRParams params, Activity activity) {
    }

    private static void answer(final DRCallback callback, final String data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.callback(data);
            }
        });
    }
}
