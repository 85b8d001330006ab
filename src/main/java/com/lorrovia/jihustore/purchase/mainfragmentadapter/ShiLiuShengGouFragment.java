/*
 * Shows one category of goods as a vertically scrolling list with pull-to-refresh and load-more,
 * and lets the user share any listed item through the Umeng share SDK. The category id comes in
 * through the constructor and is sent with every page request. currentPage is the shared page
 * cursor: onRefresh resets it to 1 and each successful response advances it. Both onRefresh and
 * onLoadMore call initData, whose success callback appends the parsed items to the message list,
 * tells the adapter to redraw and sets up the share listener. Tapping share stores the position
 * and opens a ShareDialog that is built once, and each platform button calls initShare with a code
 * from 1 to 5, which fetches the share content before calling the matching share method.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.lorrovia.jihustore.Activity.notification.MessageFragment;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.shenggou.S_ShareBean;
import com.lorrovia.jihustore.bean.shenggou.ShengGouDetailsBean;
import com.lorrovia.jihustore.customView.GridSpacingItemDecoration;
import com.lorrovia.jihustore.fragments.mainfragments.MainBaseFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiLiuShengGouAdapter;
import com.lorrovia.jihustore.purchase.width.ShareDialog;
import com.lorrovia.jihustore.umengshare.UmengShareClient;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lorrovia.jihustore.views.irecycleview.OnLoadMoreListener;
import com.lorrovia.jihustore.views.irecycleview.OnRefreshListener;
import com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 生购Fragment
 */
@SuppressLint("ValidFragment")
public class ShiLiuShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Next page to request, counted from 1. After a refresh the requests ask for pages 1, 2, 3 in
     * turn.
     */
    private int currentPage = 1;                    //当前页
    /**
     * Every item loaded since the last refresh, in page order. The adapter is built over this
     * list, and the share buttons index into it by position.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Last parsed response, overwritten on each successful page request.
     */
    ShengGouDetailsBean messages;
    private ShiLiuShengGouAdapter adapter;
    private ShareDialog shareDialog;//分享Dialog
    /**
     * Written when an item's share button is tapped and read only when a platform button is
     * pressed, so the single reused dialog shares the most recently tapped item.
     */
    private int sharePosition;//当前要分享的条目位置
    /**
     * Category id of this tab, sent as the categoryId request parameter.
     */
    private int page_id;
    /**
     * Takes its arguments directly rather than through a Bundle, which the ValidFragment
     * suppression on the class covers. The page id given here fixes which category this instance
     * loads.
     */
    public ShiLiuShengGouFragment(Activity activity,int page_id) {
        super(activity);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_16,null);
        // The views and adapter must exist before onViewCreated posts the first refresh, so they
        // are bound here right after inflation.
        initView(rootView);
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting puts the call on the view's message queue, so the refresh indicator is switched
        // on after the view is attached rather than during creation.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Requests page currentPage of the category, ten items per page. isRefresh decides whether the
     * result replaces the list and whether the refresh spinner is stopped. Offline, it only shows
     * a toast and leaves the spinner and footer as they are.
     */
    private void initData(final boolean isRefresh,int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Example: right after a refresh this sends page=1, and a later load-more sends page=2
            // because the first success advanced the counter.
            map.put("page", currentPage + "");
            map.put("size", "10");
            map.put("categoryId",page_id+"");
            System.out.println("-------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // The page advances on any successful HTTP response, before the body is
                    // checked, so a reply carrying code -1 still moves the cursor on.
                    currentPage++;
                    // The footer is hidden after a 1.5 second delay, so the loading state stays
                    // visible briefly even when the reply returns quickly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, and parseInt below throws on a missing
                    // or non-numeric code, so the response must carry a numeric code.
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // Code -1 is read as the end of the list: a toast is shown and nothing is
                    // added, whether this was a refresh or a load-more.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // 刷新时从第一页重新加载，先清空旧数据
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // The listener is set again after every successful page. It only reads
                        // fields at tap time, so replacing it each time does not change which item
                        // gets shared.
                        adapter.setOnItemShareListener(new ShiLiuShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                sharePosition = position;
                                //分享Dialog
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    // Each platform button passes the tapped item's goods id with
                                    // its own code: 1 WeChat, 2 WeChat moments, 3 QQ, 4 Qzone, 5
                                    // Weibo, matching the branches in initShare.
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // The share item is looked up in the adapter's
                                            // accumulated list, so positions from every loaded
                                            // page point at the item that was tapped.
                                            initShare(message.get(sharePosition).getGoodsId()+"","1");
                                        }

                                        @Override
                                        public void onCircleClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","2");
                                        }

                                        @Override
                                        public void onQQClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","3");
                                        }

                                        @Override
                                        public void onQzoneClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","4");
                                        }

                                        @Override
                                        public void onWeiboClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","5");
                                        }
                                    });
                                }
                                shareDialog.show();
                            }
                        });
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // On failure the spinner is stopped for refreshes and the footer is hidden at
                    // once. currentPage is not advanced, so the next attempt asks for the same
                    // page.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }
    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean bean : messages) {
        }
    }
    private void initView(View _rootView) {
        // Sets up a single-column vertical list with 1dp spacing between rows and registers this
        // fragment for both the refresh and load-more callbacks.
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);

        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1.0F), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        // The adapter receives the message list that initData fills and is told to redraw after
        // each append.
        adapter = new ShiLiuShengGouAdapter(getActivity(),message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Hiding the footer first stops an earlier load-more indicator from staying on screen over
        // the fresh first page.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Resetting to page 1 pairs with the list clear in initData, so the first page
            // replaces everything loaded before.
            currentPage = 1;
            initData(true,page_id);
        } else {
            // Without a connection no request is sent. The spinner is stopped after 1.5 seconds
            // and the existing items stay on screen.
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
        // Load-more runs only when the footer allows it and the adapter already has items, so an
        // empty list waits for a refresh instead of requesting a further page.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false,page_id);
            } else {
                // The footer is reset on a later pass of the message loop, after LOADING was set
                // just above.
                iRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                });
                Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //调用接口分享
    private void initShare(String goodsId_id,String select_id) {
        // Fetches the share title, link, cover image and description for one goods id, then shares
        // through the platform chosen by select_id. Offline it returns without any message.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("goodsId",goodsId_id);
            System.out.println("----------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(s,S_ShareBean.class);
                    // A reply without a body means nothing can be shared, so the user is told and
                    // no share call is made.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;
                    // The cover image and description may be missing from the reply and then fall
                    // back to fixed values. The link and title have no fallback, and without
                    // either one the share is refused below.
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())){
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    }else {
                        imageURL = "http://www.shop.example/page/mobilePage/images/logo.png";
                    }
                    String des;
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())){
                        des = s_shareBean.getBody().getShareDesc();
                    }else {
                        des = "线下流量联盟";
                    }
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getUrl())&&!TextUtils.isEmpty(s_shareBean.getBody().getTitle())){
                        // A select_id outside 1 to 5 matches no branch, and the method ends
                        // without sharing or showing anything.
                        if(select_id.equals("1")){
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }else if(select_id.equals("2")){
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }else if(select_id.equals("3")){
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL,des);
                        }else if(select_id.equals("4")){
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL,des);
                        }else if(select_id.equals("5")){
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }
                    }else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A failed share request shows nothing beyond what the base callback does.
                    super.onError(call, response, e);
                }
            });
        }
    }
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng share SDK complete platform sign-in and deliver its
        // share callbacks, which come back through this fragment's activity result.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
