/*
 * Shows the account settings screen: each row opens another screen, and cache clearing and logout
 * are handled here. onCreate binds every row, fills the cache size label from CleanCacheUtil, and
 * puts a main-looper MessageHandler in a static field that other code can post to. Logout goes
 * through a confirmation dialog that stops the message-check service, wipes stored user data,
 * finishes all tracked activities and opens the login screen. sendMessage and cancelMessage work
 * as a pair: each posted notification id is appended to the "tongzhiid" preference, and
 * cancelMessage reads that list back to cancel them.
 */
package com.lorrovia.jihustore.Activity.me.set;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Activity.me.caifu.BindPhone;
import com.lorrovia.jihustore.Activity.notification.MsgActivity2;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.CheckNewMSGService;
import com.lorrovia.jihustore.Util.CleanCacheUtil;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.MyActivityManager;

import java.util.Random;

public class SettingActivity extends BaseActivity {
    ImageButton im_titlebar_left;
    RelativeLayout changepass_rl, cleancache_rl, feedback_rl, about_rl, bindphone_rl, address_rl;
    Button logout_btn;
    TextView cache_tv;
    AlertDialog alertDialog;
    WaitingDialog waitingDialog;
    /**
     * Static, so it is shared across instances and replaced each time onCreate runs. It is bound
     * to the main looper, so messages sent to it from any thread are handled in
     * MessageHandler.handleMessage on the UI thread.
     */
    private static Handler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingactivity);

        waitingDialog = new WaitingDialog(this);

        im_titlebar_left = findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        changepass_rl = findViewById(R.id.changepass_rl);
        cleancache_rl = findViewById(R.id.cleancache_rl);
        feedback_rl = findViewById(R.id.feedback_rl);
        about_rl = findViewById(R.id.about_rl);
        bindphone_rl = findViewById(R.id.bindphone_rl);
        address_rl = findViewById(R.id.address_rl);
        logout_btn = findViewById(R.id.logout_btn);
        cache_tv = (TextView) findViewById(R.id.cache_tv);
        // Reading the size can throw; if it does, the label keeps its layout text and the screen
        // still opens.
        try {
            cache_tv.setText(CleanCacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        changepass_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, ChangePassAnQuanYanZhengActivity.class));
            }
        });
        cleancache_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The toast reads the size before clearing, so it reports the amount about to be
                // removed. Afterwards the label is set to "0 K" rather than read again.
                try {
                    Toast toast = Toast.makeText(SettingActivity.this, "  已清除 " + CleanCacheUtil.getTotalCacheSize(SettingActivity.this) + " 缓存  ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    CleanCacheUtil.clearAllCache(SettingActivity.this);
                    cache_tv.setText("0 K");
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                // This second pass runs whatever happened in the block above, so the clear and the
                // label reset are tried again even if that block threw partway through.
                try {
                    CleanCacheUtil.clearAllCache(SettingActivity.this);
                    cache_tv.setText("0 K");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        feedback_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this,
                        FeedBackActivity.class));
            }
        });
        about_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this,
                        AboutActivity.class).putExtra("title", "关于我们"));
            }
        });
        bindphone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this,
                        BindPhone.class).putExtra("fromSetting",true));
            }
        });
        address_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this,
                        AddressMangerActivity.class));
            }
        });
        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
            }
        });
        Looper looper = Looper.getMainLooper();
        messageHandler = new MessageHandler(looper);
    }

    /**
     * Builds a two-mode dialog from the messagedialog layout. With isNetwork true it shows a
     * cancel button, and confirm opens the system network settings through Ap.openNetworkConfig.
     * With false only confirm is shown, and it just dismisses. The dialog is stored in the
     * alertDialog field, so the handlers dismiss whichever dialog was opened last.
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown and would overwrite a layout set earlier.
        alertDialog.show();
        // A transparent window background lets the custom layout draw its own background instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(SettingActivity.this);
                } else {
                    alertDialog.dismiss();
                }

            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Uses the same show-then-set-content steps as showMessageDialog, with the messagedialog2
     * layout and the confirm_logout string; only the confirm button changes any state.
     */
    private void showLogoutDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog2);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(getString(R.string.confirm_logout));
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                alertDialog.dismiss();
                // On confirm, the message-check service is stopped first. Then the user record,
                // all tracked activities and the preferences are cleared, and the login flag is
                // set to false. Finally the login screen is started before this activity finishes
                // itself.
                Intent intent = new Intent(SettingActivity.this, CheckNewMSGService.class);
                stopService(intent);
                AppPreferences.eraseUser();
                MyActivityManager mam = MyActivityManager.getInstance();
                mam.finishAllActivity();
                SharePreferenceUtils.clear(SettingActivity.this);
                // This runs after SharePreferenceUtils.clear, so false is the login flag in place
                // once the clear has run.
                AppPreferences.saveUserIsLogin(false);
                SettingActivity.this.startActivity(new Intent(SettingActivity.this,
                        LoginActivity.class));
                finish();
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 用于发送通知栏消息到用户手机
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void sendMessage() {
        // Draws a random id from 0 to 999 and records it so cancelMessage can remove the
        // notification later. If the same id is drawn twice, the second notify replaces the first
        // notification and the id appears twice in the stored list.
        int id = new Random().nextInt(1000);
        String cacheId = SharePreferenceUtils.getString(this, "tongzhiid", "");
        if (StringUtils.isEmpty(cacheId)) {
            // The first id is stored alone and later ids are appended with "-". For example, ids
            // 57 then 312 give "57-312", the format cancelMessage splits on.
            SharePreferenceUtils.putString(this, "tongzhiid", id + "");
        } else {
            //若之前有该推送消息
            SharePreferenceUtils.putString(this, "tongzhiid", cacheId + "-" + id);
        }
        //设置进入应用的Activity界面
        Intent intent = null;
        // The tap target is chosen when the notification is posted: MsgActivity2 if the user is
        // logged in at that moment, otherwise LoginActivity. A later login or logout does not
        // change a notification already posted.
        boolean isLogin = AppPreferences.loadUserIsLogin();
        if (isLogin) {
            intent = new Intent(this, MsgActivity2.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }

        // Uses request code 0 and no flags; the builder's auto-cancel removes the notification
        // once it is tapped.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //设置图片,通知标题,发送时间等属性
        Notification.Builder upBuilder = new Notification.Builder(this)
                .setAutoCancel(true)
                .setContentTitle("测试")
                .setContentText("测试")
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.app_logo)
                .setWhen(System.currentTimeMillis());
        Notification upno = upBuilder.build();

        // The same random id that went into the preference list is the notification id, so
        // cancel(id) in cancelMessage can match it.
        mNotificationManager.notify(id, upno);

    }

    /**
     * Cancels every notification whose id is in the "tongzhiid" list, and does nothing when no
     * list is stored. For example, "57-312" splits into "57" and "312", and each is parsed and
     * passed to cancel.
     */
    public void cancelMessage() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String cacheId = SharePreferenceUtils.getString(this, "tongzhiid", "");
        if (!StringUtils.isEmpty(cacheId)) {
            //cacheId 不为空
            String[] splits = cacheId.split("-");
            for (String split : splits) {
                mNotificationManager.cancel(Integer.parseInt(split));
            }
        }
    }

    /**
     * Handles messages posted to the static messageHandler. Only what == 9 has an effect, showing
     * a no-data toast; every other code is ignored.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    UIUtils.showToast("暂无数据");
                    break;
                default:
                    break;
            }
        }
    }
}
