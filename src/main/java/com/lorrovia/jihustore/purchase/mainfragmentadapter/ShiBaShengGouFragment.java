/*
 * Shows one category's goods as a paged, pull-to-refresh list and lets the user share any item
 * through a five-button dialog. Both the refresh and load-more callbacks go through initData.
 * initData posts the shared currentPage and the categoryId to the list endpoint, then clears and
 * refills or appends the list the adapter also holds. A share click records the item's position,
 * then opens one lazily built dialog. Each dialog button calls initShare with a channel code,
 * which asks the share endpoint for link data and hands it to UmengShareClient.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.ShiBaShengGouAdapter;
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
public class ShiBaShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private ShiBaShengGouAdapter adapter;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * One-based page number sent as "page". Refresh resets it to 1 and each successful response
     * advances it, so the next load-more asks for the following page.
     */
    private int currentPage = 1;
    /**
     * The same list instance is handed to the adapter in initView, so items added or cleared here
     * show up once notifyDataSetChanged runs.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    ShengGouDetailsBean messages;
    private ShareDialog shareDialog;
    /**
     * Read when a dialog button fires, not captured, because the dialog is built once and reused
     * for every item.
     */
    private int sharePosition;//当前要分享的条目位置
    private int page_id;

    /**
     * The page_id given here is sent as categoryId on every list request this fragment makes.
     */
    public ShiBaShengGouFragment(Activity context, int page_id) {
        super(context);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run here, because onViewCreated posts work to the iRecyclerView it
        // assigns.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_18, null);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No other code in this class starts the first load, so the first page relies on this
        // refresh state being turned on. Posting defers it until the view's message queue runs.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * The page_id parameter hides the field of the same name, and both callers pass the field. The
     * page size is fixed at 10.
     */
    private void initData(final boolean isRefresh, int page_id) {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("page", currentPage + "");
            map.put("size", 10 + "");
            map.put("categoryId", page_id + "");
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    // Advanced on every successful HTTP response, whatever code the body carries.
                    // For example, a refresh sends page 1 and leaves currentPage at 2 for the next
                    // load-more.
                    currentPage++;
                    // The footer is hidden only after 1500 ms rather than at once. The LOADING
                    // status set by onLoadMore therefore stays visible briefly after the data
                    // arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);

                    // Only the refresh path turned the spinner on, so only it turns the spinner
                    // off here.
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    Gson gson = new Gson();
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (null != messages.getBody()) {
                        chakeState(messages.getBody().getData());
                    }
                    //先判断一下是否有数据
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        // A code of -1 leaves the current list untouched and only shows the toast.
                        AppToast.show("没有更多数据");
                    } else if (null != messages.getBody()) {
                        // Clearing only on refresh means a refreshed first page replaces the list,
                        // while load-more pages are appended after the existing items.
                        if (isRefresh) {
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // Set again after every page that loads. Each call replaces the adapter's
                        // previous listener with an equivalent one.
                        adapter.setOnItemShareListener(new ShiBaShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                sharePosition = position;
                                // The dialog and its button listener are created on the first
                                // share click only. Later clicks reuse them and just update
                                // sharePosition.
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        // Each button passes the clicked item's goodsId and a
                                        // fixed channel code from "1" to "5"; initShare maps that
                                        // code to a share method.
                                        @Override
                                        public void onWeixinClick() {
                                            //微信分享
                                            initShare(message.get(sharePosition).getGoodsId() + "", "1");
                                        }

                                        @Override
                                        public void onCircleClick() {
                                            //朋友圈分享
                                            initShare(message.get(sharePosition).getGoodsId() + "", "2");
                                        }

                                        @Override
                                        public void onQQClick() {
                                            //QQ分享
                                            initShare(message.get(sharePosition).getGoodsId() + "", "3");
                                        }

                                        @Override
                                        public void onQzoneClick() {
                                            //QQ空間分享
                                            initShare(message.get(sharePosition).getGoodsId() + "", "4");
                                        }

                                        @Override
                                        public void onWeiboClick() {
                                            //微博分享
                                            initShare(message.get(sharePosition).getGoodsId() + "", "5");
                                        }
                                    });
                                }

                                shareDialog.show();
                            }
                        });
                    }
                }

                // currentPage is not advanced on failure, so the next refresh or load-more asks
                // for the same page again. The footer is hidden immediately here, not after a
                // delay.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (isRefresh) {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    AppToast.show(getString(R.string.plzchecknet));
                }
            });
        } else {
            // Both callers check the same condition before calling, so the spinner and footer are
            // reset in those callers, not here.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> message) {
        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean message2 : message) {
        }
    }

    private void initView(View rootView) {
        iRecyclerView = (IRecyclerView) rootView.findViewById(R.id.message_irecyclerview);
        // The footer is kept so that onRefresh, onLoadMore and the request callbacks can switch
        // its status.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        // This fragment receives both the pull-to-refresh and the scroll-to-end callbacks.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new ShiBaShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Hides any LOADING footer left from an unfinished load-more before the list is replaced.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            // Resets to the first page before requesting, and passes isRefresh true so a
            // successful response clears the list before adding.
            currentPage = 1;
            initData(true, page_id);
        } else {
            // When the check fails, no request is made, and the spinner turned on by the pull is
            // switched off after 1500 ms.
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

        // The adapter.getItemCount() > 0 check stops a load-more from firing before any page has
        // been shown.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            // A successful response clears this status after a 1500 ms delay; an error response
            // clears it at once.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                initData(false, page_id);
            } else {
                // When the check fails, the footer is hidden through a post on the list view, and
                // a toast is shown right away.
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


    private void initShare(String goodsId, final String select_id) {
        // When the check fails, the method does nothing, with no toast and no dialog change.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appId", "15001");
            map.put("goodsId", goodsId);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String jsonString, Call call, Response response) {
                    // The helper's return value needs a cast to S_ShareBean. A missing body ends
                    // the share with a retry toast.
                    S_ShareBean s_shareBean = (S_ShareBean) GsonUtils.fromJson(jsonString, S_ShareBean.class);
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }


                    // The cover image and the description fall back to fixed values when the
                    // server leaves them empty. The url and title have no fallback.
                    String imageURL = "";
                    String des = "";

                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://www.appstore.example/page/mobilePage/images/logo.png";
                    }

                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }


                    // Sharing goes ahead only when both the link url and the title are non-empty;
                    // otherwise the same retry toast appears.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {

                        // The channel code picks one UmengShareClient method, and every one
                        // receives the same url, title, image and description. A code outside "1"
                        // to "5" shares nothing.
                        if (select_id.equals("1")) {
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("2")) {
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("3")) {
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("4")) {
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("5")) {
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        }

                    } else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }
                }

                // A failed share request shows no message to the user.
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
        // Passes activity results on to UMShareAPI so the share SDK can finish shares started from
        // this fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

}
