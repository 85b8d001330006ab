/*
 * Polls the server every three minutes for the newest type-1 message and keeps a "has new message"
 * flag in AppPreferences. onStartCommand schedules the first tick on handler. Each tick runs
 * queryMessage and schedules the next one while threadRun is true. A response with code "0" goes
 * to myHandler as message 100. myHandler compares the first message's id with the saved id and
 * updates both the flag and the saved id.
 */
package com.lorrovia.jihustore.Service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrovia.jihustore.PBModel.NmsgBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CheckNewMSGService extends Service {

    /**
     * Cleared in onDestroy so that a tick already queued neither queries nor reschedules.
     */
    private boolean threadRun = true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (threadRun) {
                queryMessage();
                // Each tick reposts itself, so the loop continues until threadRun turns false.
                handler.sendEmptyMessageDelayed(0, 3* 60 * 1000);//每隔3分钟循环检查查询一次
            }
        };
    };

    private void queryMessage(){
        // Without a connection a tick skips the query, but the next tick is still scheduled.
        if (Ap.isNetworkConnected()){
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.query_message_list);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("userId", AppPreferences.loadUserId() + "");
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("messageType", 1 + "");
            // Page 1 with size 1 asks for just the newest message, the only one compared later.
            map.put("page",1+"");
            map.put("size",1+"");
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The application object passed here is also what onDestroy hands to cancelTag.
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getApplication(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        NmsgBean resumeBean = gson.fromJson(s, NmsgBean.class);
                        // Any code other than "0" is dropped, and the flag stays as it was.
                        if (resumeBean.getCode().equals("0")) {
                            Message mesge = new Message();
                            mesge.obj = resumeBean;
                            mesge.what = 100;
                            myHandler.sendMessage(mesge);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    private MyHandler myHandler = new MyHandler();

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                NmsgBean resumeBean = (NmsgBean) msg.obj;
                if (resumeBean.getBody().getMessageList().size()>0){
                    // A saved id of 0 means none is recorded yet: the newest id becomes the
                    // baseline and the flag stays false, so the first check never reports a new
                    // message.
                    int mAid = AppPreferences.getMessageId();
                    if (mAid == 0) {
                        AppPreferences.saveHasNewMSG(false);
                        AppPreferences.saveMessageId(resumeBean.getBody().getMessageList().get(0).getMessageId());
                    } else {
                        int mBid = resumeBean.getBody().getMessageList().get(0).getMessageId();
                        int mCid = AppPreferences.getMessageId();
                        // Any difference counts, not only a larger id: a saved 42 against a server
                        // 41 still sets the flag and saves 41.
                        if (mBid != mCid) { //当前服务器的ID不等于当前本地保存的ID，有更新
                            AppPreferences.saveHasNewMSG(true);
                            AppPreferences.saveMessageId(mBid);
                        } else {
                            AppPreferences.saveHasNewMSG(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command posts another delayed tick, and each tick reposts itself, so two
        // start commands give two loops running side by side.
        handler.sendEmptyMessageDelayed(0, 3*60*1000);
        return super.onStartCommand(intent, flags,startId);
    }


    @Override
    public void onDestroy() {
        threadRun = false;
        OkHttpUtils.getInstance().cancelTag(getApplication());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
