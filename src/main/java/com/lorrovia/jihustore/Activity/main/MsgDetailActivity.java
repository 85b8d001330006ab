/*
 * Shows one information-flow item in detail: it reads the item id and title from the launching
 * Intent, posts the id to the queryInfoFlowDetail.do endpoint, and fills the screen from the
 * parsed XiangQingMsgBean. The response decides the layout. Items with text contents use the
 * article header and load either a page URL or inline HTML into the WebView. Items without text
 * contents use the second header set and either play a video in the JCVideoPlayerStandard or load
 * the URL or HTML. The stored bean is shared with the share button and the recommendation list, so
 * both only work once a successful response has arrived.
 */
package com.lorrovia.jihustore.Activity.main;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.TimeUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.XinXiLIuDetailAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.XiangQingMsgBean;
import com.lorrovia.jihustore.customView.ShareDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 消息详情界面
 */

public class MsgDetailActivity extends AppCompatActivity {
    ActionBar actionBar;
    private ImageButton im_titlebar_left, im_titlebar_right_share;
    private TextView tv_main_title;
    private TextView tv_shijian2;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_one2;
    private ImageView iv_two2;
    private ImageView img_yanjin2;
    private TextView tv_chakanshu2;

    private WebView boss_webview;
    WebSettings webSettings;
    private Context mContext;
    /**
     * Flow id from the "infoid" extra; it is sent as flowId in the detail request and as flowId in
     * the share link.
     */
    private String mInfoId = null;
    private String mInfoType = null;
    private String mTitleText = null;
    /**
     * Parsed detail response, null until the first onSuccess; the share button, the share dialog
     * and the recommendation click all read it.
     */
    private XiangQingMsgBean xqbenan;
    /**
     * Root view kept so the same inflated layout can be passed to setContentView again after a
     * WebView load.
     */
    private View msgView;
    public JCVideoPlayerStandard player_list_video;
    private FrameLayout fl_content;
    private TextView text_title;
    private TextView tv_laiyuan;
    private TextView tv_time;
    private TextView text_title2;
    private TextView tv_laiyuan2;
    private TextView tv_time2;
    private ListView lv_tuijian;
    private TextView text_rementuijian;

    /**
     * The order of calls matters. getParams_2 runs first because initViews reads mTitleText.
     * initViews must run before initWebView, since that method uses boss_webview and the share
     * button it assigns. initDate comes last because its callback writes to webSettings and to the
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgView = View.inflate(this, R.layout.activity_mainmsg_detail, null);
        setContentView(msgView);
        mContext = this;
        // Turns on hardware acceleration for this window before anything is drawn, for the WebView
        // and the video player.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getParams_2();
        initViews();
        initWebView();
        initDate(mInfoId);
    }

    /**
     * Configures the WebView and attaches the share click handler; it must run after initViews,
     * otherwise boss_webview and im_titlebar_right_share are still null.
     */
    private void initWebView() {
        webSettings = boss_webview.getSettings();

        //点击分享
        im_titlebar_right_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the loaded detail, so a tap before the request succeeds, or while
                // offline, only shows a retry toast.
                if (xqbenan == null || xqbenan.getBody() == null) {
                    UIUtils.showToast("暂时无法分享,请稍后重试！");
                    return;
                }
                // The share link is the msgdetailShare string resource followed by query
                // parameters; for flowId 123 the suffix is
                // "token=<ticket>&flowId=123&appChannel=2&type=1".
                String shareUrl = getString(R.string.msgdetailShare) + "token=" + AppPreferences.loadTicket() + "&flowId=" + mInfoId + "&appChannel=2&type=1";
                showShareDialog(shareUrl, xqbenan);
            }
        });
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置Web视图
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);// 加载图片
        webSettings.setDefaultTextEncodingName("utf-8");// 设置默认为utf-8
        webSettings.setSupportMultipleWindows(true);
        // XWebChromeClient handles full-screen HTML5 video by swapping the WebView for the page's
        // custom view.
        boss_webview.setWebChromeClient(new XWebChromeClient());//播放视频
        boss_webview.setWebViewClient(new WebViewClient() {

            // Returning false lets the WebView itself load links clicked on pre-21 devices, so
            // navigation stays inside this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            // From API 21 this overload is used: it loads the requested URL in the same WebView,
            // re-applies the content view, and returns true to mark the navigation as handled.
            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                setContentView(msgView);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // When the WebView lacks focus it requests it on press and release; returning false leaves
        // the touch for the WebView to process normally.
        boss_webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Binds every view and the click listeners; the two header sets (text_title… and text_title2…)
     * are both bound here, and initDate later chooses which set is visible.
     */
    private void initViews() {
        player_list_video = (JCVideoPlayerStandard) findViewById(R.id.player_list_video);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        // The recommendation layout is inflated and added to fl_content, so lv_tuijian is found on
        // that inflated view and not on the activity root.
        View reMenTuiJian = UIUtils.inflate(R.layout.rementuijian);
        fl_content.addView(reMenTuiJian);
        lv_tuijian = (ListView) reMenTuiJian.findViewById(R.id.lv_tuijian);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_right_share = (ImageButton) findViewById(R.id.im_titlebar_right);

        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the WebView before finishing so page media stops at once when the
                // title-bar back button is used.
                boss_webview.onPause();
                finish();
            }
        });
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        boss_webview = (WebView) findViewById(R.id.webview);

        // The title comes from the "ActivityTitle" extra; with no extra, or an empty one, the
        // default text is shown.
        if (!TextUtils.isEmpty(mTitleText)) {
            tv_main_title.setText(mTitleText);
        } else {
            tv_main_title.setText("头条详情");
        }
        text_title = (TextView) findViewById(R.id.text_title);
        tv_laiyuan = (TextView) findViewById(R.id.tv_laiyuan);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_chakanshu = (TextView) findViewById(R.id.tv_chakanshu);

        text_title2 = (TextView) findViewById(R.id.text_title2);
        tv_laiyuan2 = (TextView) findViewById(R.id.tv_laiyuan2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        img_yanjin = (ImageView) findViewById(R.id.img_yanjin);
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_two = (ImageView) findViewById(R.id.iv_two);

        iv_one2 = (ImageView) findViewById(R.id.iv_one2);
        iv_two2 = (ImageView) findViewById(R.id.iv_two2);

        img_yanjin2 = (ImageView) findViewById(R.id.img_yanjin2);
        tv_chakanshu2 = (TextView) findViewById(R.id.tv_chakanshu2);
        tv_shijian2 = (TextView) findViewById(R.id.tv_shijian2);

        text_rementuijian = (TextView) findViewById(R.id.text_rementuijian);

        //热门推荐
        lv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                //跳转到下一级详情
                Intent intent = new Intent(MsgDetailActivity.this, MsgDetailActivity.class);
                // Opens a new instance of this activity for the tapped recommendation, passing its
                // id and type as strings in the extras getParams_2 reads; position indexes the
                // same recommendList given to the adapter in remenTuiJian.
                intent.putExtra("infoid", "" + xqbenan.getBody().getRecommendList().get(position).getRecFlowId());
                intent.putExtra("infotype", "" + xqbenan.getBody().getRecommendList().get(position).getRecInfoType());
                intent.putExtra("ActivityTitle", "热门详情");
                startActivity(intent);
            }
        });

    }

    /**
     * 网络请求
     */
    private void initDate(String flowId) {
        // Only one POST is made per screen, and the request is sent only when the network is up.
        // All parameters are packed as one JSON string in the "data" field, for example
        // {"flowId":"123","token":...,...}, and the request is tagged with this activity so
        // onDestroy can cancel it.
        if (Ap.isNetworkConnected()) {


            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("flatType", getString(R.string.flatType));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("flowId", flowId);
            Gson gson = new Gson();

            // The request has a cache key and CacheMode.DEFAULT, and is tagged so
            // OkHttpUtils.cancelTag in onDestroy can find it.
            PostRequest postRequest = (PostRequest) ((PostRequest) OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "queryInfoFlowDetail.do")
                    .params("data", gson.toJson(map), new boolean[0]).tag(this)
                    .cacheKey("cacheKey"))
                    .cacheMode(CacheMode.DEFAULT);

            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("banner====", s);
                    Gson msggson = new Gson();
                    xqbenan = msggson.fromJson(s, XiangQingMsgBean.class);
                    // A code of "0" means success; any other code shows the server's msg and
                    // leaves the screen empty.
                    if (xqbenan.getCode().equals("0")) {
                        //填入消息文字展示详情
                        if (!TextUtils.isEmpty(xqbenan.getBody().getContents())) {
                            // Text items prefer contentsUrl. With a URL the page loads at 100%
                            // text zoom; without one, the inline HTML is cleaned by getNewContent
                            // and drawn at 250% zoom.
                            if (!TextUtils.isEmpty(xqbenan.getBody().getContentsUrl())) {
                                webSettings.setTextZoom(100);
                                boss_webview.loadUrl(xqbenan.getBody().getContentsUrl());
                                setContentView(msgView);
                            } else {
                                if (!TextUtils.isEmpty(xqbenan.getBody().getContents())) {
                                    // loadDataWithBaseURL with a null base renders the HTML string
                                    // directly, so relative links in it have nothing to resolve
                                    // against.
                                    webSettings.setTextZoom(250);
                                    boss_webview.loadDataWithBaseURL(null, getNewContent(xqbenan.getBody().getContents()), "text/html", "UTF-8", null);

                                }
                            }
                            if (!TextUtils.isEmpty(xqbenan.getBody().getTitleName())) {
                                text_title.setText(xqbenan.getBody().getTitleName());
                            }
                            if (!TextUtils.isEmpty(xqbenan.getBody().getSource())) {
                                tv_laiyuan.setText("［来源：" + xqbenan.getBody().getSource() + "］");
                            }
                            if (!TextUtils.isEmpty(xqbenan.getBody().getCreateTime())) {
                                tv_time.setVisibility(View.VISIBLE);
                                tv_time.setText(xqbenan.getBody().getCreateTime());
                            }
                            if (!TextUtils.isEmpty("" + xqbenan.getBody().getBrowseCount())) {
                                tv_chakanshu.setText("" + xqbenan.getBody().getBrowseCount());
                                img_yanjin.setVisibility(View.VISIBLE);
                            }

                            // Label icons go to both the first and second image pairs. Two labels
                            // fill both pairs, and one label fills only the first image of each
                            // pair. A list of three or more matches neither case, so no icon is
                            // loaded. An empty list hides only iv_one and iv_two.
                            if (xqbenan.getBody().getLabelList().size() > 0) {
                                if (xqbenan.getBody().getLabelList().size() == 2) {
                                    if (!TextUtils.isEmpty(xqbenan.getBody().getLabelList().get(0).getLabelUrl())) {
                                        Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one);
                                        Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one2);
                                    }
                                    if (!TextUtils.isEmpty(xqbenan.getBody().getLabelList().get(1).getLabelUrl())) {
                                        Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(1).getLabelUrl()).into(iv_two);
                                        Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(1).getLabelUrl()).into(iv_two2);
                                    }

                                } else if (xqbenan.getBody().getLabelList().size() == 1) {
                                    if (!TextUtils.isEmpty(xqbenan.getBody().getLabelList().get(0).getLabelUrl())) {
                                        Glide.with(UIUtils.getContext()).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one);
                                        Glide.with(UIUtils.getContext()).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one2);
                                    }
                                }
                            } else {
                                iv_one.setVisibility(View.GONE);
                                iv_two.setVisibility(View.GONE);
                            }

                        } else {//填入消息视频和 图片展示的详情
                            // Without text contents the item is treated as media and needs a
                            // non-null contentsUrl; otherwise nothing past this point is filled in
                            // except the recommendations.
                            if (xqbenan.getBody().getContentsUrl() != null) {
                                // Type 2 hides the WebView and hands contentsUrl to the video
                                // player, with the cover image as its thumbnail; other types fall
                                // back to the URL page or the inline HTML, as for text items.
                                if (xqbenan.getBody().getInfoType() == 2) {//视频  消息类型：1图文 信息类型：2视频
                                    boss_webview.setVisibility(View.GONE);
                                    player_list_video.setVisibility(View.VISIBLE);
                                    Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getCoverUrl()).into(player_list_video.thumbImageView);
                                    player_list_video.setUp(xqbenan.getBody().getContentsUrl()
                                            , 1, "");
                                    player_list_video.startButton.performClick(); // 5.5.4 starts playing through its start button
                                } else if (!TextUtils.isEmpty(xqbenan.getBody().getContentsUrl())) {
                                    webSettings.setTextZoom(100);
                                    boss_webview.loadUrl(xqbenan.getBody().getContentsUrl());
                                    setContentView(msgView);

                                } else if (!TextUtils.isEmpty(xqbenan.getBody().getContents())) {
                                    webSettings.setTextZoom(250);
                                    boss_webview.loadDataWithBaseURL(null, getNewContent(xqbenan.getBody().getContents()), "text/html", "UTF-8", null);
                                }
                                // The media layout swaps the first header set for the second:
                                // title, source, time, view count and labels move to the "2" views
                                // and the originals are hidden.
                                text_title.setVisibility(View.GONE);
                                tv_laiyuan.setVisibility(View.GONE);
                                tv_time.setVisibility(View.GONE);

                                text_title2.setVisibility(View.VISIBLE);
                                tv_laiyuan2.setVisibility(View.VISIBLE);
                                tv_time2.setVisibility(View.VISIBLE);
                                img_yanjin2.setVisibility(View.VISIBLE);

                                tv_shijian2.setVisibility(View.VISIBLE);
                                tv_shijian2.setText(xqbenan.getBody().getCreateTime());

                                img_yanjin.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(xqbenan.getBody().getTitleName())) {
                                    text_title2.setText(xqbenan.getBody().getTitleName());
                                }
                                if (!TextUtils.isEmpty(xqbenan.getBody().getSource())) {
                                    tv_laiyuan2.setText("［来源：" + xqbenan.getBody().getSource() + "］");
                                }
                                // The header time here goes through TimeUtil.getTimeFormatText,
                                // while tv_shijian2 above shows the raw createTime.
                                tv_time2.setText(TimeUtil.getTimeFormatText(xqbenan.getBody().getCreateTime()));
                                if (!TextUtils.isEmpty("" + xqbenan.getBody().getBrowseCount())) {
                                    tv_chakanshu.setVisibility(View.GONE);
                                    img_yanjin.setVisibility(View.GONE);

                                    tv_chakanshu2.setVisibility(View.VISIBLE);
                                    tv_chakanshu.setText("" + xqbenan.getBody().getBrowseCount());
                                    tv_chakanshu2.setText("" + xqbenan.getBody().getBrowseCount());
                                }

                                iv_one.setVisibility(View.GONE);
                                iv_two.setVisibility(View.GONE);
                                iv_two2.setVisibility(View.VISIBLE);
                                iv_one2.setVisibility(View.VISIBLE);

                                // Same label rules as the text layout, except an empty list hides
                                // the second image pair that was just made visible.
                                if (xqbenan.getBody().getLabelList().size() > 0) {
                                    if (xqbenan.getBody().getLabelList().size() == 2) {
                                        if (!TextUtils.isEmpty(xqbenan.getBody().getLabelList().get(0).getLabelUrl())) {
                                            Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one);
                                            Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one2);
                                        }
                                        if (!TextUtils.isEmpty(xqbenan.getBody().getLabelList().get(1).getLabelUrl())) {
                                            Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(1).getLabelUrl()).into(iv_two);
                                            Glide.with(MsgDetailActivity.this).load(xqbenan.getBody().getLabelList().get(1).getLabelUrl()).into(iv_two2);
                                        }

                                    } else if (xqbenan.getBody().getLabelList().size() == 1) {
                                        if (!TextUtils.isEmpty(xqbenan.getBody().getLabelList().get(0).getLabelUrl())) {
                                            Glide.with(UIUtils.getContext()).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one);
                                            Glide.with(UIUtils.getContext()).load(xqbenan.getBody().getLabelList().get(0).getLabelUrl()).into(iv_one2);
                                        }
                                    }
                                } else {
                                    iv_two2.setVisibility(View.GONE);
                                    iv_one2.setVisibility(View.GONE);
                                }


                            }
                        }

                        // The recommendation list is filled for both layouts, after the
                        // type-specific content.
                        remenTuiJian(xqbenan);//热门推荐

                        // The "hot recommendations" heading is shown only when at least one
                        // recommendation came back.
                        if (xqbenan.getBody().getRecommendList().size() > 0) {//底部热门推荐
                            text_rementuijian.setVisibility(View.VISIBLE);
                        }

                    } else {
                        UIUtils.showToast(xqbenan.getMsg());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Network or parse failures surface only as a toast with the exception
                    // message; xqbenan keeps its previous value.
                    UIUtils.showToast(e.getMessage());
                }
            });
        } else {
            // Offline, no request is sent, so xqbenan stays null and sharing reports that it is
            // unavailable.
            UIUtils.showToast(getString(R.string.plzchecknet));
        }
    }

    /**
     * 热门推荐
     * @param xqbenan
     */
    private void remenTuiJian(XiangQingMsgBean xqbenan) {

        // A new adapter is built over the body's recommendList on each call; the item-click
        // handler in initViews indexes the same list.
        XinXiLIuDetailAdapter xinXiLIuDetailAdapter = new XinXiLIuDetailAdapter(xqbenan.getBody().getRecommendList());
        lv_tuijian.setAdapter(xinXiLIuDetailAdapter);
    }
    /**
     * Annotated for JavaScript access; it simply finishes the activity.
     */
    @JavascriptInterface
    public void closePage() {
        finish();
    }

    /**
     * Extras are read with getSerializableExtra and cast to String; the recommendation click puts
     * String values, so the cast holds there, and a missing extra gives null.
     */
    private void getParams_2() {
        mInfoId = (String) this.getIntent().getSerializableExtra("infoid");
        mInfoType = (String) this.getIntent().getSerializableExtra("infotype");
        mTitleText = (String) this.getIntent().getSerializableExtra("ActivityTitle");
    }

    /**
     * @param htmltext
     * @return
     */
    private String getNewContent(String htmltext) {
        // Parses the HTML and gives every img that has a non-empty class attribute width="100%"
        // and height="auto" so it fits the column. An img with no class keeps its size: in <img
        // class="a"><img> only the first changes.
        Document doc = null;
        doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            if (element.className() != null && element.className().length() > 0) {
                element.attr("width", "100%").attr("height", "auto");
            }
        }

        return doc.toString();
    }

    /**
     * Created on the first share tap and reused afterwards.
     */
    private ShareDialog shareDialog;
    private ImageView img_yanjin;
    private TextView tv_chakanshu;
    private long mExitTime;

    /**
     * The listener is replaced on every call so its closures use the latest URL and bean. Each
     * platform checks that its app is installed, then picks the share form by infoType: 1 web
     * page, 2 video, 3 text. Any other type shares nothing.
     */
    public void showShareDialog(final String shareURL, final XiangQingMsgBean xqbenan) {
        //弹出分享的dialog
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onQQClick() {
                // QQ and both WeChat targets follow the same installed check first; if the app is
                // missing, a toast asks for it to be installed and nothing is shared.
                if (UMShareAPI.get(MsgDetailActivity.this).isInstall(
                        MsgDetailActivity.this, SHARE_MEDIA.QQ)) {
                    if (xqbenan.getBody().getInfoType() == 1) {//消息类型：1图文 信息类型：2视频
                        umengWebShare(SHARE_MEDIA.QQ, shareURL, xqbenan);
                    } else if(xqbenan.getBody().getInfoType() == 2){
                        umengVideTextShare(SHARE_MEDIA.QQ, shareURL, xqbenan);
                    }else if(xqbenan.getBody().getInfoType() == 3){
                        umengTextshare(SHARE_MEDIA.QQ, shareURL, xqbenan);
                    }
                } else {
                    AppToast.show(getString(R.string.please_install_qq));
                }
            }

            @Override
            public void onWeiXinClick() {
                if (UMShareAPI.get(MsgDetailActivity.this).isInstall(
                        MsgDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                    if(!TextUtils.isEmpty(""+xqbenan.getBody().getInfoType())){
                        if (xqbenan.getBody().getInfoType() == 1) {//消息类型：1图文 信息类型：2视频 3文字
                            umengWebShare(SHARE_MEDIA.WEIXIN, shareURL, xqbenan);
                        } else if(xqbenan.getBody().getInfoType() == 2){
                            umengVideTextShare(SHARE_MEDIA.WEIXIN, shareURL, xqbenan);
                        } else if(xqbenan.getBody().getInfoType() == 3){
                            umengTextshare(SHARE_MEDIA.WEIXIN, shareURL, xqbenan);
                        }

                    }else{
                        UIUtils.showToast("暂时无法分享,请稍后重试！");
                    }

                } else {
                    AppToast.show(getString(R.string.please_install_wx));
                }
            }

            @Override
            public void onPengYouQuanClick() {
                if (UMShareAPI.get(MsgDetailActivity.this).isInstall(
                        MsgDetailActivity.this, SHARE_MEDIA.WEIXIN)) {
                    if (xqbenan.getBody().getInfoType() == 1) {//消息类型：1图文 信息类型：2视频 3文字
                        // Moments uses the WeChat install check because it is shared through the
                        // same WeChat app.
                        umengWebShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareURL, xqbenan);

                    } else if(xqbenan.getBody().getInfoType() == 2){
                        umengVideTextShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareURL, xqbenan);
                    } else if(xqbenan.getBody().getInfoType() == 3){
                        umengTextshare(SHARE_MEDIA.WEIXIN_CIRCLE, shareURL, xqbenan);
                    }

                } else {
                    AppToast.show(getString(R.string.please_install_wx));
                }
            }
        });
        shareDialog.show();
    }

    /**
     * umeng的图文分享
     * @param pingtai
     * @param strURl
     * @param xqbenan
     */
    private void umengWebShare(SHARE_MEDIA pingtai, String strURl, XiangQingMsgBean xqbenan) {
        // Shares a web link whose thumbnail is the first picture in picList. When the list is
        // empty or its first URL is empty, the bundled app logo is used, and the description falls
        // back to the fixed slogan when shareDesc is empty.
        String imgURl = "";
        UMWeb web = new UMWeb(strURl);//跳转链接
        web.setTitle(xqbenan.getBody().getTitleName());//标题
        if (xqbenan.getBody().getPicList().size() > 0) {
            imgURl = xqbenan.getBody().getPicList().get(0).getPicUrl();
        }
        UMImage image;
        if (!TextUtils.isEmpty(imgURl)) {
            image = new UMImage(MsgDetailActivity.this, imgURl);//网络图片
        } else {
            image = new UMImage(MsgDetailActivity.this, R.drawable.app_logo);//自带资源图片
        }
        web.setThumb(image);  //缩略图
        if (!TextUtils.isEmpty(xqbenan.getBody().getShareDesc())) {
            web.setDescription(xqbenan.getBody().getShareDesc());//描述
        } else {
            web.setDescription("线下流量联盟");//描述
        }

        new ShareAction(MsgDetailActivity.this)
                .setPlatform(pingtai)
                .withMedia(web)
                .share();

    }



    /**
     * umeng的文字分享
     */
    private void umengTextshare(SHARE_MEDIA pingtai, final String shareURL, final XiangQingMsgBean xqbenan) {
        UMImage image;
        String str_meg;
        // Text items always use the bundled logo as thumbnail, then share as a web link like
        // umengWebShare.
        image = new UMImage(MsgDetailActivity.this, R.drawable.app_logo);//自带资源图片
        if (!TextUtils.isEmpty(xqbenan.getBody().getShareDesc())) {
            str_meg = xqbenan.getBody().getShareDesc();
        } else {
            str_meg = "线下流量联盟";
        }
        UMWeb web = new UMWeb(shareURL);//跳转链接
        web.setTitle(xqbenan.getBody().getTitleName());//标题
        web.setDescription(str_meg);//描述
        web.setThumb(image);  //缩略图
        new ShareAction(MsgDetailActivity.this)
                .setPlatform(pingtai)
                .withMedia(web)
                .share();

    }

    /**
     * umeng视频分享
     */
    private void umengVideTextShare(SHARE_MEDIA pingtai, String strURl, XiangQingMsgBean xqbenan) {
        UMImage image;
        // The share link itself is wrapped as the video media; the thumbnail is coverUrl, or the
        // app logo when it is empty.
        UMVideo video = new UMVideo(strURl);
        //视频的标题
        video.setTitle(xqbenan.getBody().getTitleName());
        if (!TextUtils.isEmpty(xqbenan.getBody().getCoverUrl())) {
            image = new UMImage(MsgDetailActivity.this, xqbenan.getBody().getCoverUrl());//网络图片
        } else {
            image = new UMImage(MsgDetailActivity.this, R.drawable.app_logo);//自带资源图片
        }
        video.setThumb(image);  //缩略图
        if (!TextUtils.isEmpty(xqbenan.getBody().getShareDesc())) {
            video.setDescription(xqbenan.getBody().getShareDesc());//描述
        } else {
            video.setDescription("线下流量联盟");//描述
        }
        // The title goes both into the text and into the video media.
        new ShareAction(MsgDetailActivity.this)
                .setPlatform(pingtai)
                .withText(xqbenan.getBody().getTitleName())
                .withMedia(video)
                .share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request by its tag, so a late response does not touch the views of a
        // destroyed activity.
        OkHttpUtils.getInstance().cancelTag(this);
        UMShareAPI.get(this).release();
    }

    /**
     * The hardware back key pauses the WebView and finishes at once. The menu key is consumed and
     * does nothing; any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                boss_webview.onPause();
            }
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The WebView's full-screen video is handled by showing the page's custom view over the whole
     * window and hiding the WebView. Only one custom view can be active: the view, its callback
     * and the orientation to restore are kept until onHideCustomView.
     */
    public class XWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one is active is declined by telling its callback it was
            // hidden immediately.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomViewCallback = callback;
            // The current orientation is saved before forcing landscape, so onHideCustomView can
            // restore it.
            mOriginalOrientation = getRequestedOrientation();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The custom view is added straight to the decor view with MATCH_PARENT so it covers
            // the title bar and the whole screen.
            boss_webview.setVisibility(View.GONE);
            ((FrameLayout) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            super.onShowCustomView(view, callback);

        }

        @Override
        public void onHideCustomView() {
            // Ignores hide calls when no custom view is showing, which keeps mCustomViewCallback
            // from being used after it was cleared.
            if (mCustomView == null) {
                return;
            }
            ((FrameLayout) getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            boss_webview.setVisibility(View.VISIBLE);
            setRequestedOrientation(mOriginalOrientation);
            // The WebView is told the custom view is gone only after it is removed and the layout
            // and orientation are restored.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, nothing else happens; otherwise the
        // default back behaviour finishes the activity.
        if (JCVideoPlayer.backPress()) {
        } else {
            super.onBackPressed();
        }
    }

    //视频播放
    @Override
    public void onPause() {
        // Pauses the WebView so page media stops while the activity is in the background; the
        // reflective call below also invokes the public onPause, and any failure is only printed
        // so the lifecycle goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            boss_webview.onPause();
        }
        try {
            boss_webview.getClass()
                    .getMethod("onPause")
                    .invoke(boss_webview, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Releases all JC video players so playback does not go on after leaving the screen.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();

    }

    @Override
    public void onResume() {
        // Resumes the WebView through reflection before super.onResume; a failure is printed and
        // ignored.
        try {
            boss_webview.getClass()
                    .getMethod("onResume")
                    .invoke(boss_webview, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
