/*
 * Base class of the promoted-app tests, built on Backend. device runs before each test and resets
 * static state that the app and earlier tests leave behind. The helpers play the device's part:
 * building the app grid inside a bare Activity, starting download services under Android 9 rules,
 * finishing DownloadManager requests by fetching their URL, and registering installed packages
 * that have a launcher activity. A test usually calls host and grid first, drives clicks, then
 * uses completeDownload and install so the app's receivers and watchers see the results.
 */
package com.lorrovia.jihustore.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.bean.XiaZaiBean;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiData;
import com.lorrovia.jihustore.finance.Backend;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

/** Helpers of the promoted-app tests: the quick-launch page's app grid, the device's part of a download and an install. */
public abstract class Apps extends Backend {

    /**
     * The current test's Robolectric application, set again by device before each test.
     */
    protected Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // the app targets SDK 23: a device gives it the legacy shared storage
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // a fresh bus: the screens of earlier tests stay subscribed to the static one
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // the folder the app computes at start, on this test's device
        Ap.imgSavePath = Environment.getExternalStoragePublicDirectory("easymoney") + "/";
    }

    /** The app grid as NewYichuJifaActivity hosts it, once the stand-in's list is shown. */
    protected XiaZaiData grid(Activity host) throws Exception {
        // The bean is built by hand and carries only the list URL: the datiServiceUrl resource
        // followed by queryChannelApplicationList.do.
        XiaZaiBean bean = new XiaZaiBean();
        bean.xiazaiUrl = app.getString(com.lorrovia.jihustore.R.string.datiServiceUrl) + "queryChannelApplicationList.do";
        XiaZaiData grid = new XiaZaiData(host, bean);
        // The grid must be shown in the host for its RecyclerView to lay out rows that getChildAt
        // can return.
        host.setContentView(grid.rootView);
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) grid.rootView.findViewById(com.lorrovia.jihustore.R.id.fl)).getChildAt(0);
        // Waits for all three rows, since the tests index rows 0 to 2 directly.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 3);
        return grid;
    }

    /**
     * A plain Activity taken through its full setup, used only to host views and record started
     * intents.
     */
    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts a download service. Android 10+ lets an app of target SDK 23 (legacy storage) save
     * into its own public folder; Robolectric's DownloadManager allows only the standard ones
     * there, so the enqueue runs as on Android 9.
     */
    public static void startDownloadService(Class<? extends android.app.Service> cls, Intent intent) {
        // SDK_INT is saved first and restored in finally, so a failing start never leaves later
        // code seeing API 28.
        int sdk = android.os.Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** The system's DownloadManager: fetches an enqueued file from the stand-in and reports it done (null if none waits). */
    public static File completeDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = -1;
        // Takes the first request among ids 0 to 9 that is not yet successful. Finished downloads
        // are skipped, so repeated calls complete pending requests one at a time.
        for (long i = 0; i < 10 && id < 0; i++) {
            if (shadowOf(dm).getRequest(i) != null && shadowOf(shadowOf(dm).getRequest(i)).getStatus() != DownloadManager.STATUS_SUCCESSFUL) id = i;
        }
        if (id < 0) return null;
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(shadowOf(dm).getRequest(id));
        File file = new File(shadow.getDestination().getPath());
        // The destination folder may not exist yet, and FileOutputStream can't create it.
        file.getParentFile().mkdirs();
        // Fetches the request's own URI over HTTP, so the file on disk holds the server's exact
        // bytes.
        try (InputStream in = new URL(shadow.getUri().toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        // The status is set before the broadcast, so a receiver that queries this id sees a
        // finished download.
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return file;
    }

    /** The user installs the package: it gets a launcher screen. */
    protected void install(String pkg) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        PackageManager pm = app.getPackageManager();
        // installPackage alone gives no launchable activity. The MAIN/LAUNCHER filter on pkg +
        // ".Main" lets a launch intent resolve, for example to com.jihu.helper.Main.
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    protected static byte[] served(String name) throws Exception {
        // The path is relative to the directory the tests run from.
        return Files.readAllBytes(new File("stubs/server/files/" + name).toPath());
    }
}
