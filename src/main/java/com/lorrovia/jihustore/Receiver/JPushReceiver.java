/*
 * Handles broadcasts from the JPush SDK. For every action except a tapped notification, onReceive
 * first takes the alert text, or the custom message text when there is no alert. It then sets read
 * flags by content type, marks that new messages exist, posts a XiaohongdianBean event and stores
 * the text as a NotificationData. After that it branches on the action: it saves a registration
 * ID, turns a custom message into a system notification with a beep through processCustomMessage
 * and startAlarm, or opens MsgActivity2 for a tapped notification; other actions are only logged.
 */
package com.lorrovia.jihustore.Receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorrovia.jihustore.Activity.notification.MsgActivity2;
import com.lorrovia.jihustore.PBModel.NotificationData;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.XiaohongdianBean;

import java.util.Iterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Holds the player from the latest startAlarm call; each call replaces it.
     */
    MediaPlayer mMediaPlayer;
    private Intent detailIntent;
    /**
     * Set at the start of every onReceive and read by processCustomMessage, so it is current for
     * the broadcast being handled.
     */
    private int currentapiVersion;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole handler sits in one try: a failure at any step, such as a broadcast with no
        // extras bundle, ends this broadcast with a log line and skips every step after it.
        try {
            //获取当前的版本号
            currentapiVersion = android.os.Build.VERSION.SDK_INT;
            Bundle bundle = intent.getExtras();
            // 打印方便查看
            Log.e("PushReceiver", "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String msg = bundle.getString("cn.jpush.android.ALERT");// 获取极光推送的消息
                String msg_id = bundle.getString("cn.jpush.android.MSG_ID");//获取极光推送消息ID
                // Appending an empty string turns a missing type into the text "null", so
                // contenttype is never null for the equals call below.
                String contenttype = bundle.getString("cn.jpush.android.CONTENT_TYPE")+"";//获取极光推送消息类型
                Log.e("Jpushre--message5",msg+"");
                // Notifications carry their text as an alert and custom messages carry it under
                // the message key, so the message key is tried when the alert is empty.
                if (TextUtils.isEmpty(msg)) {
                    msg = bundle.getString("cn.jpush.android.MESSAGE");// 消息内容
                }
                if (!TextUtils.isEmpty(msg)) {//判断消息是否为空
                    //判断消息类型
                    if (!StringUtils.isEmpty(contenttype)) {
                        // Type "1" sets the foreign-object flag; any other type that passes the
                        // check above sets the review flag.
                        if (contenttype.equals("1")) {//是异物消息
                            SharePreferenceUtils.putBoolean(UIUtils.getContext(), "jpushyeiwuxiaoxi", true);
                        } else {//是审核消息
                            SharePreferenceUtils.putBoolean(UIUtils.getContext(), "jpushshenhexiaoxi", true);
                        }
                    }
                    AppPreferences.saveHasNewMSG(true);//设置有极光推送消息
                    EventBus.getDefault().post(new XiaohongdianBean());
                    // msg_id must be numeric: a missing or non-numeric ID throws here, after the
                    // flags and event above are already done, so the text is not stored and the
                    // catch only logs the error.
                    AppPreferences.saveMSGList(new NotificationData(msg).setId(Long.valueOf(msg_id)));
                }

            }

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e("[PushReceiverID]", "[PushReceiver] 接收Registration Id : " + regId);
                AppPreferences.saveRegistrationId(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.e("PushReceiver", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                AppPreferences.saveHasNewMSG(true);
                // A custom message also went through the storing step above, so it is both kept in
                // the message list and shown as a system notification.
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.e("PushReceiver", "[PushReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.e("PushReceiver", "[PushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.e("PushReceiver", "[PushReceiver] -----------------------用户点击打开了通知");
                Intent i = new Intent(context, MsgActivity2.class);  //打开自定义的Activity
                i.putExtra("mainActivity", "mainActivity");
                // Copying the push extras lets MsgActivity2 read the tapped notification's data;
                // NEW_TASK is required to start an activity from a receiver.
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.e("PushReceiver", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.e("PushReceiver", "[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.e("PushReceiver", "[PushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line per extra. The notification ID and the connection flag are read with
        // their own typed getters, because Bundle.getString returns null for values that are not
        // strings. The JSON extra is expanded into one line per key, such as
        // "key:cn.jpush.android.EXTRA, value: [k - v]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.e("PushReceiver", "This message has no Extra data");
                    // An empty extra adds no line at all, and the loop moves on to the next key.
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON only drops the extra's lines; the other keys are still listed.
                    Log.e("PushReceiver", "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 将自定义消息显示为通知
    @SuppressLint("NewApi")
    private void processCustomMessage(Context context, Bundle bundle) {
        // 消息内容
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        bundle.getString("cn.jpush.android.EXTRA");

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later a notification is shown only if it names an existing channel.
            // Channel "1" is created here and the builder below is given the same ID; creating a
            // channel that already exists leaves it as it is.
            NotificationChannel channel = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            if (mNotificationManager != null)
                mNotificationManager.createNotificationChannel(channel);
        }

        int icon = R.drawable.app_logo;
        CharSequence tickerText = context.getString(R.string.app_name) + ":" + message;
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        CharSequence contentTitle = "机呼联盟";
        boolean userIsLogin = AppPreferences.loadUserIsLogin();
        CharSequence contentText = message;
        Intent notificationIntent = new Intent(context, MsgActivity2.class);
        notificationIntent.putExtra("mainActivity", "mainActivity");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens MsgActivity2; with request code 0 and no flags, the
        // system hands back the same PendingIntent for every such intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        Random r = new Random();
        // IDs from 0 to 999 are random, so successive messages usually get separate notifications;
        // two that draw the same ID replace each other.
        int id = r.nextInt(1000);
        // Below API 16 Notification.Builder has no build(), so getNotification is used; this
        // branch also marks the notification as ongoing.
        if (currentapiVersion < 16) {
            notification = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setOngoing(true)
                    .getNotification();
            mNotificationManager.notify(id, notification);
        } else {
            Notification.Builder upBuilder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.app_logo)
                    .setWhen(System.currentTimeMillis());
            // Must match the channel created above, or the notification is not shown on Android 8
            // and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                upBuilder.setChannelId("1");
            }
            Notification upno = upBuilder.build();
            mNotificationManager.notify(id, upno);
        }
        // The beep plays after the notification is posted, once per custom message.
        startAlarm(context);
    }

    private void startAlarm(Context context) {
        mMediaPlayer = MediaPlayer.create(context, R.raw.beep);
        // Plays the sound once rather than repeating it.
        mMediaPlayer.setLooping(false);
        try {
            // MediaPlayer.create 返回的播放器已准备好，直接播放
            mMediaPlayer.start();
        } catch (IllegalStateException e1) {
            // 异常情况
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}
