/*
 * Shows one category's goods as a paged, pull-to-refresh list and lets the user share any item. A
 * refresh resets currentPage to 1 and calls initData, which posts the category query and, on
 * success, advances currentPage, replaces or extends the message list and notifies the adapter.
 * Load-more calls the same method without clearing. Tapping an item's share button records its
 * position and shows one lazily built ShareDialog, whose buttons call initShare with the item's
 * goods id and a platform code from 1 to 5. initShare fetches the share data and hands url, title,
 * image and description to UmengShareClient.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiQiShengGouAdapter;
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
public class ShiQiShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();

    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Next page to request, starting at 1. onRefresh resets it to 1 and every successful response
     * advances it, so a refresh asks for page 1 and the following load-more asks for page 2.
     */
    private int currentPage = 1;
    private ShiQiShengGouAdapter adapter;
    /**
     * Passed to the adapter in initView. initData changes it only in place, through clear and
     * addAll, and then notifies the adapter. The share callbacks index into it by adapter
     * position.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Last parsed list response, overwritten on each successful request.
     */
    ShengGouDetailsBean messages;
    /**
     * Category id sent as categoryId on every list request; it is fixed at construction.
     */
    private int page_id;
    // position of the item whose share button was tapped last
    private int sharePosition;

    /**
     * page_id selects the category this fragment lists.
     */
    public ShiQiShengGouFragment(Activity act,int page_id) {
        super(act);
        this.page_id = page_id;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied; the
        // fragment manager attaches the returned view.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_17, null);// root View
        // initView must run here, before onViewCreated posts its refresh call, because that posted
        // call uses iRecyclerView.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the call until the current UI message finishes and the view is attached,
        // so the refresh indicator starts once the list is on screen.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * isRefresh chooses between replacing and appending results. The page sent comes from the
     * field currentPage, not a parameter, so callers set it first; onRefresh resets it to 1.
     */
    private void initData(final boolean isRefresh, int page_id) {

        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";// 网络接口
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("page", "" + currentPage);
            map.put("size", "10");
            map.put("appId", "1001");
            map.put("categoryId",""+page_id);
            // log the request without the login token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println("-------------"+new Gson().toJson(logMap));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------"+s);

                    // Advanced before the code is checked, so a -1 reply still moves on to the
                    // next page number.
                    currentPage = currentPage + 1;

                    // The footer is hidden 1.5 seconds later rather than at once, so the loading
                    // state stays visible briefly even when the reply is fast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);

                    // Only a refresh started the spinner, so only a refresh stops it here.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);

                    }
                    Gson gson1 = new Gson();

                    messages = gson1.fromJson(s, ShengGouDetailsBean.class);
                    if(messages.getBody()!=null){
                        chakeState(messages.getBody().getData());
                    }
                    // A code of -1 shows a toast and leaves the list as it is. Any other code with
                    // a body appends the new page, or clears the list first on a refresh.
                    if(Integer.parseInt(messages.getCode())==-1){
                        AppToast.show("没有更多数据");
                    }else if(messages.getBody()!=null){
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());

                        adapter.notifyDataSetChanged();
                        // The listener is set again after each successful load. The dialog it
                        // opens is built once and reused.
                        adapter.setOnItemShareListener(new ShiQiShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // Kept in a field because the dialog's callbacks are created only
                                // once, on the first tap. Reading sharePosition at click time
                                // makes a reused dialog share the item tapped last, not the first
                                // one.
                                sharePosition = position;
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // The codes passed to initShare pick its platform
                                            // branch: 1 Weixin, 2 Circle, 3 QQ, 4 Qzone, 5 Weibo,
                                            // matching these button callbacks.
                                            initShare(message.get(sharePosition).getGoodsId()+"", "1");

                                        }

                                        @Override
                                        public void onCircleClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"", "2");
                                        }

                                        @Override
                                        public void onQQClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"", "3");
                                        }

                                        @Override
                                        public void onQzoneClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"", "4");
                                        }

                                        @Override
                                        public void onWeiboClick() {
                                            initShare(message.get(sharePosition).getGoodsId()+"", "5");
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
                    // On failure the spinner and footer are cleared at once. currentPage is left
                    // unchanged, so the same page is requested again next time.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
        } else {
            // Offline, no request is made, so currentPage and the list stay as they were.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> data) {
        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean entity : data) {
        }
    }

    private void initView(View _rootView) {
        iRecyclerView = (com.lorrovia.jihustore.views.irecycleview.IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        // The footer comes from the recycler view itself; onLoadMore and initData drive its
        // status.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        // One column with 1 dp spacing converted to pixels, giving a thin gap between rows.
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // The adapter is built over the message list before any data arrives, so it starts empty
        // and fills as initData appends.
        adapter = new ShiQiShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Hiding the footer first clears a LOADING status left by an earlier load-more.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Reset before initData because initData reads currentPage for the page parameter.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // Without a network the spinner stays for 1.5 seconds and then stops. No request is
            // sent and no toast is shown on this path.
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
        // Load-more is ignored while the footer reports it cannot load, and before the first page
        // has put any items in the adapter.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Posted so the status change runs after the current callback, undoing the LOADING
                // status set just above.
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
     * Created on the first share tap and kept for the fragment's life.
     */
    private ShareDialog shareDialog;

    /**
     * select_id is one of the codes 1 to 5; any other value falls through every branch and nothing
     * is shared. When offline, nothing is requested or shown.
     */
    private void initShare(String goodsId_id ,final String select_id){
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";// 网络接口
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());// 设备号
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId",goodsId_id);

            // log the request without the login token
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println("----------------"+new Gson().toJson(logMap));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    // A missing body means there is nothing to share, so a retry toast is shown
                    // and no share starts.
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }

                    String imageURL;
                    // Cover image and description fall back to fixed values when empty. url and
                    // title have no fallback because both are required below.
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())){
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    }else{
                        imageURL = "http://www.store.example/page/mobilePage/images/logo.png";
                    }
                    String des;
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())){
                        des = s_shareBean.getBody().getShareDesc();
                    }else{
                        des = "线下流量联盟";
                    }
                    // Both url and title must be non-empty; otherwise the same retry toast is
                    // shown.
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getUrl())&&!TextUtils.isEmpty(s_shareBean.getBody().getTitle())){

                        if (select_id.equals("1")) { // 微信
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL,des);

                        } else  if (select_id.equals("2")) { // 朋友圈
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(),s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);

                        } else  if (select_id.equals("3")) { // qq
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);

                        } else  if (select_id.equals("4")) { // 空间
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(),s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);

                        } else  if (select_id.equals("5")) { // 微博
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);

                        }
                    }else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Share request failures only reach the base callback; no toast or state
                    // change happens here.
                    super.onError(call, response, e);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets the Umeng share SDK receive the results returned by the
        // apps it opened for sharing.
        UMShareAPI.get(getActivity()).onActivityResult( requestCode, resultCode, data);
    }

}
