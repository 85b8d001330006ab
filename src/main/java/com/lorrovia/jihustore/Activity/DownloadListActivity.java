/*
 * Shows the list from the intent in a ListView through DownloadListActivityAdapter. It calls the
 * adapter's unregestEvent() when the page is destroyed.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.adapter.DownloadListActivityAdapter;
import com.lorrovia.jihustore.data.DownLoadBean;

import java.util.ArrayList;

/**
 * 下载管理: the apps being downloaded and downloaded, handed over as "downloadlist" by the
 * quick-launch page's title bar, which starts this page for result 0.
 */
public class DownloadListActivity extends BaseActivity {
    private DownloadListActivityAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<DownLoadBean> list = (ArrayList<DownLoadBean>) getIntent().getSerializableExtra("downloadlist");
        // A missing extra gives an empty list instead of null, so the adapter always gets a list.
        adapter = new DownloadListActivityAdapter(this, list == null ? new ArrayList<DownLoadBean>() : list);
        ((ListView) findViewById(R.id.lv_download)).setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy. adapter is set here because onCreate assigns it with no
        // early return.
        adapter.unregestEvent();
        super.onDestroy();
    }
}
