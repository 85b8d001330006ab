/*
 * Checks the app grid's rows: 下载 with the remaining-download count for an app not yet installed,
 * 打开 for an installed one, and a grey overlay on the third. It then checks that the download
 * button marks the row 下载中, saves that state, and starts YiChuJiFaAppDownloadService with a
 * DownLoadBean carrying the app's name and the backend's download URL.
 */
package com.lorrovia.jihustore.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.YiChuJiFaAppDownloadService;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.data.DownLoadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quick-launch page's app grid (XiaZaiAdapter in XiaZaiData) starts a download. */
@RunWith(RobolectricTestRunner.class)
public class GridTest extends Apps {

    @Test
    public void theGridShowsEachAppsStateAndItsDownloadButtonStartsTheDownload() throws Exception {
        // Installed before the grid is built, so the second row is laid out already showing 打开.
        install("com.jihu.weather");
        Activity host = host();
        RecyclerView rv = (RecyclerView) ((android.view.ViewGroup) grid(host).rootView.findViewById(R.id.fl)).getChildAt(0);
        View helper = rv.getChildAt(0);
        assertEquals("下载", ((TextView) helper.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("剩余下载:20", ((TextView) helper.findViewById(R.id.tv_wealth)).getText().toString());
        assertEquals("打开", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
        // The third row's grey overlay is visible, so its download button is covered.
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.rl_download_gray).getVisibility());

        // The row's text and the stored state change at once, before any service runs.
        helper.findViewById(R.id.rl_download).performClick();
        assertEquals("下载中", ((TextView) helper.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("下载中", SharePreferenceUtils.getString(app, "com.jihu.helper", ""));
        android.content.Intent download = shadowOf(host).getNextStartedService();
        assertEquals(YiChuJiFaAppDownloadService.class.getName(), download.getComponent().getClassName());
        DownLoadBean bean = (DownLoadBean) download.getSerializableExtra("app");
        assertEquals("机呼助手", bean.name);
        // The bean's URL must match the backend's record for appId 101.
        assertEquals(server.find("channelApps", "appId", "101").get("downloadUrl").getAsString(), bean.url);
    }
}
