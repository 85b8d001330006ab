/*
 * Shows a paged, pull-to-refresh list of goods for one category and lets the user share any item
 * to one of five social targets. Both refresh and load-more go through initData, which posts the
 * page cursor, a page size of 10 and the category id, then parses the reply and clears or appends
 * the message list the adapter was built with. currentPage is the shared cursor: onRefresh sets it
 * to 1, and each successful response raises it by one. Tapping an item's share button records its
 * position and shows one lazily built ShareDialog. Each dialog button calls initShare with the
 * item's goods id and a target code, and initShare fetches the share content and passes it to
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiYiShengGouAdapter;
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
public class ShiYIShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = MessageFragment.class.getSimpleName();
    private LoadMoreFooterView loadMoreFooterView;
    private IRecyclerView iRecyclerView;
    private ShiYiShengGouAdapter adapter;
    /**
     * Page number for the next request. Example: a refresh sets it to 1 and requests page 1,
     * success leaves 2, and the next load-more asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Items on screen, passed to the adapter in initView. A refresh clears it and load-more
     * appends to it, and the share callbacks index it by sharePosition.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Most recently parsed list response, replaced on each successful request.
     */
    ShengGouDetailsBean messages;
    /**
     * Built on the first share tap and reused afterwards, so its button listeners are attached
     * only once.
     */
    private ShareDialog shareDialog;
    /**
     * Category whose goods are listed; sent as the categoryId request parameter.
     */
    private int page_id;
    // 当前要分享的条目位置
    private int sharePosition;

    /**
     * The Activity goes to the base class, and page_id is kept for every list request this
     * fragment makes.
     */
    public ShiYIShengGouFragment(Activity context, int page_id) {
        super(context);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is not attached here; the returned view
        // is attached by the fragment machinery.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_11, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so it runs after the view is attached and laid out, which puts the list into its
        // refreshing state when the page first opens.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }


    /**
     * isRefresh picks between replacing and appending the list, and it decides whether the refresh
     * spinner is stopped on reply. When offline, only a toast is shown; the callers check
     * connectivity before calling, so they handle the spinner and footer themselves.
     */
    private void initData(final boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";

            HashMap<String, String> param = new HashMap<>();
            param.put("token", AppPreferences.loadTicket());
            param.put("appChannel", getString(R.string.appChannel));
            param.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Pages are 10 items each; the page value is whatever currentPage holds at the moment
            // of the call.
            param.put("page", currentPage + "");
            param.put("size", "10");
            param.put("categoryId", page_id + "");

            OkhttpUtilnetwork.requestNetwork(url, param, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    System.out.println("--------------------------" + s);

                    // The cursor advances on any successful HTTP reply, before the code is
                    // checked, so a -1 reply also moves it forward.
                    currentPage++;
                    //取消加载，不需要往下滚
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    // Only a refresh stops the spinner; a load-more reply leaves the refresh state
                    // alone.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);

                    }
                    Gson gson = new Gson();
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);

                    // chakeState is skipped when the body is absent, and so is the append below.
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }


                    // A code of -1 shows the no-more-data toast and leaves the list unchanged. Any
                    // other code appends items, but only when a body is present.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // Clearing first makes page 1 replace the old items instead of being added
                        // after them.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        // Called after addAll so the adapter redraws with the new rows.
                        adapter.notifyDataSetChanged();
                        // This listener is set again after every page that has a body; each time
                        // it captures the same fields, so it acts the same way.
                        adapter.setOnItemShareListener(new ShiYiShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // Stored in a field because the dialog callbacks are created only
                                // once, and they must read the position of the latest tap, not the
                                // first one.
                                sharePosition = position;
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    // Target codes sent to initShare: "1" WeChat friend, "2"
                                    // WeChat moments, "3" QQ, "4" Qzone, "5" Weibo; initShare maps
                                    // each code to the matching UmengShareClient method.
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // The share target is read from the adapter's combined
                                            // list, which sharePosition indexes.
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

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On failure the spinner stops only for a refresh, and the footer is hidden at
                    // once; currentPage is not advanced, so the next load-more retries the same
                    // page.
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
        for (ShengGouDetailsBean.BodyBean.DataBean bean : messages) {

        }

    }


    /**
     * Finds the list and its footer, gives the list a vertical layout, registers this fragment for
     * refresh and load-more events, and binds the adapter to the message list.
     */
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The linearLayoutManager configured above is the one attached to the list.
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1.0F), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new ShiYiShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The footer is hidden first so a refresh never shows a loading footer.
     */
    @Override
    public void onRefresh() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // The cursor is reset before the request, so the refresh fetches page 1.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // When offline, no request is made; the spinner is stopped after 1500 ms and no toast
            // is shown.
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

        // Load-more runs only when the footer allows it and the list already has items, so nothing
        // is paged before the first page arrives.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            // The footer shows LOADING until the success path, the error path or the offline
            // branch below sets it back to GONE.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // When offline, the footer is hidden on the next UI pass and a toast asks the user
                // to check the network; currentPage stays unchanged.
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
     * goodsId_id is the item's goods id as text, and select_id is one of the target codes "1" to
     * "5" set by the dialog. When offline, nothing happens and no toast is shown.
     */
    private void initShare(String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";

            HashMap<String, String> param = new HashMap<>();
            param.put("token", AppPreferences.loadTicket());
            param.put("appChannel", getString(R.string.appChannel));
            param.put("device", Ap.getIMEI());
            param.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            param.put("appId", "1001");
            param.put("goodsId", goodsId_id);

            OkhttpUtilnetwork.requestNetwork(url, param, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // A reply with no body ends here with a try-again toast.
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(s, S_ShareBean.class);
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;
                    // A missing cover image falls back to a fixed default image URL, and a missing
                    // description falls back to a fixed default text.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.images.example/page/mobilePage/images/store.png";
                    }
                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }
                    // Both the link and the title must be non-empty before any share call is made;
                    // otherwise the try-again toast is shown. A select_id outside "1" to "5"
                    // matches no branch and does nothing.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                        if (select_id.equals("1")) {
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(
                                    ShiYIShengGouFragment.this.getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL,
                                    des);
                        } else if (select_id.equals("2")) {
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(
                                    ShiYIShengGouFragment.this.getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL,
                                    des);
                        } else if (select_id.equals("3")) {
                            UmengShareClient.getInstance().Share_UMWeb_QQ(
                                    ShiYIShengGouFragment.this.getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL,
                                    des);
                        } else if (select_id.equals("4")) {
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(
                                    ShiYIShengGouFragment.this.getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL,
                                    des);
                        } else if (select_id.equals("5")) {
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(
                                    ShiYIShengGouFragment.this.getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL,
                                    des);
                        }
                    } else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Only the base callback's error handling runs, and no message is shown.
                    super.onError(call, response, e);

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so that it receives the outcome of the share
        // screens it opened.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

    }
}
