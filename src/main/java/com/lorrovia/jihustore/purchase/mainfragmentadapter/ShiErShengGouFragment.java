/*
 * Shows a paged, pull-to-refresh list of goods for one category and lets the user share any item.
 * A refresh resets currentPage to 1 and calls initData, which posts the token, channel, version,
 * page, a page size of 10 and page_id to the category endpoint. Each success advances currentPage
 * and appends the parsed items to the message list that the adapter holds by reference; on a
 * refresh the list is cleared first. Load-more calls initData with the current page and does not
 * reset it. Tapping an item's share button records sharePosition and shows one reused ShareDialog,
 * whose buttons call initShare with that item's goods id and a channel code from "1" to "5";
 * initShare fetches share data and passes it to UmengShareClient.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiErShengGouAdapter;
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
 * Lint's ValidFragment check is suppressed because the only constructor takes arguments, and a
 * fragment is normally recreated through a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ShiErShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener{
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Next page to request: it starts at 1, rises by one after every successful response and goes
     * back to 1 on refresh.
     */
    private int currentPage = 1;
    private ShiErShengGouAdapter adapter;
    private static final String TAG = MessageFragment.class.getSimpleName();
    /**
     * The adapter is given this same list object, so changing it and then calling
     * notifyDataSetChanged updates the rows; the share callbacks also index into it with
     * sharePosition.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Holds the most recently parsed category response.
     */
    ShengGouDetailsBean messages;
    /**
     * Sent to the server as categoryId on every page request.
     */
    private int page_id;
    // 当前要分享的条目位置
    private int sharePosition;

    public  ShiErShengGouFragment(Activity activity , int page_id ){
        super(activity);
        this.page_id = page_id;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // Inflated with a null parent, so layout parameters that a container would supply are not
        // applied to the root view.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_12, null);
        initView(rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers switching the refresh indicator on until the view has been attached and
        // laid out.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * isRefresh decides whether the list is replaced or appended to and whether the refresh
     * indicator is stopped; the page_id parameter shadows the field of the same name.
     */
    private void initData(final boolean isRefresh , int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath =  getString(R.string.TaoBaoURL)+"/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",getString(R.string.appChannel));
            map.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The page is read at call time: after a refresh it sends 1, that success sets
            // currentPage to 2, and the next load-more sends 2.
            map.put("page",""+currentPage);
            map.put("size","10");
            map.put("categoryId",""+page_id);
            System.out.println("-------------"+new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------"+s);
                    // The counter advances before the body is inspected, so a response with code
                    // -1 also moves it forward.
                    currentPage++;
                    // The load-more footer is hidden 1.5 seconds after a success, whatever the
                    // response contains.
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
                    // The body may be missing, so it is checked here and before the append below.
                    if ((messages).getBody() != null) {
                        chakeState((messages).getBody().getData());
                    }
                    // The code string is parsed as an int, so a non-numeric code throws
                    // NumberFormatException; -1 shows a "no more data" toast and leaves the list
                    // unchanged.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // Clearing before the append means page 1 replaces the old contents
                        // instead of being added after them.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // The listener is set again after every successful page, but the dialog
                        // below is built only on the first tap because of the null check.
                        adapter.setOnItemShareListener(new ShiErShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // The position goes into a field because the dialog's button
                                // listeners are created only once; reading the field lets them use
                                // the item that was tapped most recently.
                                sharePosition = position;
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // The five buttons, onWeixinClick through
                                            // onWeiboClick, send channel codes "1" to "5" in that
                                            // order, which initShare then matches.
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
                    // On failure the indicator and footer are cleared at once, and currentPage is
                    // left as it was, so the next attempt asks for the same page.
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
    /**
     * Built lazily on the first share tap and reused for every later one.
     */
    private ShareDialog shareDialog;
    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        long lastTime = AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean message : messages) {
        }
    }


    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        // The footer doubles as the load-more state: onLoadMore checks it and sets it to LOADING,
        // and initData sets it back to GONE.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager sipitRecylerManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        // A single column with 1 dp spacing, converted to pixels for the current screen density.
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1f), false));//第二个参数是指的线的粗细
        iRecyclerView.setOnRefreshListener(this);//刷新
        iRecyclerView.setOnLoadMoreListener(this);//加载
        // The adapter receives the message list itself, not a copy, so initData only has to change
        // the list and notify.
        adapter = new ShiErShengGouAdapter(getActivity(), message);//直接将数据源传入进去
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Any load-more footer is hidden before a refresh starts, so the two states do not show
        // together.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            currentPage = 1;
            initData(true,page_id);
        } else {
            // With no network the list is kept and only the refresh indicator is stopped, after
            // 1.5 seconds.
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
        // Loading more requires a footer that allows it and at least one item already shown, so it
        // cannot start before the first page has arrived.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false,page_id);
            } else {
                // The footer is reset through a post so the change runs after the LOADING status
                // set just above.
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
     * select_id is never sent to the server; it is used only after the response to choose which
     * UmengShareClient method runs. Without a network connection this method does nothing, not
     * even show a toast.
     */
    private void initShare(String goodsId_id , final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath =  getString(R.string.TaoBaoURL)+"/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId","1001");
            map.put("goodsId",goodsId_id);
            System.out.println("----------------"+new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(s, S_ShareBean.class);
                    // A response without a body shows a "cannot share right now" toast and stops
                    // before any share is attempted.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }


                    String imageURL = "";
                    String des = "";
                    // An empty cover URL or description is replaced with a fixed fallback, so
                    // every share has an image and a text.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())){
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    }else {
                        imageURL = "http://www.shop.example/page/mobilePage/images/store.png";
                    }

                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())){
                        des = s_shareBean.getBody().getShareDesc();
                    }else {
                        des = "线下流量联盟";
                    }

                    // Both the link and the title must be non-empty; otherwise the same "cannot
                    // share right now" toast is shown.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())){


                    // A code outside "1" to "5" matches no branch, so nothing is shared and no
                    // toast appears.
                    if (select_id.equals("1")){
                        UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(),s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),imageURL,des);
                    }else if (select_id.equals("2")){
                        UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(),s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),imageURL,des);

                    }else if (select_id.equals("3")){
                        UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(),s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),imageURL,des);

                    }else if (select_id.equals("4")){
                        UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(),s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),imageURL,des);

                    }else if (select_id.equals("5")){
                        UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(),s_shareBean.getBody().getUrl(),s_shareBean.getBody().getTitle(),imageURL,des);
                    }
                    }else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Errors get only the base callback's handling, with no message of its own.
                    super.onError(call, response, e);
                }
            });
        }
    }



    /**
     * Results from screens opened by the share SDK come back to this fragment, so they are
     * forwarded to UMShareAPI to finish the share flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟注册返回码及数据
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
