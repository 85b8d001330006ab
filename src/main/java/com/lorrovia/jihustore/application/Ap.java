/*
 * Keeps the single Application instance in a static field set in onCreate, and every static helper
 * reaches the system through it, so the helpers work only after the application has been created.
 * onCreate sets up preferences, push, sharing and the image loader before any screen runs. The
 * other helpers keep no state: a network check, the device id, hashing, a shake animation, system
 * intents, logout on an expired token, and conversion of JSON to a map.
 */
package com.lorrovia.jihustore.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.umeng.socialize.UMShareAPI;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorrovia.jihustore.Model.AppModel;
import com.lorrovia.jihustore.Util.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The application: sets up the preferences store and gives the app-wide helpers the screens use.
 */
public class Ap extends Application {

    /**
     * Answer code (the beans' String code, read as a number) telling that the login token is no
     * longer valid; callers then call userKicked().
     */
    public static final int TOKENERROR = 100003;

    /**
     * Where the download services put the APKs (DownloadManager's public dir "easymoney"), so the
     * install intents open the same files.
     */
    public static String imgSavePath = Environment.getExternalStoragePublicDirectory("easymoney") + "/";

    /**
     * Null until onCreate runs.
     */
    private static Ap instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPreferences.init();
        JPushInterface.init(this);
        UMShareAPI.get(this);
        // Universal Image Loader (UpImageActivity's picture grid) needs its configuration first
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Ap getApplication() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline. A network that exists but
        // is not yet connected also gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备唯一标识
     */
    public static String getIMEI() {
        return SystemUtil.getIMEI(instance);
    }

    /**
     * 32 位小写 MD5，用于登录密码
     */
    public static String md5(String text) {
        try {
            // The text is encoded as UTF-8 bytes, so the same text always gives the same hash.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so that %02x prints two hex digits.
                // For example, byte -1 becomes 255 and prints ff, and 10 prints 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these exceptions are rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 输入框抖动，提示用户
     */
    public static void startShake(View view) {
        // The view swings between 10 px left and 10 px right of its place five times within 500
        // ms, 100 ms per swing.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(500);
        view.startAnimation(shake);
    }

    /**
     * 打开系统网络设置
     */
    public static void openNetworkConfig(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * 打开拨号界面
     */
    public static void CallPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * token 失效：清除用户信息，关闭所有页面，打开登录页并提示重新登录
     */
    public static void userKicked() {
        AppPreferences.eraseUser();
        // Every tracked screen is closed before login starts, so pressing back on the login page
        // cannot return to a signed-in screen.
        MyActivityManager.getInstance().finishAllActivity();
        Intent intent = new Intent(instance, LoginActivity.class);
        intent.putExtra("isKick", true);
        // Needed because the intent is started from the application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    /**
     * JSON 对象转 Map；值保持 JSON 中的类型，null 为 null
     */
    public static Map<String, Object> getMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // Nested objects and arrays stay as JSONObject and JSONArray; only the top level
                // is turned into a map.
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        } catch (JSONException e) {
            // Parsing fails before any key is read, so malformed JSON is only logged and gives an
            // empty map.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 下载完成的回传：记下应用的新状态
     */
    public void HuiChuanEnd(AppModel app) {
        AppPreferences.saveDLList(app);
    }
}
