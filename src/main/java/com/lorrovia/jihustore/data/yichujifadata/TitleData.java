/*
 * Builds the title bar for the NewYichuJifaActivity screen. The left button finishes the hosting
 * activity, and the download-list icon opens DownloadListActivity. The constructor inflates the
 * layout once and wires both listeners, so rootView can be used right after construction.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorrovia.jihustore.Activity.DownloadListActivity;
import com.lorrovia.jihustore.Activity.NewYichuJifaActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.data.DownLoadBean;

import java.util.ArrayList;

public class TitleData implements View.OnClickListener {
    protected Activity mContext;

    public View rootView;
    private ImageView iv_download_list;
    private ImageButton title_left;
    private ArrayList<DownLoadBean> downlodeList;

    public TitleData(Activity mContext) {
        this.mContext = mContext;
        intRootView();
    }

    private void intRootView() {
        if (rootView == null) {
            rootView = UIUtils.inflate(R.layout.title_jichujifa);
            title_left = (ImageButton) rootView.findViewById(R.id.jichujifa_titlebar_left);
            iv_download_list = (ImageView) rootView.findViewById(R.id.iv_download_list);
            iv_download_list.setOnClickListener(this);

            // title 返回
            title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.finish();
                }
            });
        }
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
        Intent downloadList = new Intent(mContext, DownloadListActivity.class);
        // The cast ties this class to NewYichuJifaActivity: if it is built with any other
        // Activity, this tap throws ClassCastException. The list is read from getTitleList at
        // click time.
        downloadList.putExtra("downloadlist", ((NewYichuJifaActivity) mContext).getTitleList());
        // The list screen is started for a result with request code 0, so the hosting activity can
        // tell this result apart in onActivityResult.
        mContext.startActivityForResult(downloadList,0);

    }
}
