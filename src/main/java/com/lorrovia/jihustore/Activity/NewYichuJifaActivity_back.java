/*
 * Builds a screen whose content sections appear in the order given by a channel-list JSON, and can
 * fetch ad creatives to fill its banner and image slots. onCreate takes the JSON from the
 * launching intent or a cached preference and finds the container views. It then builds the title,
 * the banner placeholder and the fixed section objects, after which initPaixu parses the list and
 * shortLayout appends one section view per entry to ll_content. The three Hong* request methods
 * send the same device-info payload through the gson request adapter and route the parsed reply to
 * appBannerData, imgData or imgTopData. getVlionRequest sends a query-string request and routes
 * its reply to appBannerData, and onDestroy releases the download sections and the location
 * listener that the request builders read.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorrovia.jihustore.Ad.HongDaRequestTypeAdapter;
import com.lorrovia.jihustore.Ad.HongDaResponseTypeAdapter;
import com.lorrovia.jihustore.Ad.VlionResponseTypeAdapter;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.AdUtils;
import com.lorrovia.jihustore.Util.LocationUtils;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.AppChannelBean;
import com.lorrovia.jihustore.bean.HongDaAdBean;
import com.lorrovia.jihustore.bean.HongDaRequest;
import com.lorrovia.jihustore.bean.HongDaRequestBaseBean;
import com.lorrovia.jihustore.bean.HongDaResponseBean;
import com.lorrovia.jihustore.bean.VlionNativeadIconBean;
import com.lorrovia.jihustore.bean.VlionResponseBean;
import com.lorrovia.jihustore.bean.XiaZaiBean;
import com.lorrovia.jihustore.data.DownLoadBean;
import com.lorrovia.jihustore.data.yichujifadata.AppBannerData;
import com.lorrovia.jihustore.data.yichujifadata.GaoEData;
import com.lorrovia.jihustore.data.yichujifadata.HotData;
import com.lorrovia.jihustore.data.yichujifadata.ImgData;
import com.lorrovia.jihustore.data.yichujifadata.ImgTopData;
import com.lorrovia.jihustore.data.yichujifadata.TitleData;
import com.lorrovia.jihustore.data.yichujifadata.XiaZaiData;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Section objects are created once each and kept in fields, so shortLayout, the ad callbacks and
 * onDestroy all act on the same instances.
 */
public class NewYichuJifaActivity_back extends BaseActivity {

    /**
     * Receives banner data from the getHongDaRequest and getVlionRequest callbacks; while it is
     * null, initBannerData shows a static drawable instead.
     */
    private AppBannerData appBannerData;
    /**
     * Section for channel id 1, created on first use by initXiaZaiData, read by getTitleList and
     * onActivityResult, and released in onDestroy.
     */
    private XiaZaiData xiaZaiData;
    private TitleData titleData;
    private FrameLayout fl_gongneng;
    private AppChannelBean appChannelBean;

    /**
     * Built in onCreate and copied into every XiaZaiBean, so both download sections query the same
     * endpoint.
     */
    private String tuiJianUrl;
    /**
     * Raw channel-list JSON; it decides whether the page is built at all and, through shortLayout,
     * the order of the sections.
     */
    private String paixu;
    private HotData hotData;
    private GaoEData gaoEData;
    private ImgData imgData;
    /**
     * Section for channel id 2, a XiaZaiData instance separate from xiaZaiData that gets the same
     * release calls in onDestroy.
     */
    private XiaZaiData xiaFenLeiZaiData;
    /**
     * Tracking lists from the last getHongDaRequest reply with code 200, also handed to
     * appBannerData.
     */
    private ArrayList<String> showFollowURL;
    private ArrayList<String> clickFollowURL;
    private FrameLayout rl_title;
    private FrameLayout fl_banner;
    private LinearLayout ll_content;
    private String TAG = NewYichuJifaActivity_back.class.getName();
    /**
     * Ad payload from the last getHongDaRequest reply with code 200.
     */
    private HongDaAdBean info;

    /**
     * Writes HongDaRequest bodies through HongDaRequestTypeAdapter; each of the three Gson
     * instances holds one adapter, so each request or response type goes through the instance that
     * has its adapter.
     */
    final GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(
            HongDaRequest.class, new HongDaRequestTypeAdapter());
    final Gson gson = gsonBuilder.create();

    /**
     * Parses HongDaResponseBean replies in all three Hong* callbacks.
     */
    final GsonBuilder gsonBuilder1 = new GsonBuilder().registerTypeAdapter(
            HongDaResponseBean.class, new HongDaResponseTypeAdapter());
    final Gson gson1 = gsonBuilder1.create();

    /**
     * Parses VlionResponseBean replies in getVlionRequest.
     */
    final GsonBuilder gsonBuilder2 = new GsonBuilder().registerTypeAdapter(
            VlionResponseBean.class, new VlionResponseTypeAdapter());
    final Gson gson2 = gsonBuilder2.create();
    private String waiip;
    private ImgTopData imgTopData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyichujifa_back);
        // Must be set before initPaixu runs, because shortLayout copies it into each XiaZaiBean.
        tuiJianUrl = getString(R.string.jihustoreServiceUrl)
                + "queryCampaignInfo.do?";
        // The intent extra takes priority; the cached preference is read only when the extra is
        // absent.
        String cache = (String) getIntent().getStringExtra("paixu");
        if (cache != null) {
            paixu = cache;
        } else {
            paixu = (String) SharePreferenceUtils.getString(
                    UIUtils.getContext(), "queryAppChannelCache", null);
        }
        // Without a list nothing is built and only a toast is shown. The order matters:
        // initRootView must run first because the title and banner steps add views to rl_title and
        // fl_banner, and hotData and gaoEData must exist before initPaixu, since shortLayout adds
        // their root views without creating them.
        if (paixu != null) {
            initRootView();
            initTitleData();
            initBannerData();
            initHotChannel();
            initImgTopData();
            initImgData();
            initGaoEData();
            initPaixu();
        } else {
            UIUtils.showToast("网络加载有问题请重试!");
        }
    }

    /**
     * Creates the top-image holder once; getHongImgTopRequest later fills it through initData.
     */
    private void initImgTopData() {
        if (imgTopData == null) {
            imgTopData = new ImgTopData(NewYichuJifaActivity_back.this);
        }
    }

    /**
     * Creates the id 2 section only on the first call; later calls ignore their bean, so the first
     * matching entry's name and count are the ones used.
     */
    private void initFenLeiXiaZaiData(XiaZaiBean xiaZaiBean) {
        if (xiaFenLeiZaiData == null) {
            xiaFenLeiZaiData = new XiaZaiData(NewYichuJifaActivity_back.this, xiaZaiBean);
        }
    }

    /**
     * Copies one body entry into a bean: the shared endpoint, the entry's channel name and max
     * count, plus the whole channel list. Index i must lie within getBody().
     */
    private XiaZaiBean newXiaZaiBean(AppChannelBean appChannelBean, int i) {
        XiaZaiBean xiaZaiBean = new XiaZaiBean();
        xiaZaiBean.xiazaiUrl = tuiJianUrl;
        xiaZaiBean.name = appChannelBean.getBody().get(i).getChannellName();
        xiaZaiBean.count = appChannelBean.getBody().get(i).getMaxCount();
        xiaZaiBean.appChannelBean = appChannelBean;
        return xiaZaiBean;
    }

    /**
     * A plain Gson is used because AppChannelBean has no custom adapter. Layout happens only when
     * code equals "0" and body has at least one entry; otherwise ll_content stays empty. Malformed
     * JSON makes Gson throw rather than return null.
     */
    private void initPaixu() {
        Gson gson = new Gson();
        AppChannelBean appChannelBean = gson.fromJson(paixu, AppChannelBean.class);
        if (appChannelBean != null && appChannelBean.getCode().equals("0")) {
            if (appChannelBean.getBody().size() > 0) {
                shortLayout(appChannelBean);
            }
        }
    }

    /**
     * Created in onCreate so shortLayout can add its rootView for id 4 without creating it.
     */
    private void initGaoEData() {
        if (gaoEData == null) {
            gaoEData = new GaoEData(NewYichuJifaActivity_back.this);
        }

    }

    /**
     * Holder that getHongImgRequest later fills through initData.
     */
    private void initImgData() {
        if (imgData == null) {
            imgData = new ImgData(NewYichuJifaActivity_back.this);
        }
    }

    /**
     * Created in onCreate; for id 3 shortLayout calls initData on it with the entry's name and max
     * count before adding its view.
     */
    private void initHotChannel() {
        if (hotData == null) {
            hotData = new HotData(NewYichuJifaActivity_back.this);
        }


    }

    /**
     * Creates the id 1 section once; as with the id 2 section, only the first call's bean is used.
     */
    private void initXiaZaiData(XiaZaiBean xiazaibean) {
        if (xiaZaiData == null) {
            xiaZaiData = new XiaZaiData(NewYichuJifaActivity_back.this, xiazaibean);
        }
    }

    /**
     * While appBannerData is null, a static drawable is added to fl_banner as the banner content.
     */
    private void initBannerData() {
        if (appBannerData == null) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.wajinkuangonclick);
            fl_banner.addView(iv);
        }


    }

    /**
     * Builds the title section once and attaches its rootView to rl_title, which initRootView must
     * already have looked up.
     */
    private void initTitleData() {
        if (titleData == null) {
            titleData = new TitleData(NewYichuJifaActivity_back.this);

        }
        rl_title.addView(titleData.rootView);

    }

    /**
     * Looks up the containers in activity_newyichujifa_back; this must run before any init step
     * that adds a view.
     */
    private void initRootView() {
        rl_title = (FrameLayout) findViewById(R.id.rl_title);
        fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
        fl_gongneng = (FrameLayout) findViewById(R.id.fl_gongneng);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

    }


    /**
     * Walks the channel list in order and appends one section view per entry to ll_content, so
     * list order is screen order. The second entry, the other non-last entries and the last entry
     * take three separate branches, but each branch dispatches on getId() the same way. Any id
     * other than 1 to 4 adds nothing. Example: ids [3, 1, 4] give hotData, xiaZaiData, gaoEData
     * from top to bottom.
     */
    private void shortLayout(AppChannelBean appChannelBean) {


        for (int i = 0; i < appChannelBean.getBody().size(); i++) {

            if (i < appChannelBean.getBody().size() - 1) {//---不是最后一项

                if (i == 1) {//---第二项追加视图(未创建时先创建)
                    switch (appChannelBean.getBody().get(i).getId()) {
                        case 1:
                            // initXiaZaiData creates the section only once, so any later entry
                            // with id 1 refers to this same rootView.
                            initXiaZaiData(newXiaZaiBean(appChannelBean, i));
                            ll_content.addView(xiaZaiData.rootView);//--1代表 下载 //–直接addview到这里
                            break;
                        case 2:
                            initFenLeiXiaZaiData(newXiaZaiBean(appChannelBean, i));
                            ll_content.addView(xiaFenLeiZaiData.rootView);//--2代表 分类下载
                            break;
                        case 3:
                            // initData runs before addView so the section shows this entry's name
                            // and max count.
                            hotData.initData(appChannelBean.getBody().get(i).getChannellName(), appChannelBean.getBody().get(i).getMaxCount());
                            ll_content.addView(hotData.rootView);//--3代表 热门推荐
                            break;
                        case 4:
                            ll_content.addView(gaoEData.rootView);//--4代表 高额赚钱
                            break;
                    }

                } else {//不是等于一的情况下

                    // For ids 1 and 2 the bean is built inline with the same four fields
                    // newXiaZaiBean sets, so the result matches the other branches.
                    switch (appChannelBean.getBody().get(i).getId()) {
                        case 1:
                            XiaZaiBean xiaZaiBean = new XiaZaiBean();
                            xiaZaiBean.xiazaiUrl = tuiJianUrl;
                            xiaZaiBean.name = appChannelBean.getBody().get(i).getChannellName();
                            xiaZaiBean.count = appChannelBean.getBody().get(i).getMaxCount();
                            xiaZaiBean.appChannelBean = appChannelBean;
                            initXiaZaiData(xiaZaiBean);
                            ll_content.addView(xiaZaiData.rootView);//--1代表 下载
                            break;
                        case 2:
                            XiaZaiBean fenLeiXiaZaiBean = new XiaZaiBean();
                            fenLeiXiaZaiBean.appChannelBean = appChannelBean;

                            fenLeiXiaZaiBean.name = appChannelBean.getBody().get(i).getChannellName();
                            fenLeiXiaZaiBean.count = appChannelBean.getBody().get(i).getMaxCount();
                            fenLeiXiaZaiBean.xiazaiUrl = tuiJianUrl;
                            initFenLeiXiaZaiData(fenLeiXiaZaiBean);
                            ll_content.addView(xiaFenLeiZaiData.rootView);//--2代表 分类下载
                            break;
                        case 3:
                            hotData.initData(appChannelBean.getBody().get(i).getChannellName(), appChannelBean.getBody().get(i).getMaxCount());
                            ll_content.addView(hotData.rootView);//--3代表 热门推荐
                            break;
                        case 4:
                            ll_content.addView(gaoEData.rootView);//--4代表 高额赚钱
                            break;
                    }

                }
            } else {
                switch (appChannelBean.getBody().get(i).getId()) {
                    case 1:
                        initXiaZaiData(newXiaZaiBean(appChannelBean, i));
                        ll_content.addView(xiaZaiData.rootView);//--1代表 下载
                        break;
                    case 2:
                        initFenLeiXiaZaiData(newXiaZaiBean(appChannelBean, i));
                        ll_content.addView(xiaFenLeiZaiData.rootView);//--2代表 分类下载
                        break;
                    case 3:
                        hotData.initData(appChannelBean.getBody().get(i).getChannellName(), appChannelBean.getBody().get(i).getMaxCount());

                        ll_content.addView(hotData.rootView);//--3代表 热门推荐
                        break;
                    case 4:
                        ll_content.addView(gaoEData.rootView);//--4代表 高额赚钱
                        break;
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Each download section is released and unregistered only if shortLayout created it, and
        // the location listener is removed, before super.onDestroy tears down the activity.
        if (xiaZaiData!=null){
            xiaZaiData.ondetory();
            xiaZaiData.unregestEvent();
        }
        if (xiaFenLeiZaiData != null) {
            xiaFenLeiZaiData.ondetory();
            xiaFenLeiZaiData.unregestEvent();
        }
        LocationUtils.getInstance(NewYichuJifaActivity_back.this).removeLocationUpdatesListener();
        super.onDestroy();
    }

    /**
     * Delegates to the id 1 section; this requires the channel list to contain id 1, since
     * xiaZaiData is otherwise null.
     */
    public ArrayList<DownLoadBean> getTitleList() {
        return xiaZaiData.getDownlistBean();
    }


    /**
     * Request code 0 calls noTifacation on the id 1 section, which therefore must exist; other
     * codes reach only the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            xiaZaiData.noTifacation();
        }
    }

    /**
     * 获取广告数据
     *
     * @param adid    广告id
     * @param context 上下文
     * @return 总是返回 true
     */
    private boolean getHongDaRequest(String adid, Context context) {

        // The request is the ad slot id plus one device-info object, and gson serializes both
        // together through HongDaRequestTypeAdapter.
        HongDaRequest bean = new HongDaRequest();
        //供应商广告位id
        bean.setAdId(adid);
        HongDaRequestBaseBean baseBean = new HongDaRequestBaseBean();
        //设备信息
        //android_id
        String androidId = AdUtils.getInstance().getAndroidId(context);

        // Both the raw id and its MD5 are sent; the IMEI below follows the same pattern.
        baseBean.setDeId(androidId);
        //android_id 的 md5
        baseBean.setDeIdMd5(AdUtils.getInstance().getMD5Method(androidId));
        //设备IMEI
        String deviceId = AdUtils.getInstance().getAdDeviceid(context);
        baseBean.setDeImei(deviceId);
        //IMEI的md5
        baseBean.setDeImeiMd5(AdUtils.getInstance().getMD5Method(deviceId));
        //设备IMSI
        String imsi = AdUtils.getInstance().getImsiId(context);
        baseBean.setDeImsi(imsi);
        //网络类型与移动网络类型
        HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);

        //网络连接类型
        baseBean.setDeNetworkConnectionType(item.get("netType"));

        //如果联网是移动网络，设置代码有效
        if (item.get("mobileType") >= 11) {

            // The sub-type is sent only when mobileType is 11 or more; otherwise the bean keeps
            // its default. The map values are Integer, so a missing key would fail on unboxing.
            baseBean.setDeNetworkConnectionTypeC(item.get("mobileType"));
        }

        // The external IP comes from AppPreferences here, while getHongImgRequest asks
        // AdUtils.getIp instead.
        baseBean.setDeIp(AppPreferences.loadWaiWangIP());

        //MAC地址
        baseBean.setDeMac(AdUtils.getInstance().getMacId(context));

        //操作系统
        baseBean.setDeOs("android");

        //系统版本号
        baseBean.setDeVersion(AdUtils.getInstance().getOsRelease());

        // Manufacturer, brand and model go into separate fields, each read from AdUtils.
        baseBean.setDeMake(AdUtils.getInstance().getMake());

        //品牌
        baseBean.setDeBrand(AdUtils.getInstance().getBrand());
        //型号
        baseBean.setDeModel(AdUtils.getInstance().getModel());

        String latitude;
        String longitude;
        //经纬度, 无定位时使用默认值
        Location location = LocationUtils.getInstance(NewYichuJifaActivity_back.this).showLocation();
        // With a known location its coordinates are sent as decimal strings; without one a fixed
        // pair is sent, so the fields are never left empty.
        if (location != null) {

            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            baseBean.setDeLatitude(latitude);
            baseBean.setDeLongitude(longitude);
        } else {
            baseBean.setDeLatitude("40.7127");
            baseBean.setDeLongitude("47.0027");
        }


        //国家码
        baseBean.setDeMcc("460");
        //国家编码
        baseBean.setDeIso("cn");

        //运营商名称
        int serverNet = AdUtils.getInstance().getYunYingShang(context);
        // Only codes 2 and 3 have their own carrier names; every other value, an unknown carrier
        // included, is reported under the third name.
        if (serverNet == 2) {
            baseBean.setDeCn("中国联通");
        } else if (serverNet == 3) {
            baseBean.setDeCn("中国电信");
        } else {
            baseBean.setDeCn("中国移动");
        }

        //设备分辨率
        int[] result = AdUtils.getInstance().getHeightWidth(context);
        // result[0] is the width and result[1] the height; for example, 1080 and 1920 give
        // "1080x1920", plus separate width and height strings.
        baseBean.setDeScreenResolution(result[0] + "x" + result[1]);

        //设备像素宽度
        baseBean.setDeWidth(String.valueOf(result[0]));

        //设备像素高度
        baseBean.setDeHeight(String.valueOf(result[1]));

        //应用版本号
        baseBean.setAppVersion(AdUtils.getInstance().getAppVersionName(context));

        // Device type is 3 for a tablet and 1 otherwise; getVlionRequest uses 2 and 1 for the same
        // distinction.
        boolean isTablet = AdUtils.getInstance().isPad(context);
        if (isTablet) {
            baseBean.setDeType(3);
        } else {
            baseBean.setDeType(1);
        }

        bean.setDeviceInfo(baseBean);

        // gson holds HongDaRequestTypeAdapter, so the JSON layout follows that adapter.
        String request = gson.toJson(bean);

        Log.d(TAG, "request param" + request);
        // The default User-Agent header is removed before this one is set, so only the
        // initUserAgent value goes out; tag(this) ties the call to this activity in OkHttpUtils.
        String UserAgent = AdUtils.getInstance().initUserAgent(this);
        Log.d(TAG, "User-Agent:" + UserAgent);
        OkHttpUtils.post("http://api.22lianmeng.com/api/getAd")
                .removeHeader("User-Agent")
                .headers("User-Agent", UserAgent)
                .tag(this)
                .upJson(request)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "the content:" + s);
                        Type type = new TypeToken<HongDaResponseBean>() {
                        }.getType();
                        // gson1 applies HongDaResponseTypeAdapter; the TypeToken only names
                        // HongDaResponseBean as the target type.
                        HongDaResponseBean bean = gson1.fromJson(s, type);
                        Log.e(TAG, "the parse end");

                        // On code 200 the ad is stored in info and its tracking lists in the
                        // fields, then handed to appBannerData with first argument 1, where
                        // getVlionRequest passes 2. Other codes leave the banner unchanged.
                        if (bean.getCode() == 200) {

                            // getAdData is cast to HongDaAdBean, so this path expects the response
                            // adapter to place a HongDaAdBean there.
                            info = (HongDaAdBean) bean.getAdData();
                            Log.e("************", info.getMainImg());
                            String mainimgUrl = info.getMainImg();  //图片的网络地址
                            showFollowURL = info.getShowFollowURL();
                            clickFollowURL = info.getClickFollowURL();
                            appBannerData.initHongtuBannerData(1,mainimgUrl, info.getClickURL(), showFollowURL, clickFollowURL);

                            Log.e(TAG, "this is finish");
                        }
                    }

                    // A network or HTTP failure only shows a toast built from the response; no
                    // banner state changes.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                    }
                });
        /* 请求是异步执行的, 这里总是返回 true */
        return true;
    }

    //  中图方法
    private void getHongImgRequest(String adid, Context context) {
        // Builds the same device-info payload as getHongDaRequest, but the reply fills imgData
        // rather than the banner.
        HongDaRequest bean = new HongDaRequest();
        //供应商广告位id
        bean.setAdId(adid);
        HongDaRequestBaseBean baseBean = new HongDaRequestBaseBean();
        //设备信息
        //android_id
        String androidId = AdUtils.getInstance().getAndroidId(context);
        baseBean.setDeId(androidId);
        //android_id 的 md5
        baseBean.setDeIdMd5(AdUtils.getInstance().getMD5Method(androidId));
        //设备IMEI
        String deviceId = AdUtils.getInstance().getAdDeviceid(context);
        baseBean.setDeImei(deviceId);
        //IMEI的md5
        baseBean.setDeImeiMd5(AdUtils.getInstance().getMD5Method(deviceId));
        //设备IMSI
        String imsi = AdUtils.getInstance().getImsiId(context);
        baseBean.setDeImsi(imsi);
        //网络类型与移动网络类型
        HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);

        //网络连接类型
        baseBean.setDeNetworkConnectionType(item.get("netType"));

        //如果联网是移动网络，设置代码有效
        if (item.get("mobileType") >= 11) {
            baseBean.setDeNetworkConnectionTypeC(item.get("mobileType"));
        }

        // The IP comes from AdUtils.getIp(context) here, not from the stored external IP the other
        // two Hong* requests send.
        baseBean.setDeIp(AdUtils.getInstance().getIp(context));

        //MAC地址
        baseBean.setDeMac(AdUtils.getInstance().getMacId(context));

        //操作系统
        baseBean.setDeOs("android");

        //系统版本号
        baseBean.setDeVersion(AdUtils.getInstance().getOsRelease());

        //生产厂商

        baseBean.setDeMake(AdUtils.getInstance().getMake());

        //品牌
        baseBean.setDeBrand(AdUtils.getInstance().getBrand());
        //型号
        baseBean.setDeModel(AdUtils.getInstance().getModel());

        String latitude;
        String longitude;
        //经纬度, 无定位时使用默认值
        Location location = LocationUtils.getInstance(NewYichuJifaActivity_back.this).showLocation();
        if (location != null) {

            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            baseBean.setDeLatitude(latitude);
            baseBean.setDeLongitude(longitude);
        } else {
            baseBean.setDeLatitude("40.7127");
            baseBean.setDeLongitude("47.0027");
        }


        //国家码
        baseBean.setDeMcc("460");
        //国家编码
        baseBean.setDeIso("cn");

        //运营商名称
        int serverNet = AdUtils.getInstance().getYunYingShang(context);
        if (serverNet == 2) {
            baseBean.setDeCn("中国联通");
        } else if (serverNet == 3) {
            baseBean.setDeCn("中国电信");
        } else {
            baseBean.setDeCn("中国移动");
        }

        //设备分辨率
        int[] result = AdUtils.getInstance().getHeightWidth(context);
        baseBean.setDeScreenResolution(result[0] + "x" + result[1]);

        //设备像素宽度
        baseBean.setDeWidth(String.valueOf(result[0]));

        //设备像素高度
        baseBean.setDeHeight(String.valueOf(result[1]));

        //应用版本号
        baseBean.setAppVersion(AdUtils.getInstance().getAppVersionName(context));

        boolean isTablet = AdUtils.getInstance().isPad(context);
        if (isTablet) {
            baseBean.setDeType(3);
        } else {
            baseBean.setDeType(1);
        }

        bean.setDeviceInfo(baseBean);

        String request = gson.toJson(bean);

        Log.d(TAG, "request param" + request);
        String UserAgent = AdUtils.getInstance().initUserAgent(this);
        Log.d(TAG, "User-Agent:" + UserAgent);
        OkHttpUtils.post("http://api.22lianmeng.com/api/getAd")
                .removeHeader("User-Agent")
                .headers("User-Agent", UserAgent)
                .tag(this)
                .upJson(request)
                .execute(new StringCallback() {
                    // Unlike the other two Hong* callbacks, there is no code check: the ad data of
                    // every parsed reply goes to imgData.initData with its image URL and
                    // show-tracking list.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "the content:" + s);
                        Type type = new TypeToken<HongDaResponseBean>() {
                        }.getType();
                        HongDaResponseBean bean = gson1.fromJson(s, type);
                        Log.e(TAG, "the parse end");

                        HongDaAdBean imginfo = (HongDaAdBean) bean.getAdData();
                        Log.e("************", "第三张" + imginfo.getMainImg());
                        String mainimgUrl = imginfo.getMainImg();  //图片的网络地址
                        ArrayList<String> showFollowURL = imginfo.getShowFollowURL();
                        //展示时的第三方曝光
                        imgData.initData(mainimgUrl, showFollowURL);
                    }

                    // A failure only shows a toast; imgData keeps whatever it already had.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                    }
                });
    }

    //  顶部图片方法
    private void getHongImgTopRequest(String adid, Context context) {
        // Sends the same payload to the same endpoint as getHongDaRequest, with the stored
        // external IP; the reply fills imgTopData, which initImgTopData must have created first.
        HongDaRequest bean = new HongDaRequest();
        //供应商广告位id
        bean.setAdId(adid);
        HongDaRequestBaseBean baseBean = new HongDaRequestBaseBean();
        //设备信息
        //android_id
        String androidId = AdUtils.getInstance().getAndroidId(context);
        baseBean.setDeId(androidId);
        //android_id 的 md5
        baseBean.setDeIdMd5(AdUtils.getInstance().getMD5Method(androidId));
        //设备IMEI
        String deviceId = AdUtils.getInstance().getAdDeviceid(context);
        baseBean.setDeImei(deviceId);
        //IMEI的md5
        baseBean.setDeImeiMd5(AdUtils.getInstance().getMD5Method(deviceId));
        //设备IMSI
        String imsi = AdUtils.getInstance().getImsiId(context);
        baseBean.setDeImsi(imsi);
        //网络类型与移动网络类型
        HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);

        //网络连接类型
        baseBean.setDeNetworkConnectionType(item.get("netType"));

        //如果联网是移动网络，设置代码有效
        if (item.get("mobileType") >= 11) {

            baseBean.setDeNetworkConnectionTypeC(item.get("mobileType"));
        }

        baseBean.setDeIp(AppPreferences.loadWaiWangIP());

        //MAC地址
        baseBean.setDeMac(AdUtils.getInstance().getMacId(context));

        //操作系统
        baseBean.setDeOs("android");

        //系统版本号
        baseBean.setDeVersion(AdUtils.getInstance().getOsRelease());

        //生产厂商

        baseBean.setDeMake(AdUtils.getInstance().getMake());

        //品牌
        baseBean.setDeBrand(AdUtils.getInstance().getBrand());
        //型号
        baseBean.setDeModel(AdUtils.getInstance().getModel());

        String latitude;
        String longitude;
        //经纬度, 无定位时使用默认值
        Location location = LocationUtils.getInstance(NewYichuJifaActivity_back.this).showLocation();
        if (location != null) {

            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            baseBean.setDeLatitude(latitude);
            baseBean.setDeLongitude(longitude);
        } else {
            baseBean.setDeLatitude("40.7127");
            baseBean.setDeLongitude("47.0027");
        }


        //国家码
        baseBean.setDeMcc("460");
        //国家编码
        baseBean.setDeIso("cn");

        //运营商名称
        int serverNet = AdUtils.getInstance().getYunYingShang(context);
        if (serverNet == 2) {
            baseBean.setDeCn("中国联通");
        } else if (serverNet == 3) {
            baseBean.setDeCn("中国电信");
        } else {
            baseBean.setDeCn("中国移动");
        }

        //设备分辨率
        int[] result = AdUtils.getInstance().getHeightWidth(context);
        baseBean.setDeScreenResolution(result[0] + "x" + result[1]);

        //设备像素宽度
        baseBean.setDeWidth(String.valueOf(result[0]));

        //设备像素高度
        baseBean.setDeHeight(String.valueOf(result[1]));

        //应用版本号
        baseBean.setAppVersion(AdUtils.getInstance().getAppVersionName(context));

        boolean isTablet = AdUtils.getInstance().isPad(context);
        if (isTablet) {
            baseBean.setDeType(3);
        } else {
            baseBean.setDeType(1);
        }

        bean.setDeviceInfo(baseBean);

        String request = gson.toJson(bean);

        Log.d(TAG, "request param" + request);
        String UserAgent = AdUtils.getInstance().initUserAgent(this);
        Log.d(TAG, "User-Agent:" + UserAgent);
        OkHttpUtils.post("http://api.22lianmeng.com/api/getAd")
                .removeHeader("User-Agent")
                .headers("User-Agent", UserAgent)
                .tag(this)
                .upJson(request)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "the content:" + s);
                        Type type = new TypeToken<HongDaResponseBean>() {
                        }.getType();
                        HongDaResponseBean bean = gson1.fromJson(s, type);
                        Log.e(TAG, "the parse end");

                        // Only code 200 replies reach imgTopData.initData, with the image URL and
                        // show-tracking list.
                        if (bean.getCode() == 200) {

                            HongDaAdBean imginfo = (HongDaAdBean) bean.getAdData();
                            Log.e("************", "第三张" + imginfo.getMainImg());
                            String mainimgUrl = imginfo.getMainImg();  //图片的网络地址
                            ArrayList<String> showFollowURL = imginfo.getShowFollowURL();
                            //展示时的第三方曝光
                            imgTopData.initData(mainimgUrl, showFollowURL);
                        }
                    }

                    // A failure only shows a toast; imgTopData is left unchanged.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                    }
                });
    }


    /**
     * Sends the device and app description as query parameters of a GET rather than a JSON body,
     * and routes a returned icon to appBannerData. adt is forwarded unchanged, and the return
     * value is always true because the reply arrives asynchronously.
     */
    private boolean getVlionRequest(String tagid, int adt, Context context) {
        // Every value is kept as a string, with numbers converted by String.valueOf, for the query
        // string.
        HashMap<String, String> params = new HashMap<>();
        //广告位id
        params.put("tagid", tagid);
        //App id
        params.put("appid", "YOUR_VLION_APP_ID");
        //应用名称
        params.put("appname", Uri.encode("及时宝"));
        //应用包名
        params.put("pkgname", "com.fuhang.goodmoney");
        //App 版本号
        params.put("appversion", AdUtils.getInstance().getAppVersionName(context));
        //设备操作系统 安卓:1
        params.put("os", String.valueOf(1));
        //设备操作系统版本
        params.put("osv", AdUtils.getInstance().getOsRelease());
        //运营商
        params.put("carrier", String.valueOf(AdUtils.getInstance().getYunYingShang(context)));

        // conn stays 0 unless netType is 2 or 3: netType 2 gives 1, and netType 3 maps mobileType
        // 11, 12 and 13 to 2, 3 and 4 and any other mobileType to 5. Example: netType 3 with
        // mobileType 12 sends conn=3.
        int conn = 0;//网络类型
        HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);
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
        //网络类型
        params.put("conn", String.valueOf(conn));
        //用户 IPv4
        params.put("ip", AppPreferences.loadWaiWangIP());
        //设备制造厂商

        params.put("make", AdUtils.getInstance().getMake());
        //设备型号
        params.put("model", AdUtils.getInstance().getModel());
        //imei号

        params.put("imei", AdUtils.getInstance().getAdDeviceid(context));
        //idfa
        params.put("idfa", "");
        //安卓的anid

        params.put("anid", AdUtils.getInstance().getAndroidId(context));

        //设备分辨率 宽 高
        int[] wh = AdUtils.getInstance().getHeightWidth(context);
        // Width and height from getHeightWidth, sent as separate sw and sh values.
        params.put("sw", String.valueOf(wh[0]));
        params.put("sh", String.valueOf(wh[1]));
        //设备类型
        if (AdUtils.getInstance().isPad(context)) {//平板
            params.put("devicetype", String.valueOf(2));
        } else {//手机
            params.put("devicetype", String.valueOf(1));
        }
        // The same initUserAgent value the Hong* requests send as a header goes here as the ua
        // parameter.
        params.put("ua", AdUtils.getInstance().initUserAgent(context));
        params.put("adt", String.valueOf(adt));
        // params become the query string, and tag(this) ties the call to this activity.
        OkHttpUtils.get("http://a.vlion.cn/ssp?")
                .params(params)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e(TAG, "the content:" + s);

                        Type type = new TypeToken<VlionResponseBean>() {
                                      }.getType();
                        // gson2 applies VlionResponseTypeAdapter to the reply.
                        VlionResponseBean bean = gson2.fromJson(s, type);
                        Log.e(TAG, "the parse end");
                        // Status 0 and 101 are handled the same way, 102 only logs, and any other
                        // status is ignored.
                        if (bean.getStatus() == 0) {

                            String url = null;

                            // The loop overwrites url on each pass, so the last icon's URL is
                            // used; with no icons url stays null and the banner is not touched.
                            ArrayList<VlionNativeadIconBean> icon = bean.getNativead().getIcon();
                            for (int i = 0; i < icon.size(); i++) {
                                url = icon.get(i).getUrl();

                            }
                            // 跳转地址
                            String ldp = bean.getNativead().getLdp();
                            ArrayList<String> imp_tracking = bean.getImp_tracking();

                            // The banner is updated only when an icon URL was found, with first
                            // argument 2 and the landing, impression and click tracking values.
                            if (url != null) {
                                appBannerData.initRuiShiBannerData(2,url, ldp, imp_tracking, bean.getClk_tracking());
                            }

                        } else if (bean.getStatus() == 101) {
                            // Same handling as status 0: last icon URL, landing address and
                            // tracking lists go to appBannerData.
                            String url = null;
                            ArrayList<VlionNativeadIconBean> icon = bean.getNativead().getIcon();
                            for (int i = 0; i < icon.size(); i++) {
                                url = icon.get(i).getUrl();
                            }
                            // 跳转地址
                            String ldp = bean.getNativead().getLdp();
                            ArrayList<String> imp_tracking = bean.getImp_tracking();

                            if (url != null) {
                                appBannerData.initRuiShiBannerData(2,url, ldp, imp_tracking, bean.getClk_tracking());
                            }
                        } else if (bean.getStatus() == 102) {
                            //无默认广告且无广告返回
                            Log.e("TAG", "无默认广告且无广告返回");
                        }

                    }

                    // A failure only shows a toast built from the response.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                    }
                });

        return true;
    }
}
