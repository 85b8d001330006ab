/*
 * Checks the download list page: each row's status label comes from the state stored in
 * SharePreferenceUtils under the app's package name. The page opens with the download list taken
 * from the grid built from the host data, and the status button and delete icon are then driven on
 * that same page. The steps depend on each other: the later checks rely on the weather row having
 * been tapped and the helper row deleted earlier, so they must run in this order.
 */
package com.lorrovia.jihustore.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.DownloadListActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.InstallService;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The download list, with the states of the apps being downloaded and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest extends Apps {

    /**
     * Reads the text of the TextView with the given id inside a row. It throws ClassCastException
     * if the id names any other kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDownloadingAndDownloadedAppsWithTheirStates() throws Exception {
        // These stored values become the rows' status labels asserted below.
        SharePreferenceUtils.putString(app, "com.jihu.helper", "下载中");
        SharePreferenceUtils.putString(app, "com.jihu.weather", "安装");
        XiaZaiData grid = grid(host());
        // as the title bar's download icon opens it
        Intent intent = new Intent(app, DownloadListActivity.class).putExtra("downloadlist", grid.getDownlistBean());
        DownloadListActivity page = open(intent, DownloadListActivity.class);
        ListView list = (ListView) page.findViewById(R.id.lv_download);
        // Runs the work posted to the main thread, so the list has built its child rows before
        // they are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());
        View helper = list.getChildAt(0), weather = list.getChildAt(1);
        assertEquals("机呼助手", text(helper, R.id.tv_name));
        assertEquals("50财富", text(helper, R.id.tv_wealth));
        assertEquals("下载中", text(helper, R.id.tv_status_delete));
        assertEquals("机呼天气", text(weather, R.id.tv_name));
        assertEquals("安装", text(weather, R.id.tv_status_delete));

        // 安装 opens the installer on the downloaded file and starts the install watcher
        weather.findViewById(R.id.tv_status_delete).performClick();
        // The shadow keeps started activities and started services in separate queues. Each
        // getNext call removes the intent it returns.
        Intent installer = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer must point at the app's name plus .apk under Ap.imgSavePath.
        assertEquals(new File(Ap.imgSavePath, "机呼天气.apk").getPath(), installer.getData().getPath());
        Intent watch = shadowOf(page).getNextStartedService();
        assertEquals(InstallService.class.getName(), watch.getComponent().getClassName());
        assertEquals("com.jihu.weather", ((DownLoadBean) watch.getSerializableExtra("AppModel")).packagename);

        // an installed app shows 打开; the delete icon drops a row and its state
        install("com.jihu.weather");
        helper.findViewById(R.id.iv_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        assertEquals("打开", text(list.getChildAt(0), R.id.tv_status_delete));
        // The default passed is null, so reading "" shows that deleting the row overwrote its
        // state rather than removing the key.
        assertEquals("", SharePreferenceUtils.getString(app, "com.jihu.helper", null));

        // 打开 on an app installed from this list claims its reward as installed through the app
        SharePreferenceUtils.putString(app, "com.jihu.weather", "打开");
        list.getChildAt(0).findViewById(R.id.tv_status_delete).performClick();
        // The reward reaches the server asynchronously, so the test polls the appRewards table
        // until a row for the package exists.
        waitFor(() -> server.find("appRewards", "packageName", "com.jihu.weather") != null);
        // An installSource of "1" is the value expected for an install started from this list.
        assertEquals("1", server.find("appRewards", "packageName", "com.jihu.weather").get("installSource").getAsString());
    }
}
