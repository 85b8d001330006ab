/*
 * A web page host that catches one custom-scheme URL and hands it to an external app, while every
 * other URL goes to MWebActivity. If that app's package is installed, its launch intent is
 * started. Otherwise the app store page is opened, and if that fails the user is offered a browser
 * chooser to download an APK directly.
 */
package com.lorrovia.jihustore.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import com.lorrovia.jihustore.Util.ApkUtils;

public class Finance360H5Activity extends MWebActivity {

    @Override
    protected boolean onUrlLoading(WebView view, String url) {
        boolean handle = false;
        // Lowercasing makes the match ignore case, but the rest of the string must match exactly,
        // trailing slash included.
        if (url.toLowerCase().equals("qihooloan://360.cn/")) {
            String packageName = "com.qihoo.loan";
            if (ApkUtils.isAvailable(Finance360H5Activity.this, packageName)) {
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(LaunchIntent);
            }
            // 还没有安装360,就跳转到市场下载360
            else {
                String appPackageName = "com.qihoo.loan";
                try {
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "请先下载360借条app", Toast.LENGTH_SHORT).show();
                    //调用系统浏览器下载
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("http://cdn.daikuan.360.cn/apk/QiHooLoan-weixin-release.apk");
                    intent.setData(content_url);
                    // If no activity resolves the VIEW intent, a chooser would have nothing to
                    // offer, so the user is told to install a browser instead.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        ComponentName componentName = intent.resolveActivity(getPackageManager());
                        startActivity(Intent.createChooser(intent, "请选择浏览器进行下载"));
                    } else {
                        Toast.makeText(getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } else {
            handle = super.onUrlLoading(view, url);
        }
        // The caught URL returns false because handle is never set in that branch. Every other URL
        // returns whatever MWebActivity.onUrlLoading returns.
        return handle;
    }

    /**
     * Launches the page with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Finance360H5Activity.class);
        context.startActivity(starter);
    }
}
