/*
 * Shows one category of goods as a pull-to-refresh, load-more list and lets the user share any row
 * to a social platform. Refresh and load-more events call initData, which posts the category id
 * and page counter to the goods endpoint, parses the JSON into ShengGouDetailsBean and adds its
 * rows to the list the adapter was built on. Tapping a row's share control records the row in
 * sharePosition and opens one reused ShareDialog. Its buttons call initShare with a platform code
 * from 1 to 5, and initShare fetches the link, title, cover and description before handing them to
 * UmengShareClient.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiSanShengGouAdapter;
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
 * Desction:首页13条
 */
@SuppressLint("ValidFragment")
public class ShiSnaShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private final static String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;

    private LoadMoreFooterView loadMoreFooterView;

    private ShiSanShengGouAdapter adapter;
    /**
     * Next page to request, starting at 1. onRefresh resets it to 1, and every successful response
     * advances it by one whatever its content, so after page 1 loads the next load-more asks for
     * page 2.
     */
    private int currentPage = 1;
    /**
     * Shared with the adapter by reference. initData changes it in place and then notifies the
     * adapter, so replacing it with a new list would leave the adapter showing the old one.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Last parsed list response, overwritten by each successful request.
     */
    ShengGouDetailsBean messages;

    /**
     * Sent as categoryId in every list request.
     */
    private int page_id;//对应首页13个帅品的位置

    private ShareDialog shareDialog;
    private int sharePosition;//当前要分享的条目位置


    /**
     * Takes the host activity for the base class and the category id used by every list request.
     */
    public ShiSnaShengGouFragment(Activity context, int page_id) {
        super(context);
        this.page_id = page_id;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView binds the list view, footer and adapter here, before onViewCreated starts the
        // first refresh that uses them.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_13, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred with post so the list view is attached and laid out before it is put into the
        // refreshing state.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Requests page currentPage, ten items per page, for the given category. isRefresh decides
     * whether the returned rows replace or extend the list and whether the refresh spinner is
     * stopped. Offline, only a toast is shown.
     */
    private void initData(final boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";    //淘宝地址
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Page and category go out as strings; for example, currentPage 3 is sent as "3".
            map.put("page", "" + currentPage + "");
            map.put("size", "10");
            map.put("categoryId", "" + page_id + "");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // Advanced before the body is parsed, so a response with code -1 still moves
                    // the counter on.
                    currentPage++;
                    // The footer is hidden 1.5 seconds later rather than at once, through a
                    // Handler on the calling thread's looper.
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
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);

                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // A code of -1 means no further pages: only a toast is shown and the rows stay
                    // unchanged. Any other code that comes with a body updates the list.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // Rows are appended to the list the adapter was built with; a refresh
                        // clears the old rows first.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // Set again after every successful page. Each new listener behaves the
                        // same way and reads rows from the shared list by position.
                        adapter.setOnItemShareListener(new ShiSanShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                sharePosition = position;
                                // The dialog and its button listeners are created once and reused;
                                // the buttons read sharePosition, the row of the latest tap.
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // Platform codes for initShare run from 1 to 5 across
                                            // these buttons, and each code selects the matching
                                            // UmengShareClient call there; for example, "2" from
                                            // the circle button leads to Share_UMWeb_WEIXINCIRCLE.
                                            initShare(message.get(sharePosition).getGoodsId() + "", "1");
                                        }

                                        @Override
                                        public void onCircleClick() {
                                            initShare(message.get(sharePosition).getGoodsId() + "", "2");
                                        }

                                        @Override
                                        public void onQQClick() {
                                            initShare(message.get(sharePosition).getGoodsId() + "", "3");
                                        }

                                        @Override
                                        public void onQzoneClick() {
                                            initShare(message.get(sharePosition).getGoodsId() + "", "4");
                                        }

                                        @Override
                                        public void onWeiboClick() {
                                            initShare(message.get(sharePosition).getGoodsId() + "", "5");
                                        }
                                    });
                                }
                                shareDialog.show();
                            }
                        });
                    }
                }

                // On failure the page counter stays where it is, so the next load-more asks for
                // the same page again. Both the spinner and the footer are cleared at once.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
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
        for (ShengGouDetailsBean.BodyBean.DataBean message : messages) {
        }
    }

    /**
     * 初始化控件
     *
     * @param _rootView
     */
    private void initView(View _rootView) {
        // The footer is kept in a field because refresh, load-more and both request callbacks set
        // its status.
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        // Single column with a 1dp gap between rows.
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        // This fragment receives both pull-to-refresh and load-more events, which both funnel into
        // initData.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // Built over the still-empty message list; rows appear only after initData fills it and
        // calls notifyDataSetChanged.
        adapter = new ShiSanShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Hides the load-more footer while a pull-to-refresh runs.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Resetting to 1 makes the refresh ask for the first page. onSuccess then clears the
            // old rows before adding the new ones, so the list does not hold duplicates of page 1.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // Without a network nothing is requested and no toast is shown here; the spinner is
            // simply stopped after 1.5 seconds.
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
        // Loads more only when the footer allows it and the adapter reports at least one item, so
        // an empty list never starts paging. The footer stays LOADING until a response or the
        // offline branch hides it.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Offline: the footer is hidden through the view's message queue, and a toast asks
                // the user to check the network.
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
    /**
     * Fetches share data for one goods id, then shares to the platform chosen by select_id, "1" to
     * "5"; any other value does nothing once the response arrives. Nothing happens at all when
     * offline.
     */
    private void initShare(String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";    //淘宝地址
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());//登陆返回的Ticket
            map.put("appChannel", getString(R.string.appChannel));//渠道
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", 1001 + "");
            map.put("goodsId", goodsId_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // A response without a body ends the share with a retry toast.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String liso;
                    String why;
                    // A missing cover image or description falls back to a fixed default, so only
                    // the link and title are required for sharing.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        liso = s_shareBean.getBody().getCoverUrl();
                    } else {
                        liso = "http://www.store.example/page/mobilePage/images/logo.png";
                    }
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        why = s_shareBean.getBody().getShareDesc();
                    }else {
                        why = "线下流量联盟";
                    }
                    // Both URL and title must be non-empty. If either is missing, the retry toast
                    // is shown instead of sharing.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                        if (select_id.equals("1")) {
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), liso, why);
                        } else if (select_id.equals("2")) {
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), liso, why);
                        } else if (select_id.equals("3")) {
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), liso, why);
                        } else if (select_id.equals("4")) {
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), liso, why);
                        } else if (select_id.equals("5")) {
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), liso, why);
                        }
                    } else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Errors go only to the base callback, and no message is shown to the user
                    // here.
                    super.onError(call, response, e);
                }
            });


        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, which uses them to finish share flows that
        // return to this screen through an activity result.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
