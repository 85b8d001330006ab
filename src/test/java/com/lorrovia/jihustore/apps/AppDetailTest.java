/*
 * Drives the detail page of a promoted app opened from the grid that Apps.grid builds. detail
 * clicks a row's look button, opens the started XiaZaiDetailedActivity and waits until its name is
 * filled in. The first test follows one app through download, install watching and launch, ending
 * with the reward stored on the backend. The second fakes an emulator build and expects opening to
 * launch nothing and record no reward. The third expects a disabled download button on the third
 * row.
 */
package com.lorrovia.jihustore.apps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.InstallService;
import com.lorrovia.jihustore.Service.YiChuJiFaAppDownloadService;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiDetailedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;

/** A promoted app's detail page, its download, install, opening and reward. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest extends Apps {

    private XiaZaiDetailedActivity detail(int row) throws Exception {
        Activity host = host();
        // The grid's RecyclerView is the first child of the R.id.fl container in the grid's root
        // view.
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) grid(host).rootView.findViewById(R.id.fl)).getChildAt(0);
        rv.getChildAt(row).findViewById(R.id.rl_look).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(XiaZaiDetailedActivity.class.getName(), opened.getComponent().getClassName());
        XiaZaiDetailedActivity page = open(opened, XiaZaiDetailedActivity.class);
        TextView name = (TextView) page.findViewById(R.id.tv_name);
        // The page fills its fields asynchronously; an empty name means the details have not
        // arrived yet.
        waitFor(() -> name.getText().length() > 0);
        return page;
    }

    @Test
    public void downloadInstallOpenAndTheRewardIsStored() throws Exception {
        XiaZaiDetailedActivity page = detail(0);
        assertEquals("机呼助手", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("50财富", ((TextView) page.findViewById(R.id.tv_wealth)).getText().toString());
        TextView size = (TextView) page.findViewById(R.id.iv_download_Size);
        // The size label is the served file's byte length followed by "bytes"; a 1024-byte file
        // gives "1024bytes".
        waitFor(() -> size.getText().toString().equals(served("jihu-helper.apk").length + "bytes"));
        Button button = (Button) page.findViewById(R.id.but_download);
        assertEquals("我要下载", button.getText().toString());

        // The click marks the package 下载中 in shared preferences under its package name, the key
        // other screens read.
        button.performClick();
        assertEquals("下载中", button.getText().toString());
        assertEquals("下载中", SharePreferenceUtils.getString(app, "com.jihu.helper", ""));
        Intent download = shadowOf(page).getNextStartedService();
        assertEquals(YiChuJiFaAppDownloadService.class.getName(), download.getComponent().getClassName());
        // The service only enqueues a DownloadManager request. completeDownload then fetches the
        // file and broadcasts completion, after which the button turns to 安装 and the installer is
        // opened.
        startDownloadService(YiChuJiFaAppDownloadService.class, download);
        File apk = completeDownload();
        waitFor(() -> button.getText().toString().equals("安装"));
        assertArrayEquals(served("jihu-helper.apk"), Files.readAllBytes(apk.toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer's file is named after the app under Ap.imgSavePath, and must be the very
        // file the download wrote.
        assertEquals(new File(Ap.imgSavePath, "机呼助手.apk").getPath(), installer.getData().getPath());
        assertEquals(apk.getPath(), installer.getData().getPath());

        // the install: the watcher started by the download sees the package and the button opens it
        Intent watch = shadowOf(app).getNextStartedService();
        while (watch != null && !InstallService.class.getName().equals(watch.getComponent().getClassName())) watch = shadowOf(app).getNextStartedService();
        // The download also started other services, so the loop above skips ahead to the
        // InstallService intent. Starting that service lets it notice the package installed on the
        // next line.
        Robolectric.buildService(InstallService.class, watch).create().startCommand(0, 1);
        install("com.jihu.helper");
        waitFor(() -> button.getText().toString().equals("打开"));

        button.performClick();
        // The second click on the same button now launches the installed app's launcher activity.
        Intent launched = waitNext(page);
        assertEquals("com.jihu.helper.Main", launched.getComponent().getClassName());
        // Opening the app is what records the reward, found by package name.
        JsonObject reward = server.find("appRewards", "packageName", "com.jihu.helper");
        assertEquals("10001", reward.get("userId").getAsString());
        assertEquals(50, reward.get("wealth").getAsInt());
        assertEquals("1", reward.get("installSource").getAsString());
        assertEquals(1250, server.find("users", "userId", "10001").get("wealth").getAsInt());
    }

    @Test
    public void onAnEmulatorNoRewardIsClaimed() throws Exception {
        // Gives the build a generic SDK fingerprint, the kind this test treats as an emulator.
        ShadowBuild.setFingerprint("generic/sdk/generic:9/test");
        // Installing first makes the second row open straight to 打开.
        install("com.jihu.weather");
        XiaZaiDetailedActivity page = detail(1);
        Button button = (Button) page.findViewById(R.id.but_download);
        assertEquals("打开", button.getText().toString());
        button.performClick();
        // A fixed wait, because the expected outcome is that nothing happens, so there is no
        // condition to poll.
        Thread.sleep(300);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertEquals(null, server.find("appRewards", "packageName", "com.jihu.weather"));
    }

    @Test
    public void aDelistedAppCantBeDownloaded() throws Exception {
        XiaZaiDetailedActivity page = detail(2);
        // The third row's app can't be downloaded, so its button is disabled.
        assertFalse(page.findViewById(R.id.but_download).isEnabled());
    }
}
