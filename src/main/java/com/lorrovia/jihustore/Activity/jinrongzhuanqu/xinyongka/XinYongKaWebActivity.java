/*
 * Rewrites its own launch intent before the parent's onCreate runs, so MWebActivity starts with a
 * fixed title and the URL copied from another extra.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka;

import android.os.Bundle;

import com.lorrovia.jihustore.Activity.MWebActivity;

/**
 * The card application web page: opens the URL of the extra "xinyongkaURL".
 */
public class XinYongKaWebActivity extends MWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("title", "信用卡");
        // If "xinyongkaURL" is absent, "url" is set to null.
        getIntent().putExtra("url", getIntent().getStringExtra("xinyongkaURL"));
        super.onCreate(savedInstanceState);
    }
}
