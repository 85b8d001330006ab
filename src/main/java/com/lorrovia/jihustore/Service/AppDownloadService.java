/*
 * Downloads APKs with the system DownloadManager and reacts when they complete. onStartCommand
 * reads an AppModel from the "app" extra. startDownload enqueues it, counts it in pending, and
 * marks the matching saved entries with the download id and status 1. The completion receiver
 * registered in onCreate finds the saved entry with that id and marks it status 2. It then hands a
 * DownLoadBean to InstallService, opens the system installer on the file, and stops the service
 * once pending falls to zero.
 */
package com.lorrovia.jihustore.Service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorrovia.jihustore.Model.AppModel;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lorrovia.jihustore.application.AppPreferences;

import java.io.File;
import java.util.List;

public class AppDownloadService extends Service {
    private BroadcastReceiver receiver;
    private DownloadManager dm;
    private long enqueue;
    /**
     * Downloads enqueued by this instance whose completion has not been seen yet; the receiver
     * decrements it and stops the service at zero or below.
     */
    private int pending;
    private AppModel appmodel=new AppModel();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
         receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to -1 when the broadcast has no id extra, so then only a saved entry
                // whose id is -1 would match.
                long dlid = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Log.e("AppDownloadService","dlid========"+dlid);
                // A completion whose id matches no saved entry changes nothing and leaves pending
                // as it is.
                List<AppModel> al= AppPreferences.loadDLList();
                for(int i=0;i<al.size();i++){
                    if(al.get(i).getDl_id()==dlid){
                        al.get(i).setStatus(2);
                        AppPreferences.saveDLList(al.get(i));
                        Intent intentInstall = new Intent(AppDownloadService.this, InstallService.class);
                        // InstallService reads a DownLoadBean under "AppModel"
                        DownLoadBean bean = new DownLoadBean();
                        bean.name = al.get(i).getName();
                        bean.packagename = al.get(i).getPackName();
                        intentInstall.putExtra("AppModel", bean);
                        startService(intentInstall);
                        // A type1 of -1 skips HuiChuanEnd; any other value is overwritten with 2
                        // before the entry is passed on.
                        if (al.get(i).getType1() != -1) {
                            al.get(i).setType1(2);
                            ((Ap)getApplication()).HuiChuanEnd(al.get(i));
                        }
                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // This must name the same file the request wrote into the external
                        // "easymoney" directory, so Ap.imgSavePath and that directory name have to
                        // stay in step.
                        intent2.setDataAndType(Uri.fromFile(new File(Ap.imgSavePath+apkFileName(al.get(i).getName()))), "application/vnd.android.package-archive");
                        startActivity(intent2);
                        // Pre-decrement: with two downloads queued, the first completion leaves 1
                        // and the second leaves 0, which stops the service.
                        if (--pending <= 0) {
                            stopSelf();
                        }
                        // Only the first saved entry carrying this id is handled.
                        break;
                    }
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; nothing is enqueued and the previous appmodel
        // is kept.
        if (intent == null) {
            return START_STICKY;
        }
        appmodel = (AppModel) intent.getSerializableExtra("app");
        Log.e("AppDownloadService","appmodel======"+appmodel.getName());
        startDownload();
        return START_STICKY;
    }

    private void startDownload(){
        File fdir= new File(Ap.imgSavePath);
        if(!fdir.exists()){
            fdir.mkdirs();
        }
       if(appmodel.getType1()!=1&&appmodel.getType1()==-1){
        }
        dm= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appmodel.getDownloadUrl()));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir("easymoney",apkFileName(appmodel.getName()));
        enqueue = dm.enqueue(request);
        pending++;
        List<AppModel> al= AppPreferences.loadDLList();
        for(int i=0;i<al.size();i++){
            // Every saved entry with this package name gets the new id and status 1, so duplicate
            // entries are all updated.
            if(al.get(i).getPackName().equals(appmodel.getPackName())){
                al.get(i).setDl_id(enqueue);
                al.get(i).setStatus(1);
                AppPreferences.saveDLList(al.get(i));
            }
        }
    }
    /**
     * Appends ".apk" and keeps only the last path component, so a name like "a/b" yields "b.apk"
     * and cannot move the file into another directory.
     */
    private static String apkFileName(String name) {
        return new File(name + ".apk").getName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
