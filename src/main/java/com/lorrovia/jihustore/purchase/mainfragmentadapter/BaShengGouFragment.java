/*
 * Shows one category's goods as a paged vertical list with pull-to-refresh and load-more, and lets
 * the user share any listed item to one of five platforms. onRefresh resets currentPage to 1 and
 * calls initData with getMore true, while onLoadMore calls it with false. initData sends the page,
 * a size of 10 and the category id, advances currentPage on success, and either replaces or
 * extends the message list that the adapter shows. Each successful load also sets the adapter's
 * share listener, which remembers the tapped position and shows one lazily built ShareDialog. A
 * choice in that dialog calls initShare with the item's goods id and a target id, and initShare
 * fetches the share content and passes it to UmengShareClient.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.BaShengGouAdapter;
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
 * 按分类分页显示商品列表，并支持分享单个商品
 */
@SuppressLint("ValidFragment")
public class BaShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {


    private static final String TAG = MessageFragment.class.getSimpleName();
    private BaShengGouAdapter adapter;

    private IRecyclerView iRecyclerView;
    private com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView loadMoreFooterView;

    /**
     * Next page to request: onRefresh sets it to 1 and each successful response increments it, so
     * after a refresh returns page 1 the next load-more asks for page 2.
     */
    private int currentPage = 1;

    /**
     * Last parsed list response, overwritten by every successful request.
     */
    ShengGouDetailsBean messages;
    /**
     * List handed to the adapter in initView; initData clears and appends to this same object
     * before calling notifyDataSetChanged, and the share callbacks index into it by adapter
     * position.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message=new ArrayList<ShengGouDetailsBean.BodyBean.DataBean>();
    /**
     * Category id from the constructor, sent as categoryId on every list request.
     */
    private int page_id;
    // 当前要分享的商品位置
    private int sharePosition;

    public BaShengGouFragment(Activity context,int page_id) {
        super(context);
        this.page_id=page_id;


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // resolved against the container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_8, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred with post so setRefreshing runs from the view's queue after the view is
        // attached, not during onViewCreated.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });

    }

    /**
     * 加载分类商品列表的当前页
     *
     * @param getMore 为 true 时是下拉刷新
     */
    private void initData(final boolean getMore,int pgId) {
        // Offline, only a toast is shown; currentPage, the list and the refresh state are left
        // untouched.
        if (Ap.isNetworkConnected()) {

            String strUrlPath = getString(R.string.TaoBaoURL)+"/taobao/queryCategoryGoods.do";
            HashMap<String,String> map= new HashMap<String,String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",getString(R.string.appChannel));
            map.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // page is read from currentPage when the request is built and size is fixed at 10, so
            // each request covers ten items of the category given by pgId.
            map.put("page",""+currentPage);
            map.put("size","10");
            map.put("categoryId",""+pgId);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------"+s);
                    // Incremented before the body is inspected, so a response with code -1 also
                    // advances the page counter.
                    currentPage++;
                    // The footer is hidden 1.5 s after any successful response, whether or not new
                    // items arrived.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView.Status.GONE);
                        }
                    },1500);
                    // A refresh switches the refresh indicator off here; a load-more leaves it
                    // alone.
                    if (getMore) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    messages =gson.fromJson(s,ShengGouDetailsBean.class);
                    if(messages.getBody()!= null) {
                        chakeState(messages.getBody().getData());
                    }
                    // getCode must parse as an int or parseInt throws. A code of -1 counts as end
                    // of data: a toast appears and the list is not changed.
                    if(Integer.parseInt(messages.getCode())==-1){
                        AppToast.show("没有更多数据");
                    }else if (messages.getBody() != null) {

                        // A refresh replaces the list while a load-more appends to it; for example
                        // two successful pages of ten give 20 items.
                        if (getMore) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // Set again after every successful page; it stores the tapped adapter
                        // position in sharePosition before showing the dialog.
                        adapter.setOnItemShareListener(new BaShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                sharePosition = position;
                                // The dialog and its listener are built on the first share tap
                                // only. The listener reads sharePosition when a platform is
                                // picked, so the single dialog always shares the item tapped most
                                // recently.
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // The goods id is read from the adapter's list, which
                                            // holds every page loaded so far, at the position saved
                                            // when the item was tapped.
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

                // On failure the refresh indicator (for a refresh) and the footer are reset, while
                // the list and currentPage stay as they were, so the next attempt requests the
                // same page.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (getMore) {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });

        }else {
            AppToast.show(getString(R.string.plzchecknet));
        }

    }

    private void chakeState(java.util.List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        long messageLastTime = AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean message : messages) {
        }
    }

    private void initView(View _rootView) {

        // The footer comes from the IRecyclerView itself, and its status decides whether
        // onLoadMore may start a request.
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager mLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // Items stack in a vertical linear layout with a one-column spacing decoration of 1 dp.
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        // The adapter is built over the message list, which starts empty and is filled by
        // initData.
        adapter = new BaShengGouAdapter(getActivity(),message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Any load-more footer state is cleared before a refresh starts.
        loadMoreFooterView.setStatus(com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Setting the page back to 1 makes the request fetch the first page, and getMore true
            // makes the success path clear the old items.
            currentPage = 1;
            initData(true,page_id);
        } else {
            // Without a connection no request is sent; the refresh indicator is switched off after
            // 1.5 s and the current list stays.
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
        /*
        加载更多
         */
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            // Reached only when the footer allows loading and the adapter reports items, so
            // load-more cannot start before a page is shown. The footer shows loading until a
            // response or the offline branch hides it.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false,page_id);
            } else {
                // Offline, the footer is reset through the view's queue and a toast asks the user
                // to check the network.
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
     * Created by the item share listener on first use and reused for every later share.
     */
    private ShareDialog shareDialog;

    /**
     * goodsId_id is sent as goodsId and select_id picks the platform: 1 WeChat friend, 2 WeChat
     * Moments, 3 QQ friend, 4 Qzone, 5 Weibo. Offline, it returns without a request.
     */
    private void  initShare(final String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()){

            String strUrlPath = getString(R.string.TaoBaoURL)+"/taobao/shareGoods.do";
            HashMap<String,String> map=new HashMap<String,String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel",getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId","1001");
            map.put("goodsId",goodsId_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath,map,getActivity(),new StringCallback(){
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s,S_ShareBean.class);
                    // A missing body ends the share with a retry-later toast before any field is
                    // read.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }

                    String imageURL ;
                    // An empty cover URL or description falls back to a fixed store image or a
                    // fixed default text, so only url and title can block the share.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();

                    } else {
                        imageURL = "http://www.share-images.example/page/mobilePage/images/store.png";


                    }
                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())){
                        des =  s_shareBean.getBody().getShareDesc();
                    }else {
                        des = "线下流量联盟";
                    }
                    // Url and title must both be non-empty; otherwise the same retry-later toast
                    // is shown, whatever the target.
                    if(!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())){
                        //微信好友分享
                        if (select_id.equals("1")){
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(
                                    getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);

                        }else if (select_id.equals("2")){
                            //微信朋友圈分享
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(
                                    getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        }else if (select_id.equals("3")){
                            //QQ好友分享
                            UmengShareClient.getInstance().Share_UMWeb_QQ(
                                    getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        }else if (select_id.equals("4")){
                            //QQ空间分享
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(
                                    getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        }else if (select_id.equals("5")){
                            //新浪微博分享
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(
                                    getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        }
                    }else{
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



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK through the host activity, so share flows
        // started from this fragment can report back.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
