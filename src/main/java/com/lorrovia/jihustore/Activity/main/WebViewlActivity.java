/*
 * Copies the "url" extra into "linkUrl" before the parent's onCreate, which adapts callers that
 * use the other key.
 */
package com.lorrovia.jihustore.Activity.main;

import android.os.Bundle;

import com.lorrovia.jihustore.Activity.BannerWebViewActivity;

/**
 * A web page opened with the extra "url" (the Me tab's bill page): the banner web page, fed that url.
 */
public class WebViewlActivity extends BannerWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing "url" leaves "linkUrl" null.
        getIntent().putExtra("linkUrl", getIntent().getStringExtra("url"));
        super.onCreate(savedInstanceState);
    }
}
