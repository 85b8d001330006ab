/*
 * Gathers static helpers used across the app: a main-thread Handler and runOnUIThread for posting
 * work, resource lookups, version-name strings, duration formatting, click throttling, an
 * emoji-blocking input filter, and request-failure toasts and logs. It also keeps static
 * references to some screens and a one-shot exeBtn value so that other classes can reach them. All
 * of this shared state is static and lives for the whole process.
 */
package com.lorrovia.jihustore.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * App-wide UI helpers, plus a few screens kept here so other classes can reach them.
 */
public class UIUtils {

    private static final String TAG = "UIUtils";
    /**
     * Minimum gap, in milliseconds, between two clicks that isFastClick accepts.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller of isFastClick, so one throttle covers the whole app.
     */
    private static long lastClickTime;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Activity welcomeActivity;
    public static Activity mainActivity;
    public static Activity datiActivity;
    public static Activity mywealth;
    /**
     * Holds several tixian screens at once; entries stay until a caller removes them.
     */
    public static List<Activity> tixianActivitys = new ArrayList<>();
    /** 提现时带给服务器的 exeBtn，用一次后清空 */
    public static String exeBtn;

    public static Context getContext() {
        return Ap.getContext();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs now, in order with the caller; otherwise it runs
        // later, when the main looper reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; e.g. 10 dip at density 2.75 gives 28 px.
        return (int) (dip * density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's status_bar_height dimension; the result is 0 when the device
        // doesn't define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showToast(final String text) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(text);
            }
        });
    }

    public static boolean isNetworkConnected() {
        return Ap.isNetworkConnected();
    }

    /**
     * 版本名，如 "1.2.3"
     */
    public static String getStringVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name rather than an exception.
            return "";
        }
    }

    public static String getPackageVersionName() {
        return getStringVersionName();
    }

    /**
     * 版本名的前两位，如 "1.2.3" → "1.2"
     */
    public static String getQianLiangWeiPackageVersionName() {
        String[] parts = getStringVersionName().split("\\.");
        // A name with no dot, e.g. "2", is returned whole.
        return parts.length >= 2 ? parts[0] + "." + parts[1] : parts[0];
    }

    /**
     * 传给后台的版本号：去掉点，如 "1.2.3" → "123"
     */
    public static String getVersionNameZhuanhoutai(String versionName) {
        // versionName must not be null; e.g. "1.10.2" becomes "1102".
        return versionName.replace(".", "");
    }

    /**
     * 两次点击间隔够长（不是连点）时返回 true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The very first call passes, since lastClickTime starts at 0. The time is stored even on
        // a rejected click, so rapid tapping keeps restarting the one-second window.
        boolean ok = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return ok;
    }

    /**
     * 毫秒 → "x天x小时x分x秒"
     */
    public static String formatDuring(long mss) {
        // E.g. 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, giving 1天1小时1分1秒; leftover
        // milliseconds are dropped.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
    }

    /**
     * 毫秒 → "HH:mm:ss"（小时可超过 24）
     */
    public static String formatNewDuring(long mss) {
        // E.g. 90061000 ms gives 25:01:01, since hours are not folded into days.
        long hours = mss / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 远程文件大小（字节），未知时为 -1；会联网，不能在主线程调用
     */
    public static long getFileSize(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("HEAD");
            // HEAD fetches headers only; getContentLength is -1 when the server sends no length.
            return conn.getContentLength();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 模拟器检测
     */
    public static boolean CheckMoNiJi() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * 禁止输入表情等特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // SURROGATE drops both halves of characters outside the Basic Multilingual
                    // Plane, which covers most emoji; OTHER_SYMBOL drops single-char symbols
                    // inside it.
                    if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                        kept.append(c);
                    }
                }
                // Returning null keeps the input untouched when nothing was removed.
                return kept.length() == end - start ? null : kept.toString();
            }
        };
        // setFilters replaces the whole filter array, so any filter set earlier on this field is
        // dropped.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 请求失败的提示：没有网络，或服务器的 HTTP 状态
     */
    public static void onErreShowToast(Response response) {
        // The network is checked first, so an offline failure shows the network hint even when a
        // response exists.
        if (!isNetworkConnected()) {
            showToast(getString(R.string.plzchecknet));
        } else if (response != null) {
            showToast(getString(R.string.backdataerror) + "(" + response.code() + ")");
        } else {
            showToast(getString(R.string.backdataerror));
        }
    }

    /**
     * 记下失败的请求
     */
    public static void requestNetWorkErro(Response response) {
        if (response != null) {
            Log.e(TAG, "request failed: " + response.code() + " " + response.request().url());
        } else {
            Log.e(TAG, "request failed: no response");
        }
    }

    public static void logE(String text) {
        Log.e(TAG, text);
    }

    /**
     * 输出请求地址、参数和返回值
     */
    public static void logE(String url, Map<String, ?> params, String response) {
        // params go through GsonUtils.toJson and appear after ?data= in the logged line.
        Log.e(TAG, url + "?data=" + GsonUtils.toJson(params) + "\n" + response);
    }

    public static void isLogE(String url, Map<String, ?> params, String response) {
        logE(url, params, response);
    }
}
