/*
 * Shows a fixed game-rules web page in a WebView, with a title-bar back button that closes the
 * screen. initView configures the WebView before initData loads the page, so every setting is
 * already in effect for that single load.
 */
package com.lorrovia.jihustore.Activity.dati;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

public class YouxiGuiZheActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton im_titlebar_left;
    public String youxiguizhe = "https://mp.weixin.qq.com/s?__biz=MzUxMzE2MDI2OA==&mid=100000442&idx=2&sn=cd2ba1f412977261aa66fed583ddd2d1&chksm=795827994e2fae8f24bf56c79edb251437a35a3ecae5dcc2a5cd1f4b20725e1a833fff5c1b7b&scene=18#rd";
    private WebView wv_dati;
    private WebSettings webSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youxiguizhe);
        initView();
        initData();
    }

    private void initData() {
        im_titlebar_left.setOnClickListener(this);
        wv_dati.loadUrl(youxiguizhe);
    }

    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(this);
        wv_dati = (WebView) findViewById(R.id.wv_dati);
        initWebView(wv_dati);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
        }
    }

    @SuppressLint("NewApi")
    private void initWebView(WebView boss_webview) {
         // The settings object is kept in a field, but it is only changed during this setup.
         webSettings = boss_webview.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // Keeps an HTTPS page from loading HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }

        // JavaScript is enabled so the page's own scripts run; the window-related settings below
        // depend on it.
        webSettings.setJavaScriptEnabled(true);

        //  允许访问Content Provider

        webSettings.setAllowContentAccess(true);

        // 设置自适应屏幕，两者合用

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // 缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        // Pinch zoom comes from the built-in controls, while the next line hides the on-screen
        // zoom buttons.
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 其他细节操作
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能

        // SINGLE_COLUMN asks the WebView to lay content out in one column to fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportMultipleWindows(true);

    }
}
