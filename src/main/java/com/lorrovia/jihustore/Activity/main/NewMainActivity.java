/*
 * Runs the store app's home screen: it reads the launch intent, binds the views, restarts the
 * message-check service, then requests banner images, menu tiles and version info from the service
 * named by the jihustoreServiceUrl string resource. Banner and menu JSON are cached in
 * AppPreferences, so both can be rebuilt from the cache when there is no network. A menu tap goes
 * through refreshInfo, then querystorestate, then onStoreInfoClick, which uses the stored role and
 * store state to choose the screen to open. A static Handler on the main looper is shared with the
 * static Receiver and with ShakeThread; it carries the red-point, shake and exit-confirmation
 * messages.
 */
package com.lorrovia.jihustore.Activity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.BaseYichuJiFaActivity;
import com.lorrovia.jihustore.Activity.addservice.AddServiceActivity;
import com.lorrovia.jihustore.Activity.baojia.bean.StoreStatusResponse;
import com.lorrovia.jihustore.Activity.bendifuwu.baojia.BaoJiaActivity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui2Activity;
import com.lorrovia.jihustore.Activity.dianjiang.HuoDongActivity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Activity.me.Mine;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.notification.MsgActivity2;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.BannerBean;
import com.lorrovia.jihustore.PBModel.MainPictureBean;
import com.lorrovia.jihustore.PBModel.MessageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.CheckNewMSGService;
import com.lorrovia.jihustore.Util.AdUtils;
import com.lorrovia.jihustore.Util.DefaultRationale;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LocationUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.PermissionSetting;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.MyActivityManager;
import com.lorrovia.jihustore.bean.HongDaAdBean;
import com.lorrovia.jihustore.bean.HongDaRequest;
import com.lorrovia.jihustore.bean.HongDaRequestBaseBean;
import com.lorrovia.jihustore.bean.HongDaResponseBean;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lorrovia.jihustore.bean.SaveVersionBean;
import com.lorrovia.jihustore.bean.VlionNativeadIconBean;
import com.lorrovia.jihustore.bean.VlionResponseBean;
import com.lorrovia.jihustore.bean.XiaohongdianBean;
import com.lorrovia.jihustore.bean.store.QueryStoreBean;
import com.lorrovia.jihustore.customView.ApplyStoreDialog;
import com.lorrovia.jihustore.db.MsgDao;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles every tap on the home screen itself. initView registers this activity as the click
 * listener for each tile and tab, and onClick tells them apart by view id.
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Uses the fully qualified class name, so log lines from this screen carry the whole package
     * path.
     */
    private static final String TAG = NewMainActivity.class.getName();
    ImageButton msg_iv;
    /**
     * Static so that the static Receiver and ShakeThread can post to it. It is assigned only in
     * onCreate, so anything that posts to it must run after onCreate.
     */
    private static Handler messageHandler;
    /**
     * Two-press exit flag. exit() sets it on the first back press, and MessageHandler case 7
     * clears it 2000 ms later. A second press inside that window closes the app.
     */
    private static boolean isExit = false;
    private Rationale mRationale;
    private PermissionSetting mSetting;
    ImageView red_point;
    private ConvenientBanner banner;//轮播
    /**
     * Ad entries built by initHongtuData. initMainBannerData appends them after the server's
     * banner images, so ads always come last in the carousel.
     */
    private ArrayList<BannerBean.BodyBean.RetListBean> hongtulist = new ArrayList<BannerBean.BodyBean.RetListBean>();
    private boolean shakeRun = false;
    LinearLayout yichujifa_rl, zengzhi_rl, huodong_rl;
    private LinearLayout baojia, heikeji_lin, zhineng_lin;
    LinearLayout cf_tab_ll, mine_tab_ll;
    ImageView yichujifa_iv, checkin_iv;
    ImageView huodong_iv, zengzhi_iv;
    /**
     * Set from the "isCode" intent extra by getParams_2. When true, onCreate shows the dialog with
     * the stored account details.
     */
    private boolean isCodeLogin = false;
    private boolean isFirst = false;
    /**
     * Only ever set to true, by initMainMenuData, when the third menu entry has the expected name.
     * It decides whether the baojia tile opens HuoDongActivity or BaoJiaActivity.
     */
    private boolean isDianJian = false;
    AlertDialog alertDialog;
    private ApplyStoreDialog applyStoreDialog;
    private QueryStoreBean.BodyBean body;
    WaitingDialog waitingDialog;
    /**
     * Holds "0" or "1" from the main_userversion response. getTokenData and getRefreshTokenData
     * both write it, and both branch on it to decide whether the cached banner and menu are stale.
     */
    private String isHasUpdate;
    private MsgDao msgDao;
    private MainPictureBean mainPictureBean;
    private TextView namebaojia, desc_baojia;
    private TextView name_jifa, desc_jifa;
    private TextView name_dian, desc_dian;
    private TextView name_zengzhi, desc_zeng;
    private TextView name_keji, desc_keji;
    private TextView name_zhineng, desc_zhineng;
    private ImageView iv_zhineng, iv_heikeji, iv_zengzhi, iv_dianjiang, iv_yichujifa, iv_baojia;
    private BannerBean bannerBean;
    /**
     * The list the carousel pages are built from. After addAll it is the same list object held in
     * bannerBean's body, so a banner position indexes both lists identically.
     */
    private List<BannerBean.BodyBean.RetListBean> bannerretlist;
    RelativeLayout topimg_rl;
    private LinearLayout relative_choujiang;
    private ImageView choujiang;
    private TextView chouMenuName;
    /**
     * Raw response body of queryAppChannel.do, stored without parsing. The yichujifa tile opens
     * only once this is non-empty, that is, after the request from onResume has succeeded.
     */
    private String paiXuUrl;
    private String ip;

    /**
     * Called by MessageHandler case 7 to clear the exit flag when the two-second window ends.
     */
    public static void setIsExit(boolean isExit) {
        NewMainActivity.isExit = isExit;
    }

    public static boolean isIsExit() {
        return isExit;
    }

    /**
     * Order matters here: the intent is read before anything else, the layout is inflated before
     * initView looks up views, and initData runs after initView because it needs red_point.
     * getTopData only writes the banner cache, while getTokenData is what renders the banner from
     * that cache when the version check reports no update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extra first so isCodeLogin is already set when onCreate decides whether
        // to show the credential dialog.
        getParams_2();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainthree_activity);
        // Created before any request starts, because getTopData, getMainTu and getTokenData all
        // call show() on it straight away.
        waitingDialog = new WaitingDialog(this);
        initView();
        initData();
        initMessageService();
        // Bound to the main looper so handleMessage can change views even when the message was
        // posted from ShakeThread's background thread.
        messageHandler = new MessageHandler(Looper.getMainLooper());
        // Saves the banner response only when no banner is cached yet. It does not render the
        // banner itself.
        getTopData();//获取轮播图
        // Renders the six menu tiles as soon as a response with code "0" arrives, and caches that
        // response if nothing is cached.
        getMainTu();//获取菜单图
        // isCodeLogin comes from the launch intent, so the dialog shows once per creation of the
        // activity, not on every resume.
        if (isCodeLogin) {
            showCodeLoginTips();
        }
        //请求用户版本
        getTokenData();
        //极光推送
        if (!AppPreferences.isRegist()&&!StringUtils.isBlank(AppPreferences.loadRegistrationId())){
            // Sent only when no earlier send was recorded as successful and a registration id is
            // stored. sendRegistrationId writes the result back with saveRegist, so a failed send
            // is retried on the next creation.
            sendRegistrationId();
        }
        // Registration is paired with the unregister in onDestroy. While registered,
        // XiaohongdianBean events reach xiaohongdian on the main thread.
        EventBus.getDefault().register(this);
    }

    private void initMessageService() {
        // Stops any running instance before starting a new one, so the service always begins from
        // a fresh start on each creation.
        Intent intent = new Intent(this, CheckNewMSGService.class);
        stopService(intent);
        startService(new Intent(this, CheckNewMSGService.class));
        // Listens for the "hasnewmsg" action using the receiver field. onDestroy unregisters it
        // only when that field is non-null.
        registerReceiver(receiver, new IntentFilter("hasnewmsg"));
    }

    private void initPermission() {
        // Both helpers must exist before any request: requestPermission passes mRationale to
        // AndPermission, and its denial handler calls mSetting.showSetting.
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);
        requestPermission(Permission.Group.LOCATION);
        requestPermission(Permission.Group.CONTACTS);
        requestPermission(Permission.Group.MICROPHONE);
        requestPermission(Permission.Group.STORAGE);
    }

    private void initData() {
        /*初始化消息状态*/
        if (AppPreferences.loadHasNewMSG()) {
            // The visibility is set from the stored has-new-message flag at creation. onResume
            // repeats the same check each time the screen comes back.
            red_point.setVisibility(View.GONE);
        } else {
            red_point.setVisibility(View.GONE);
        }
    }
    /*查询我的门店*/
    private void queryMyStores2() {
        // The loading dialog is dismissed in both onSuccess and onError, so a failed request does
        // not leave it on screen.
        showLoading();
        String url = getString(R.string.jihustoreServiceUrl) + "queryApplyInfo.do?";
        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        // The parameters go through OkhttpUtilnetwork as a map of version, channel and token,
        // unlike the other requests here that wrap their map into a single JSON "data" field.
        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e(TAG, s);
                dismissLoading();
                if (!TextUtils.isEmpty(s)) {
                    StoreStatusResponse storeStatusResponse = GsonUtils.fromJson(s, StoreStatusResponse.class);
                    String code = storeStatusResponse.getCode();
                    // Only code "0" reads the store status. Code "100000" is matched but does
                    // nothing, and any other code is ignored without a message.
                    if (code.equals("0")) {
                        int storeStatus = storeStatusResponse.getBody().getStoreStatus();
                        // Each of the three listed statuses gets a short toast. Any other status,
                        // for example 1, falls through with no feedback.
                        switch (storeStatus) {
                            case -2://门店被冻结
                                Toast.makeText(NewMainActivity.this, R.string.shop_freezing, Toast.LENGTH_SHORT).show();
                                break;
                            case -1://门店被驳回
                                Toast.makeText(NewMainActivity.this, R.string.shop_reapply, Toast.LENGTH_SHORT).show();
                                break;
                            case 2://门店 未申请
                                Toast.makeText(NewMainActivity.this, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else if (code.equals("100000")) {
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
            }
        });
    }

    private void initHongtuData(int adType, String url, String clickUrl, ArrayList<String> showFollowURL, ArrayList<String> clickFollowURL) {
        // Turns one ad response into a banner entry that the carousel can show next to the server
        // images.
        BannerBean.BodyBean.RetListBean bodybean = new BannerBean.BodyBean.RetListBean();
        bodybean.setImgUrl(url);
        // The id is the list size plus one, taken before the add. The first ad gets id 1 and the
        // second gets id 2, so ids follow arrival order, not request order.
        bodybean.setId(hongtulist.size() + 1);
        bodybean.setLinkUrl(clickUrl);
        bodybean.setShowFollowURL(showFollowURL);
        bodybean.setClickFollowURL(clickFollowURL);
        // Callers pass 1 from getHongDaRequest and 2 from getVlionRequest, which keeps each
        // entry's ad source.
        bodybean.setAdType(adType);//1是鸿大 2是瑞士
        // Only appended here. initMainBannerData reads the list only when it runs, so an ad that
        // arrives after that call appears only on the next render.
        hongtulist.add(bodybean);
    }

    private void getTokenData() {
        // When offline, no request is sent: the else branch shows a toast and rebuilds the menu
        // and banner from the cached JSON.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            // The version string goes through UIUtils.getVersionNameZhuanhoutai before sending, in
            // the same way as every other request built in this class.
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("equipment", Build.MODEL);
            Gson gson = new Gson();
            // The whole map is sent as one JSON string in the "data" form field. The cache key
            // literal "cacheKey" with CacheMode.DEFAULT is the same string used by getTopData,
            // IsHasUpDate and refreshMsgState.
            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_userversion))
                    .params("data", gson.toJson(map))
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e("saveUserVersion", s);
                            UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_userversion), map, s);
                            if (!TextUtils.isEmpty(s)) {
                                SaveVersionBean saveVersionBean = GsonUtils.fromJson(s, SaveVersionBean.class);
                                if (saveVersionBean.getCode().equals("0")) {
                                    // Saved into the field so the two branches below, and later
                                    // getRefreshTokenData, read the same value.
                                    isHasUpdate = saveVersionBean.getBody().getIsHasUpdate();
                                    if (isHasUpdate.equals("0")) {
                                        /*无更新*/
                                        Log.d(TAG, s + "---------");
                                        // With no update, the banner is drawn only from the cached
                                        // copy. If getTopData has not saved a response yet,
                                        // nothing is rendered on this pass.
                                        if (AppPreferences.loadMainBanner().equals("") || TextUtils.isEmpty(AppPreferences.loadMainBanner())) {
                                        } else {
                                            // Parses the cached banner into the bannerBean field
                                            // that initMainBannerData reads. The field must be set
                                            // before that call.
                                            bannerBean = GsonUtils.fromJson(AppPreferences.loadMainBanner(), BannerBean.class);
                                            initMainBannerData();
                                        }


                                    } else if (isHasUpdate.equals("1")) {
                                        /*有更新*/
                                        waitingDialog.dismiss();
                                        // Clearing both caches is what allows the "save only if
                                        // empty" checks here and in getMainTu to store the fresh
                                        // responses.
                                        AppPreferences.clearMainBanner();//清除Banner图
                                        AppPreferences.clearMainMenu();//清除菜单图
                                        // The connection is checked again before the second
                                        // request. If it has dropped, the network-settings dialog
                                        // is shown instead.
                                        if (Ap.isNetworkConnected()) {
                                            waitingDialog.show();
                                            // This inner map shadows the outer one and has no
                                            // "equipment" entry, so the banner request carries
                                            // token, version, channel and device only.
                                            final HashMap<String, String> map = new HashMap<>();
                                            map.put("token", AppPreferences.loadTicket());
                                            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
                                            map.put("appChannel", getString(R.string.appChannel));
                                            map.put("device", Ap.getIMEI());
                                            Gson gson = new Gson();
                                            // Same main_banner endpoint as getTopData, but this
                                            // callback both saves the response and renders the
                                            // banner.
                                            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_banner))
                                                    .params("data", gson.toJson(map))
                                                    .tag(this)
                                                    .cacheKey("cacheKey")
                                                    .cacheMode(CacheMode.DEFAULT)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onSuccess(String s, Call call, Response response) {
                                                            if (s.equals("") || TextUtils.isEmpty(s)) {
                                                                LogUtil.e("mainmenu", "返回数据为空");
                                                            } else {
                                                                UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_banner), map, s);
                                                                waitingDialog.dismiss();
                                                                // The cache was just cleared, so this normally saves
                                                                // s. The banner is then parsed back from
                                                                // preferences, so what is shown always matches the
                                                                // stored copy.
                                                                if (TextUtils.isEmpty(AppPreferences.loadMainBanner()) && "".equals(AppPreferences.loadMainBanner())) {
                                                                    AppPreferences.saveMainBanner(s);
                                                                    if (AppPreferences.loadMainBanner().equals("") || TextUtils.isEmpty(AppPreferences.loadMainBanner())) {
                                                                    } else {
                                                                        bannerBean = GsonUtils.fromJson(AppPreferences.loadMainBanner(), BannerBean.class);
                                                                        initMainBannerData();
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Call call, Response response, Exception e) {
                                                            super.onError(call, response, e);
                                                        }
                                                    });
                                        } else {
                                            // isNetwork true gives the dialog a cancel button and
                                            // a confirm button that opens the network settings.
                                            showMessageDialog(getString(R.string.plzchecknet), true);
                                        }

                                        // Runs right after the banner request is queued, without
                                        // waiting for its result.
                                        IsHasUpDate();

                                    }
                                }
                            } else {
                                LogUtil.e("saveUserVersion", "返回数据为空");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });

        } else {
            // Offline start-up: each cache is used only when it holds text. A first launch with no
            // network shows neither menu nor banner.
            AppToast.show(getString(R.string.plzchecknet));
            if (!AppPreferences.loadMainMenu().equals("") && !TextUtils.isEmpty(AppPreferences.loadMainMenu())) {
                mainPictureBean = GsonUtils.fromJson(AppPreferences.loadMainMenu(), MainPictureBean.class);
                initMainMenuData();
            }
            if (!AppPreferences.loadMainBanner().equals("") && !TextUtils.isEmpty(AppPreferences.loadMainBanner())) {
                bannerBean = GsonUtils.fromJson(AppPreferences.loadMainBanner(), BannerBean.class);
                initMainBannerData();
            }
        }


    }

    /**
     * 发送RegistrationId给服务器
     */
    private void sendRegistrationId(){
        // Success depends only on the response code. Code "0" marks the id as sent; any other
        // code, a network error or being offline marks it as not sent, so onCreate sends it again
        // next time.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.saveJiGuangPushKey);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("pushKey", AppPreferences.loadRegistrationId());
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        ResponseBean resumeBean = gson.fromJson(s, ResponseBean.class);
                        // Any code other than "0" shows the server's message and clears the sent
                        // flag.
                        if (resumeBean.getCode().equals("0")) {
                            AppPreferences.saveRegist(true);
                            Log.d("Registration",resumeBean.getMsg());
                        } else {
                            UIUtils.showToast(resumeBean.getMsg());
                            AppPreferences.saveRegist(false);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.showToast("请求出错");
                    AppPreferences.saveRegist(false);
                }
            });
        } else {
            AppPreferences.saveRegist(false);
        }
    }


    private void initMainBannerData() {
        // Expects bannerBean to be set. For code "0" the server list and the ads are merged; for
        // example, three server images and one ad give four pages, with the ad at position 3.
        if (bannerBean.getCode().equals("0")) {
            bannerretlist = bannerBean.getBody().getRetList();
            // addAll changes the list held inside bannerBean, so the ads become part of
            // bannerBean's body as well.
            bannerretlist.addAll(hongtulist);
            waitingDialog.dismiss();
            // A non-empty merged list shows the carousel and hides the static top image. An empty
            // list shows the static image instead.
            if (bannerretlist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                topimg_rl.setVisibility(View.GONE);
            /*轮播*/
                banner.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                    @Override
                    public ImageViewHolder createHolder() {
                        return new ImageViewHolder();
                    }
                }, bannerretlist);
                //点击事件
                banner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Entries without a link URL open nothing. For the others, the lookup
                        // through bannerBean's list finds the same entry, because that list now
                        // includes the ads.
                        if (bannerretlist.get(position).getLinkUrl() != null) {
                            startActivity(new Intent(NewMainActivity.this, BannerDetailActivity.class).putExtra("linkUrl", bannerBean.getBody().getRetList().get(position).getLinkUrl()));
                        }
                    }
                });
            } else {
                topimg_rl.setVisibility(View.VISIBLE);
            }
        } else if (Integer.valueOf(bannerBean.getCode()) == Ap.TOKENERROR) {
            Ap.userKicked();
        } else {
            // With any other code the server's message is shown, and if ads were already collected
            // the carousel is built from the ads alone.
            UIUtils.showToast(bannerBean.getMsg());
            waitingDialog.dismiss();
            if (hongtulist.size() > 0) {
                waitingDialog.dismiss();
                // This local list shadows the bannerretlist field, so the field still holds its
                // earlier value in this branch.
                final List<BannerBean.BodyBean.RetListBean> bannerretlist = new ArrayList<>();
                bannerretlist.addAll(hongtulist);
                if (bannerretlist.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    topimg_rl.setVisibility(View.GONE);
                /*轮播*/
                    banner.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                        @Override
                        public ImageViewHolder createHolder() {
                            return new ImageViewHolder();
                        }
                    }, bannerretlist);
                    //点击事件
                    banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (hongtulist.get(position).getLinkUrl() != null) {
                                startActivity(new Intent(NewMainActivity.this, BannerDetailActivity.class).putExtra("linkUrl", bannerBean.getBody().getRetList().get(position).getLinkUrl()));
                            }
                        }
                    });
                } else {
                    topimg_rl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void IsHasUpDate() {
        // Sends the same identifying fields as the other requests and only logs the response. No
        // state on screen changes.
        if (Ap.isNetworkConnected()) {

            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_IsHasUpdate))
                    .params("data", gson.toJson(map))
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (!TextUtils.isEmpty(s)) {
                                LogUtil.e("IsHasUpDate", s);
                                UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_IsHasUpdate), map, s);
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

    private void initView() {

        // The carousel turns every 4000 ms and loops, and it does this before any pages are set.
        // Pages arrive later through initMainBannerData.
        banner = (ConvenientBanner) findViewById(R.id.banner);
        banner.startTurning(4000);
        banner.setCanLoop(true);
        msg_iv = (ImageButton) findViewById(R.id.msg_iv);
        red_point = (ImageView) findViewById(R.id.red_point);

        huodong_rl = (LinearLayout) findViewById(R.id.huodong_rl);
        yichujifa_rl = (LinearLayout) findViewById(R.id.yichujifa_rl);
        zengzhi_rl = (LinearLayout) findViewById(R.id.zengzhi_rl);
        baojia = (LinearLayout) findViewById(R.id.baojia);
        cf_tab_ll = (LinearLayout) findViewById(R.id.cf_tab_ll);
        mine_tab_ll = (LinearLayout) findViewById(R.id.mine_tab_ll);
        checkin_iv = (ImageView) findViewById(R.id.checkin_iv);
        topimg_rl = (RelativeLayout) findViewById(R.id.topimg_rl);
        heikeji_lin = (LinearLayout) findViewById(R.id.heikeji_lin);
        zhineng_lin = (LinearLayout) findViewById(R.id.zhineng_lin);
        namebaojia = (TextView) findViewById(R.id.name_baojia);
        iv_baojia = (ImageView) findViewById(R.id.iv_baojia);
        desc_baojia = (TextView) findViewById(R.id.desc_baojia);

        name_jifa = (TextView) findViewById(R.id.name_jifa);
        desc_jifa = (TextView) findViewById(R.id.desc_jifa);
        iv_yichujifa = (ImageView) findViewById(R.id.iv_yichujifa);

        name_dian = (TextView) findViewById(R.id.name_dian);
        desc_dian = (TextView) findViewById(R.id.desc_dian);
        iv_dianjiang = (ImageView) findViewById(R.id.iv_dianjiang);

        name_zengzhi = (TextView) findViewById(R.id.name_zengzhi);
        desc_zeng = (TextView) findViewById(R.id.desc_zeng);
        iv_zengzhi = (ImageView) findViewById(R.id.iv_zengzhi);

        name_keji = (TextView) findViewById(R.id.name_keji);
        desc_keji = (TextView) findViewById(R.id.desc_keji);
        iv_heikeji = (ImageView) findViewById(R.id.iv_heikeji);

        name_zhineng = (TextView) findViewById(R.id.name_zhineng);
        desc_zhineng = (TextView) findViewById(R.id.desc_zhineng);
        iv_zhineng = (ImageView) findViewById(R.id.iv_zhineng);
        relative_choujiang = (LinearLayout) findViewById(R.id.relative_choujiang);
        choujiang = (ImageView) findViewById(R.id.choujiang);
        chouMenuName = (TextView) findViewById(R.id.tv_chou_name);

        // Every tile and tab uses this activity as its click listener, so all routing happens in
        // onClick.
        heikeji_lin.setOnClickListener(this);
        zhineng_lin.setOnClickListener(this);
        msg_iv.setOnClickListener(this);
        checkin_iv.setOnClickListener(this);
        baojia.setOnClickListener(this);
        huodong_rl.setOnClickListener(this);
        yichujifa_rl.setOnClickListener(this);
        zengzhi_rl.setOnClickListener(this);
        cf_tab_ll.setOnClickListener(this);
        mine_tab_ll.setOnClickListener(this);
        relative_choujiang.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Most tiles pass a UIUtils.isFastClick check and then go through refreshInfo, which
        // refreshes role and store data before deciding whether to navigate. The message, mine and
        // choujiang entries open their screens directly, with no role check.
        switch (v.getId()) {
            case R.id.huodong_rl://活动
                // huodong_rl opens BaoJiaActivity whatever the value of isDianJian.
                if (isDianJian) {
                    if (UIUtils.isFastClick()) {
                        refreshInfo(BaoJiaActivity.class);
                    }

                } else {
                    if (UIUtils.isFastClick()) {
                        refreshInfo(BaoJiaActivity.class);

                    }
                }
                break;
            case R.id.yichujifa_rl://一触鸡发
                // Opens only after requestInterfaceNetWork has filled paiXuUrl. When the URL is
                // still empty, a toast appears only if the device is offline, so an online tap
                // made before the response arrives does nothing.
                if (!TextUtils.isEmpty(paiXuUrl)) {
                    Intent intent = new Intent(this, BaseYichuJiFaActivity.class);
                    intent.putExtra("paixu", paiXuUrl);
                    intent.putExtra("ip", ip);
                    startActivity(intent);
                } else {
                    if (!Ap.isNetworkConnected()) {
                        UIUtils.showToast(getString(R.string.no_network));
                    }
                }
                break;
            case R.id.zengzhi_rl://增值业务
                if (UIUtils.isFastClick()) {
                    refreshInfo(AddServiceActivity.class);
                }
                break;
            case R.id.msg_iv: //消息
                startActivity(new Intent(this, MsgActivity2.class));
                break;
            case R.id.cf_tab_ll://触发
                if (UIUtils.isFastClick()) {
                }

                break;
            case R.id.mine_tab_ll://我的
                startActivity(new Intent(this, Mine.class));
                break;
            case R.id.relative_choujiang://客聚大会
                startActivity(new Intent(this, KeJuDaHui2Activity.class));
                break;
            case R.id.baojia:
                // The baojia tile opens HuoDongActivity unless the menu marked isDianJian, in
                // which case it opens BaoJiaActivity.
                if (!isDianJian) {
                    if (UIUtils.isFastClick()) {
                        refreshInfo(HuoDongActivity.class);
                    }
                } else {
                    if (UIUtils.isFastClick()) {
                        refreshInfo(BaoJiaActivity.class);
                    }
                }
                break;
            case R.id.heikeji_lin:
                if (UIUtils.isFastClick()) {
                    refreshInfo(BlackScienceActivity.class);
                }

                break;
            case R.id.zhineng_lin:
                if (UIUtils.isFastClick()) {
                    refreshInfo(ZhiNengActivity.class);
                }
                break;
            default:
                break;

        }

    }
    /*获取菜单图*/
    private void getMainTu() {
        // Menu tiles come from the main_picture endpoint. A code "0" response is rendered at once
        // and cached if no menu is cached yet.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            LogUtil.e("mainPictureBean", GsonUtils.toJson(map));
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_picture), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("mainPictureBean", s);
                    if (s.equals("") || TextUtils.isEmpty(s)) {
                        LogUtil.e("mainmenu", "返回数据为空");
                    } else {
                        mainPictureBean = GsonUtils.fromJson(s, MainPictureBean.class);
                        // "0".equals is called on the literal, so a missing code does not enter
                        // this branch. The else-if then parses the code as an integer to compare
                        // it with Ap.TOKENERROR.
                        if ("0".equals(mainPictureBean.getCode())) {
                            initMainMenuData();
                            // Saves only when no menu is cached. A fresh menu replaces the cache
                            // only after getTokenData has cleared it for an update.
                            if (TextUtils.isEmpty(AppPreferences.loadMainMenu()) && "".equals(AppPreferences.loadMainMenu())) {
                                AppPreferences.saveMainMenu(s);
                            }
                        } else if (Integer.parseInt(mainPictureBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            UIUtils.showToast(mainPictureBean.getMsg());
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

    /*菜单图逻辑*/
    private void initMainMenuData() {
        // The response must hold at least six entries. Index 0 fills the baojia tile, 1 yichujifa,
        // 2 dianjiang, 3 zengzhi, 4 heikeji and 5 zhineng.
        if (mainPictureBean.getCode().equals("0")) {
            List<MainPictureBean.BodyBean.RetListBean> retList = mainPictureBean.getBody().getRetList();
            namebaojia.setText(retList.get(0).getMenuName());
            desc_baojia.setText(retList.get(0).getPicDesc());
            // DiskCacheStrategy.SOURCE keeps the original downloaded image on disk, so the tile
            // can be redrawn without downloading it again.
            Glide.with(NewMainActivity.this).load(retList.get(0).getMenuPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_baojia);

            name_jifa.setText(retList.get(1).getMenuName());
            desc_jifa.setText(retList.get(1).getPicDesc());
            Glide.with(NewMainActivity.this).load(retList.get(1).getMenuPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_yichujifa);

            name_dian.setText(retList.get(2).getMenuName());
            desc_dian.setText(retList.get(2).getPicDesc());
            Glide.with(NewMainActivity.this).load(retList.get(2).getMenuPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_dianjiang);

            name_zengzhi.setText(retList.get(3).getMenuName());
            desc_zeng.setText(retList.get(3).getPicDesc());
            Glide.with(NewMainActivity.this).load(retList.get(3).getMenuPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_zengzhi);

            name_keji.setText(retList.get(4).getMenuName());
            desc_keji.setText(retList.get(4).getPicDesc());
            Glide.with(NewMainActivity.this).load(retList.get(4).getMenuPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_heikeji);

            name_zhineng.setText(retList.get(5).getMenuName());
            desc_zhineng.setText(retList.get(5).getPicDesc());
            Glide.with(NewMainActivity.this).load(retList.get(5).getMenuPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_zhineng);
            // The name check runs after the tiles are filled and only ever turns the flag on. A
            // later menu with a different third name leaves it true.
            if ("店奖".equals(retList.get(2).getMenuName())) {
                isDianJian = true;
            }

        } else if (Integer.valueOf(mainPictureBean.getCode()) == Ap.TOKENERROR) {
            Ap.userKicked();
        } else {
            UIUtils.showToast(mainPictureBean.getMsg());
            waitingDialog.dismiss();
        }

    }
    private void getTopData() {
        // Offline start-up shows the network-settings dialog, while getTokenData shows its own
        // toast and rebuilds from the cache.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_banner))
                    .params("data", gson.toJson(map))
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s.equals("") || TextUtils.isEmpty(s)) {
                                LogUtil.e("mainmenu", "返回数据为空");
                            } else {

                                UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_banner), map, s);
                                waitingDialog.dismiss();
                                // The response is stored only when the cache is empty. Rendering
                                // is left to getTokenData, which reads this cached copy.
                                if (TextUtils.isEmpty(AppPreferences.loadMainBanner()) && "".equals(AppPreferences.loadMainBanner())) {
                                    AppPreferences.saveMainBanner(s);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        } else {
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }

    private void postTime(int sec, int pxid) {

        // The thread is started only when Ap.isNetworkConnected() returns true.
        if (Ap.isNetworkConnected()) {
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {

                }

            });
            t.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch is on resultCode, not requestCode, so any child activity that returns result
        // code 1 reaches the postTime branch.
        switch (resultCode) {
            case 1:
                // Both extras default to 0 when absent. For result code 1 the data intent is used
                // directly and must not be null.
                int pxid = data.getIntExtra("pxid", 0);
                final int sec = data.getIntExtra("sec", 0);
                LogUtil.e("posttime", "sec=====" + sec + " // pxid======" + pxid);
                postTime(sec, pxid);
                break;

            default:
                break;
        }
    }

    private void showMessageDialog(String content, final boolean isNetwork) {
        // The dialog is shown before its window content is replaced with the messagedialog layout,
        // so the findViewById calls below look inside that custom layout.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        final TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        // isNetwork true gives two buttons, with the confirm button opening the network settings.
        // False gives one confirm button that only dismisses.
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(NewMainActivity.this);
                } else {
                    alertDialog.dismiss();
                }

            }

        });
        cancle_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }

        });


    }

    private void showMessageDialog2(String content, final boolean isNetwork) {
        // Same layout and setup as showMessageDialog, but always with a single confirm button, and
        // every button only dismisses.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        final TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        cancle_btn.setVisibility(View.GONE);
        confirm_btn.setText("确认");
        confirm_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetwork) {
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                }

            }

        });
        cancle_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }

        });


    }

    @Override
    public void onResume() {
        // Runs on every resume, so paiXuUrl is requested again each time the screen comes back.
        // The token/version check follows right after super.onResume.
        requestInterfaceNetWork();
        super.onResume();
        // If this check reports an update, getTokenData runs again and the cached banner and menu
        // are rebuilt.
        getRefreshTokenData();
        //刷新消息
        try {
            // Wrapped in try/catch so a failure reading the stored flag or changing the view
            // cannot break onResume.
            if (AppPreferences.loadHasNewMSG()) {
                red_point.setVisibility(View.GONE);
            } else {
                red_point.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshMsgState() {
        // Sends three independent requests, each asking for page 1 with size 1, so each returns
        // only the newest item of its list.
        final HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device", Ap.getIMEI());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("page", "1");
        map.put("size", "1");
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "querySystemMsg.do")
                .params("data", GsonUtils.toJson(map))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson1 = new Gson();
                        QuerySystemMsgBean messages = gson1.fromJson(s, QuerySystemMsgBean.class);
                        // Only the newest system message is checked against the local database. If
                        // several arrived since the last check, only the newest is stored.
                        if (messages != null && messages.getCode().equals("0")) {
                            if (messages != null && messages.getBody() != null && messages.getBody().getMessageList() != null && !messages.getBody().getMessageList().isEmpty()) {
                                //有最新的消息时，检查本地是否已有这条消息
                                QuerySystemMsgBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);

                                // The DAO is created lazily on first use, and all three callbacks
                                // share the same instance.
                                if (msgDao == null) {
                                    msgDao = new MsgDao(NewMainActivity.this);
                                }
                                boolean sysMsgExist = msgDao.isSysMsgExist(messageListBean);

                                if (!sysMsgExist) {
                                    msgDao.insertSysMsg(messageListBean);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                    }
                });


        // Type "1" messages are stored under the tag "1", so the existence check and the insert
        // use the same type key.
        final HashMap<String, String> map2 = new HashMap<>();
        map2.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map2.put("device", Ap.getIMEI());
        map2.put("appChannel", getString(R.string.appChannel));
        map2.put("token", AppPreferences.loadTicket());
        map2.put("messageType", "1");
        map2.put("page", "1");
        map2.put("size", "1");
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.query_message_list))
                .params("data", GsonUtils.toJson(map2))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson1 = new Gson();
                        MessageBean messages = gson1.fromJson(s, MessageBean.class);
                        if (messages != null && messages.getBody() != null && messages.getBody().getMessageList() != null && !messages.getBody().getMessageList().isEmpty()) {
                            //有最新的消息时，检查本地是否已有这条消息
                            MessageBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);

                            if (msgDao == null) {
                                msgDao = new MsgDao(NewMainActivity.this);
                            }
                            boolean msgExist = msgDao.isMsgExist(messageListBean, "1");

                            if (!msgExist) {
                                msgDao.insertMsg(messageListBean, "1");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                        if (response != null) {
                            Log.d(TAG, response.code() + "------onError--");
                        }
                    }
                });

        // Same as the previous request but for type "2", stored under the tag "2".
        final HashMap<String, String> map3 = new HashMap<>();
        map3.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map3.put("device", Ap.getIMEI());
        map3.put("appChannel", getString(R.string.appChannel));
        map3.put("token", AppPreferences.loadTicket());
        map3.put("messageType", "2");
        map3.put("page", "1");
        map3.put("size", "1");
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.query_message_list))
                .params("data", GsonUtils.toJson(map3))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson1 = new Gson();
                        MessageBean messages = gson1.fromJson(s, MessageBean.class);
                        if (messages != null && messages.getBody() != null && messages.getBody().getMessageList() != null && !messages.getBody().getMessageList().isEmpty()) {
                            //有最新的消息时，检查本地是否已有这条消息
                            MessageBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);

                            if (msgDao == null) {
                                msgDao = new MsgDao(NewMainActivity.this);
                            }
                            boolean msgExist = msgDao.isMsgExist(messageListBean, "2");

                            if (!msgExist) {
                                msgDao.insertMsg(messageListBean, "2");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                        if (response != null) {
                            Log.d(TAG, response.code() + "------onError--");
                        }
                    }
                });
    }


    private void getRefreshTokenData() {
        // Same endpoint and fields as getTokenData, but with no waiting dialog and no offline
        // fallback. It triggers the full reload only when the server answers "1".
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("equipment", Build.MODEL);
        OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_userversion), map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s.equals("") || TextUtils.isEmpty(s)) {
                } else {
                    SaveVersionBean saveVersionBean = GsonUtils.fromJson(s, SaveVersionBean.class);
                    // A code other than "0" is parsed with Integer.parseInt to check for a token
                    // error. Other failures are ignored.
                    if (saveVersionBean.getCode().equals("0")) {
                        isHasUpdate = saveVersionBean.getBody().getIsHasUpdate();
                        if (isHasUpdate.equals("0")) {
                        /*无更新*/

                        } else if (isHasUpdate.equals("1")) {
                        /*有更新*/
                            getTokenData();

                        }
                    } else if (Integer.parseInt(saveVersionBean.getCode()) == Ap.TOKENERROR) {
                        Ap.userKicked();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }

    /**
     * 返回键：先关闭等待框，否则按两次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press while the waiting dialog is showing only dismisses the dialog,
            // then falls through to super.
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            } else {
                exit();
                // Returns false without calling super.onKeyDown, so default back handling does not
                // start and exit() alone decides what happens.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: the first press at t=0 shows the toast and posts message 7 for t=2000 ms. A
        // second press before then stops the service and finishes every tracked activity; after
        // t=2000 the flag is cleared and the count starts again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // What 7 means here comes from MessageHandler, where case 7 clears the flag.
            messageHandler.sendEmptyMessageDelayed(7, 2000);
        } else {
            Intent intent = new Intent(this, CheckNewMSGService.class);
            stopService(intent);
            // MyActivityManager closes the other tracked activities, and this.finish() then closes
            // this screen.
            MyActivityManager mam = MyActivityManager.getInstance();
            mam.finishAllActivity();
            this.finish();
        }
    }

    private void showLogoutDialog() {

        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        final TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText("确认退出登录？");
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);

        confirm_btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logging out stops the message service and erases the stored user before
                // LoginActivity opens. This activity is not finished here.
                alertDialog.dismiss();
                Intent intent = new Intent(NewMainActivity.this, CheckNewMSGService.class);
                stopService(intent);
                AppPreferences.eraseUser();
                startActivity(new Intent(NewMainActivity.this, LoginActivity.class));

            }

        });
        cancle_btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    private void showCodeLoginTips() {
        // Uses the codelogintipdialog layout. It shows the stored account and password lines, and
        // its save button renders the panel holding them into an image.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.codelogintipdialog);
        final LinearLayout ll = (LinearLayout) window.findViewById(R.id.ll);
        TextView acc_tv = (TextView) window.findViewById(R.id.acc_tv);
        TextView pwd_tv = (TextView) window.findViewById(R.id.pwd_tv);
        Button save_btn = (Button) window.findViewById(R.id.save_btn);
        ImageView close_iv = (ImageView) window.findViewById(R.id.close_iv);
        acc_tv.setText("账号：" + AppPreferences.loadUser_Acc());
        pwd_tv.setText("密码：" + AppPreferences.loadUser_Pwd());
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog is dismissed first, then the ll panel is drawn into a bitmap by
                // createViewBitmap.
                createViewBitmap(ll);
            }
        });
    }

    //MediaScannerConnection用来连接本地的多媒体库，可用来更新多媒体数据库中的Uri
    final MediaScannerConnection msc = new
            MediaScannerConnection(this, new
                    MediaScannerConnection.
                            MediaScannerConnectionClient() {
                        // Belongs to the msc field, which is built when the activity is
                        // constructed with the activity as context. connect() in createViewBitmap
                        // leads here; the given fixed path is scanned, and onScanCompleted
                        // disconnects after that single scan.
                        @Override
                        public void onMediaScannerConnected () {
                            msc.scanFile("/sdcard/image.jpg", "image/jpeg");
                        }

                        @Override
                        public void onScanCompleted (String
                                                             path, Uri uri) {
                            msc.disconnect();
                        }
                    });

    public void createViewBitmap(View v) {

        try {
            // Measures the full content height, including any part that is off screen, so the
            // image is not cut at the visible edge.
            int height = getTargetHeight(v);
            Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            // Fills the bitmap with an off-white background first, so areas the view leaves
            // transparent do not turn black in the JPEG.
            paint.setColor(Color.rgb(252, 251, 249));
            Canvas canvas = new Canvas(bitmap);
            canvas.drawRect(0, 0, v.getMeasuredWidth(), height, paint);
            // Lays the view out at the origin using its current right and bottom, so it draws from
            // 0,0 onto the canvas.
            v.layout(0, 0, v.getRight(), v.getBottom());
            v.draw(canvas);
            //按比例缩放
            int newWidth = 800;
            int newHeight = 0;
            newHeight = bitmap.getHeight();
            // The same factor is used for both axes to keep the proportions. Example: a 400×600
            // capture gives a factor of 2.0 and a result of 800×1200.
            float scaleWidth = ((float) newWidth) / bitmap.getWidth();
            //取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            //得到新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Date dt = new Date();
            Long time = dt.getTime();
            File fdir = new File(Ap.imgSavePath);
            if (!fdir.exists()) {//如果不存在，  就mkdir(),建立它甚至建立它的所有父文件夹
                fdir.mkdirs();
            }
            // Ap.imgSavePath is used as a prefix, with the millisecond time as the file name.
            // Example: time 1700000000000 gives that path followed by "1700000000000.jpg".
            String path = Ap.imgSavePath + time + ".jpg";
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress((Bitmap.CompressFormat.JPEG), 100, out);
            // Besides writing the file, the image is also inserted into MediaStore with the app
            // name as its title.
            MediaStore.Images.Media.insertImage(getContentResolver(), path, getString(R.string.app_name), "登录账号");
            try {
                // Failures while connecting the scanner or sending the scan broadcast are caught
                // here, so they do not stop the recycle and the toast.
                msc.connect();
                // 通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The JPEG is already written by this point, so the pixel memory of the scaled bitmap
            // can be released.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            AppToast.show("图片已保存至手机相册中");
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取不可见部分的高度，用于绘制截屏图片
     *
     * @param v
     * @return
     */
    private int getTargetHeight(View v) {
        // Calls the view's own onMeasure through reflection: width is limited to the parent's
        // measured width, and height is UNSPECIFIED, so the measured height is the full content
        // height.
        try {
            // getDeclaredMethod finds only methods declared on the view's exact class. If that
            // class does not declare onMeasure, the exception is swallowed and the view's earlier
            // measured height is returned.
            Method m = v.getClass().getDeclaredMethod(
                    "onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(v,
                    View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {

        }
        return v.getMeasuredHeight();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus before super.onDestroy, matching the register call in
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        // The receiver is unregistered only when the field is non-null.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    /**
     * Static, so it keeps no reference to the activity. It reaches the screen only through the
     * static messageHandler.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            LogUtil.e("NewMainActivity_Recevier", "================");
            // Waits 500 ms, then sends message 6, which MessageHandler handles by hiding the red
            // point. new Handler() binds to the looper of the thread that calls onReceive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 6;
                    message.obj = "";
                    messageHandler.sendMessage(message);
                }
            }, 500);

        }
    }

    Receiver receiver;

    /**
     * An inner class, so it can reach this activity's views. Message 6 hides the red point, 10
     * shakes msg_iv and 7 clears the exit flag; any other code is ignored.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    red_point.setVisibility(View.GONE);
                    break;

                case 10:
                    Ap.startShake(msg_iv);
                    break;

                case 7:
                    setIsExit(false);
                    break;

            }

        }
    }

    /**
     * Loops as long as the stored has-new-message flag stays true. It sleeps 2000 ms before each
     * shake message, so the first shake comes two seconds after start.
     */
    public class ShakeThread implements Runnable {

        @Override
        public void run() {
            shakeRun = true;
            // The flag is read again on every pass, so the loop ends within one sleep period after
            // the flag is cleared.
            while (AppPreferences.loadHasNewMSG()) {
                try {
                    Thread.sleep(2000);
                    Message message = new Message();
                    message.what = 10;
                    messageHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /* Banner图的ViewHolder*/
    public class ImageViewHolder implements Holder<BannerBean.BodyBean.RetListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP fills the whole page and trims any overflow, instead of leaving empty
            // bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.BodyBean.RetListBean data) {
            // Glide is given UIUtils.getContext() instead of the activity.
            Glide.with(UIUtils.getContext()).load(data.getImgUrl()).into(imageView);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so changing the view here is allowed
     * even if the event was posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void xiaohongdian(XiaohongdianBean xiaohongdianBean) {
        red_point.setVisibility(View.GONE);
    }

    private void getParams_2() {
        // Defaults to false when the extra is missing, so a normal launch does not show the
        // credential dialog.
        isCodeLogin = getIntent().getBooleanExtra("isCode", false);
    }

    //排序的url
    private void requestInterfaceNetWork(){
        // Unlike the other requests, the version here comes from UIUtils.getPackageVersionName.
        String url = getString(R.string.jihustoreServiceUrl)+"queryAppChannel.do?";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        OkhttpUtilnetwork.requestNetwork(url,map,this,new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e(TAG,s);
                // The raw body is saved under "queryAppChannelCache" and kept in paiXuUrl. onError
                // leaves paiXuUrl at its previous value.
                SharePreferenceUtils.putString(UIUtils.getContext(),"queryAppChannelCache",s);
                paiXuUrl=s;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    //鸿大广告sdk请求轮播
    private void getHongDaRequest(String adid, final Context context) {
        // Builds the device description that the ad server expects, sends it as a JSON body, and
        // adds a type-1 banner entry when the reply code is 200.
        final HongDaRequest bean = new HongDaRequest();
        //请求广告位ID
        bean.setAdId(adid);
//        设备信息
        final HongDaRequestBaseBean baseBean = new HongDaRequestBaseBean();
        //        设备id
        String androidId = AdUtils.getInstance().getAndroidId(context);
        // The same Android id is sent both as-is and as an MD5 hash made by AdUtils.
        baseBean.setDeId(androidId);
//        设备id的MD5
        baseBean.setDeIdMd5(AdUtils.getInstance().getMD5Method(androidId));
//        设备IMEI
        String deviceId = AdUtils.getInstance().getAdDeviceid(context);
        baseBean.setDeImei(deviceId);
//        设备IMEI的md5
        baseBean.setDeImeiMd5(AdUtils.getInstance().getMD5Method(deviceId));
//        IMSI
        String imsi = AdUtils.getInstance().getImsiId(context);
        baseBean.setDeImsi(imsi);
//        获取联网类型和移动网络类型
        java.util.HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);
        // The "netType" entry is always sent. The mobile type is added only when it is 11 or
        // higher.
        baseBean.setDeNetworkConnectionType(item.get("netType"));
        if (item.get("mobileType") >= 11) {
            baseBean.setDeNetworkConnectionTypeC(item.get("mobileType"));
        }
//        设备ip
        baseBean.setDeIp(AppPreferences.loadWaiWangIP());
//        Mac地址
        baseBean.setDeMac(AdUtils.getInstance().getMacId(context));
//        操作系统
        baseBean.setDeOs("android");
//        操作系统版本号
        baseBean.setDeVersion(AdUtils.getInstance().getOsRelease());
//        手机厂商
        baseBean.setDeMake(AdUtils.getInstance().getMake());
//        手机品牌
        baseBean.setDeBrand(AdUtils.getInstance().getBrand());
//        手机型号
        baseBean.setDeModel(AdUtils.getInstance().getModel());
//        经纬度
        Location location = LocationUtils.getInstance(this).showLocation();
        // When no location is available, a fixed latitude/longitude pair is sent in its place.
        if (location != null) {
            baseBean.setDeLatitude(String.valueOf(location.getLatitude()));
            baseBean.setDeLongitude(String.valueOf(location.getLongitude()));
        } else {
            baseBean.setDeLatitude("40.7127");
            baseBean.setDeLongitude("47.0027");
        }
//        国家代码
        baseBean.setDeMcc("460");
//        国家代码字母
        baseBean.setDeIso("cn");
//        运营商名
        int serverNet = AdUtils.getInstance().getYunYingShang(context);
        // Carrier code 2 and code 3 each map to a named operator. Every other code, including
        // unknown ones, maps to a third name.
        if (serverNet == 2) {
            baseBean.setDeCn("中国联通");
        } else if (serverNet == 3) {
            baseBean.setDeCn("中国电信");
        } else {
            baseBean.setDeCn("中国移动");
        }
//        设备分辨率
        int[] result = AdUtils.getInstance().getHeightWidth(context);
        // The dimensions come from AdUtils.getHeightWidth in the order width, height. For example,
        // 1080 and 1920 give "1080x1920".
        baseBean.setDeScreenResolution(result[0] + "x" + result[1]);
//        设备宽高
        baseBean.setDeWidth(String.valueOf(result[0]));
        baseBean.setDeHeight(String.valueOf(result[1]));
        //      app版本
        baseBean.setAppVersion(AdUtils.getInstance().getAppVersionName(context));
//        设备类型
        boolean isTablet = AdUtils.getInstance().isPad(context);
        // Device type 3 marks a tablet and 1 a phone.
        if (isTablet) {
            baseBean.setDeType(3);
        } else {
            baseBean.setDeType(1);
        }
        bean.setDeviceInfo(baseBean);
        String request = GsonUtils.toJson(bean);
        Log.d(TAG, "request param" + request);
        // The default User-Agent header is removed and replaced with the one from AdUtils, so the
        // request looks like it came from the device's browser.
        final String UserAgent = AdUtils.getInstance().initUserAgent(this);
        Log.d(TAG, "User-Agent:" + UserAgent);

        OkHttpUtils.post("http://api.22lianmeng.com/api/getAd")
                .removeHeader("User-Agent")
                .headers("User-Agent", UserAgent)
                .tag(this)
                //请求体为json
                .upJson(request)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "the content:" + s);
                        //解析json数据
                        Type type = new TypeToken<HongDaResponseBean>() {
                        }.getType();
                        HongDaResponseBean bean = GsonUtils.fromJson(s, type);
                        // Only code 200 adds a banner entry. Any other code is dropped without a
                        // message.
                        if (bean.getCode() == 200) {
                            Log.e(TAG, "the parse end");
                            HongDaAdBean info = bean.getAdData();
                            Log.e("************", info.getMainImg());

                            String mainimgUrl = info.getMainImg();
                            /*取上报地址*/
                            ArrayList<String> showFollowURL = info.getShowFollowURL();
                            ArrayList<String> clickFollowURL = info.getClickFollowURL();
                            // The click URL and both tracking lists are kept with the entry, and
                            // adType 1 marks its source.
                            initHongtuData(1, mainimgUrl, info.getClickURL(), showFollowURL, clickFollowURL);
                            Log.e(TAG, "this is finish");

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * 查询门店状态后按角色进入对应页面
     *
     * @param cls
     */
    private void querystorestate(final Class<?> cls) {
        // When offline only a toast appears and no navigation happens. onError also does not
        // navigate.
        if (Ap.isNetworkConnected()) {
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The stored state is reset to 0 before parsing, so an empty response or a
                    // failed code leaves state 0 for the routing below.
                    AppPreferences.saveSTORESState(0);
                    if (!TextUtils.isEmpty(s)) {
                        QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
                        body = queryStoreBean.getBody();
                        if (queryStoreBean.getCode().equals("0")) {
                            // Only code "0" stores the real status, for example -2 for a frozen
                            // store, which onStoreInfoClick checks first.
                            int storeStatus = body.getStoreStatus();
                            AppPreferences.saveSTORESState(storeStatus);
                        } else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }
                    // Runs after every successful response, even an empty or failed one, so
                    // routing always uses the stored role and the state just written.
                    onStoreInfoClick(cls);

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

    /*瑞士动态请求数据*/
    private void getVlionRequest(String tagid, final int adt, final Context context) {
        // Sends the ad request as GET query parameters and adds a type-2 banner entry when the
        // status is 0 or 101.
        HashMap<String, String> params = new HashMap<String, String>();
        //广告ID
        params.put("tagid", tagid);
        //厂商提供的APPID
        params.put("appid", "YOUR_VLION_APP_ID");
        //厂商提供的应用名称
        params.put("appname", Uri.encode("及时宝"));
        //厂商提供App包名
        params.put("pkgname", "com.example.adclient");
        //厂商提供应用版本号
        params.put("appversion", AdUtils.getInstance().getAppVersionName(context));
        //手机操作系统，1为Android
        params.put("os", String.valueOf(1));
        //手机操作系统的版本号，如5.0
        params.put("osv", AdUtils.getInstance().getOsRelease());
        //运营商编号
        params.put("carrier", String.valueOf(AdUtils.getInstance().getYunYingShang(context)));
        //联网类型
        int conn = 0;
        // Connection type rule: netType 2 gives 1; netType 3 gives 2, 3 or 4 for mobile types 11,
        // 12 and 13, and 5 for any other mobile type; any other netType stays 0. Example: netType
        // 3 with mobileType 13 sends "4".
        java.util.HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);
        int netType = item.get("netType");
        int mobileType = item.get("mobileType");
        if (netType == 2) {
            conn = 1;
        } else if (netType == 3) {
            if (mobileType == 11) {
                conn = 2;
            } else if (mobileType == 12) {
                conn = 3;
            } else if (mobileType == 13) {
                conn = 4;
            } else {
                conn = 5;
            }
        }
        params.put("conn", String.valueOf(conn));
        //用户ip
        params.put("ip", AppPreferences.loadWaiWangIP());
        params.put("make", AdUtils.getInstance().getMake());
        params.put("model", AdUtils.getInstance().getModel());
        //imei号
        params.put("imei", AdUtils.getInstance().getAdDeviceid(context));
        params.put("idfa", "");
        //手机Android唯一标识符
        params.put("anid", AdUtils.getInstance().getAndroidId(context));
        //屏幕宽度
        int[] wh = AdUtils.getInstance().getHeightWidth(context);
        // Index 0 is the width and index 1 the height, the same order used in getHongDaRequest.
        params.put("sw", String.valueOf(wh[0]));
        //屏幕高度
        params.put("sh", String.valueOf(wh[1]));
        //设备类型  1-手机,2-平板
        if (AdUtils.getInstance().isPad(context)) {
            // devicetype 2 marks a tablet and 1 a phone, which differs from the 3/1 scheme used in
            // getHongDaRequest.
            params.put("devicetype", String.valueOf(2));
        } else {
            params.put("devicetype", String.valueOf(1));
        }
        //UA，用户浏览器user agent
        WebView webview = new WebView(this);
        // The user-agent string comes from a new WebView's settings, so this method must run on
        // the main thread, where WebViews are created.
        String UserAgent = webview.getSettings().getUserAgentString();
        params.put("ua", UserAgent);
        params.put("adt", String.valueOf(adt));


        OkHttpUtils.get("http://a.vlion.cn/ssp?")
                .params(params)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "the content:" + s);
                        //解析json数据
                        Type type = new TypeToken<VlionResponseBean>() {
                        }.getType();
                        VlionResponseBean bean = GsonUtils.fromJson(s, type);
                        Log.e(TAG, "the parse end");
                        // Status 0 and status 101 are handled the same way. Status 102 only logs,
                        // and any other status is dropped without a message.
                        if (bean.getStatus() == 0) {
                            ArrayList<VlionNativeadIconBean> img = bean.getNativead().getImg();
                            String url = null;
                            // The loop keeps overwriting url, so only the last image remains.
                            // Three images give the third image's URL, and an empty list leaves
                            // url null.
                            for (int i = 0; i < img.size(); i++) {
                                url = img.get(i).getUrl();
                            }
                            String ldp = bean.getNativead().getLdp();
                            ArrayList<String> imp_tracking = bean.getImp_tracking();
                            ArrayList<String> clk_tracking = bean.getClk_tracking();
                            initHongtuData(2, url, ldp, imp_tracking, clk_tracking);
                            Log.e(TAG, "this is finish");
                        } else if (bean.getStatus() == 101) {

                            ArrayList<VlionNativeadIconBean> img = bean.getNativead().getImg();
                            String url = null;
                            for (int i = 0; i < img.size(); i++) {
                                url = img.get(i).getUrl();
                            }
                            String ldp = bean.getNativead().getLdp();
                            ArrayList<String> imp_tracking = bean.getImp_tracking();
                            ArrayList<String> clk_tracking = bean.getClk_tracking();
                            initHongtuData(2, url, ldp, imp_tracking, clk_tracking);
                            Log.e(TAG, "this is finish");
                        } else if (bean.getStatus() == 102) {
                            Log.e("ruishi", "无默认广告且无广告返回");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 显示Loading
     */
    private void showLoading() {
        // Creates the dialog only if it is missing, so it can be called before or after onCreate
        // has set the field.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        waitingDialog.show();
    }

    /**
     * 隐藏Loading
     */
    private void dismissLoading() {
        // Dismisses only a dialog that is showing, so calling it twice, or with no dialog, does
        // nothing.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 申请权限。
     *
     * @param permissions 多个权限。
     */
    private void requestPermission(String... permissions) {
        // Each call starts its own request for the given group. A plain denial is left alone; only
        // a permanent denial sends the user to the app's settings screen.
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Successfully.

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Failure.
                        if (AndPermission.hasAlwaysDeniedPermission(NewMainActivity.this, permissions)) {
                            // 权限被永久拒绝时，引导用户去设置中授权。
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();

    }

    private void refreshInfo(final Class<?> cls) {
        // When offline nothing happens and nothing is shown. The dialog is created and shown here
        // only while waitingDialog is still null.
        if (Ap.isNetworkConnected()) {
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(this);
                waitingDialog.show();
            }
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    Log.d(TAG, s + "---------");
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        InterRefreshuserinfoBean interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // The code is parsed with Integer.parseInt, so 0 means success and
                        // Ap.TOKENERROR logs the user out. Other codes stop the chain with no
                        // message.
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                        if (code == 0) {
                            int role = interRefreshuserinfoBean.getBody().getRole();
                            AppPreferences.saveUserType(role);
                            int storeId = interRefreshuserinfoBean.getBody().getSid();
                            // Role and store id are saved before querystorestate runs, because
                            // onStoreInfoClick reads the role back from preferences.
                            AppPreferences.saveStoreID(storeId);

                            querystorestate(cls);

                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }

                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    // A failed request shows the HTTP message only when a response object exists.
                    if (response != null) {
                        UIUtils.showToast(response.message());
                        Log.d(TAG, response.code() + "------onError---");
                    }
                }
            });
        }

    }



    /*进入判断*/
    private void onStoreInfoClick(Class<?> cls) {
        // A frozen store (state -2) takes priority over every role. Otherwise role 1 gets the
        // no-permission screen with an apply button, roles 2 and 3 open cls, and roles 20 and 30
        // get a toast. Any other role does nothing.
        int role = AppPreferences.loadUserType();
        if (AppPreferences.loadSTORESState() == -2) {//冻结
            startActivity(new Intent(this, WuQuanXianActivity.class)
                    .putExtra("message", getString(R.string.dongjie_message))
                    .putExtra("btnname", getString(R.string.lianxi_kefu)));

        } else {
            switch (role) {
                case 1://消费者
                    startActivity(new Intent(this, WuQuanXianActivity.class)
                            .putExtra("message", getString(R.string.wuquanxian_message))
                            .putExtra("btnname", getText(R.string.mashang_shenqing)));
                    break;
                case 2:
                    // cls is compared by class name with the chatactivity_name string resource,
                    // and that class is never opened from here. Example: role 2 with
                    // AddServiceActivity opens it.
                    if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
                        startActivity(new Intent(this, cls));
                    }
                    break;
                case 3:
                    if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
                        startActivity(new Intent(this, cls));
                    }
                    break;
                case 20:
                    Toast.makeText(this, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                    break;
                case 30:
                    Toast.makeText(this, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

}
