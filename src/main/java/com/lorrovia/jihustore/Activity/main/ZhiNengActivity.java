/*
 * Shows one fixed web article in a WebView, with a back action that can return to MainActivity.
 * onCreate reads the "isMain" extra before it inflates the layout and binds the views. The page
 * loads only when Ap reports a network connection; otherwise a toast asks the user to check the
 * network. The title-bar left button and key code 4 both open MainActivity when isMain is true,
 * then finish this screen.
 */
package com.lorrovia.jihustore.Activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppToast;

public class ZhiNengActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titlebar;
    private WebView activity_weview;
    private ImageButton im_titlebar_left;
    /**
     * Defaults to false, so a launch without the "isMain" extra makes back simply close this
     * screen.
     */
    private boolean isMain=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getParams_2();
        setContentView(R.layout.activity_zhineng);
        initView();
        initWebViewData();

    }

    private void initWebViewData() {
        if (!Ap.isNetworkConnected()) {//没网的情况
            AppToast.show(getString(R.string.plzchecknet));
        } else {
            activity_weview.loadUrl("https://mp.weixin.qq.com/s?__biz=MzUxMzE2MDI2OA==&mid=100000360&idx=2&sn=f483032" +
                    "fae7519b29465946cdc85b034&chksm=7958274b4e2fae5d7a836b63caeff3f6b3b56a96a55fdd0f5852aee7ab1282e42114" +
                    "a3901fed&scene=18#rd");
            // Links tapped inside the page load in this same WebView, and returning true marks the
            // URL as handled here.
            activity_weview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url); // 设置打开新网页使用当前的webview控件了
                    return true;
                }
            }); // 重写一个WebViewClient类，
            // Cached copies are used whenever they exist, even if stale, and the network is used
            // only when nothing is cached.
            activity_weview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    private void initView() {
        im_titlebar_left=(ImageButton)findViewById(R.id.im_titlebar_left);
        titlebar=(RelativeLayout)findViewById(R.id.titlebar);
        im_titlebar_left.setOnClickListener(this);
        activity_weview=(WebView)findViewById(R.id.activity_weview);


    }




    //读取启动参数
    private void getParams_2() {
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_titlebar_left:
                if (isMain) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For key code 4 the optional MainActivity start and finish() run first; the event is
        // still passed on to super.onKeyDown for every key.
        if (keyCode == 4) {
            if (isMain) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
