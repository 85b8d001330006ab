/*
 * Builds the top banner view and fills it with entries from a POST to the banner service, merged
 * with ad entries added locally through initHongtuBannerData and initRuiShiBannerData. The
 * constructor inflates the layout and sends the request at once. The two local lists are read only
 * when the response arrives, so entries must be added before then to appear. When the merged
 * result has any entries, the banner is shown and the fallback image area is hidden. A successful
 * but empty result only makes the fallback area visible, and a network error only shows a toast.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lorrovia.jihustore.PBModel.AppBannerBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.customView.AppBanner;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AppBannerData {
    protected Activity mContext;
    public View rootView;
    private AppBanner appbanner;


    private RelativeLayout topimg_rl;
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * Locally added entries from the two ad sources. Each list numbers its own entries from 1, so
     * ids can repeat across the two lists and the server body.
     */
    List<AppBannerBean.BodyBean> hongtulist = new ArrayList<>();
    List<AppBannerBean.BodyBean> ruishilist = new ArrayList<>();
    private List<AppBannerBean.BodyBean> bodylist = new ArrayList<>();

    public AppBannerData(Activity context) {
        mContext = context;
        intRootView();
    }

    private void intRootView() {
        // The constructor calls this while rootView is still null, so the layout is inflated and
        // the banner request is sent once per instance.
        if (rootView == null) {
            rootView = UIUtils.inflate(R.layout.banner_yichujifa);
            appbanner = (AppBanner) rootView.findViewById(R.id.banner_jichuifa);
            topimg_rl = (RelativeLayout) rootView.findViewById(R.id.topimg_rl);
            initData();
        }
    }

    //鸿途初始化广告数据
    public void initHongtuBannerData(int adType, String imgUrl, String url, ArrayList<String> scanUrl, ArrayList<String> downUrl) {
        AppBannerBean.BodyBean bodybean = new AppBannerBean.BodyBean();
        bodybean.setImgUrl(imgUrl);
        // The id is the list size before adding plus one, so the third Hongtu entry added gets id
        // 3.
        bodybean.setId(hongtulist.size() + 1);
        // Every locally added entry is marked clickable, whichever ad type it carries.
        bodybean.setIsClick(1);
        bodybean.setClick_url(url);
        bodybean.setShowFollowURL(scanUrl);
        bodybean.setClickFollowURL(downUrl);
        bodybean.setAdType(adType);
        hongtulist.add(bodybean);
    }

    //瑞视初始化广告数据
    public void initRuiShiBannerData(int adType, String imgUrl, String url, ArrayList<String> showFollowURL, ArrayList<String> clickFollowURL) {
        AppBannerBean.BodyBean bodybean = new AppBannerBean.BodyBean();
        bodybean.setImgUrl(imgUrl);
        // Numbered independently of the Hongtu list, so the first RuiShi entry also gets id 1.
        bodybean.setId(ruishilist.size() + 1);
        bodybean.setIsClick(1);
        bodybean.setClick_url(url);
        bodybean.setShowFollowURL(showFollowURL);
        bodybean.setClickFollowURL(clickFollowURL);
        bodybean.setAdType(adType);
        ruishilist.add(bodybean);
    }

    public void initData() {
        // All request fields go into one JSON string, which is sent as the single form parameter
        // data, for example data={"categoryId":"0","token":...}.
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("categoryId", "0");
        map.put("appChannel", UIUtils.getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        Gson gson = new Gson();
        PostRequest requestbanner = OkHttpUtils
                .post(UIUtils.getString(R.string.jihustoreServiceUrl) + UIUtils.getString(R.string.jichujifa_banner))
                .params("data", gson.toJson(map));
        // The tag ties the request to this instance. The cache key is a fixed string, so every
        // instance uses the same cached entry.
        requestbanner
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        LogUtil.e("appbanner", s);
                        // A null result or a null code is handled like a non-zero code.
                        AppBannerBean appbannerBean = GsonUtils.fromJson(s, AppBannerBean.class);
                        if (appbannerBean != null && "0".equals(appbannerBean.getCode())) {
                            UIUtils.logE(UIUtils.getString(R.string.jihustoreServiceUrl) + UIUtils.getString(R.string.jichujifa_banner), map, s);
                            // Local entries are appended to the server list itself: server entries
                            // first, then RuiShi, then Hongtu.
                            List<AppBannerBean.BodyBean> body = appbannerBean.getBody();

                            body.addAll(ruishilist);
                            body.addAll(hongtulist);
                            if (body.size() > 0) {
                                appbanner.setVisibility(View.VISIBLE);
                                topimg_rl.setVisibility(View.GONE);
                                appbanner.setData(body);
                                // Auto-play starts only for two or more entries, so a single entry
                                // stays still.
                                if (body.size() > 1) {
                                    appbanner.bannerPlay(3000);
                                }

                            } else {
                                topimg_rl.setVisibility(View.VISIBLE);
                            }

                        } else {

                            // On a failed or unreadable response the local entries are still
                            // shown. If both lists are empty, the banner and fallback views are
                            // left as they were.
                            if (hongtulist.size() > 0||ruishilist.size() > 0) {
                                List<AppBannerBean.BodyBean> body = new ArrayList<>();
                                body.addAll(ruishilist);
                                body.addAll(hongtulist);
                                if (body.size() > 0) {
                                    appbanner.setVisibility(View.VISIBLE);
                                    topimg_rl.setVisibility(View.GONE);
                                    appbanner.setData(body);
                                    if (body.size() > 1) {
                                        appbanner.bannerPlay(3000);
                                    }
                                } else {
                                    topimg_rl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only a toast is shown here. Banner and fallback visibility stay
                        // unchanged, and local entries are not displayed on this path.
                        super.onError(call, response, e);
                        UIUtils.showToast("网络错误");
                    }
                });

    }
}
