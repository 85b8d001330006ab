/*
 * Shows one category's goods as a paged, pull-to-refresh list and lets the user share any item.
 * Pull-down calls onRefresh and scrolling to the end calls onLoadMore; both go through initData,
 * which posts the page number, page size and category id, then fills the shared list. Refresh
 * empties that list before adding the reply, while load-more appends to it. A share tap saves the
 * item's position and opens one reused dialog; its buttons call initShare, which fetches share
 * content for that item's goods id and passes it to the share client for the chosen channel.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.SanShengGouAdapter;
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

/**
 * The constructor takes the host activity and a category id instead of being empty, and the lint
 * annotation silences the warning about fragments without a default constructor.
 */
@SuppressLint("ValidFragment")
public class SanShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private final static String TAG = MessageFragment.class.getSimpleName();
    int type= -1;
    private LoadMoreFooterView loadMoreFooterView;
    private SanShengGouAdapter adapter;
    private IRecyclerView iRecyclerView;
    /**
     * Next page to request: onRefresh resets it to 1 and each successful reply moves it on by one,
     * so after a refresh plus one load-more, page 2 has been fetched and the next request asks for
     * page 3.
     */
    private int currentPage = 1;
    ShengGouDetailsBean messages;
    /**
     * All rows loaded so far, in page order; the adapter is built with this list and told to
     * redraw after each change, and the share callbacks index into it.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message=new ArrayList<>();
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int size = 10;
    /**
     * Created on the first share tap and kept, so later taps reuse the same dialog and its
     * listener.
     */
    private ShareDialog shareDialog;
    // position of the item whose share button was tapped last
    private int sharePosition;

    /**
     * page_id is sent as categoryId on every list request.
     */
    public SanShengGouFragment(Activity activity, int page_id) {
        super(activity);
        this.page_id=page_id;
    }

    private int page_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied against the
        // container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_3, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so the refresh indicator is switched on after the view has been attached and laid
        // out, not while it is still being created.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }
    /**
     * Loads one page for the category; isRefresh decides whether the reply replaces the list or
     * extends it and whether the refresh spinner must be stopped.
     */
    @SuppressLint("LongLogTag")
    private void initData(final boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPathA = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Uses currentPage at the moment of the call, so whoever calls must already have reset
            // or left it as needed.
            map.put("page", "" + currentPage);
            map.put("size", "" + size);
            map.put("categoryId", "" + page_id);
            System.out.println("-------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPathA, map, getActivity(), new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Moves on only in the success callback, so after an error the next load-more
                    // asks for the same page again.
                    currentPage++;
                    // The load-more footer is hidden 1.5 seconds after a reply, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Log.d(TAG, s.toString() + "---------");
                    Gson gson = new Gson();
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // getCode must hold an integer string; -1 is treated as the end of the data
                    // and only shows a toast, leaving the list as it was.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // Only a refresh clears the list, so load-more pages pile up after the
                        // earlier ones.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();

                        // Set again after every page; each new listener replaces the one before it
                        // and does the same job.
                        adapter.setOnItemShareListener(new SanShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // Saved in a field because the dialog's listener is created only
                                // once and must read whichever item was tapped last.
                                sharePosition = position;
                                if (shareDialog==null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // The second argument is a channel code from 1 to 5,
                                            // one per dialog button, which initShare maps to a
                                            // share method.
                                            initShare(message.get(sharePosition).getGoodsId() + "", "1");//发请求接口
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
                    super.onError(call, response, e);
                    // On failure the spinner is stopped only for refresh calls, and the footer is
                    // hidden at once, with no delay.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
        } else {
            // Offline: nothing is requested, so the page counter and the list stay unchanged.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        long lastTime = AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean info : messages) {
        }
    }

    private void initView(View rootView) {
        iRecyclerView = (IRecyclerView) rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);//竖直滚动

        iRecyclerView.setLayoutManager(linearLayoutManager);
        //设置recyclerView的间隔
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        // This fragment handles both list gestures itself through onRefresh and onLoadMore.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new SanShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Hides any load-more footer first, then reloads from page 1, or when offline just stops the
     * spinner after 1.5 seconds.
     */
    @Override
    public void onRefresh() {

        //下拉
        //重置
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            currentPage = 1;
            initData(true, page_id);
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
        // Needs at least one row already loaded, so load-more cannot start before the first page
        // arrives, and it leaves the footer alone when it reports it cannot load more.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Posted to the view's queue so the footer is reset only after the current layout
                // pass is done.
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
     * Asks the server for share content for one goods id, then shares it through the channel
     * picked in select_id; when offline it silently does nothing.
     */
    @SuppressLint("LongLogTag")
    private void initShare(String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPathA = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);
            System.out.println("----------------" + new Gson().toJson(map));

            OkhttpUtilnetwork.requestNetwork(strUrlPathA, map, getActivity(), new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // No body means nothing to share, so a retry-later toast is shown and nothing
                    // else happens.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;

                    // Falls back to a fixed logo image when the reply has no cover URL.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.images.example/page/mobilePage/images/storeLogo.png";
                    }

                    String des;

                    // A fixed description is used when the reply has none.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }
                        // A link and a title are both required; if either is empty the user gets
                        // the retry-later toast.
                        if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                            // Codes "1" to "5" match the five dialog buttons in order; any other
                            // code shares nothing and shows no message.
                            if (select_id.equals("1")) {//微信

                                UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("2")) {//朋友圈

                                UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("3")) {//QQ

                                UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("4")) {//QQ空间

                                UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                            } else if (select_id.equals("5")) {//新浪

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
