/*
 * Shows one category of goods as a pull-to-refresh, load-more list and lets the user share any
 * item through a dialog. A refresh resets the page counter to one and calls initData with
 * isRefresh true. On success that request clears the shared message list before adding the page.
 * Load-more calls initData with isRefresh false, which appends the next page to the same list. The
 * adapter is built once over that list, so each change to it is followed by notifyDataSetChanged.
 * Each of the share dialog's five buttons calls initShare with the tapped item's goods id and a
 * code from one to five, and initShare fetches share data before handing it to the share client
 * for the chosen platform.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class ErShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    int type = -1;
    /**
     * Next page to request from the server; set to 1 on refresh and advanced by one after every
     * successful response, whether or not that response held data.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with the adapter; items are only added to it or cleared from it, never
     * swapped for a new list, so the adapter keeps seeing the same instance.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();

    private IRecyclerView iRecyclerView;
    private ErShengGouAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    private ShareDialog shareDialog; //分享dialog

    private int page = 1;
    private int size = 10;
    /**
     * Category id sent as categoryId with every page request.
     */
    private int page_id;

    public ErShengGouFragment(Activity context, int page_id) {
        super(context);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout parameters are applied to the root
        // view.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_2, null);

        initView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers showing the refresh state until the view has been attached and laid out.
        iRecyclerView.post(new Runnable() {
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }


    /**
     * Last parsed page response, overwritten by each successful request.
     */
    ShengGouDetailsBean messages;

    /**
     * Requests one page of this category, size items at a time, and merges it into message;
     * isRefresh decides whether the list is cleared first and whether the header indicator is
     * stopped.
     */
    private void initData(final boolean isRefresh, int page_id) {

        // Without a connection nothing is requested; only a toast is shown and the indicators stay
        // as the caller left them.
        if (Ap.isNetworkConnected()) {

            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";

            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // currentPage is read when the request is built, so a refresh sends page 1 and leaves
            // the counter at 2 after success; the next load-more then asks for page 2, then 3, and
            // so on.
            map.put("page", "" + currentPage);
            map.put("size", "" + size);
            map.put("categoryId", "" + page_id);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    // Advanced before the body is parsed, so even a response that reports no more
                    // data moves the counter on.
                    currentPage++;

                    // The footer is hidden after a 1.5 second delay rather than at once, so its
                    // loading state stays visible briefly after each successful page.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);

                    // Only a refresh started the header indicator, so only a refresh stops it
                    // here; load-more relies on the footer instead.
                    if (isRefresh) iRecyclerView.setRefreshing(false);

                    Log.d(TAG, s.toString() + "---------");

                    Gson gson = new Gson();

                    messages = gson.fromJson(s, ShengGouDetailsBean.class);

                    if (messages.getBody() != null)
                        chakeState(messages.getBody().getData());


                    // A code of -1 is treated as the end of the data: a toast is shown and nothing
                    // is appended.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {

                        // a refresh starts again from the first page
                        if (isRefresh) message.clear();
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();

                        // The share listener is set again after every successful page; it reads
                        // message by position only when clicked, so it sees the list as it is at
                        // that moment.
                        adapter.setOnItemShareListener(new ErShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // One dialog is created lazily and reused for every item; its
                                // button listener is replaced on each click so the buttons act on
                                // the item just tapped.
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                }
                                shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                    @Override
                                    public void onWeixinClick() {  //微信好友
                                        // The codes 1 to 5 passed as select_id pick the platform
                                        // branch in initShare, so each button's number must match
                                        // that chain.
                                        initShare("" + message.get(position).getGoodsId(), "1");
                                    }

                                    @Override
                                    public void onCircleClick() { //朋友圈
                                        initShare("" + message.get(position).getGoodsId(), "2");
                                    }

                                    @Override
                                    public void onQQClick() { //qq
                                        initShare("" + message.get(position).getGoodsId(), "3");
                                    }

                                    @Override
                                    public void onQzoneClick() { //qq空间
                                        initShare("" + message.get(position).getGoodsId(), "4");

                                    }

                                    @Override
                                    public void onWeiboClick() { //微博
                                        initShare("" + message.get(position).getGoodsId(), "5");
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
                    if (isRefresh) iRecyclerView.setRefreshing(false);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {


        long lastTime = AppPreferences.getMessageLastTime();

        for (ShengGouDetailsBean.BodyBean.DataBean message : messages) {
        }
    }


    /**
     * Wires the list view with a vertical linear layout, a one-column spacing decoration, this
     * fragment as refresh and load-more listener, and an adapter over message.
     */
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        // Kept as a field because every load-more state change goes through this footer.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        // One column with 1dp of spacing converted to pixels for the device.
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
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
        // Clears any footer state before refreshing so the footer and the header indicator are not
        // shown together.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Restarts paging at the first page; initData then clears the list once that page
            // arrives.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // Without a connection the header still stops after 1.5 seconds, so the pull is
            // visibly handled.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    iRecyclerView.setRefreshing(false);
                }
            }, 1500);
        }
    }

    @Override
    public void onLoadMore() {
        // Loads only when the footer allows it and the adapter already reports items, so load-more
        // does not run before the first page has filled the list.
        if (loadMoreFooterView.canLoadMore() &&
                adapter.getItemCount() > 0) {
            // Marks the footer busy; initData's success and error callbacks set it back to GONE.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

            if (Ap.isNetworkConnected()) {
                initData(false, page_id);

            } else {
                // Posted to the view so the footer status changes after the current load-more
                // callback returns.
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
     * 分享到第三方
     */
    private void initShare(String goodsId_id, final String select_id) {
        // Without a connection this returns without a request or a message.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";

            HashMap<String, String> map = new HashMap<>();

            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            // goodsId comes from the tapped item; select_id is not sent and only chooses the
            // platform once the response arrives.
            map.put("goodsId", goodsId_id);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // Without a body there is nothing to share, so a retry toast is shown and no
                    // share starts.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }

                    // The server's cover and description are used when non-empty and fixed
                    // defaults take their place otherwise, so only url and title can stop a share.
                    String imageURL;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl()))
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    else imageURL = "http://www.store-images.example/page/mobilePage/images/share_logo.png";

                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc()))
                        des = s_shareBean.getBody().getShareDesc();
                    else des = "线下流量联盟";

                    // Both url and title must be non-empty; otherwise the same retry toast is
                    // shown.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) &&
                            !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {


                        // A select_id outside 1 to 5 matches no branch, so nothing is shared and
                        // no message is shown.
                        if (select_id.equals("1")) {//微信好友
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("2")) {  // 微信朋友圈
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("3")) { // 手机qq
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("4")) { //手机QQ空间
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        } else if (select_id.equals("5")) {  //微博
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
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
