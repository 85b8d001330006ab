/*
 * Shows a paged, pull-to-refresh list of goods for one category and lets the user share any item
 * through a dialog. The IRecyclerView's refresh and load-more callbacks both go through initData.
 * initData posts the category id, the page number and a page size of ten, then replaces or extends
 * the message list that the adapter renders. currentPage ties these calls together: refresh resets
 * it to 1 and each successful response advances it. A tapped share button opens one reusable
 * ShareDialog, whose channel choice goes with the item's goods id to initShare; initShare fetches
 * share details and passes them to UmengShareClient.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiWuShengGouAdapter;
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

@SuppressLint("ValidFragment") public class ShiWuShengGouFragment
        extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Next page number to request; it is read when initData builds its parameters.
     */
    private int currentPage = 1;
    /**
     * Backing list of the adapter, which receives this same reference in initView, so rows change
     * only by mutating this list and then calling notifyDataSetChanged.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Last parsed list response, overwritten on every successful request.
     */
    ShengGouDetailsBean messages;

    private ShiWuShengGouAdapter adapter;
    /**
     * Category id, sent as categoryId on every list request.
     */
    private int page_id;
    private ShareDialog shareDialog;
    // Position of the item whose share button was tapped last
    private int sharePosition;

    public ShiWuShengGouFragment(Activity mActivity, int page_id) {
        super(mActivity);
        this.page_id = page_id;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_15, null);
        // initView must run before onViewCreated, which uses iRecyclerView.
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the refreshing state is set once the view is attached; initData is not called
        // here, so the first page is requested only through onRefresh.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * 网络请求
     * /taobao/queryCategoryGoods.do
     * 参数
     * token
     * appChannel
     * version
     *
     * @param isRefresh
     */
    private void initData(final boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The page sent is the value at call time; after a refresh resets it to 1, the first
            // success makes it 2, so the next load-more asks for page 2.
            map.put("page", currentPage + "");
            map.put("size", "10");
            map.put("categoryId", page_id + "");
            System.out.println("-------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // Advanced before the body is parsed, so it moves on for every successful HTTP
                    // response, including one whose code is -1.
                    currentPage++;
                    // The footer is hidden 1.5 seconds after the response rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    // Only a refresh started the refresh indicator, so only a refresh stops it
                    // here.
                    if (isRefresh) iRecyclerView.setRefreshing(false);

                    Gson gson = new Gson();
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // A code of -1 marks the end of data: a toast is shown and the list is left
                    // unchanged, so rows already loaded stay visible; a non-numeric code makes
                    // parseInt throw.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                        return;
                    } else if (messages.getBody() != null) {
                        // A refresh replaces the rows, while a load-more appends page 2, 3 and so
                        // on after them.
                        if (isRefresh) message.clear();
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // The listener is set again on every page with data; it only records the
                        // position and shows the dialog.
                        adapter.setOnItemShareListener(new ShiWuShengGouAdapter.OnItemShareListener() {
                            @Override public void onClick(final int position) {
                                sharePosition = position;
                                // The dialog is built once and reused; its callbacks read
                                // sharePosition when a button is pressed, so they always act on
                                // the item tapped last.
                                if (null == shareDialog) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override public void onWeixinClick() {
                                            // Channel codes passed on: 1 Weixin, 2 Weixin circle,
                                            // 3 QQ, 4 Qzone, 5 Weibo; initShare maps them back to
                                            // the matching UmengShareClient call.
                                            initShare(message.get(sharePosition).getGoodsId()+"","1");
                                        }

                                        @Override public void onCircleClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","2");
                                        }

                                        @Override public void onQQClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","3");
                                        }

                                        @Override public void onQzoneClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","4");
                                        }

                                        @Override public void onWeiboClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"","5");
                                        }
                                    });
                                }
                                shareDialog.show();
                            }
                        });
                    }
                }

                // currentPage is not advanced on failure, so the next load-more asks for the same
                // page again.
                @Override public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (isRefresh) iRecyclerView.setRefreshing(false);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean mMessage : messages) {
        }
    }

    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        // A single-column vertical list, with 1 dp spacing added by GridSpacingItemDecoration
        // using a span count of 1.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        iRecyclerView.setLayoutManager(mLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        // This fragment handles both the refresh and the load-more callbacks.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        // The adapter and the fragment share the message list.
        adapter = new ShiWuShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Hides the load-more footer so it is not shown while the list reloads from page 1.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Reset before the request so initData asks for page 1.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // Offline, the refresh indicator is stopped after 1.5 seconds and the current page and
            // rows are kept.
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
        // Loading more is allowed only when the footer permits it and at least one row exists, so
        // it cannot run before the first page has loaded.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            // Set to LOADING before the request; initData sets it back to GONE on both success and
            // error.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Offline, the footer goes back to GONE and a toast asks the user to check the
                // network.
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
     * Requests share details for one goods id, then shares to the platform chosen by select_id;
     * with no network it does nothing.
     */
    private void initShare(String goodsId_id, final String select_id) {
        String strUrlPath;
        HashMap<String, String> map;
        if (Ap.isNetworkConnected()) {
            strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
             map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // A fixed appId is sent together with the device identifier from Ap.getIMEI.
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);
            System.out.println("----------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // A missing body yields a retry-later toast and no share.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;
                    String des;

                    // When the response has no cover image, a fixed logo URL is used instead.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.shop.example/page/mobilePage/images/logo.png";
                    }
                    // When the response has no share text, a fixed description is used instead.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }
                    // Both a target URL and a title are required; without either, the retry-later
                    // toast is shown. A select_id outside 1 to 5 matches no branch, so nothing is
                    // shared.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                        if (select_id.equals("1")) {
                            UmengShareClient.getInstance()
                                    .Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("2")) {
                            UmengShareClient.getInstance()
                                    .Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("3")) {
                            UmengShareClient.getInstance()
                                    .Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("4")) {
                            UmengShareClient.getInstance()
                                    .Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("5")) {
                            UmengShareClient.getInstance()
                                    .Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }
                    } else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }

                // Failures get only the callback's default handling; no toast is shown here.
                @Override public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, which needs it to finish shares that open
        // another app.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
