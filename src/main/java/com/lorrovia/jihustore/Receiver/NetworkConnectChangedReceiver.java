/*
 * Reacts to network broadcasts, checking each action separately on the same intent. The Wi-Fi
 * state and Wi-Fi connection actions are only logged. On a connectivity change, it logs the
 * connection type when Wi-Fi or mobile data comes up. When the network is not connected, it reads
 * the app list JSON saved under XIAZAIURL and clears the per-package status of every app marked
 * 下载中. If it cleared any, it posts one QueryChannelApplicationListevent so the list can refresh.
 */
package com.lorrovia.jihustore.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.QueryChannelApplicationListBean;
import com.lorrovia.jihustore.bean.QueryChannelApplicationListevent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态改变的广播接收者
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * 根据不同网络类型获得网络名称的方法
     * @param type  网络类型
     * @return  网络名称
     */
    private String getConnectionType(int type) {
        // Any type other than mobile or Wi-Fi gives an empty label; for example, TYPE_WIFI gives
        // "WIFI网络".
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /*wifi打开与否*/
        if(WifiManager.WIFI_STATE_CHANGED_ACTION .equals(intent.getAction())){
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
            switch (wifiState) {
            }
        }
        /*wifi连接上与否*/
        if(WifiManager. NETWORK_STATE_CHANGED_ACTION .equals(intent.getAction())){
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                // Only the CONNECTED state counts, so connecting or suspended states are logged as
                // false.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;//当然，这边可以更精确的确定状态
                Log.e("TAG", "isConnected:" + isConnected);
            }
        }

        // 如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // 接受到变化之后判断当前是否有网络
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType()
                            == ConnectivityManager.TYPE_MOBILE) {
                        // 说明当前WIFI或MOBILE已经连上
                        // 根据网络类型获得网络说明
                        String connectionType = getConnectionType(networkInfo.getType());
                        Log.i("TAG", connectionType + "连上");
                    }
                } else {
                    // 说明当前网络已经断开
                    Log.i("TAG", getConnectionType(networkInfo.getType()) + "断开");

                    //将正在下载的应用置为已取消
                    String xiazaiurl = SharePreferenceUtils.getString(UIUtils.getContext(), "XIAZAIURL", "");
                    // With no stored list, there is nothing to reset.
                    if(!StringUtils.isEmpty(xiazaiurl)){
                        boolean isSendEventBus = false;
                        // The stored string is parsed back into the app-list bean. The loop then
                        // uses each app's package name as a preference key whose value holds that
                        // app's download status.
                        QueryChannelApplicationListBean resultBean = new Gson().fromJson(xiazaiurl,QueryChannelApplicationListBean.class );
                        for (int i= 0; i < resultBean.getBody().getAppList().size(); i ++){
                            if(SharePreferenceUtils.getString(context,resultBean.getBody().getAppList().get(i).getPackageName(),"").equals("下载中")){
                                //将下载中置为已取消
                                SharePreferenceUtils.putString(context, resultBean.getBody().getAppList().get(i).getPackageName(),"");
                                isSendEventBus = true;
                            }
                        }
                        // The event is posted once, however many apps were reset, and not at all
                        // when none were downloading.
                        if(isSendEventBus){
                            //通知刷新应用列表
                            EventBus eventBus = EventBus.getDefault();
                            QueryChannelApplicationListevent event = new QueryChannelApplicationListevent();
                            eventBus.post(event);
                        }
                    }
                }
            }
        }



    }
}
