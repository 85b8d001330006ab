/*
 * Shows one category's goods as a paged, pull-to-refresh list and lets the user share any item.
 * initView connects an IRecyclerView to a WuShengGouAdapter that reads the shared message list.
 * onViewCreated starts the refresh indicator, and onRefresh is the only path that loads the first
 * page. initData posts the page number, size and category id, parses the reply with Gson, and then
 * either replaces the list (refresh) or extends it (load more); currentPage is the cursor both
 * paths share. Tapping an item's share control opens a ShareDialog whose buttons call initShare
 * with a target code; initShare fetches the share details and hands them to UmengShareClient.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.WuShengGouAdapter;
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
 * The lint suppression covers the non-default constructor. The activity and the category id reach
 * this fragment only through that constructor, not through a Bundle.
 */
@SuppressLint("ValidFragment")
public class wuShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    int type = -1;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private WuShengGouAdapter adapter;
    /**
     * Next page to request, counted from 1. onRefresh resets it to 1 and every successful response
     * adds one. So after a refresh it reads 2, and the following load-more asks for page 2.
     */
    private int currentPage = 1;
    /**
     * The same instance is given to the adapter in initView. It is only changed in place, by clear
     * and addAll before notifyDataSetChanged, and is never reassigned.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int size = 10;
    ShengGouDetailsBean messages;
    /**
     * Created on the first share click and reused for later clicks.
     */
    private ShareDialog shareDialog;
    /**
     * Category id, sent as categoryId on every list request.
     */
    private int page_id;

    public wuShengGouFragment(Activity act,int page_id) {
        super(act);
        this.page_id=page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_5, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred with post so the refresh indicator starts after the view is laid out.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Fetches page currentPage for this category. isRefresh decides whether the result replaces
     * the list and whether the pull indicator is stopped. With no network, only a toast is shown.
     */
    private void initData(final boolean isRefresh, final int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The page number comes from currentPage, so callers set it, or leave it as it is,
            // before calling.
            map.put("page", "" + currentPage);
            map.put("size", "" + size);
            map.put("categoryId", "" + page_id);


            System.out.println("-------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Advanced before the reply is parsed, so it also moves on when the reply's
                    // code says there is no more data; a refresh resets it anyway.
                    currentPage++;
                    // The footer is hidden after a 1.5 s delay, so a load-more spinner stays
                    // visible briefly after the data arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    // Only a refresh stops the pull indicator; load-more progress is shown by the
                    // footer handled above.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Log.d(TAG, s.toString() + "---------");
                    Gson gson = new Gson();
                    // Kept in a field; the checks below read from it.
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    // The body may be missing, so it is checked before use here and again before
                    // the append below.
                    if (messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }
                    // Code -1 ends paging: a toast is shown and the list is left untouched. The
                    // code is parsed as an int, so a non-numeric code throws here.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        // a refresh starts the list over from the first page
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // Set again after every appended page. The listener reads the list when
                        // clicked, not when set, so it covers every row loaded so far.
                        adapter.setOnItemShareListener(new WuShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                }
                                // set again on every click so the dialog shares the item just clicked
                                shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                    @Override
                                    public void onWeixinClick() {
                                        // Reads the item from the accumulated list, since
                                        // position counts over all shown rows.
                                        initShare("" + message.get(position).getGoodsId(), "1");
                                    }

                                    // Codes 1 to 5 identify the share target, and initShare maps
                                    // each code to one UmengShareClient method.
                                    @Override
                                    public void onCircleClick() {
                                        initShare("" + message.get(position).getGoodsId(), "2");

                                    }

                                    @Override
                                    public void onQQClick() {
                                        initShare("" + message.get(position).getGoodsId(), "3");

                                    }

                                    @Override
                                    public void onQzoneClick() {
                                        initShare("" + message.get(position).getGoodsId(), "4");

                                    }

                                    @Override
                                    public void onWeiboClick() {
                                        initShare("" + message.get(position).getGoodsId(), "5");

                                    }
                                });
                                shareDialog.show();
                            }


                        });
                    }
                }

                // On failure only the indicators are reset. The list and currentPage stay as they
                // were, so the next load-more requests the same page again.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                }
            });
        } else AppToast.show(getString(R.string.plzchecknet));
    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> data) {
        long timeLast = AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean message : data) {
        }
    }

    /**
     * Builds a vertical single-column list with a 1 dp gap between rows, and registers this
     * fragment for both refresh and load-more callbacks.
     */
    private void initView(View view) {
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.message_irecyclerview);
        // The footer belongs to the IRecyclerView; its status is what onLoadMore and the request
        // callbacks switch between LOADING and GONE.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new WuShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        // Hides the footer first, so a load-more state left over does not show during a refresh.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Page 1 is requested again, and with isRefresh set to true the reply replaces the
            // list instead of being appended.
            currentPage = 1;
            initData(true,page_id);
        } else {
            // Offline, the spinner is stopped after 1.5 s, and the list and page are kept.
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
        // Acts only when the footer allows it and at least one row exists, so no load-more is sent
        // before the first page has arrived.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false ,page_id);
            } else {
                // Offline, the footer set to LOADING above is hidden again and a toast is shown;
                // currentPage is unchanged.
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
     * Asks the server for share details of one goods id, then shares them to the target named by
     * select_id. Nothing happens offline, and the error callback takes no action of its own.
     */
    private void initShare(String goodsId, final String select_id) {
        if (Ap.isNetworkConnected()) {

            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "1001");
            map.put("goodsId",goodsId);
            System.out.println("----------------" + new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // A missing body means there is no share data: a toast is shown and no share
                    // starts.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;
                    // An empty or null cover falls back to a fixed logo image, and an empty
                    // description falls back to a fixed text, so only url and title can stop a
                    // share.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else
                        imageURL = "http://www.shop.example/page/mobilePage/images/logo.png";

                    String des;

                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else
                        des = "线下流量联盟";
                    // Both url and title must be non-empty; otherwise the same toast as for a
                    // missing body is shown.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                        // Example: the circle button passes "2", which reaches
                        // Share_UMWeb_WEIXINCIRCLE. A code outside 1 to 5 shares nothing and shows
                        // no toast.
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
                    } else
                        UIUtils.showToast("暂时无法分享,请稍后重试");


                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

}
