/*
 * Screen that shows a paged list of top-line items (queried with black_pointType) in a
 * pull-to-refresh, load-more IRecyclerView, plus an HTML text block in a WebView. A refresh resets
 * the page counter and fires two independent requests. When the text response carries a code other
 * than -1, the list is hidden and the HTML is shown instead. After that, a list response that
 * arrives returns early without changing the data. Load-more requests the next page and appends
 * it. The isMain extra decides whether leaving opens MainActivity first, and page JavaScript can
 * close the screen through the "android" bridge.
 */
package com.lorrovia.jihustore.Activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.mainadapter.BlackMainMsgAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.mainbean.LineTextBean;
import com.lorrovia.jihustore.bean.mainbean.TopLineBean;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lorrovia.jihustore.views.irecycleview.OnLoadMoreListener;
import com.lorrovia.jihustore.views.irecycleview.OnRefreshListener;
import com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewBlackScienceActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView.LayoutManager mMain_LayoutManager;
    private IRecyclerView mMain_RecyclerView;
    private ImageButton im_titlebar_left;
    private BlackMainMsgAdapter mMainAdapter;
    private RelativeLayout titlebar;
    private LoadMoreFooterView loadMoreFooterView;
    private WebView boss_webview;
    private LinearLayout ll_webview;
    /**
     * Read from the "isMain" intent extra; false when the extra is absent.
     */
    private boolean isMain = false;
    /**
     * The adapter is built around this same list object. Responses change it in place and then
     * call notifyDataSetChanged, so it must never be reassigned.
     */
    private List<TopLineBean.BodyBean.RowsBean> message = new ArrayList<>();
    /**
     * Next page to request, starting at 0. It is reset to 0 by onRefresh and advanced only after a
     * non-empty page has been stored.
     */
    private int mPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, so isMain is already known before either exit path can
        // run.
        getParams_2();
        setContentView(R.layout.activity_new_blackscience);
        // Set before initView because the adapter and the offline toast in onLoadMore use
        // mContext.
        mContext = this;

        initView();
        initData();
    }

    private void initData() {
        // The first load starts by switching the list into its refreshing state after the view has
        // been posted. Nothing in this class calls onRefresh directly.
        mMain_RecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mMain_RecyclerView.setRefreshing(true);
            }
        });
    }

    private void getParams_2() {
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        im_titlebar_left.setOnClickListener(this);

        mMain_RecyclerView = (IRecyclerView) findViewById(R.id.black_recycler_view);
        // Vertical and not reversed, so new pages appear below existing rows.
        mMain_LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMain_RecyclerView.setLayoutManager(mMain_LayoutManager);
        // Kept so onLoadMore, onRefresh and the callbacks can switch the footer between LOADING
        // and GONE.
        loadMoreFooterView = (LoadMoreFooterView) mMain_RecyclerView.getLoadMoreFooterView();
        mMainAdapter = new BlackMainMsgAdapter(mContext, message);
        mMain_RecyclerView.setIAdapter(mMainAdapter);
        mMain_RecyclerView.setOnRefreshListener(this);
        mMain_RecyclerView.setOnLoadMoreListener(this);

        initWebView();
    }

    private void initWebView() {
        ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
        boss_webview = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = boss_webview.getSettings();
        // Overridden further down by LOAD_DEFAULT, which is the cache mode that stays in effect.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setTextZoom(350);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        boss_webview.setBackgroundColor(getResources().getColor(R.color.dividegrey));
        // Alpha 0 makes the grey background fully transparent, so the layout behind the WebView
        // shows through.
        boss_webview.getBackground().setAlpha(0);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置是否可以访问系统文件
        webSettings.setAllowFileAccess(false);
        //设置是否允许一个网页打开多个窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否允许自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置默认的文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置文本的大小（字体大小）
        webSettings.setTextSize(WebSettings.TextSize.LARGEST);
        // Exposes this activity to page JavaScript as window.android. On API 17 and above, only
        // methods marked @JavascriptInterface (here closePage) can be called.
        boss_webview.addJavascriptInterface(this, "android");
        boss_webview.setWebViewClient(new WebViewClient() {
                                          @Override
                                          public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                              // http and https links load inside the same WebView.
                                              // Any other scheme, or a null URL, is swallowed,
                                              // because true is returned in every case.
                                              if (url != null) {
                                                  String scheme = Uri.parse(url).getScheme();
                                                  if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                                      view.loadUrl(url);
                                                  }
                                              }

                                              return true;
                                          }

                                      }

        );
    }

    /**
     * Lets the loaded HTML close the screen by calling android.closePage().
     */
    @JavascriptInterface
    public void closePage() {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                // When the screen was opened with isMain, MainActivity is started before
                // finishing, so the user lands on the main screen instead of leaving.
                if (isMain) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same path as the title-bar button: MainActivity is started when isMain,
        // then finish is called, and the key still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMain) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // This will get called when the scroll reached the bottom
        // 如果 FooterView 不能再加载, 或者列表为空, 不再处理
        if (!loadMoreFooterView.canLoadMore()
                || mMainAdapter.getItemCount() <= 0) {
            return;
        }

        // 正在loading
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        // Offline: the footer is hidden on the view's queue and a toast asks the user to check the
        // network.
        if (Ap.isNetworkConnected()) {
            getTopLineListData(false);
        } else {
            mMain_RecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
            Toast.makeText(mContext, R.string.plzchecknet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // The footer is hidden first so a load-more spinner does not stay on screen during the
        // pull.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        if (Ap.isNetworkConnected()) {
            // Resetting to 0 makes the list callback replace rows instead of appending. Text and
            // list are requested together and may answer in either order.
            mPage = 0;
            getTopLineTextData();
            getTopLineListData(true);
        } else {
            // Offline: the pull indicator is dismissed after 500 ms instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMain_RecyclerView.setRefreshing(false);
                }
            }, 500);
        }
    }

    /**
     * isRefresh tells the callbacks whether they must stop the pull-to-refresh indicator.
     */
    private void getTopLineListData(final boolean isRefresh) {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("flatType", getString(R.string.flatType));
            map.put("pointType", getString(R.string.black_pointType));
            map.put("device", Ap.getIMEI());
            // Sends the current mPage with size 10. For example, a refresh sends page "0", and
            // after a full response the next load-more sends page "1".
            map.put("page", mPage + "");
            map.put("size", "10");
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineList);

            OkHttpUtils.post(url)
                    .params("data", gson.toJson(map))
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Only a non-empty body is processed. The footer is hidden one second
                            // later.
                            if (!s.equals("") && !TextUtils.isEmpty(s)) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                                    }
                                }, 1000);
                                if (isRefresh) {
                                    mMain_RecyclerView.setRefreshing(false);
                                }
                                // A GONE list means the text response has already switched the
                                // screen to the WebView, so this page is dropped. message and
                                // mPage stay unchanged.
                                if (mMain_RecyclerView.getVisibility() == View.GONE) {
                                    return;
                                }
                                TopLineBean messages = GsonUtils.fromJson2(s, TopLineBean.class);
                                // Code -1 keeps the list visible but stores nothing and does not
                                // advance mPage.
                                if (Integer.parseInt(messages.getCode()) == -1) {
                                    mMain_RecyclerView.setVisibility(View.VISIBLE);
                                    return;
                                }
                                mMain_RecyclerView.setVisibility(View.VISIBLE);
                                // An empty page leaves the rows and mPage as they are, so the same
                                // page is requested again on the next load-more.
                                if (messages.getBody() == null || messages.getBody().getRows().size() == 0) {
                                    mMain_RecyclerView.setVisibility(View.VISIBLE);
                                    return;
                                } else {

                                    mMain_RecyclerView.setVisibility(View.VISIBLE);
                                    // Page 0 replaces the rows and later pages append. For
                                    // example, a refresh with 10 rows gives 10 rows and mPage 1,
                                    // then a load-more with 10 rows gives 20 rows and mPage 2.
                                    if (mPage == 0) {
                                        message.clear();
                                        message.addAll(messages.getBody().getRows());
                                    } else {
                                        message.addAll(messages.getBody().getRows());
                                    }
                                    mPage++;
                                    mMainAdapter.notifyDataSetChanged();
                                }
                            }
                            // Runs for empty bodies too, so a refresh never leaves the indicator
                            // spinning.
                            if (isRefresh) {
                                mMain_RecyclerView.setRefreshing(false);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On failure the footer is hidden, a refresh indicator is stopped, and
                            // the exception message is shown.
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            if (isRefresh) {
                                mMain_RecyclerView.setRefreshing(false);
                            }
                            UIUtils.showToast(e.getMessage());
                        }
                    });

        } else {
            // Offline only shows a message: the footer and refresh states are left to the callers.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Fetches the HTML block for the same token, channel, device and version, without paging.
     */
    private void getTopLineTextData() {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineText);
            OkHttpUtils.post(url)
                    .params("data", gson.toJson(map))
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e(url, "Response = :" + s);
                            if (!s.equals("") && !TextUtils.isEmpty(s)) {
                                LineTextBean lineTextBean = (LineTextBean) GsonUtils.fromJson(s, LineTextBean.class);
                                // Code -1 keeps the list on screen. Any other code hides the list
                                // and renders the body's contents as HTML with no base URL. That
                                // hidden state is what makes the list callback discard later
                                // pages.
                                if (Integer.parseInt(lineTextBean.getCode()) == -1) {
                                    mMain_RecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    mMain_RecyclerView.setVisibility(View.GONE);
                                    ll_webview.setVisibility(View.VISIBLE);
                                    boss_webview.loadDataWithBaseURL(null, lineTextBean.getBody().getContents(), "text/html", "utf-8", null);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
}
