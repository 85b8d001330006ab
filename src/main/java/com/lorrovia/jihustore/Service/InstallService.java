/*
 * Waits for queued apps to show up as installed packages. Each start command adds a DownLoadBean
 * unless one with the same name is already queued. The first one starts a timer that checks each
 * queued package name against installed packages every two seconds. A package that is found is
 * marked "打开", posted on EventBus, recorded in SharePreferenceUtils under its package name, and
 * removed. When the queue empties, the timer is cancelled and the service stops.
 */
package com.lorrovia.jihustore.Service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.data.DownLoadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class InstallService extends Service {

    /**
     * Added to by onStartCommand and read and shrunk by the timer thread.
     */
    private ArrayList<DownLoadBean> installAppModels = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        DownLoadBean appModel = (DownLoadBean) intent.getSerializableExtra("AppModel");
        System.out.println("开始了" + appModel.name);
        // Duplicates are judged by name, not package name, so a second bean with the same name but
        // another package is not queued.
        if (!isExist(appModel)) {
            installAppModels.add(appModel);
        }
        // One timer serves all queued beans; later start commands only add to the list.
        if (myTimer == null) {
            myTimer = new Timer();
            mtask = new MyTimeTasker();
            myTimer.schedule(mtask, 100, 2000);//100毫秒后开始，之后每2秒检查一次
        }
        return START_STICKY; // 被杀死时重启服务
    }


    class MyTimeTasker extends TimerTask {
        @Override
        public void run() {
            Log.e("rrrrrr--", "eeffefddd");
            if (!installAppModels.isEmpty()) {
                Log.e("rrrrrr--", "eeffef");
                for (int i = 0; i < installAppModels.size(); i++) {
                    Log.e("rrrrrr--", "eeffef222");
                    DownLoadBean appModel = installAppModels.get(i);
                    String packageName = appModel.packagename;
                    if (isAvilible(packageName)) {
                        installAppModels.get(i).state = "打开";
                        EventBus.getDefault().post(appModel);
                        SharePreferenceUtils.putString(getApplicationContext(), installAppModels.get(i).packagename, "打开");
                        // Removing shifts the next element into slot i, so i-- keeps it from being
                        // skipped: with [A, B] and A installed, i goes to -1 and then back to 0
                        // for B.
                        installAppModels.remove(i);
                        Log.e("rrrrrr--", "eeffef4444");
                        i--;
                        // Once the last bean is found, the timer is nulled so that a later start
                        // command creates a fresh one.
                        if (installAppModels.isEmpty()) {
                            mtask.cancel();
                            myTimer.cancel();
                            myTimer = null;
                            InstallService.this.stopSelf();
                        }
                    }
                }
            }
        }
    }

    private Timer myTimer;
    private MyTimeTasker mtask;

    private boolean isExist(DownLoadBean appModel) {
        if (!installAppModels.isEmpty()) {
            for (int i = 0; i < installAppModels.size(); i++) {
                DownLoadBean mModel = installAppModels.get(i);
                if (mModel.name.equals(appModel.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the whole installed-package list on every tick and compares names case-insensitively.
     */
    private boolean isAvilible(String packageName) {
        final PackageManager packageManager = getApplicationContext().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
}
