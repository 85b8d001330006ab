/*
 * Hosts a single WebView. onCreate turns on JavaScript and DOM storage, exposes the activity
 * itself to page scripts, picks a URL and loads it. Back navigation first walks the WebView
 * history and finishes only when no history is left, while the close button finishes at once.
 * onDestroy destroys the WebView, so it must not be used after that.
 */
package com.lorrovia.jihustore.Activity.utilactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;

/**
 * A campaign web page (拉新 tasks, card recycling): opens the extra "url", or the Taobao task page
 * for the logged-in user when none is given. The page's title shows in the title bar; the page
 * can close the screen through taobao_callByJs.clickOnAndroid().
 */
public class TaoBaoLaXinActivity extends BaseActivity implements View.OnClickListener {

    private WebView webview;
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobaolaxin);
        // The layout's bottom bar is not used on this screen.
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        findViewById(R.id.im_titlebar_left).setOnClickListener(this);
        findViewById(R.id.im_titlebar_cha).setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page without a title leaves the previous title text in place.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    title_tv.setText(view.getTitle());
                }
                super.onPageFinished(view, url);
            }
        });
        // Each public @JavascriptInterface method of this activity, here only clickOnAndroid,
        // becomes callable from the script of whatever page is loaded.
        webview.addJavascriptInterface(this, "taobao_callByJs");
        String url = getIntent().getStringExtra("url");
        // Default URL used when no extra is given: a resource base plus the stored ticket, a
        // version derived from the package version name and a fixed channel 2, for example
        // base?token=T&version=V&appChannel=2, with the values appended unencoded.
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.TAOBAOLAXINURL) + "?token=" + AppPreferences.loadTicket()
                    + "&version=" + UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName())
                    + "&appChannel=2";
        }
        webview.loadUrl(url);
    }

    @JavascriptInterface
    public void clickOnAndroid() {
        // WebView calls this on its JavaScript bridge thread, not on the UI thread.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_titlebar_left) {
            // The back arrow goes through onBackPressed, so it steps back through web history just
            // like the system back key.
            onBackPressed();
        } else if (v.getId() == R.id.im_titlebar_cha) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
