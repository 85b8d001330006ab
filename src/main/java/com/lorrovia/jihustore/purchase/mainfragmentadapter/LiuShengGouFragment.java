/*
 * Shows one category's goods as a paged list with pull-to-refresh and load-more, and lets the user
 * share any listed item. A refresh or load-more calls initData, which posts the current page and
 * category to the server, parses the reply and fills the list that the adapter reads in place.
 * Tapping an item's share button stores its position and opens a single reused dialog. The chosen
 * channel then goes to initShare, which fetches the share details and passes them to the Umeng
 * share client. The Umeng activity result is forwarded in onActivityResult.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.LiuShengGouAdapter;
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
 * The constructor takes arguments, so the lint check that wants a fragment with a public
 * no-argument constructor is turned off here.
 */
@SuppressLint("ValidFragment")
public class LiuShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * The page number is 1-based and is sent as "page". onRefresh resets it to 1 and every
     * successful response adds one. For example, a refresh sends page 1 and leaves it at 2, so the
     * next load-more asks for page 2.
     */
    private int currentPage = 1;
    private LiuShengGouAdapter adapter;
    /**
     * This same list object is given to the adapter in initView, so it must be changed in place
     * and then announced with notifyDataSetChanged. Assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    private ShareDialog shareDialog;
    // item whose share button was tapped last; read by the shared dialog's listener
    private int sharePosition;
    /**
     * The category id, sent as "categoryId" with every page request.
     */
    private int page_id;


    /**
     * The page_id given here stays fixed for the fragment's lifetime and picks which category the
     * list loads.
     */
    public LiuShengGouFragment(Activity activity, int page_id) {
        super(activity);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_6, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is posted to the view's queue, so the refresh spinner is turned on only after the
        // view has been attached and laid out.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Holds the last parsed page response and is overwritten on each successful request.
     */
    ShengGouDetailsBean messages;

    /**
     * Sends a form with token, channel, version, page, a fixed size of 10 and the category.
     * isRefresh decides whether the result replaces or extends the list. The page_id parameter
     * shadows the field of the same name. With no network it only shows a toast and resets neither
     * the spinner nor the footer.
     */
    private void initData(final boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("page", "" + currentPage);
            map.put("size", "10");
            map.put("categoryId", "" + page_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // The page advances before the body is parsed. A reply with code -1, or one
                    // without a body, still moves the next request one page further.
                    currentPage++;
                    // The footer is hidden 1500 ms after every successful reply, whatever the
                    // reply contained.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    // Only the refresh path stops the spinner here; a load-more that fails never
                    // reaches this callback, and the footer is then reset in onError.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Gson gson1 = new Gson();
                    messages = gson1.fromJson(s, ShengGouDetailsBean.class);
                    // Items are passed on only when a body is present; the append below checks
                    // for it as well.
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }


                    // The code must be a numeric string, because parseInt throws on anything else,
                    // including null. A code of -1 only shows the "no more data" toast and leaves
                    // the list untouched, even during a refresh.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // A refresh drops the old items before adding the new page. A load-more
                        // keeps them and appends.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                                // The listener is set again after each page that is added. The
                                // dialog is built once and reused, and its handlers read
                                // sharePosition when a button is clicked, so they always act on
                                // the item tapped last. That position indexes into message.
                                adapter.setOnItemShareListener(new LiuShengGouAdapter.OnItemShareListener() {
                                    @Override
                                    public void onClick(final int position) {
                                        sharePosition = position;
                                        if(shareDialog==null){
                                            shareDialog = new ShareDialog(getActivity());
                                            shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                                @Override
                                                public void onWeixinClick() {
                                                    // The goods id is turned into a string. The second
                                                    // argument is the channel code that initShare uses
                                                    // to choose the share method.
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
                    // On failure the spinner stops only for a refresh, and the footer is hidden at
                    // once instead of after a delay. currentPage is not advanced.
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

        for (ShengGouDetailsBean.BodyBean.DataBean messagesentity : messages) {

        }
    }

    /**
     * Sets a vertical linear layout and a one-column spacing of 1 dp, then registers this fragment
     * for refresh and load-more. It binds the adapter to the shared message list. It must run
     * before onViewCreated, which uses iRecyclerView.
     */
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new LiuShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The footer is hidden first so a load-more indicator does not stay visible during a
        // refresh. Without network, nothing is fetched and currentPage stays as it was. The
        // spinner is stopped after 1500 ms.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            currentPage = 1;
            initData(true,page_id);
        } else {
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
        // Loading more needs the footer to allow it and at least one item in the adapter, so an
        // empty list never asks for further pages.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false,page_id);
            } else {
                // Without network the footer is reset through a post, and a toast asks the user to
                // check the connection.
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
     * select_id  1微信 2朋友圈  3QQ 4QQ空间 5新浪微博
     */
    private void initShare(String goodsId_id, final String select_id) {
        // Asks the server for the share details of one goods item, sending the device IMEI and a
        // fixed appId of 1001. Without network it returns without any message to the user.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(s, S_ShareBean.class);
                    // A reply without a body stops here and shows a retry toast instead of
                    // sharing.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    // An empty cover URL falls back to a fixed logo image. An empty description
                    // falls back to a fixed default text.
                    String imageURL = "";
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.store.example/page/mobilePage/images/logo.png";
                    }
                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }
                    // Sharing needs both a link and a title, otherwise the retry toast is shown. A
                    // select_id outside "1" to "5" matches no branch, and nothing is shared.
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
                    // Errors are passed to the base callback only, with no toast or other feedback
                    // here.
                    super.onError(call, response, e);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the Umeng SDK can finish callbacks from the app
        // that handled the share.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
