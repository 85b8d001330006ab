/*
 * Hosts a web page in a WebView, with buttons below it that either open the Alipay or Taobao QR
 * screens or apply for the task. On creation it reads a "url" extra, finds the buttons, configures
 * the WebView and loads the page, then asks the server for the check status. A status of 2 shows
 * the two QR buttons; any other status shows the apply button. A successful apply request switches
 * to the QR buttons the same way. The back key and the left title button step back through the
 * page history before closing, while the close button and a script call finish at once.
 */
package com.lorrovia.jihustore.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.utilactivity.ZhiFuBaoTaoBaoLaXinErWeiMaActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.ApplyAlipayTaobaoTaskBean;
import com.lorrovia.jihustore.bean.QueryApplyTaobaoTaskStatusBean;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class YongHuShouCheActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title of the first page that finished loading with a non-empty title; it is set once,
     * guarded by isFrist.
     */
    private String fristTitle;
    ImageButton im_titlebar_left;
    TextView title_tv;
    WebView webview;
    private String dataUrl;
    private WebSettings webSettings;
    /**
     * True until the first non-empty page title has been stored in fristTitle.
     */
    private boolean isFrist = true;
    private ImageButton im_titlebar_cha;
    private TextView tv_zhifubaoerweima;
    private TextView tv_taobaoerweima;
    private LinearLayout ll_bottom;
    private TextView tv_shenqinglaxinzige;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, which is fine because it only reads the intent and needs
        // no views.
        getIntentData();
        setContentView(R.layout.activity_taobaolaxin);
        initView();
        initData();
        // Must follow initView, because the response handler toggles the text views found there.
        initRequestNetWork();
    }

    private void initRequestNetWork() {


        String url = getString(R.string.jihustoreServiceUrl) + Constants.QUERYAPPLYTAOBAOTASKSTATUS;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<>(this)
                .requestNetwork(url, map, this, QueryApplyTaobaoTaskStatusBean.class,
                        new SampleOkhttpUtilnetwork.SampleCallback<QueryApplyTaobaoTaskStatusBean>() {
                            @Override
                            public void onSuccess(String url, String result, QueryApplyTaobaoTaskStatusBean resultBean) {
                                // Status 2 shows the two QR buttons and hides the apply button;
                                // any other value, such as 0 or 1, shows only the apply button.
                                if (resultBean.getBody().getCheckStatus() == 2){
                                    tv_zhifubaoerweima.setVisibility(View.VISIBLE);
                                    tv_taobaoerweima.setVisibility(View.VISIBLE);
                                    tv_shenqinglaxinzige.setVisibility(View.GONE);
                                }else{
                                    tv_zhifubaoerweima.setVisibility(View.GONE);
                                    tv_taobaoerweima.setVisibility(View.GONE);
                                    tv_shenqinglaxinzige.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public boolean isShowToast(String chuCanRucan) {
                                return true;
                            }

                            @Override
                            public boolean onErro(String s, Call call, Response response, Exception e) {
                                return true;
                            }
                        });
    }

    private void initView() {
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_zhifubaoerweima = (TextView) findViewById(R.id.tv_zhifubaoerweima);
        tv_taobaoerweima = (TextView) findViewById(R.id.tv_taobaoerweima);
        tv_shenqinglaxinzige = (TextView) findViewById(R.id.tv_shenqinglaxinzige);
        tv_zhifubaoerweima.setOnClickListener(this);
        tv_taobaoerweima.setOnClickListener(this);
        tv_shenqinglaxinzige.setOnClickListener(this);
    }

    @SuppressLint("JavascriptInterface")
    private void initData() {

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_cha = (ImageButton) findViewById(R.id.im_titlebar_cha);
        im_titlebar_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        webview = (WebView) findViewById(R.id.webview);
        webSettings = webview.getSettings();

        webview.getSettings().setDefaultTextEncodingName("utf-8");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);


        //支持访问content协议
        webSettings.setAllowContentAccess(true);
        //设置屏幕适配
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        //设置缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportMultipleWindows(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();

                // An empty title leaves the title bar text as it was.
                if (!StringUtils.isEmpty(title)) {
                    title_tv.setText(title);
                    /**
                     * 记录第一次加载的页面的标题，跳转到其他页面后也不会再改变
                     */
                    if (isFrist) {
                        fristTitle = title;
                        isFrist = false;
                    }

                    if (Ap.isNetworkConnected() && title.equals(fristTitle)) {

                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

            }

        });
        // Exposes this activity's @JavascriptInterface methods, here clickOnAndroid, to page
        // scripts under the name taobao_callByJs. On newer Android versions only annotated methods
        // can be reached this way.
        webview.addJavascriptInterface(this, "taobao_callByJs");
        // Both URLs carry the stored ticket as token, the version name run through
        // UIUtils.getVersionNameZhuanhoutai, and a fixed appChannel of 2.
        String url = getString(R.string.TAOBAOLAXINURL) + "?token=" + AppPreferences.loadTicket() + "&version=" + UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()) + "&appChannel=" + 2;
        dataUrl = "https://manual.example/userManual.html" + "?token=" + AppPreferences.loadTicket() + "&version=" + UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()) + "&appChannel=" + 2;

        // The address built from TAOBAOLAXINURL is loaded only when dataUrl is empty.
        if (StringUtils.isEmpty(dataUrl)) {
            webview.loadUrl(url);
        } else {
            webview.loadUrl(dataUrl);
        }
    }

    @JavascriptInterface
    public void clickOnAndroid() {
        finish();
    }

    /**
     * Goes one step back in the WebView history when it can, so the back key and the left title
     * button close the activity only from the first page.
     */
    private void setFinish() {
        if (webview.canGoBack())
            webview.goBack();
        else finish();
    }

    @Override
    public void onBackPressed() {
        setFinish();
    }


    @Override
    public void onClick(View v) {
            switch (v.getId()){
                // Alipay is passed to the QR screen as 0 and Taobao as 1.
                case  R.id.tv_zhifubaoerweima://支付宝二维码
                    int 支付宝 = 0;
                    跳转淘宝支付宝二维码页面(支付宝);
                    break;
                case R.id.tv_taobaoerweima://淘宝二维码
                    int 淘宝 = 1;
                    跳转淘宝支付宝二维码页面(淘宝);
                    break;
                case R.id.tv_shenqinglaxinzige://申请拉新资格按钮
                    // The apply request is sent only when Ap reports a connection; otherwise a
                    // toast says the network is off and the buttons stay as they are.
                    if (Ap.isNetworkConnected()) {
                        申请拉新资格按钮();
                    }  else  UIUtils.showToast("网络已断开");
                    break;
                default:break;
            }
    }

    private void 跳转淘宝支付宝二维码页面(int 支付宝淘宝) {
        Intent intent = new Intent(this, ZhiFuBaoTaoBaoLaXinErWeiMaActivity.class);
        // The choice travels under the extra key "YongHuShouCheActivity", so the receiving screen
        // must read that same key.
        intent.putExtra("YongHuShouCheActivity",支付宝淘宝);
        startActivity(intent);
    }

    private void 申请拉新资格按钮() {

        initRequestNetWorkLaxinZiGe();
    }


    private void initRequestNetWorkLaxinZiGe() {
        String url = getString(R.string.jihustoreServiceUrl) + Constants.APPLYALIPAYTAOBAOTASK;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<>(this)
                .requestNetwork(url, map, this, ApplyAlipayTaobaoTaskBean.class,
                        new SampleOkhttpUtilnetwork.SampleCallback<ApplyAlipayTaobaoTaskBean>() {
                            @Override
                            public void onSuccess(String url, String result, ApplyAlipayTaobaoTaskBean resultBean) {
                                UIUtils.showToast("申请成功");
                                tv_zhifubaoerweima.setVisibility(View.VISIBLE);
                                tv_taobaoerweima.setVisibility(View.VISIBLE);
                                tv_shenqinglaxinzige.setVisibility(View.GONE);

                            }

                            @Override
                            public boolean isShowToast(String chuCanRucan) {
                                return true;
                            }

                            @Override
                            public boolean onErro(String s, Call call, Response response, Exception e) {
                                return true;
                            }
                        });
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, so onResume must call resumeTimers to undo it.
        webview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and its reference cleared before the base class runs its own
        // teardown.
        webview.destroy();
        webview = null;


        super.onDestroy();
    }

    public void getIntentData() {
        // Null when the launching intent has no "url" extra.
        dataUrl = getIntent().getStringExtra("url");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
