/*
 * Shows a web page in an in-app WebView with JavaScript enabled; the page address comes from the
 * launching intent. onCreate reads the "linkUrl" and "isMain" extras first, then builds the views.
 * It starts loading only when Ap reports a network connection; otherwise it shows a toast and
 * leaves the page empty. The title bar back button and the hardware back key both close the
 * screen, and when "isMain" is true they first open MainActivity.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppToast;

public class BannerWebViewActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton im_titlebar_left;

	private WebView activity_weview;
	private String linkUrl;

	private RelativeLayout titlebar;

	/**
	 * When true, leaving this screen also launches MainActivity; it stays false when the launching
	 * intent lacks the extra.
	 */
	private boolean isMain = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			getParams_2();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bannerwebview);
		initView();
		initWebViewData();

	}

	private void initWebViewData() {

		if (Ap.isNetworkConnected()) {
			activity_weview.loadUrl(linkUrl);
			activity_weview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			activity_weview.getSettings().setDefaultTextEncodingName("utf-8");
			activity_weview.getSettings().setJavaScriptEnabled(true);
			// Cached copies are used whenever they exist, even expired ones, and the network is
			// used otherwise.
			activity_weview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		} else {
			AppToast.show(getString(R.string.plzchecknet));
		}
	}


	private void initView() {
		im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		im_titlebar_left.setOnClickListener(this);
		activity_weview = (WebView) findViewById(R.id.activity_weview);

	}


	private void getParams_2() {
		Intent intent = getIntent();
		linkUrl = intent.getStringExtra("linkUrl");
		isMain = intent.getBooleanExtra("isMain", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.im_titlebar_left:
				if (isMain) {
					startActivity(new Intent(this, MainActivity.class));
				}
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isMain) {
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
