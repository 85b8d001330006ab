/*
 * Shows one category's goods as a paged, pull-to-refresh list, and can share a single item through
 * UmengShareClient. onCreateView builds the view once and asks the list to show its refresh state.
 * onRefresh resets currentPage to 1 and onLoadMore keeps it; both call initData, whose success
 * callback advances currentPage and replaces or appends rows in the message list that the adapter
 * was built on. initShare and initImageShare each post item data to a share endpoint and pass the
 * result to a share target picked by a string select_id.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter.shenggoumainfragemnt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.shenggou.S_ShareBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouShareImageBean;
import com.lorrovia.jihustore.fragments.mainfragments.MainBaseFragment;
import com.lorrovia.jihustore.purchase.width.ShareDialog;
import com.lorrovia.jihustore.umengshare.UmengShareClient;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lorrovia.jihustore.views.irecycleview.OnLoadMoreListener;
import com.lorrovia.jihustore.views.irecycleview.OnRefreshListener;
import com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The annotation suppresses lint's check on fragments that take constructor arguments; the
 * activity goes to MainBaseFragment and the category id is kept in page_id.
 */
@SuppressLint("ValidFragment")
public class ShengGouMainFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private ShareDialog shareDialog;

    private static final String TAG = ShengGouMainFragment.class.getSimpleName();
    View rootView;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Page number sent as "page". It is set to 1 before a refresh and raised by one after each
     * successful response, so the next load-more asks for the following page: a refresh fetches
     * page 1 and leaves 2, then a load-more fetches 2 and leaves 3.
     */
    private int currentPage = 1;
    private ShengGouMainAdapter adapter;
    /**
     * Same list instance handed to ShengGouMainAdapter in initView; initData clears and fills it
     * in place and then notifies the adapter, so giving this field a new list would leave the
     * adapter showing the old one.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Category id sent as "categoryId" with every page request.
     */
    private int page_id;

    @SuppressLint("ValidFragment")
    public ShengGouMainFragment(Activity activity, int page_id) {
        super(activity);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is cached, so a later onCreateView returns the same view and initView and the
        // initial refresh run only on the first call.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_1, null);
            initView(rootView);
            // Posting defers the call until the UI thread has handled the current message, which
            // comes after onCreateView has returned the view.
            iRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    iRecyclerView.setRefreshing(true);
                }
            });
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a page request with token, channel, version, currentPage and a fixed size of 10 for
     * the given category. isRefresh decides whether the reply replaces the rows or is appended,
     * and whether the refresh spinner is stopped. Without a connection it only shows a toast and
     * sends nothing.
     */
    private void initData(boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL)
                    + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<String, String>();
            // 组装参数
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("page", currentPage + "");
            map.put("size", "10");
            map.put("categoryId", page_id + "");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String json, Call call, Response response) {

                    System.out.println("--------------------------" + json);
                    // Advances on every successful HTTP response whatever the body's code is,
                    // including -1 and the token error, so the next load-more always asks for the
                    // next page number.
                    currentPage++;
                    // The load-more footer is hidden 1.5 seconds after the reply rather than at
                    // once, on a Handler tied to the calling thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    // Only a refresh stops the spinner; a load-more is ended by the footer status
                    // set above.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    ShengGouDetailsBean messages = gson.fromJson(json, ShengGouDetailsBean.class);
                    // The code arrives as a string; "0" brings items and "-1" means no more of
                    // them. Any other value is parsed as an integer to test for the token error,
                    // so a non-numeric code throws NumberFormatException here.
                    if (messages.getCode().equals("0")) {
                        // A null body or null data leaves the list and adapter untouched, even on
                        // code "0".
                        if (messages.getBody() != null && messages.getBody().getData() != null) {
                            chakeState(messages.getBody().getData());
                            // A refresh (page 1) replaces the rows; a load-more appends to them.
                            if (isRefresh) {
                                message.clear();
                            }
                            message.addAll(messages.getBody().getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (Integer.parseInt(messages.getCode()) == Ap.TOKENERROR) {

                        Ap.userKicked();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        long CurrentTime = AppPreferences.getMessageLastTime();

        for (ShengGouDetailsBean.BodyBean.DataBean dataBean : messages) {
        }
    }

    /**
     * Sets up a vertical linear layout and binds the adapter to the shared message list. This
     * fragment is registered as both the refresh and the load-more listener, so those callbacks
     * come back into onRefresh and onLoadMore.
     */
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearManager);
        // This footer's status both drives what the user sees and decides, through canLoadMore,
        // whether onLoadMore may start a request.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        adapter = new ShengGouMainAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Any load-more indicator is hidden first, so the footer and the refresh spinner are not
        // shown together.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Reset before the request, because initData sends currentPage as it stands.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // Offline, the spinner is stopped after 1.5 seconds with no toast, and currentPage and
            // the rows stay as they were.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iRecyclerView.setRefreshing(false);
                }
            }, 1500);
        }
    }

    @Override
    public void onLoadMore() {
        // Loads only when the footer reports it can load and the adapter already has rows, so a
        // load-more before the first page arrives does nothing.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // The footer is reset on a later UI-thread pass instead of right away, after
                // having just been set to LOADING above.
                iRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                });
                Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Posts the item's fields to the share endpoint, then shares an image: the response's
     * goodsPic, or a fixed logo URL when that is null or empty. select_id "1" to "4" each call a
     * different UmengShareClient image method, and any other value shares nothing. Nothing happens
     * offline, and no error handler is given.
     */
    private void initImageShare(String numIid, String goodsName, String goodsPic, String coupon, String goodsPrice, String marketPrice, String channelIconUrl, String volume, String jumpUrl, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL)
                    + "/open/taobao/api/share.do";
            HashMap<String, String> map = new HashMap<String, String>();
            // 组装参数
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("numIid", numIid);
            map.put("goodsName", goodsName);
            map.put("goodsPic", goodsPic);
            map.put("coupon", coupon);
            map.put("goodsPrice", goodsPrice);
            map.put("marketPrice", marketPrice);
            map.put("channelIconUrl", channelIconUrl);
            map.put("volume", volume);
            map.put("jumpUrl", jumpUrl);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String json, Call call, Response response) {
                    // GsonUtils.fromJson is cast to the bean type, so the reply must parse into a
                    // ShengGouShareImageBean that has a body.
                    ShengGouShareImageBean s_shareBean = (ShengGouShareImageBean) GsonUtils.fromJson(json,
                            ShengGouShareImageBean.class);
                    String imageURL;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getGoodsPic())) {
                        imageURL = s_shareBean.getBody().getGoodsPic();
                    } else {
                        imageURL = "http://www.shop.example/page/mobilePage/images/logo.png";
                    }
                    if (select_id.equals("1")) {
                        UmengShareClient.getInstance().Share_UImage_Weixin(getActivity(), imageURL);
                    } else if (select_id.equals("2")) {
                        UmengShareClient.getInstance().Share_UImage_WEIXINCIRCLE(getActivity(), imageURL);
                    } else if (select_id.equals("3")) {
                        UmengShareClient.getInstance().Share_UImage_QQ(getActivity(), imageURL);
                    } else if (select_id.equals("4")) {
                        UmengShareClient.getInstance().Share_UImage_QZONE(getActivity(), imageURL);
                    }
                }
            });
        }
    }
    /**
     * Requests share data for one item by goodsId, then shares a web link through
     * UmengShareClient. It uses coverUrl as the image, or a fixed logo URL when that is empty, and
     * shareDesc as the text, or a fixed description. select_id "1" to "5" pick the target, and
     * other values share nothing. Nothing happens offline.
     */
    private void initShare(String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL)
                    + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<String, String>();
            // 组装参数
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String json, Call call, Response response) {
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(json,
                            S_ShareBean.class);
                    String imageURL;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.shop.example/page/mobilePage/images/logo.png";
                    }
                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }
                    // A link is shared only when both url and title are non-empty; otherwise a
                    // retry toast is shown for every select_id.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())){
                        if (select_id.equals("1")) {
                            UmengShareClient.getInstance()
                                    .Share_UMWeb_Weixin(getActivity(),
                                            s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                            imageURL, des);
                        } else if (select_id.equals("2")) {
                            UmengShareClient
                                    .getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(),
                                            s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                            imageURL, des);
                        } else if (select_id.equals("3")) {
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(),
                                    s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("4")) {
                            UmengShareClient
                                    .getInstance().Share_UMWeb_qqzq(getActivity(),
                                            s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                            imageURL, des);
                        } else if (select_id.equals("5")) {
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(),
                                    s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        }
                    }else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Only the base callback runs on failure; no toast or UI change is made here.
                    super.onError(call, response, e);
                }
            });
        }
    }

}
