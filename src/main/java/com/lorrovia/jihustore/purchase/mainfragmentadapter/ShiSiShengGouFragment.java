/*
 * Shows a paged, pull-to-refresh list of goods for one category and lets the user share any item
 * through a social channel. Refreshing or reaching the end of the list calls initData, which posts
 * the page number, a page size of 10 and the category id. Each successful response advances
 * currentPage and appends the returned items to the list the adapter was built with; a refresh
 * first resets the page to 1 and clears that list. An item's share button stores its position and
 * opens a single, lazily created ShareDialog. The chosen channel calls initShare, which fetches
 * share content for that item's goods id and hands it to UmengShareClient, while onActivityResult
 * forwards results to UMShareAPI.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiSiShengGouAdapter;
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
 * Lint's ValidFragment check is suppressed because the only constructor takes arguments, the
 * activity and the category id.
 */
@SuppressLint("ValidFragment")
public class ShiSiShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    /**
     * Always names the next page to request: it starts at 1, goes back to 1 on refresh and is
     * incremented after every successful list response.
     */
    private int currentPage = 1;
    private ShiSiShengGouAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    private ShareDialog shareDialog;
    // position of the item whose share button was clicked last
    private int sharePosition;
    /**
     * Category id sent as categoryId with every list request; it is set once in the constructor.
     */
    private int page_id;

    public ShiSiShengGouFragment(Activity activity, int page_id) {
        super(activity);
        this.page_id = page_id;
    }

    /**
     * Most recently parsed list response, overwritten on every success.
     */
    ShengGouDetailsBean messages;
    /**
     * The same list instance is handed to the adapter in initView and is only changed in place
     * (clear, addAll), and the share handlers read goods ids from it by position, so it must stay
     * the adapter's backing list.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<ShengGouDetailsBean.BodyBean.DataBean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; initView wires the list, footer and adapter before the view is
        // returned.
        View rootView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_14, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers setRefreshing until the list has been attached and laid out.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });

    }

    /**
     * isRefresh decides whether the list is cleared before appending and whether the refresh
     * spinner is stopped; the page_id parameter shadows the field, and both callers pass the
     * field.
     */
    private void initData(final boolean isRefresh, int page_id) {
        // Both callers already check connectivity, so the toast branch only runs if the network
        // drops between those checks.
        if (Ap.isNetworkConnected()) {

            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Example: on the first load page is "1" and size "10", asking for the first ten
            // items; after that succeeds currentPage becomes 2.
            map.put("page", currentPage + "");
            map.put("size", "10");
            map.put("categoryId", page_id + "");

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // The page advances before the body is parsed, so it also advances when the
                    // server answers with code -1.
                    currentPage++;
                    // The load-more footer is hidden 1.5 seconds after every successful response,
                    // whatever the response contains.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    if (isRefresh)
                        iRecyclerView.setRefreshing(false);
                    Gson gson = new Gson();
                    // If parsing yields a null body, nothing is added and the adapter is not
                    // notified, but the page has already advanced.
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null)
                        chakeState(messages.getBody().getData());
                    // A code of -1 means the server has no more items. Any other code is treated
                    // as a page whose data is appended to the shared list the adapter shows; a
                    // refresh clears that list first.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        if (isRefresh)
                            message.clear();
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // The listener is set again after each successful page. The dialog and its
                        // handlers are created only once, so the handlers read the sharePosition
                        // field at click time rather than capturing this position, and each later
                        // click shares the item that was clicked.
                        adapter.setOnItemShareListener(new ShiSiShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                sharePosition = position;
                                // Built on the first share click and reused afterwards.
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {

                                        @Override
                                        public void onWeixinClick() {
                                            // The goods id is looked up by position in the list the
                                            // adapter shows. The second argument selects the
                                            // channel: 1 WeChat, 2 Moments, 3 QQ, 4 Qzone, 5 Weibo.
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
                    super.onError(call, response, e);
                    // On failure the spinner stops and the footer hides at once; currentPage is
                    // not advanced, so the next attempt asks for the same page again.
                    if (isRefresh)
                        iRecyclerView.setRefreshing(false);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages) {
        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean bean : messages) {}
    }

    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        // The footer belongs to the list view; both initData and the load-more handling switch its
        // status between LOADING and GONE.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Single vertical column; the decoration below adds 1 dp of spacing between rows.
        iRecyclerView.setLayoutManager(linearLayoutManager);


        //设置分割线
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        //设置刷新监听
        iRecyclerView.setOnRefreshListener(this);
        //设置加载更多监听
        iRecyclerView.setOnLoadMoreListener(this);
        // The adapter receives the shared message list, so later in-place changes plus
        // notifyDataSetChanged are what update the screen.
        adapter = new ShiSiShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Hides any leftover loading footer before the list restarts from the first page.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {

            // Resetting before the request makes initData ask for page 1; the refresh flag then
            // clears the old items once the response arrives.
            currentPage = 1;
            initData(true,page_id);
        } else {
            // When offline the list is left as it is, and the spinner is stopped after 1.5 seconds
            // without a message.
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
        // Loading more is allowed only when the footer permits it and at least one item is already
        // shown, so page 2 is never requested before the first page has arrived.
        if (loadMoreFooterView.canLoadMore() &&
                adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

            if (Ap.isNetworkConnected()) {
                initData(false,page_id);
            } else {
                // The footer reset is posted to the list so it runs on the view's thread after the
                // current layout pass.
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
     * select_id picks the channel ("1" to "5", as listed at the dialog). When offline the method
     * does nothing and shows no message.
     */
    private void initShare(String goodsId_id, final String select_id) {
        if (Ap.isNetworkConnected()) {

            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Unlike the list request, this one also sends the device id and a fixed appId along
            // with the goods id.
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                // Fields of this callback object, filled from the response and passed to whichever
                // share call is made.
                String _imgurl;
                String _description;

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // A missing body ends the share with the retry-later toast.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    // An empty cover URL or description is replaced by a fixed default, so the
                    // share never goes out without an image or text.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        _imgurl = s_shareBean.getBody().getCoverUrl();
                    } else {
                        _imgurl = "http://www.store-images.example/page/mobilePage/images/store.png";
                    }
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        _description = s_shareBean.getBody().getShareDesc();
                    } else {
                        _description = "线下流量联盟";
                    }
                    // Sharing needs both a link and a title; if either is empty the retry-later
                    // toast is shown instead. A select_id outside "1" to "5" matches no branch and
                    // nothing happens.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                        if (select_id.equals("1")) {
                            //微信分享
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), _imgurl, _description);


                        } else if (select_id.equals("2")) {
                            //微信朋友圈分享
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), _imgurl, _description);

                        } else if (select_id.equals("3")) {
                            //qq分享
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), _imgurl, _description);

                        } else if (select_id.equals("4")) {
                            //qq空间分享
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), _imgurl, _description);

                        } else if (select_id.equals("5")) {
                            // 微博分享
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), _imgurl, _description);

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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities opened during sharing are passed on to the share SDK so it can
        // finish the share and report back.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
