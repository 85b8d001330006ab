/*
 * Opens the system installer for a downloaded APK when its download-finished broadcast arrives. It
 * builds the file path from the application's save directory and the name extra.
 */
package com.lorrovia.jihustore.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorrovia.jihustore.application.Ap;

import java.io.File;

public class AppDLReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String name=intent.getStringExtra("name");
        // Accepts only a bare file name: "shop" passes, but "a/shop" has the last part "shop",
        // which differs from the whole name, so it is ignored.
        if (name != null && !name.equals(new File(name).getName())) {
            return;
        }

        // 下载完成后自动安装
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a receiver's context, which has no task of its own.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A name of "shop" becomes Ap.imgSavePath + "shop.apk"; the package MIME type makes the
        // system route the file to the installer.
        i.setDataAndType(Uri.fromFile(new File(Ap.imgSavePath + name + ".apk")),
                "application/vnd.android.package-archive");
        context.startActivity(i);
    }
}
