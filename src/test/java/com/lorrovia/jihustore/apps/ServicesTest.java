/*
 * Exercises the background parts. The test registers itself on EventBus and records DownLoadBean
 * states and list-refresh events in events, so assertions can check what was posted. The
 * install-watcher test reaches InstallService through the older AppDownloadService path. The poll
 * test advances the main looper's clock to drive CheckNewMSGService. The receiver tests send
 * connectivity and install broadcasts, then check saved states, toasts and installer intents.
 * Every registration is undone in finally, because the default bus is static.
 */
package com.lorrovia.jihustore.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrovia.jihustore.Model.AppModel;
import com.lorrovia.jihustore.Receiver.AppDLReceiver;
import com.lorrovia.jihustore.Service.AppDownloadService;
import com.lorrovia.jihustore.Service.CheckNewMSGService;
import com.lorrovia.jihustore.Service.InstallService;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.QueryChannelApplicationListevent;
import com.lorrovia.jihustore.data.DownLoadBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The install watcher, the new-message poll and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends Apps {

    /**
     * Filled by the subscribers and read only after the waits that follow each action.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(DownLoadBean bean) {
        // Recorded as package and state separated by a space, for example "com.jihu.weather 打开".
        events.add(bean.packagename + " " + bean.state);
    }

    @Subscribe
    public void on(QueryChannelApplicationListevent event) {
        // Records only that a list refresh was posted.
        events.add("refresh");
    }

    @Test
    public void theInstallWatcherMarksAnAppOpenedOnceItsPackageIsInstalled() throws Exception {
        // the old download service hands the watcher its finished app, in the type the watcher reads
        AppModel old = new AppModel();
        old.setName("机呼天气");
        old.setPackName("com.jihu.weather");
        old.setType1(-1);
        old.setDownloadUrl(server.find("channelApps", "packageName", "com.jihu.weather").get("downloadUrl").getAsString());
        // The service records its DownloadManager id on this saved entry, which the completion
        // broadcast below reads back.
        AppPreferences.saveDLList(old);
        startDownloadService(AppDownloadService.class, new Intent(app, AppDownloadService.class).putExtra("app", old));
        // Sends completion without fetching any file; the reaction to it starts InstallService.
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, AppPreferences.loadDLList().get(0).getDl_id()));
        ShadowLooper.idleMainLooper();
        // The loop skips other started services until it reaches InstallService.
        Intent watch = shadowOf(app).getNextStartedService();
        while (!InstallService.class.getName().equals(watch.getComponent().getClassName())) watch = shadowOf(app).getNextStartedService();

        EventBus.getDefault().register(this);
        try {
            Robolectric.buildService(InstallService.class, watch).create().startCommand(0, 1);
            // Before the package is installed, the watcher must leave the state empty.
            Thread.sleep(300);
            assertEquals("", SharePreferenceUtils.getString(app, "com.jihu.weather", ""));
            install("com.jihu.weather");
            // Once installed, the state becomes 打开 and a matching DownLoadBean event is posted.
            waitFor(() -> "打开".equals(SharePreferenceUtils.getString(app, "com.jihu.weather", "")));
            assertTrue(events.contains("com.jihu.weather 打开"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theMessagePollRecordsANewerMessageAfterItsPeriod() throws Exception {
        // Seeds 2 as the last seen message id and clears the new-message flag.
        AppPreferences.saveMessageId(2);
        AppPreferences.saveHasNewMSG(false);
        Robolectric.buildService(CheckNewMSGService.class).create().startCommand(0, 1);
        // Two minutes of looper time followed by a short real-time wait; the id must still be 2
        // afterwards.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(2, AppPreferences.getMessageId());
        // One more minute, three in all, and the id becomes 3 with the new-message flag set.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        waitFor(() -> AppPreferences.loadHasNewMSG());
        assertEquals(3, AppPreferences.getMessageId());
    }

    @Test
    public void losingTheNetworkResetsTheDownloadingApps() throws Exception {
        SharePreferenceUtils.putString(app, "com.jihu.helper", "下载中");
        SharePreferenceUtils.putString(app, "com.jihu.weather", "安装");
        grid(host());
        EventBus.getDefault().register(this);
        try {
            // A Wi-Fi NetworkInfo in the DISCONNECTED state, attached to the broadcast as the lost
            // network.
            NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
            ShadowLooper.idleMainLooper();
            // Only the 下载中 state is cleared to an empty string; the downloaded app's 安装 stays, and
            // a refresh event is posted.
            assertEquals("", SharePreferenceUtils.getString(app, "com.jihu.helper", null));
            assertEquals("安装", SharePreferenceUtils.getString(app, "com.jihu.weather", null));
            assertTrue(events.contains("refresh"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theNoNetworkReceiverSaysSoWhenTheLastNetworkIsGone() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes every network, so the broadcast finds none left.
        shadowOf(cm).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("网络连接中断，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstallByNameOpensTheInstallerOnTheDownloadedFile() {
        // An explicit broadcast to AppDLReceiver carrying only the app's name; the file it opens
        // is that name plus .apk under Ap.imgSavePath.
        app.sendBroadcast(new Intent(app, AppDLReceiver.class).putExtra("name", "机呼助手"));
        ShadowLooper.idleMainLooper();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(new File(Ap.imgSavePath, "机呼助手.apk").getPath(), installer.getData().getPath());
    }
}
