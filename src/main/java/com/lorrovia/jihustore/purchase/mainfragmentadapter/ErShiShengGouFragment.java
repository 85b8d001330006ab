/*
 * Shows one category of goods as a vertical paged list with pull-to-refresh, load-more and
 * per-item sharing. onRefresh resets currentPage to 1 and calls initData with isRefresh true,
 * onLoadMore calls it with false, and onViewCreated starts the refresh indicator once the view is
 * posted. initData requests the current page, advances currentPage on success, and clears or
 * appends to the message list the adapter was built on in initView. Share clicks open one reused
 * ShareDialog whose buttons call initShare, which fetches share content and passes it to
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ErShengGouAdapter;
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

@SuppressLint("ValidFragment")
public class ErShiShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private ErShengGouAdapter adapter;
    /**
     * Next page to request, starting at 1: onRefresh resets it to 1 and each successful reply adds
     * one, so after a refresh succeeds the next load-more asks for page 2, while a failed request
     * leaves it unchanged and the same page is asked again.
     */
    private int currentPage = 1;
    /**
     * Items from every page loaded so far; this same list object is passed to the adapter in
     * initView, and initData only clears it or appends to it before calling notifyDataSetChanged.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Last parsed page reply, replaced on every successful request.
     */
    ShengGouDetailsBean messages;
    private ShareDialog shareDialog;
    // position of the item whose share button was clicked last
    private int sharePosition;
    /**
     * Category id sent as categoryId with every page request.
     */
    private int page_id;

    /**
     * The activity goes to MainBaseFragment; page_id fixes which category this instance lists.
     */
    public ErShiShengGouFragment(Activity activity,int page_id) {
        super(activity);
        this.page_id=page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and is only returned for
        // the fragment to place.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_20, null);
        initView(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so setRefreshing runs from the view's message queue rather than during view
        // creation.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }


    /**
     * isRefresh decides whether a successful page replaces the list and whether the refresh
     * indicator is stopped; the page_id parameter is what gets sent, and both callers pass the
     * field.
     */
    private void initData(final boolean isRefresh, int page_id) {

        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("page", "" + currentPage);
            // Page size is fixed at 10, and page carries currentPage as text.
            map.put("size", "10");
            map.put("categoryId", ""+page_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // Advanced before the body is checked, so a code -1 reply also moves on to the
                    // next page.
                    currentPage++;
                    // The footer is hidden 1.5 seconds after any successful reply, whatever the
                    // body holds.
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
                        //数据处理
                        chakeState(messages.getBody().getData());

                    }
                    // Code -1 shows a toast and leaves the list as it is, even on a refresh, so
                    // old items stay; any other code with a body adds its data. The code is read
                    // as an integer string through parseInt.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {

                        // Cleared only here, after a successful reply, so a failed refresh keeps
                        // showing the earlier items.
                        if (isRefresh) {
                            message.clear();
                        }
                        //数据添加到集合里面
                        message.addAll(messages.getBody().getData());

                        adapter.notifyDataSetChanged();

                        // The listener is set again after every successful page; each one reads
                        // the same shared fields, so the latest behaves like the first.
                        adapter.setOnItemShareListener(new ErShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                //分享
                                sharePosition = position;
                                // Created on the first share click and reused afterwards; its
                                // buttons read sharePosition when tapped, so reopening it for
                                // another item shares that item.
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    // Each button passes a code from 1 to 5 that initShare maps to
                                    // one UmengShareClient method.
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // The goods id is read from the whole loaded list at
                                            // sharePosition.
                                            initShare("" + message.get(sharePosition).getGoodsId(), "1");
                                        }

                                        @Override
                                        public void onCircleClick() {
                                            initShare("" + message.get(sharePosition).getGoodsId(), "2");

                                        }

                                        @Override
                                        public void onQQClick() {
                                            initShare("" + message.get(sharePosition).getGoodsId(), "3");

                                        }

                                        @Override
                                        public void onQzoneClick() {

                                            initShare("" + message.get(sharePosition).getGoodsId(), "4");
                                        }

                                        @Override
                                        public void onWeiboClick() {

                                            initShare("" + message.get(sharePosition).getGoodsId(), "5");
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
                    // On failure currentPage is not advanced, the refresh indicator stops for a
                    // refresh, and the footer is hidden at once rather than after a delay.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
        } else {
            //无网络访问
            AppToast.show(getString(R.string.plzchecknet));
        }


    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        AppPreferences.getMessageLastTime();

        for (ShengGouDetailsBean.BodyBean.DataBean message : messages) {
        }

    }



    /**
     * Builds the list: a vertical LinearLayoutManager, a one-column spacing decoration of 1 dp
     * converted to pixels, this fragment as the refresh and load-more listener, and an adapter
     * over the message list.
     */
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager girdll_bottom = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1.0F), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new ErShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The footer is hidden before a refresh so it is not left showing; with a network, paging
        // restarts at page 1.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            currentPage = 1;
            initData(true,page_id);
        } else {
            // Without a network no request or toast is made, and the refresh indicator is stopped
            // after 1.5 seconds.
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
        // Loads more only when the footer allows it and at least one item is shown, so an empty
        // list never triggers load-more; the footer is set to loading before the request.
        if (!loadMoreFooterView.canLoadMore() || adapter.getItemCount() <= 0) {
            return;
        } else {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

        }
        if (Ap.isNetworkConnected()) {
            initData(false,page_id);

        } else {
            // Without a network the footer is hidden through the view's queue and a toast asks the
            // user to check the connection.
            iRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
            Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Fetches share content for goodsId_id and shares it through the target chosen by select_id;
     * nothing happens without a network, and request errors only reach the superclass handler.
     */
    private void initShare(String goodsId_id, final String select_id) {

        {
            if (Ap.isNetworkConnected()) {
                String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
                HashMap<String, String> map = new HashMap<>();

                map.put("token", AppPreferences.loadTicket());
                map.put("appChannel", getString(R.string.appChannel));
                // Sends the device IMEI together with a fixed appId of 1001.
                map.put("device", Ap.getIMEI());
                map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
                map.put("appId", "1001");
                map.put("goodsId", goodsId_id);

                OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                        // A reply without a body stops here with a toast.
                        if (s_shareBean.getBody() == null) {
                            UIUtils.showToast("暂时无法分享,请稍后重试");
                            return;
                        }

                        String imageURL;
                        String des;
                        // A missing cover URL or share description falls back to the fixed image
                        // and text below; the URL and title have no fallback.
                        if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                            imageURL = s_shareBean.getBody().getCoverUrl();
                        } else {
                            imageURL = "http://www.store.example/page/mobilePage/images/store.png";
                        }
                        if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                            des = s_shareBean.getBody().getShareDesc();
                        } else {
                            des = "线下流量联盟";
                        }
                        // Both the URL and title must be non-empty to share, otherwise a toast is
                        // shown. Codes 1 to 5 select the Weixin, WEIXINCIRCLE, QQ, qqzq and
                        // xinlang methods in that order, and any other code does nothing.
                        if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                            if (select_id.equals("1")) {
                                UmengShareClient.getInstance().Share_UMWeb_Weixin(ErShiShengGouFragment.this.getActivity(), s_shareBean.getBody().getUrl(),
                                        s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("2")) {
                                UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(ErShiShengGouFragment.this.getActivity(), s_shareBean.getBody().getUrl(),
                                        s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("3")) {
                                UmengShareClient.getInstance().Share_UMWeb_QQ(ErShiShengGouFragment.this.getActivity(), s_shareBean.getBody().getUrl(),
                                        s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("4")) {
                                UmengShareClient.getInstance().Share_UMWeb_qqzq(ErShiShengGouFragment.this.getActivity(), s_shareBean.getBody().getUrl(),
                                        s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("5")) {
                                UmengShareClient.getInstance().Share_UMWeb_xinlang(ErShiShengGouFragment.this.getActivity(), s_shareBean.getBody().getUrl(),
                                        s_shareBean.getBody().getTitle(), imageURL, des);
                            }
                        } else {
                            UIUtils.showToast("暂时无法分享,请稍后重试");

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to UMShareAPI so the share library also gets activity results delivered to
        // this fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
