/*
 * Shows a paged, pull-to-refresh list of goods for one category and lets the user share any row
 * through a social platform. The view is inflated once and a refresh is posted; onRefresh resets
 * currentPage to 1 and calls initData, and onLoadMore calls it for the next page. Each successful
 * response is parsed and added to the message list, which the adapter reads directly. A tap on a
 * row's share button opens one reused dialog, whose platform buttons call initShare with the goods
 * id and a platform code from "1" to "5"; initShare fetches the share content and hands it to the
 * share client.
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
import com.lorrovia.jihustore.fragments.mainfragments.MainBaseFragment;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.YiShengGouAdapter;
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
 * The lint check is suppressed because the only constructor takes arguments, so the category id
 * arrives through the constructor rather than through a Bundle.
 */
@SuppressLint("ValidFragment")
public class YiShengGouFragment extends MainBaseFragment implements OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Cached after the first inflate so later onCreateView calls return the same view instead of
     * building a new one.
     */
    View rootView;
    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private YiShengGouAdapter adapter;
    /**
     * One-based page number sent as "page". It is reset to 1 by onRefresh and advanced by one
     * after every successful response.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with the adapter, which gets this same instance in initView, so it is
     * changed in place and followed by notifyDataSetChanged. The share listener also reads it to
     * turn a tapped position into a goodsId.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<ShengGouDetailsBean.BodyBean.DataBean>();
    /**
     * Category id sent as "categoryId" on every list request.
     */
    private int page_id;
    /**
     * Last parsed list response, replaced on each success.
     */
    ShengGouDetailsBean messages;
    /**
     * Created on the first share tap and reused for every later tap.
     */
    private ShareDialog shareDialog;

    public YiShengGouFragment(Activity activity, int page_id) {
        super(activity);

        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires the views, so initView and the automatic refresh
        // run once per fragment instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_1, null);
            initView(rootView);
            // Posted so the refresh indicator is set after onCreateView has returned the view.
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
     * Loads one page of at most 10 items for the category. isRefresh decides whether the result
     * replaces the list or is appended, and whether the pull-to-refresh spinner is stopped.
     */
    private void initData(final boolean isRefresh, int page_id) {

        if (Ap.isNetworkConnected()) {

            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Example: after a refresh currentPage is 1, so "1" is sent; on success it becomes 2,
            // and the next load-more sends "2".
            map.put("page", currentPage + "");
            map.put("size", "10");
            map.put("categoryId", page_id + "");

            // Logs only the parameter names, not their values.
            System.out.println("-------------" + map.keySet());
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // Advanced before the body is checked, so it also moves on when the server
                    // answers with code -1.
                    currentPage++;
                    // The footer is hidden 1.5 seconds after any successful response, whatever the
                    // response contains.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    // Only a refresh turns off the spinner; a load-more relies on the footer being
                    // hidden instead.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Gson gson1 = new Gson();
                    messages = gson1.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // A code of -1 shows a toast and leaves the list unchanged. Any other code
                    // with a non-null body adds the rows.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // A refresh clears the list first, so page 1 replaces the old rows.
                        // Example: 20 rows are shown and a refresh returns 10, leaving 10. A
                        // load-more of 10 on 20 rows leaves 30.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // The share listener is set again after every page. Each tap looks up the
                        // goodsId in message, which holds every item shown in the list.
                        adapter.setOnItemShareListener(new YiShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                }
                                // rebound on every click so the dialog shares the item that was tapped
                                shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                    @Override
                                    public void onWeixinClick() {
                                        // Codes "1" to "5" stand for the WeChat, Moments, QQ,
                                        // Qzone and Weibo buttons, in that order, and pick the
                                        // matching branch in initShare. position is the tapped
                                        // row's index in message.
                                        initShare(message.get(position).getGoodsId() + "", "1");
                                    }

                                    @Override
                                    public void onCircleClick() {
                                        initShare(message.get(position).getGoodsId() + "", "2");
                                    }

                                    @Override
                                    public void onQQClick() {
                                        initShare(message.get(position).getGoodsId() + "", "3");
                                    }

                                    @Override
                                    public void onQzoneClick() {
                                        initShare(message.get(position).getGoodsId() + "", "4");
                                    }

                                    @Override
                                    public void onWeiboClick() {
                                        initShare(message.get(position).getGoodsId() + "", "5");
                                    }
                                });
                                shareDialog.show();
                            }
                        });
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // On failure the spinner and footer are reset at once. currentPage is not
                    // advanced, so the next load-more asks for the same page again.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });

        } else {
            // Offline: only a toast is shown. Here isRefresh is not checked and the spinner is not
            // touched.
            AppToast.show(getString(R.string.plzchecknet));
        }

    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {

        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean message : messages) {
        }
    }


    /**
     * Sets up a vertical list and gives the adapter the fragment's message list, so filling
     * message is enough to update what is shown.
     */
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearManager);
        // The footer's status controls whether onLoadMore may start a request.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        adapter = new YiShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
        //设置下拉刷新
        iRecyclerView.setOnRefreshListener(this);
        //设置上拉加载更多
        iRecyclerView.setOnLoadMoreListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * 下拉刷新中
     */
    @Override
    public void onRefresh() {
        // The footer is hidden as a refresh starts, so a loading footer left over from an earlier
        // load-more does not stay on screen.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // currentPage is reset before the request, so a refresh always fetches page 1
            // regardless of how far the list had been scrolled.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // Offline: no request is made, and the spinner is stopped after 1.5 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iRecyclerView.setRefreshing(false);

                }
            }, 1500);
        }

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Runs only when the footer allows loading and at least one row is shown, so no load-more
        // starts while the list is still empty.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            // The footer shows LOADING before the request. onSuccess hides it after 1.5 seconds;
            // onError hides it at once.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Offline: the footer is reset on the next UI pass and a toast explains why.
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
     * Fetches share content for one goods id and sends it to the platform chosen by select_id.
     * When there is no network it does nothing and shows no message.
     */
    private void initShare(String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);

            System.out.println("----------------" + map.keySet());

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // A response without a body gets a retry toast and stops here, before any
                    // field is read.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;
                    // An empty cover URL or description is replaced by a fixed fallback, so the
                    // share call always receives an image URL and a description.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.shop-assets.example/page/mobilePage/images/storeLogo.png";
                    }
                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }

                    // Both a URL and a title are required; otherwise the retry toast is shown. A
                    // select_id outside "1" to "5" matches no branch and shares nothing.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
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
                    // Failures get only the default callback handling, with no toast.
                    super.onError(call, response, e);
                }
            });
        }
    }

    /**
     * Activity results are passed on to UMShareAPI so the share SDK receives the results of the
     * platform screens it opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
