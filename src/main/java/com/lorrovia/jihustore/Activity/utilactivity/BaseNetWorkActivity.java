/*
 * Base activity that lets a subclass swap its content for the activity_jiazaishibai failure screen
 * and rebuild itself when btn_congxinjiazai is tapped while a network is available.
 * onCreate(Bundle) sets the isBaseNetWorkActivity flag, stores itself in mContext and then calls
 * the no-argument onCreate() hook. A retry calls that same hook again, followed by onResume().
 * isOnResume is false while the failure screen is up and becomes true again when a retry starts.
 */
package com.lorrovia.jihustore.Activity.utilactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;

/**
 * Activity的基类
 *
 */
public class BaseNetWorkActivity extends BaseActivity {

    protected Activity mContext;
    private Button btn_congxinjiazai;
    protected boolean isOnResume = true;
    private ImageView im_titlebar_left;
    protected FrameLayout fl_title_bar;
    private Bundle state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while BaseActivity.onCreate runs.
        isBaseNetWorkActivity = true;
        super.onCreate(savedInstanceState);
        mContext = this;
        onCreate();
    }


    protected void initWuWanngView() {
        // Marks that the failure screen, not the subclass content, is now showing.
        isOnResume = false;
        View view = View.inflate(this, R.layout.activity_jiazaishibai, null);
        setContentView(view);
        fl_title_bar = view.findViewById(R.id.fl_title_bar);
        im_titlebar_left = (ImageView) view.findViewById(R.id.im_titlebar_left);
        btn_congxinjiazai = (Button) view.findViewById(R.id.btn_congxinjiazai);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        btn_congxinjiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UIUtils.isNetworkConnected()) {
                    // isShowRootView returns true here, so by default a retry always goes ahead;
                    // an override that returns false makes the tap do nothing.
                    if (isShowRootView()) {
                        onChongXinBtnClick();
                    }
                } else {
                    UIUtils.showToast("目前没有网络");
                }
            }
        });
    }

    protected boolean isShowRootView() {
        return true;
    }

    /**
     * Reruns the subclass setup with the flag reset, so the subclass's onCreate() must be safe to
     * call more than once.
     */
    public void onChongXinBtnClick() {
        isOnResume = true;
        onCreate();
        onResume();
    }

    /**
     * fl_title_bar is only assigned in initWuWanngView, so that call must come first. true sizes
     * the bar to the status bar height, and false lets it wrap its content.
     */
    public void setFl_title_bar(boolean b) {
        if (b) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStataBarHight());
            fl_title_bar.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl_title_bar.setLayoutParams(layoutParams1);
        }

    }

    @Override
    public int getStataBarHight() {
        int statusBarHeight = -1;
        // Looks up the system dimen resource. When it isn't found, the -1 start value is only
        // logged and 0 is returned, so the result is never negative.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            Log.e("WangJ", "状态栏-方法1:" + statusBarHeight);
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }


}
