/*
 * Shows one category's goods as a paged, pull-to-refresh list and lets the user share any item.
 * The category id given to the constructor is sent as categoryId. onRefresh resets currentPage to
 * 1 and calls initData to replace the list, while onLoadMore calls initData to append the next
 * page, and each successful response advances currentPage. Results go into the message list that
 * initView handed to the adapter. Tapping an item's share control opens one lazily built dialog
 * whose five buttons call initShare with that item's goods id and a code from 1 to 5, which picks
 * the share call.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.SiShengGouAdapter;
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
public class SiShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * The log tag comes from MessageFragment's class name, not this class, so entries from
     * initData appear under that tag.
     */
    private static final String TAG = MessageFragment.class.getSimpleName();

    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private SiShengGouAdapter adapter;

    int type = -1;
    private int currentPage = 1;
    /**
     * Backing list for the adapter: a refresh clears it before adding, a load-more appends to it,
     * and the share callbacks index into it by sharePosition.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    private int page = 1;
    private int size = 10;
    /**
     * Last parsed list response, overwritten on every successful initData call.
     */
    ShengGouDetailsBean messages;
    /**
     * Built on the first share tap and then reused, so its button listeners are attached only
     * once.
     */
    private ShareDialog shareDialog;
    // 当前点击分享的条目位置
    private int sharePosition;

    /**
     * Set by the constructor and sent as categoryId with every list request.
     */
    private int page_id = -1;

    /**
     * Takes the hosting activity for the base class and the category id this list shows.
     */
    public SiShengGouFragment(Activity context, int page_id) {
        super(context);
        this.page_id = page_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_4, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted to the view's queue so the refreshing state is set after the view is laid out,
        // not during onViewCreated.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Requests one page of the category's goods, taking the page number from currentPage and the
     * page size from size. isRefresh decides whether the list is cleared before adding and whether
     * the spinner is stopped. The page_id parameter shadows the field and is the value that is
     * sent. Example: onRefresh sets currentPage to 1, so page 1 is requested, success sets it to
     * 2, and the next load-more asks for page 2.
     */
    private void initData(final boolean isRefresh, final int page_id) {
        // Without a connection only a toast is shown and no request is made.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("page", "" + currentPage);
            map.put("size", "" + size);
            map.put("categoryId", "" + page_id);

            // The printed JSON is a copy without the token, so the token value stays out of
            // stdout.
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println("-------------" + new Gson().toJson(logMap));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Advanced before the response is read, so it moves on even when the code is
                    // -1 or the body is null.
                    currentPage++;
                    // Hides the load-more footer 1.5 seconds later instead of at once.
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

                    if(messages.getBody() != null) {
                        chakeState(messages.getBody().getData());
                    }

                    // The code string is parsed as an int. -1 means no more data, and the list is
                    // left unchanged. A code that is not numeric makes parseInt throw.
                    if (Integer.parseInt(messages.getCode()) == -1) {
                        AppToast.show("没有更多数据");
                    } else if (messages.getBody() != null) {
                        if (isRefresh) {
                            // Clearing only on refresh is what makes a refresh replace the list
                            // and a load-more append to it.
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();
                        // Set again after each successful page, replacing the previous listener
                        // with an equivalent one.
                        adapter.setOnItemShareListener(new SiShengGouAdapter.OnItemShareListener() {
                            @Override
                            public void onClick(final int position) {
                                // Kept in a field because the dialog is reused: its button
                                // listeners read sharePosition when clicked, so they act on the
                                // most recently tapped item.
                                sharePosition = position;
                                if (shareDialog == null) {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener() {
                                        @Override
                                        public void onWeixinClick() {
                                            // Each button passes the tapped item's goods id and
                                            // its own code, here 1. initShare maps the code to a
                                            // share call.
                                            initShare("" + message.get(sharePosition).getGoodsId(), "1");

                                        }

                                        @Override
                                        public void onCircleClick() {
                                            initShare("" + message.get(sharePosition).getGoodsId(), "2");
                                        }

                                        @Override
                                        public void onQQClick() {
                                            initShare("" + message.get(sharePosition).getGoodsId(), "3");
                                        }

                                        @Override
                                        public void onQzoneClick() {
                                            initShare("" + message.get(sharePosition).getGoodsId(), "4");
                                        }

                                        @Override
                                        public void onWeiboClick() {
                                            initShare("" + message.get(sharePosition).getGoodsId(), "5");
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
        long messageState = AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean messag : messages) {
        }


    }

    /**
     * Sets up the recycler view with a vertical linear layout and a one-column spacing decoration
     * of 1 dp. It registers this fragment as the refresh and load-more listener and sets an
     * adapter over the message list.
     */
    private void initView(View rootView) {
        iRecyclerView = (IRecyclerView) rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManagerteach = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        iRecyclerView.setLayoutManager(linearLayoutManager);

        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // The adapter gets the message list that initData fills before calling
        // notifyDataSetChanged.
        adapter = new SiShengGouAdapter(getActivity(), message);

        iRecyclerView.setIAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Hides the footer first. With a connection it restarts paging at page 1 and reloads with
     * isRefresh true. Without one it only stops the spinner after 1.5 seconds, leaving currentPage
     * and the list untouched.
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

    /**
     * Returns early when the footer reports it cannot load more or the adapter has no rows, so an
     * empty list is filled only by refresh. Otherwise it shows the loading footer and asks
     * initData for the page in currentPage, appended to the list.
     */
    @Override
    public void onLoadMore() {
        if (!loadMoreFooterView.canLoadMore() || adapter.getItemCount() <= 0) {
            return;
        }

        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        if (Ap.isNetworkConnected()) {

            initData(false, page_id);

        } else {
            // Without a connection, the footer set to LOADING above is reset through a post, and a
            // toast asks the user to check the network.
            iRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            });
            Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * 商品分享
     */
    private void initShare(String goodsId_id, final String select_id) {
        // Requests share data for one goods id and hands it to the share client. select_id is the
        // button code from the dialog. With no connection nothing happens and no toast is shown.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            // appId is a fixed value sent with every share request.
            map.put("appId", "1001");
            map.put("goodsId", goodsId_id);

            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println("----------------" + new Gson().toJson(logMap));

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // A missing body ends the share with a retry toast.
                    if (s_shareBean.getBody() == null) {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }

                    String imageURL;
                    // An empty cover URL falls back to a fixed image URL, and an empty description
                    // below falls back to fixed text, so only url and title can block sharing.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl())) {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    } else {
                        imageURL = "http://cdn.example/page/mobilePage/images/appStore.png";
                    }
                    String des;
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc())) {
                        des = s_shareBean.getBody().getShareDesc();
                    } else {
                        des = "线下流量联盟";
                    }

                    // Both url and title must be non-empty. Codes 1 to 5 then each choose one
                    // share method, and all of them get the same url, title, image and
                    // description. Any other code shares nothing and shows no toast.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle())) {
                        if (select_id.equals("1")) {
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("2")) {
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("3")) {
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("4")) {
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        } else if (select_id.equals("5")) {
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(),
                                    s_shareBean.getBody().getUrl(),
                                    s_shareBean.getBody().getTitle(),
                                    imageURL, des);
                        }
                    } else {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }


                }

                // Errors go only to the base callback, and no toast is shown here.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }

    }
}
