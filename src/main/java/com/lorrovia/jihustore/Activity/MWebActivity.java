/*
 * skipTo puts a title and URL into the extras for the given subclass, and initWidget reads them
 * back. The title, when present, becomes the page title. The URL, when not empty, loads into a
 * WebView with JavaScript and DOM storage turned on. Every link the page follows passes through
 * onUrlLoading, which subclasses override. The title-bar back and the system back key both use
 * onClickBack, which steps back through the page history before closing.
 */
package com.lorrovia.jihustore.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorrovia.jihustore.R;

/**
 * A titled web page: shows the title and opens the URL it was started with. Subclasses take over
 * links through onUrlLoading.
 */
public class MWebActivity extends MyJActivity {

    /**
     * Extra keys written by skipTo and read in initWidget, so both sides must use these constants.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    /**
     * Protected so subclasses can reach the page. It is null until initWidget runs, which is why
     * onClickBack and onDestroy check it.
     */
    protected WebView webView;

    public static void skipTo(Context context, Class<? extends MWebActivity> cls, String title, String url) {
        Intent starter = new Intent(context, cls);
        starter.putExtra(EXTRA_TITLE, title);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mweb;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        webView = (WebView) findViewById(R.id.mweb_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebChromeClient lets the page use browser features such as JavaScript dialogs,
        // which a WebView without one ignores.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself.
                return onUrlLoading(view, url);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Called for each link the page opens. Web links stay in the page (false); any other scheme
     * goes to the app that handles it, and counts as handled (true).
     */
    protected boolean onUrlLoading(WebView view, String url) {
        // For example, an https link returns false and loads in place. "tel:123" opens the dialer,
        // or shows a toast when no app handles it, and returns true in both cases.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast("没有可以打开该链接的应用");
        }
        return true;
    }

    @Override
    public void onButtonClick(View view) {
    }

    @Override
    protected void onClickBack() {
        // For example, after following two links, back returns to each earlier page in turn before
        // the activity closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
