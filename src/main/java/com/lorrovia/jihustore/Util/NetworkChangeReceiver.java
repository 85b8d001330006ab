/*
 * Shows a toast when a connectivity broadcast finds no connection. Below API 21 it checks the
 * Wi-Fi and mobile NetworkInfo separately; from API 21 on it only checks whether getAllNetworks
 * returns any network at all.
 */
package com.lorrovia.jihustore.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < 21) { // API level 小于21
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            connectionManager.getActiveNetworkInfo();
            NetworkInfo wifiinfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileinfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Only the last case, with neither Wi-Fi nor mobile connected, does anything. A null
            // NetworkInfo counts as not connected.
            if ((wifiinfo != null && wifiinfo.isConnected()) && (mobileinfo != null && mobileinfo.isConnected())) {//wifi+移动都打开了
            } else if ((wifiinfo != null && wifiinfo.isConnected()) && !(mobileinfo != null && mobileinfo.isConnected())) {//打开wifi,关闭移动数据
            } else if (!(wifiinfo != null && wifiinfo.isConnected()) && (mobileinfo != null && mobileinfo.isConnected())) {//关闭wifi,打开移动数据
            } else {//关闭wifi,移动数据
                Toast.makeText(context, "WIFI已断开,移动数据已断开", Toast.LENGTH_SHORT).show();
            }
        } else {// API level 大于等于21
            System.out.println("API level 大于23");
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            Network[] networks = connMgr.getAllNetworks();

            // Gets one entry per listed network and is empty exactly when getAllNetworks returns
            // none. A listed network's connection state is not checked, so any listed network
            // stops the toast.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {
                connMgr.getNetworkInfo(networks[i]);
                sb.append("网络连接");
            }

            if(TextUtils.isEmpty(sb.toString())){
                Toast.makeText(context, "网络连接中断，请检查网络连接", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
