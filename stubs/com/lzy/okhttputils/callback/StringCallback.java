// Stand-in for okhttp-utils 1.x com.lzy.okhttputils.callback.StringCallback: receives the response
// body as a String on the main thread; failures come to onError.
package com.lzy.okhttputils.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** Called on the main thread with the body of a 2xx response. */
    public abstract void onSuccess(String s, Call call, Response response);

    /**
     * Called on the main thread when the call fails: response is null for a network failure,
     * else the non-2xx response (its body already closed).
     */
    public void onError(Call call, Response response, Exception e) {
        Log.w("OkHttpUtils", "request failed" + (call != null ? ": " + call.request().url() : ""), e);
    }
}
