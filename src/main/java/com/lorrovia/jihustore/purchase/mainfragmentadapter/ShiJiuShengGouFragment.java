/*
 * Shows one category of goods as a paged vertical list with pull-to-refresh and load-more, and
 * lets the user share an item through a dialog. onRefresh resets currentPage to 1 and calls
 * initData with isRefresh true, which replaces the list on success. onLoadMore calls initData with
 * false, which appends the next page. Both paths share the currentPage counter and the message
 * list, which the adapter holds by reference and which is changed in place before the adapter is
 * notified. A share tap records the item's position, and each channel button calls initShare,
 * which fetches share content for that goods id and passes it to the share client.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiJiuShengGouAdapter;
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
 * The constructor takes arguments, which the ValidFragment lint check flags because the framework
 * recreates fragments through a no-argument constructor; the annotation silences that check, and
 * page_id is held only by this instance.
 */
@SuppressLint("ValidFragment")
public class ShiJiuShengGouFragment extends MainBaseFragment implements
        OnRefreshListener, OnLoadMoreListener {
    private ShiJiuShengGouAdapter adapter;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private static final String TAG = MessageFragment.class.getSimpleName();
    /**
     * Next page to request, counted from 1; onRefresh resets it to 1 and every successful response
     * adds one, even one that reports no more data.
     */
    private int currentPage = 1;
    /**
     * Last parsed response, overwritten on each successful request.
     */
    ShengGouDetailsBean messages;
    /**
     * The same list object is handed to the adapter in initView, so it must be changed with clear
     * and addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Sent to the server as categoryId to pick which goods this list shows.
     */
    private int page_id;
    /**
     * Built lazily on the first share tap and reused for every later tap.
     */
    private ShareDialog shareDialog;
    // Position of the item whose share dialog is currently shown
    private int sharePosition;


    public ShiJiuShengGouFragment(Activity activity, int page_id) {
        super(activity);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_19, null);
        // initView must run before onViewCreated, which uses iRecyclerView.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting the call defers it until the view has been attached; initData is not called
        // directly here, so the first request comes through the refresh listener registered in
        // initView.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * 数据初始化
     */
    private void initData(final boolean isRefresh, int page_id) {
        // Offline, this only shows a toast and leaves the refresh indicator and footer as they
        // are; onRefresh and onLoadMore check connectivity first, so this branch is reached only
        // if the state changes in between.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Pages are fixed at 10 items; after a refresh succeeds currentPage is 2, so the next
            // load-more asks for items 11 to 20.
            map.put("page", "" + currentPage);
            map.put("size", "10");
            map.put("categoryId", "" + page_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(),
                    new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            System.out.println("--------------------------" + s);
                            // Incremented before the body is checked, so a response with code -1
                            // still advances the page; a failed request goes to onError and leaves
                            // it unchanged.
                            currentPage++;
                            // The footer is hidden after a 1.5 second delay on every success,
                            // whatever the response holds.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                                }
                            }, 1500);
                            // Only a refresh turned the indicator on, so only a refresh turns it
                            // off here.
                            if (isRefresh) {
                                iRecyclerView.setRefreshing(false);
                            }
                            Gson gson = new Gson();
                            messages = gson.fromJson(s, ShengGouDetailsBean.class);
                            if (messages.getBody() != null) {
                                chakeState(messages.getBody().getData());
                            }

                            // Code -1 means there is nothing more to show: a toast appears and the
                            // list is left untouched.
                            if (Integer.parseInt(messages.getCode()) == -1) {
                                AppToast.show("没有更多数据");
                            } else if (messages.getBody() != null) {
                                // A refresh replaces the list with the first page; a load-more
                                // keeps the existing items and appends the new page after them.
                                if (isRefresh) {
                                    message.clear();
                                }
                                message.addAll(messages.getBody().getData());
                                adapter.notifyDataSetChanged();
                                // The item share listener is set again after every successful
                                // page, each time to an equivalent listener, so it is in place
                                // once any page has loaded.
                                adapter.setOnItemShareListener(new ShiJiuShengGouAdapter.OnItemShareListener() {
                                    @Override
                                    public void onClick(final int position) {
                                        // Kept in a field instead of captured because the dialog
                                        // and its button listener are created only once; each
                                        // click reads the field to find the item tapped most
                                        // recently.
                                        sharePosition = position;
                                        if (shareDialog == null) {
                                            shareDialog = new ShareDialog(getActivity());
                                            shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                                @Override
                                                public void onWeixinClick() {
                                                    // The goods id is read from the accumulated
                                                    // list at sharePosition. The second argument
                                                    // picks the channel: 1 WeChat, 2 WeChat
                                                    // moments, 3 QQ, 4 Qzone, 5 Weibo, matching
                                                    // initShare.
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
                                        // Shown on every tap, whether the dialog was just created
                                        // or reused.
                                        shareDialog.show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On failure the refresh indicator stops and the footer hides
                            // immediately, and because currentPage did not advance the next
                            // attempt asks for the same page.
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
     * 视图初始化
     *
     * @param view
     */
    private void initView(View view) {
        // The footer view comes from the recycler itself, so the footer status calls elsewhere act
        // on its built-in load-more footer.
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // A vertical linear layout gives one item per row, which matches the single-column spacing
        // decoration below.
        iRecyclerView.setLayoutManager(linearLayoutManager);
        // One column with 1 dp between items, converted to pixels for the current screen density.
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1.0f), false));
        // Registering this fragment for both callbacks routes pull-to-refresh to onRefresh and
        // reaching the bottom to onLoadMore.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // The adapter reads the message list directly, so changes made in initData show up after
        // notifyDataSetChanged.
        adapter = new ShiJiuShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Hiding the footer first keeps a load-more indicator from staying visible while a refresh
        // runs.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Resetting to 1 here, before initData, makes the refresh request the first page.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // Offline, no request is made; the spinner is stopped after 1.5 seconds and the
            // current list stays as it was.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    iRecyclerView.setRefreshing(false);
                }
            }, 1500);
        }
    }

    @Override
    public void onLoadMore() {
        // Loading more is allowed only when the footer permits it and the list already has items,
        // so load-more cannot fire before the first page has arrived.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Posted to the view's queue so the footer is reset after the LOADING status set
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

    /**
     * * 分享
     */
    private void initShare(String goodsId_id, final String select_id) {
        // Offline, nothing happens and no message is shown.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The goods id comes from the list item at sharePosition, turned into a string by the
            // dialog callbacks.
            map.put("goodsId", goodsId_id);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(),
                    new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(s, S_ShareBean.class);
                            // A response without a body cannot be shared, so the user is told to
                            // try again later.
                            if (s_shareBean.getBody() == null) {
                                UIUtils.showToast("暂时无法分享,请稍后重试");
                                return;
                            }
                            String imageURL;
                            String des;
                            // An empty cover image falls back to a fixed logo address, and an
                            // empty description falls back to a fixed text, so only url and title
                            // must come from the server.
                            if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                                imageURL = s_shareBean.getBody().getCoverUrl();
                            } else {
                                imageURL = "http://www.shop.example/page/mobilePage/images/logo.png";
                            }
                            if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                                des = s_shareBean.getBody().getShareDesc();
                            } else {
                                des = "线下流量联盟";
                            }
                            // Url and title are both required; if either is empty the same retry
                            // message is shown instead of sharing.
                            if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                                // select_id picks the share client method; a value outside 1 to 5
                                // matches no branch and nothing is shared.
                                if (select_id.equals("1")) {
                                    UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                                } else if (select_id.equals("2")) {
                                    UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                                } else if (select_id.equals("3")) {
                                    UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                                } else if (select_id.equals("4")) {
                                    UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                                } else if (select_id.equals("5")) {
                                    UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                                }
                            } else {
                                UIUtils.showToast("暂时无法分享,请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failed share request only goes through the superclass handling; no
                            // extra message is shown here.
                            super.onError(call, response, e);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share API, so share flows it starts in other apps
        // can report back to it.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
