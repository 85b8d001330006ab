package com.lorrovia.jihustore.Activity.main;

import com.lorrovia.jihustore.Activity.BannerWebViewActivity;

/**
 * A banner's page as the older main screens open it: the banner web page (extra "linkUrl").
 */
public class BannerDetailActivity extends BannerWebViewActivity {
}
