/*
 * Enqueues APK downloads with the system DownloadManager and hands each finished one on for
 * installing. startDownload records each enqueue id in list and maps it to its DownLoadBean in
 * beans. On any download-complete broadcast the receiver queries every tracked id. A successful
 * one is removed from both, marked "安装", posted on EventBus, passed to InstallService and opened
 * in the installer. A failed one is removed and deleted from the DownloadManager. The service
 * stops after an install hand-off leaves no id tracked.
 */
package com.lorrovia.jihustore.Service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.TuiJainBean;
import com.lorrovia.jihustore.data.DownLoadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class YiChuJiFaAppDownloadService extends Service {
    private BroadcastReceiver receiver;
    private DownloadManager dm;
    private long enqueue;
    /**
     * Set by each start command, then replaced by the finished bean just before anZhuang reads it.
     */
    private DownLoadBean downLoadBean;
    /**
     * Ids still waiting for a final status.
     */
    private List<Long> list;
    private Map<Long, DownLoadBean> beans = new HashMap<>();
    private TuiJainBean tuiJainBean;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        list = new ArrayList<>();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Iterates over a copy because queryStatus removes ids from list during the loop.
                // Every tracked id is checked, not only the one named in the broadcast.
                for (Long id : new ArrayList<>(list)) {
                    queryStatus(id, dm);
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Relies on queryStatus having set downLoadBean to the finished download's bean.
     */
    private void anZhuang() {
        downLoadBean.state = "安装";
        EventBus.getDefault().post(downLoadBean);
        Intent intentInstall = new Intent(this, InstallService.class);
        intentInstall.putExtra("AppModel", downLoadBean);
        startService(intentInstall);
        SharePreferenceUtils.putString(getApplication(), downLoadBean.packagename, "安装");
        UIUtils.showToast("下载完成");
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Must name the file the request wrote into the external "easymoney" directory.
        intent2.setDataAndType(Uri.fromFile(new File(Ap.imgSavePath + apkFileName(downLoadBean.name))), "application/vnd.android.package-archive");
        startActivity(intent2);
        // Only this path stops the service, so a failed download alone never does.
        if (list.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downLoadBean = (DownLoadBean) intent.getSerializableExtra("app");
        Log.e("AppDownloadService", "appmodel======" + downLoadBean.name);
        startDownload();
        return START_STICKY;
    }

    private void startDownload() {
        File fdir = new File(Ap.imgSavePath);
        if (!fdir.exists()) {
            fdir.mkdirs();
        }
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadBean.url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir("easymoney", apkFileName(downLoadBean.name));
        enqueue = dm.enqueue(request);
        // Keyed by id, so a completion recovers its own bean even after later start commands have
        // replaced downLoadBean.
        beans.put(enqueue, downLoadBean);
        list.add(enqueue);
    }

    /**
     * Keeps only the last path component after appending ".apk": "a/b" yields "b.apk".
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


    private void queryStatus(long Id, DownloadManager downloadManager) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(Id);
        Cursor cursor = downloadManager.query(query);
        // An id the DownloadManager has no row for gives an empty cursor and stays in list.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                    // 下载暂停或者被挂起，等待其他下载完成中（DownloadManager限制了最大下载个数）
                    break;
                case DownloadManager.STATUS_RUNNING:
                    // 下载中
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Long.valueOf makes this call List.remove(Object) rather than remove(int),
                    // which would treat the id as a position.
                    list.remove(Long.valueOf(Id));
                    downLoadBean = beans.remove(Id);
                    anZhuang();
                    // 下载完成
                    break;
                // After these removals the case falls through to default and breaks.
                case DownloadManager.STATUS_FAILED:
                    list.remove(Long.valueOf(Id));
                    beans.remove(Id);
                    // Removes the failed download from the system DownloadManager by its id.
                    dm.remove(Id);
                default:
                    break;
            }
        }
        // Closed for every id, whether or not a row was found.
        cursor.close();
    }
}
