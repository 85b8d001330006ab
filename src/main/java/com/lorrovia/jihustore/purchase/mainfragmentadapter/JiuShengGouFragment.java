/*
 * Shows one category of goods as a paged list with pull-to-refresh and lets the user share any
 * item. A refresh sets currentPage back to 1 and calls initData with isRefresh true, while
 * scrolling to the end calls it with false. initData asks the server for ten items of the current
 * page, advances currentPage, and adds the decoded items to the list the adapter was built on,
 * clearing that list first on a refresh. A share click stores the item's position and opens one
 * reused dialog, whose buttons call initShare with the goods id and a channel code. initShare
 * fetches the share text and link and hands them to the share client, and onActivityResult passes
 * results back to the share API.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.JiuShengGouAdapter;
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
 * Receives the hosting activity and category id through a constructor with arguments instead of a
 * Bundle. The lint annotation silences the warning about that non-default constructor.
 */
@SuppressLint("ValidFragment")
public class JiuShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private JiuShengGouAdapter adapter;
    /**
     * Next page to request, starting at 1. onRefresh sets it back to 1, and each successful
     * response adds one, even a response whose code is -1.
     */
    private int currentPage = 1;
    /**
     * This single list instance is handed to the adapter in initView and is only cleared and
     * appended in place, never reassigned, so the adapter keeps drawing the current contents.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();

    /**
     * Category id sent as categoryId on every list request.
     */
    private int page_id;

    // item whose share button was pressed last
    private int sharePosition;

    public JiuShengGouFragment(Activity activity, int page_id) {
        super(activity);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_9, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so that the refresh indicator is switched on only after the view has been
        // attached and laid out.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Both callers pass the page_id field, so the parameter always equals the field. The page
     * number comes from currentPage, not from a parameter.
     */
    private void initData(final boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String URL = getString(R.string.TaoBaoURL);
            String taobaoListUrl = "/taobao/queryCategoryGoods.do";
            String strUrlPath = URL + taobaoListUrl;
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // For example, after a refresh and two successful load-mores, currentPage is 3 and the
            // next request asks for page 3 with size 10.
            map.put("page", currentPage + "");
            map.put("size", "10");
            map.put("categoryId", page_id + "");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // Advanced before the body is examined. A "no more data" reply with code -1
                    // therefore still moves the page forward.
                    currentPage++;

                    // The footer is hidden 1.5 seconds after a successful response rather than at
                    // once.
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
                    // The latest response is kept in the field messages. The share buttons read
                    // goods ids from the accumulated list, which sharePosition indexes into.
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // getCode must hold an integer string, because parseInt throws
                    // NumberFormatException otherwise. Code -1 only shows a toast and leaves the
                    // list unchanged.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // Pages are appended to the list the adapter was built on. A refresh
                        // clears this list first, so it holds only the refreshed items.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        // Rebinds the whole list, because the added rows are not reported by
                        // position.
                        adapter.notifyDataSetChanged();
                        // The listener is replaced on every successful page load. The dialog is
                        // created only once, so its button callbacks always read sharePosition and
                        // the list at the moment of the click.
                        adapter.setOnItemShareListener(new JiuShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // The position comes from the adapter and is used later as an
                                // index into message when a dialog button is pressed.
                                sharePosition = position;
                                // Created lazily on the first share click and kept in the field,
                                // so every later click shows the same dialog with the same button
                                // listener.
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            //1微信；2朋友圈；3QQ；4QQ空间；5新浪微博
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
                                // Shown on every share click, whether the dialog was just created
                                // or reused.
                                shareDialog.show();
                            }
                        });
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Unlike the success path, the footer is hidden at once. currentPage is not
                    // advanced, so the next load asks for the same page again.
                    super.onError(call, response, e);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                }
            });

        } else AppToast.show(getString(R.string.plzchecknet));
    }
    /**
     * Most recent decoded list response, replaced by each successful request.
     */
    ShengGouDetailsBean messages;

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> dataBean) {
        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean dataBean1 : dataBean) {
        }
    }

    /**
     * Binds the recycler view, its load-more footer and the adapter. The footer must be assigned
     * here, because onRefresh, onLoadMore and both request callbacks use it.
     */
    private void initView(View view) {
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        // The fragment registers itself as both listeners, so pull-to-refresh reaches onRefresh
        // and reaching the end reaches onLoadMore.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // The adapter keeps the message list, which is why initData changes that list in place.
        adapter = new JiuShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Hides any load-more footer before a refresh starts, so the two indicators are not shown
        // together.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Resetting to 1 together with isRefresh true makes the success handler clear the list
            // before adding page 1, so the old items are not shown twice.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // When offline, no request is sent and the refresh indicator is simply switched off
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
        // Loading more runs only when the footer allows it and at least one item is shown. This
        // stops a load-more from running before the first page has arrived.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            // Set to LOADING here. initData's success path hides it after 1.5 seconds, and its
            // error path hides it at once.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Posted to the view's queue, so the footer is hidden after the current layout
                // pass.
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
     * select is the channel code "1" to "5" chosen in the share dialog. When offline this method
     * does nothing and shows no toast.
     */
    private void initShare(String goodsid, final String select) {
        if (Ap.isNetworkConnected()) {
            String ip = getString(R.string.TaoBaoURL);
            String tail = "/taobao/shareGoods.do";
            String strUrlPath = ip + tail;
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", goodsid);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {

                    // A reply without a body stops here with a retry toast, and nothing is shared.
                    final S_ShareBean shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    if (shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    // Empty cover URL and description fields are replaced by fixed defaults, so
                    // the share card always has an image and some text.
                    String coverUrl = "";
                    String shareDesc = "";
                    if (!TextUtils.isEmpty(shareBean.getBody().getCoverUrl())) {
                        coverUrl = shareBean.getBody().getCoverUrl();
                    } else {
                        coverUrl = "http://www.shop.example/page/mobilePage/images/logo.png";
                    }
                    if (!TextUtils.isEmpty(shareBean.getBody().getShareDesc())) {
                        shareDesc = shareBean.getBody().getShareDesc();
                    } else {
                        shareDesc = "线下流量联盟";
                    }
                    // Both the URL and the title are required, otherwise a retry toast is shown.
                    // Any select value other than "1" to "5" passes this check but shares nothing.
                    if (!TextUtils.isEmpty(shareBean.getBody().getUrl()) && !TextUtils.isEmpty(shareBean.getBody().getTitle())) {
                        if (select.equals("1")) {
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), shareBean.getBody().getUrl(), shareBean.getBody().getTitle(), coverUrl, shareDesc);
                        } else if (select.equals("2")) {
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), shareBean.getBody().getUrl(), shareBean.getBody().getTitle(), coverUrl, shareDesc);
                        } else if (select.equals("3")) {
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), shareBean.getBody().getUrl(), shareBean.getBody().getTitle(), coverUrl, shareDesc);
                        } else if (select.equals("4")) {
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), shareBean.getBody().getUrl(), shareBean.getBody().getTitle(), coverUrl, shareDesc);
                        } else if (select.equals("5")) {
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), shareBean.getBody().getUrl(), shareBean.getBody().getTitle(), coverUrl, shareDesc);
                        }
                    } else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }

                // Only the superclass handler runs, so a failed share request shows nothing from
                // this class.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    /**
     * Kept between clicks. See the share listener in initData for when it is created.
     */
    private ShareDialog shareDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API, so it can finish the share flow started by
        // the share client.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
