/*
 * Shows one category of goods as a paged, pull-to-refresh list loaded from a server, and lets the
 * user share any listed item. onRefresh resets paging to page 1 and onLoadMore asks for the next
 * page, both through initData, which posts the query, parses the reply into the shared message
 * list and refreshes the adapter. A share tap on a row opens a single reused dialog whose buttons
 * call initShare with the row's goods id and a target code. initShare fetches the share details
 * and hands them to the matching UmengShareClient method. onActivityResult passes results on to
 * UMShareAPI.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiShengGouAdapter;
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
 * The Activity and category id come in through a non-default constructor, which the lint
 * suppression permits; currentPage and message form the paging state shared by refresh, load-more
 * and the share callbacks.
 */
@SuppressLint("ValidFragment")
public class ShiShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private final static String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Page number sent as "page" in the next query; onRefresh sets it to 1, and each successful
     * reply adds one, so after the first refresh succeeds the next load-more asks for page 2.
     */
    private int currentPage = 1;
    private ShiShengGouAdapter adapter;
    ShengGouDetailsBean messages;
    /**
     * The adapter is built over this same list instance in initView, so the list is changed in
     * place and followed by notifyDataSetChanged rather than replaced.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    /**
     * Sent as categoryId on every query.
     */
    private int page_id;

    public ShiShengGouFragment(Activity context, int _page_id) {
        super(context);
        this.page_id = _page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_10, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the call until the view is attached, so the refresh indicator starts once
        // the list exists.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Created lazily on the first share tap and then reused; sharePosition holds the row last
     * tapped and is read by the dialog buttons when a target is picked.
     */
    private ShareDialog shareDialog;
    private int sharePosition;

    /**
     * isRefresh decides whether the refresh indicator is stopped and the old items are cleared on
     * success; when offline only a toast is shown, and the indicator and footer keep the state the
     * caller gave them.
     */
    private void initData(final boolean isRefresh, int _page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // currentPage is read when the request is built, so it carries whatever onRefresh or
            // the previous success left, in pages of 10 items.
            map.put("page", "" + currentPage);
            map.put("size", "10");
            map.put("categoryId", "" + _page_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------"+s);
                    // The page advances on every successful reply, before the code is checked, so
                    // it also moves on after a -1 "no more data" reply.
                    currentPage++;
                    // The footer is hidden 1.5 seconds after the reply rather than at once.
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
                    // The last parsed reply stays in the messages field.
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // A code of -1 means there is no more data, and the list is left as it is. Any
                    // other code adds the body's data, when there is a body.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // a refresh starts again from page 1, so the old items are replaced
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // The listener is set again after each successful page; it reads message
                        // and sharePosition only when tapped, so it always works on the current
                        // list.
                        adapter.setOnItemShareListener(new ShiShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // Kept in a field rather than captured, because the dialog
                                // listeners below are created only on the first tap and must see
                                // positions from later taps.
                                sharePosition = position;
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // Codes "1" to "5" choose which UmengShareClient
                                            // method initShare calls.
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

                // On failure the list and currentPage stay as they were, so the next load-more
                // requests the same page again; the footer is hidden at once instead of after a
                // delay.
                @Override
                public void onError(Call call, Response response, Exception e) {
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
        for (ShengGouDetailsBean.BodyBean.DataBean dataBean : messages) {

        }
    }

    /**
     * Sets up a vertical list with this fragment as both the refresh and load-more listener, and
     * an adapter over message.
     */
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new ShiShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The footer is hidden first so that a leftover load-more state does not show during a
     * refresh; when offline no request is made, and the spinner is stopped after 1.5 seconds.
     */
    @Override
    public void onRefresh() {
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
        // Load-more runs only when the footer allows it and the list already has items, so the
        // first page always comes from a refresh; LOADING set here is cleared by initData's
        // success or error, or by the offline branch below.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // Offline: the footer is reset on a post instead of at once, and a toast asks the
                // user to check the network.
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
     * Fetches share details for one goods id; sharing needs a body with a non-empty url and title,
     * otherwise a retry toast is shown. An empty cover or description falls back to a default, a
     * select_id outside "1" to "5" does nothing, and when offline nothing happens at all.
     */
    private void initShare(String share_id, final String select_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            // Along with the common token, channel and version fields, this request also sends the
            // device IMEI, a fixed appId and the goods id.
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId", share_id);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String data, Call call, Response response) {
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(data, S_ShareBean.class);
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;
                    // An empty or null coverUrl falls back to a fixed default image.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.store.example/page/mobilePage/images/appStore.png";
                    }
                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }
                    // Both url and title must be present; for example, select_id "3" with both set
                    // calls Share_UMWeb_QQ with the resolved image and description.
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
                    super.onError(call, response, e);
                }
            });
        }
    }
    /**
     * Results are forwarded to UMShareAPI so the share library receives the outcome of the screens
     * it opened for a share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
