/*
 * Downloads APKs one at a time through the okserver DownloadManager, with a custom progress
 * notification per item and an install when each file finishes. Each start command adds a
 * ValidBean to the icons map under its url and begins loading its icon bitmap with Glide. It
 * starts a task only when the map holds exactly one entry. MyDownloadListener updates the
 * notification on progress and installs on finish. On finish or error it removes the entry and
 * starts whichever entry the map iterates first. The map is therefore both the pending queue and
 * the lookup for titles, bitmaps and notification ids.
 */
package com.lorrovia.jihustore.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ApkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.activity.ApkModel;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.task.ExecutorWithListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GaoEDownloadService extends Service implements ExecutorWithListener.OnAllTaskEndListener {

    /**
     * 自定义Notify部分~
     */
    NotificationCompat.Builder mBuilder;
    public NotificationManager mNotificationManager;
    private DownloadManager downloadManager;
    private MyDownloadListener mdl;
    /**
     * Keyed by download url; holds every queued item, including the one downloading now, until its
     * task ends.
     */
    private HashMap<String, GaoEBean.TableBean.ValidBean> icons;

    /**
     * 获取正在下载的
     */
    private List<DownloadInfo> allTask;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These are created on the first start command rather than in onCreate, and later starts
        // reuse them.
        if (downloadManager == null)
            downloadManager = DownloadService.getDownloadManager();
        if (mdl == null)
            mdl = new MyDownloadListener();
        if (icons == null)
            icons = new HashMap<>();
        // A null intent stops only this start id and queues nothing.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The map key is this extra, while the listener looks entries up by the task url, which is
        // validBean.getUrl(); the two must be equal for progress and finish handling to find the
        // entry.
        final String url = intent.getStringExtra("url");
        String icon = intent.getStringExtra("icon");
        final GaoEBean.TableBean.ValidBean detailBean = (GaoEBean.TableBean.ValidBean) intent.getSerializableExtra("detailBean");

        // The bitmap is set on the bean later through the callback, after the bean is already in
        // the map; a repeated url skips the load.
        if (!icons.containsKey(url)) { //尚未加载该下载地址的图标
            Glide.with(this).load(icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    detailBean.setmBitmap(resource);
                }
            });
        }
        // Replaces any bean already stored for the same url, and the replacement gets no bitmap
        // from this call.
        icons.put(url, detailBean);
        // Registered on every start command, while onDestroy removes it once.
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        if (mBuilder == null) {
            initBuilder();
        }
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // A size of one means the entry just added is alone, so nothing else is running and it
        // starts now. Three start commands in a row start the first and leave the other two for
        // startNextTask.
        if (icons.keySet().size() == 1) {
            Iterator<String> iterator = icons.keySet().iterator();
            String next = iterator.next();
            GaoEBean.TableBean.ValidBean validBean = icons.get(next);
            GetRequest request = OkGo.get(validBean.getUrl())//
                    .headers("headerKey1", "headerValue1")//
                    .headers("headerKey2", "headerValue2")//
                    .params("paramKey1", "paramValue1")//
                    .params("paramKey2", "paramValue2");//
            ApkModel apkModel = new ApkModel();
            apkModel.setIconUrl(validBean.getIcon());
            apkModel.setName(validBean.getTitle());
            apkModel.setUrl(validBean.getUrl());
            // The task is keyed by the url, the same key removeTask uses when the task ends.
            downloadManager.addTask(validBean.getUrl(), apkModel, request, mdl);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化基本参数
     */
    private void initBuilder() {
        mBuilder = new NotificationCompat.Builder(this);
        // The timestamp is fixed when the builder is created and reused for every later
        // notification.
        mBuilder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.ic_launcher);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    public void onDestroy() {
        downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        super.onDestroy();
    }

    /**
     * 自定义Notify部分
     *
     * @param status   状态 下载=暂停=等待
     * @param progress 当前进度
     * @param url      下载地址
     * @param id       通知的id
     */
    private void showCustomProgressNotify(final String status, int progress, final String url, int id) {
        System.out.println("通知id====" + id);
        //实例化RemoteViews
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.view_custom_progress);

        // Falls back to the launcher icon when no bean is stored for the url.
        if (icons != null && icons.containsKey(url) && icons.get(url) != null) {
            mRemoteViews.setImageViewBitmap(R.id.custom_progress_icon, icons.get(url).getmBitmap());
        } else {
            mRemoteViews.setImageViewResource(R.id.custom_progress_icon, R.drawable.ic_launcher);
        }
        //设置显示内容
        mRemoteViews.setTextViewText(R.id.tv_custom_progress_title, icons.get(url).getTitle());
        mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);
        mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
        // A maximum of 100 means progress is expected as a percentage.
        mRemoteViews.setProgressBar(R.id.custom_progressbar, 100, progress, false);
        mBuilder.setContent(mRemoteViews)
                .setTicker("");
        Notification nitify = mBuilder.build();
        nitify.contentView = mRemoteViews;
        // The notification id is the item's adid, so each download has its own notification and
        // each progress update replaces it.
        mNotificationManager.notify(id, nitify);
    }

    private class MyDownloadListener extends DownloadListener {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            System.out.println(downloadInfo.getFileName() + ",,," + downloadInfo.getTargetPath() + "//" + downloadInfo.getProgress());
            String adid = icons.get(downloadInfo.getUrl()).getAdid();
            // getProgress is scaled to 0 to 100 and truncated, so 0.456 becomes 45. adid must be a
            // decimal integer string, since Integer.parseInt throws otherwise.
            showCustomProgressNotify("", (int) (downloadInfo.getProgress() * 100f), downloadInfo.getUrl(), Integer.parseInt(adid));
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            ApkUtils.install(GaoEDownloadService.this, new File(downloadInfo.getTargetPath()));
            Toast.makeText(GaoEDownloadService.this, "下载完成:" + GaoEDownloadService.this.icons.get(downloadInfo.getUrl()).getTitle(), Toast.LENGTH_SHORT).show();
            startNextTask(downloadInfo);
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            // A failed download is dropped just like a finished one and is not retried.
            startNextTask(downloadInfo);
        }

        /**
         * Drops the ended task from the queue and starts the next one, after a finished or a
         * failed download alike.
         */
        private void startNextTask(DownloadInfo downloadInfo) {
            // Removing only when the entry exists means a second end callback for the same url
            // does not remove a task again.
            if (icons != null && icons.get(downloadInfo.getUrl()) != null) {
                icons.remove(downloadInfo.getUrl());
                downloadManager.removeTask(downloadInfo.getUrl());
            }

            // HashMap order decides which entry comes next, so it need not be the one queued
            // earliest.
            if (icons != null && !icons.isEmpty()) {
                Set<String> urlSet = icons.keySet();
                Iterator iterator = urlSet.iterator();
                // Only one task is added here, which keeps the downloads one at a time.
                if (iterator.hasNext()) {
                    String next = (String) iterator.next();
                    GaoEBean.TableBean.ValidBean validBean = icons.get(next);
                    GetRequest request = OkGo.get(validBean.getUrl())//
                            .headers("headerKey1", "headerValue1")//
                            .headers("headerKey2", "headerValue2")//
                            .params("paramKey1", "paramValue1")//
                            .params("paramKey2", "paramValue2");//
                    ApkModel apkModel = new ApkModel();
                    apkModel.setIconUrl(validBean.getIcon());
                    apkModel.setName(validBean.getTitle());
                    apkModel.setUrl(validBean.getUrl());
                    downloadManager.addTask(validBean.getUrl(), apkModel, request, mdl);
                }
            }
        }
    }

}
