/*
 * Shows a paged message list whose type picks both the request and the adapter. Type 3 posts to
 * querySystemMsg.do and fills message2 through adapter2; any other type posts to the
 * query_message_list address with messageType and fills message through adapter. onViewCreated
 * turns on the refresh indicator. onRefresh resets currentPage to 1 and clears isonLoadMore,
 * onLoadMore sets isonLoadMore and requests the next page, and each success advances currentPage.
 * Replies read isonLoadMore when they arrive rather than when sent, so a refresh reply that lands
 * after onLoadMore has set the flag is appended instead of replacing the list.
 */
package com.lorrovia.jihustore.Activity.notification;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrovia.jihustore.PBModel.MessageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;
import com.lorrovia.jihustore.customView.GridSpacingItemDecoration;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lorrovia.jihustore.views.irecycleview.OnLoadMoreListener;
import com.lorrovia.jihustore.views.irecycleview.OnRefreshListener;
import com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class MessageFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener{

    private static final String TAG = MessageFragment.class.getSimpleName();
    /**
     * Set by the one-arg constructor or restored from the "type" argument. 3 selects the system
     * request and adapter2; any other value is sent by initData as messageType.
     */
    int type = -1; // 3: 系统消息
      private   IRecyclerView iRecyclerView ;
      private LoadMoreFooterView loadMoreFooterView;
    /**
     * Page number sent with each request of 10 items. For example, refresh sends page 1 and
     * success makes it 2, then load-more sends 2 and success makes it 3; a failed request leaves
     * it unchanged.
     */
    private int currentPage = 1;
    /**
     * Both lists are shared by reference with their adapters, so they are mutated in place and
     * then notifyDataSetChanged is called.
     */
    private List<MessageBean.BodyBean.MessageListBean> message = new ArrayList<>();
    private List<QuerySystemMsgBean.BodyBean.MessageListBean> message2 = new ArrayList<>();

    /**
     * Used when the system recreates the fragment; type is then restored from the arguments in
     * onCreateView.
     */
    public MessageFragment() {
    }

    /**
     * The type also goes into the arguments, so the fragment the system recreates through the
     * no-arg constructor gets it back.
     */
    public MessageFragment(int _type) {

        type = _type;
        Bundle args = new Bundle();
        args.putInt("type", _type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The argument wins over the field; when the key is absent, the current field value is
        // kept.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        // Inflated without a parent, so the root's layout_* attributes are not applied.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message_layout, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so that the refresh indicator is turned on after the view is attached, not inside
        // onViewCreated itself.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Loads one page of system messages; isRefresh only decides whether the refresh indicator is
     * turned off when the reply comes. The whole map is sent as JSON in a single "data" form
     * field.
     */
    private void initXiTongData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device", Ap.getIMEI());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("page",""+currentPage);
        map.put("size","10");
        // 日志中不输出 token
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.d(TAG, GsonUtils.toJson(logMap) + "---------");

        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "querySystemMsg.do")
                   .params("data", GsonUtils.toJson(map))
                .tag(this)                       // 请求的 tag
                .cacheKey("cacheKey")            //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)    //缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Advances on every successful reply, even one whose code is not 0.
                        currentPage ++;
                        // The footer is hidden one second later, not at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            }
                        }, 1000);
                        if (isRefresh){
                            iRecyclerView.setRefreshing(false);
                        }
                        Log.d(TAG, s.toString() + "---------");
                        Gson gson1 = new Gson();
                        // A fresh Gson parses the reply; text that is not valid JSON makes
                        // fromJson throw.
                        QuerySystemMsgBean messages = gson1.fromJson(s, QuerySystemMsgBean.class);
                        if (messages.getBody() != null){
                            chakeSystemState(messages.getBody().getMessageList());
                        }

                        // Integer.parseInt throws NumberFormatException if code is null or not
                        // numeric. A code other than 0 shows the server's msg and leaves the list
                        // untouched.
                        if ( Integer.parseInt(messages.getCode()) != 0) {
                            AppToast.show( messages.getMsg());
                        } else {
                            // isonLoadMore is read here, at reply time: load-more appends the
                            // page, while refresh clears message2 and fills it with this page
                            // only.
                            if (isonLoadMore) {
                                message2.addAll(messages.getBody().getMessageList());
                                adapter2.notifyDataSetChanged();
                            }else {
                                message2.clear();
                                message2.addAll(messages.getBody().getMessageList());
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // response is null when no reply arrived; it is passed on as is, and only
                        // the logging below checks for null.
                        UIUtils.onErreShowToast(response);
                        if (isRefresh) {
                            iRecyclerView.setRefreshing(false);
                        }
                        // Unlike on success, the footer is hidden at once on failure.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

                        if (response != null) {
                            Log.d(TAG, response.code() + "------onError--");
                        }
                    }
                });
    }

    /**
     * Same request fields as initXiTongData, plus messageType carrying type, posted to the
     * query_message_list address.
     */
    private void initData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device", Ap.getIMEI());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("messageType", ""+type);
        map.put("page",""+currentPage);
        map.put("size","10");
        // 日志中不输出 token
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("token");
        Log.d(TAG, GsonUtils.toJson(logMap) + "---------");

        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.query_message_list))
                   .params("data", GsonUtils.toJson(map))
                .tag(this)                       // 请求的 tag
                .cacheKey("cacheKey")            //设置当前请求的缓存key
                .cacheMode(CacheMode.DEFAULT)    //缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Advances on every successful reply, including one whose code is -1.
                        currentPage ++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            }
                        }, 1000);
                        if (isRefresh){
                            iRecyclerView.setRefreshing(false);
                        }

                        Log.d(TAG, s.toString() + "---------");
                        Gson gson1 = new Gson();
                        // Parsed into MessageBean with a fresh Gson; a reply that is not valid
                        // JSON makes fromJson throw.
                        MessageBean messages = gson1.fromJson(s, MessageBean.class);
                        if (messages.getBody() != null){
                            chakeState(messages.getBody().getMessageList());
                        }

                        // Code -1 means no more data. Otherwise a reply with a body is a page:
                        // load-more appends it and refresh replaces the list with it.
                        if ( Integer.parseInt(messages.getCode())== -1) {
                            AppToast.show("没有更多数据");
                        } else if (messages.getBody() != null) {
                            if (!isonLoadMore) message.clear();
                            message.addAll(messages.getBody().getMessageList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                        if (isRefresh) {
                            iRecyclerView.setRefreshing(false);
                        }
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

                        if (response != null) {
                            Log.d(TAG, response.code() + "------onError--");
                        }
                    }
                });
    }

    private void chakeState(List<MessageBean.BodyBean.MessageListBean> messages) {
        AppPreferences.getMessageLastTime();
        for (MessageBean.BodyBean.MessageListBean bean : messages) {
        }
    }

    private void chakeSystemState(List<QuerySystemMsgBean.BodyBean.MessageListBean> messageList) {
    }

    /**
     * Both adapters are built in initView, but only the one that type picks is attached to the
     * list.
     */
    private MessageAdapter adapter;
    private MessageAdapter2 adapter2;
    private void initView(View _rootView) {
        iRecyclerView = (IRecyclerView)_rootView.findViewById(R.id.message_irecyclerview) ;
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // 竖向滑动
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));   //竖向
        // The fragment itself receives both refresh and load-more events from the list.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new MessageAdapter(getActivity(), message);
        adapter2 = new MessageAdapter2(getActivity(), message2);
        // type must be known before this point, which onCreateView ensures by reading the
        // arguments before calling initView.
        if (type==3){
            iRecyclerView.setIAdapter(adapter2);
        }else {
            iRecyclerView.setIAdapter(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Cleared before the request so its reply replaces the list instead of appending to it.
        isonLoadMore = false;
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // When offline, currentPage keeps its value and only the refresh indicator is turned off,
        // after 500 ms.
        if (Ap.isNetworkConnected()) {
            currentPage = 1 ;
            if (type==3){
                initXiTongData(true); //刷新
            }else {
                initData(true); //刷新
            }

        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iRecyclerView.setRefreshing(false);
                }
            }, 500);
        }

    }

    private boolean isonLoadMore;
    @Override
    public void onLoadMore() {
        // Stays true until the next onRefresh, so any reply that arrives meanwhile is appended.
        isonLoadMore = true;
        if (type==3){
            // Requests only when the footer allows loading and the list already has rows, so an
            // empty list is filled by refresh, not by load-more.
            if ((loadMoreFooterView.canLoadMore() &&
                    adapter2.getItemCount() > 0)) {
                // The footer shows loading before the network check; the offline path below resets
                // it.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                if (Ap.isNetworkConnected()) {
                    if (type==3){
                        initXiTongData(false); //加载更多
                    }else {
                        initData(false); //加载更多
                    }
                } else {
                    // Offline, the footer reset goes through the list's queue and a toast asks the
                    // user to check the network. currentPage stays, so the next try requests the
                    // same page.
                    iRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView
                                    .setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    });
                    Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();
                }
            }
            if ((loadMoreFooterView.canLoadMore() &&
                    adapter.getItemCount() > 0)) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                if (Ap.isNetworkConnected()) {
                    if (type==3){
                        initXiTongData(false); //加载更多
                    }else {
                        initData(false); //加载更多
                    }
                } else {
                    iRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView
                                    .setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    });
                    Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();
                }
            }
        }else {
            // Other types gate load-more on adapter's list, which only initData fills.
            if ((loadMoreFooterView.canLoadMore() &&
                    adapter.getItemCount() > 0)) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                if (Ap.isNetworkConnected()) {
                    if (type==3){
                        initXiTongData(false); //加载更多
                    }else {
                        initData(false); //加载更多
                    }
                } else {
                    iRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView
                                    .setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    });
                    Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();
                }
            }
            if ((loadMoreFooterView.canLoadMore() &&
                    adapter.getItemCount() > 0)) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                if (Ap.isNetworkConnected()) {
                    if (type==3){
                        initXiTongData(false); //加载更多
                    }else {
                        initData(false); //加载更多
                    }
                } else {
                    iRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreFooterView
                                    .setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    });
                    Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
