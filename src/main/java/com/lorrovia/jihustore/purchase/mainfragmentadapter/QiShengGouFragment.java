/*
 * Shows one category's goods as a paged, pull-to-refresh list and lets the user share any item.
 * The IRecyclerView's refresh and load-more callbacks both lead to initData, which requests a page
 * for the category given at construction. It then replaces or extends the shared message list that
 * the adapter renders, and advances currentPage after each successful reply. Tapping an item's
 * share control records its position and opens one reused ShareDialog. Each dialog button calls
 * initShare with a target code, which fetches share content and passes it to the matching
 * UmengShareClient method.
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
import com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter.QiShengGouAdapter;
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
 * The lint check is suppressed because the only constructor in this class takes arguments. A
 * fragment rebuilt by the system through a no-argument path would not get page_id from here.
 */
@SuppressLint("ValidFragment")
public class QiShengGouFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener
{

    private static final String TAG = MessageFragment.class.getSimpleName();
    private IRecyclerView iRecyclerView;
    private QiShengGouAdapter adapter;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * A 1-based page number sent as "page". onRefresh resets it to 1 and each successful reply
     * increments it. For example, after a refresh loads page 1 it becomes 2, so the next load-more
     * asks for page "2".
     */
    private int currentPage = 1;
    /**
     * The same list instance is handed to the adapter in initView, so it must be changed in place
     * and followed by notifyDataSetChanged. Assigning a new list would leave the adapter showing
     * the old one. Share positions index into it.
     */
    private List<ShengGouDetailsBean.BodyBean.DataBean> message = new ArrayList<>();
    //判断当前选中的是哪个 keyword
    private int page_id;
    /**
     * Created lazily on the first share tap and reused for every later tap.
     */
    private ShareDialog shareDialog;
    private int sharePosition;//当前要分享的条目位置


    /**
     * The most recent parsed reply from initData, overwritten on each success.
     */
    ShengGouDetailsBean messages;


    /**
     * type becomes page_id, which every request sends as categoryId.
     */
    public QiShengGouFragment(Activity context,int type)
    {
        super(context);
        page_id = type;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // Inflated with a null parent, so the layout parameters declared on the XML root are not
        // applied against any container.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sheng_type_7, null);
        initView(rootView);
        return rootView;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // The refresh state is posted so it runs after the view is attached. onRefresh is the only
        // path here that resets currentPage and calls initData with isRefresh true.
        super.onViewCreated(view, savedInstanceState);
        //第一次进来初始化请求数据
        iRecyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * isRefresh decides three things: whether the list is cleared before new items are added,
     * whether the refresh spinner is stopped, and nothing else about the request. The request
     * itself is the same for both cases apart from currentPage. Without a network it only shows a
     * toast.
     */
    private void initData(boolean isRefresh, int page_id)
    {
        if (Ap.isNetworkConnected())
        {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/queryCategoryGoods.do";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // Sends the current page number, for example "3", with a fixed page size of "10" and
            // page_id as the category.
            map.put("page", "" + currentPage);
            map.put("size", "10");
            map.put("categoryId", page_id + "");
            // 日志中不输出 token
            HashMap<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("token");
            System.out.println("-------------" + new Gson().toJson(logMap));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback()
            {
                @Override
                public void onSuccess(String s, Call call, Response response)
                {
                    System.out.println("--------------------------" + s);
                    // Incremented before the reply code is checked, so a code -1 reply still moves
                    // the page forward.
                    currentPage++;
                    // The load-more footer is hidden 1500 ms later rather than at once, whatever
                    // the reply contains.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }, 1500);
                    // Only a refresh started the spinner, so only a refresh stops it here.
                    if (isRefresh)
                    {
                        iRecyclerView.setRefreshing(false);
                    }
                    Gson gson;
                    gson = new Gson();
                    messages = gson.fromJson(s, ShengGouDetailsBean.class);
                    if (messages.getBody() != null){
                        chakeState(messages.getBody().getData());
                    }
                    // A code of -1 only shows the "no more data" toast. The list is left
                    // untouched, even when this was a refresh.
                    if (Integer.parseInt(messages.getCode()) == -1)
                    {
                        AppToast.show("没有更多数据");
                    }
                    else if (messages.getBody() != null)
                    {
                        //加载数据
                        if (isRefresh)
                        {
                            // The list is cleared only once new data has arrived. A refresh that
                            // fails or returns -1 therefore keeps the old items on screen.
                            message.clear();
                        }
                        message.addAll(messages.getBody().getData());
                        adapter.notifyDataSetChanged();

                        // The listener is set again after every successful load, replacing the
                        // previous one with identical behaviour.
                        adapter.setOnItemShareListener(new QiShengGouAdapter.OnItemShareListener()
                        {
                            @Override
                            public void onClick(final int position)
                            {
                                // The position is kept in a field because the dialog listener
                                // below is created only once. If that listener captured position,
                                // every later share would use the first tapped item.
                                sharePosition = position;
                                // 点击后显示分享弹窗
                                if (shareDialog == null)
                                {
                                    shareDialog = new ShareDialog(getActivity());
                                    shareDialog.setOnShareButtonClickListener(new ShareDialog.OnShareButtonClickListener()
                                    {
                                        @Override
                                        public void onWeixinClick()
                                        {

                                            // Each button passes the tapped item's goods id,
                                            // turned into a string, with its own code "1" to "5".
                                            // initShare maps these codes to share methods.
                                            initShare(message.get(sharePosition).getGoodsId() + "", "1");
                                        }

                                        @Override
                                        public void onCircleClick()
                                        {
                                            initShare(message.get(sharePosition).getGoodsId() + "", "2");

                                        }

                                        @Override
                                        public void onQQClick()
                                        {
                                            initShare(message.get(sharePosition).getGoodsId() + "", "3");

                                        }

                                        @Override
                                        public void onQzoneClick()
                                        {
                                            initShare(message.get(sharePosition).getGoodsId() + "", "4");
                                        }

                                        @Override
                                        public void onWeiboClick()
                                        {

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
                public void onError(Call call, Response response, Exception e)
                {
                    super.onError(call, response, e);
                    // On failure the spinner is stopped and the footer hidden at once. currentPage
                    // is not changed, so the next attempt asks for the same page.
                    if (isRefresh)
                    {
                        iRecyclerView.setRefreshing(false);
                    }
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }


            });


        }
        else
        {
            AppToast.show(getString(R.string.plzchecknet));

        }

    }

    private void chakeState(List<ShengGouDetailsBean.BodyBean.DataBean> messages)
    {
        AppPreferences.getMessageLastTime();
        for (ShengGouDetailsBean.BodyBean.DataBean message : messages)
        {
        }
    }

    /**
     * Takes the footer view from the IRecyclerView and binds the adapter to the message list,
     * which initData later fills.
     */
    private void initView(View _rootView)
    {
        iRecyclerView = (IRecyclerView) _rootView.findViewById(R.id.message_irecyclerview);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        iRecyclerView.setLayoutManager(linearLayoutManager);
        // Uses one span with a spacing of dip2px(1), which gives a 1dp gap between rows of this
        // vertical list.
        iRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, UIUtils.dip2px(1), false));
        // This fragment is registered as both listeners, so pull and scroll events reach onRefresh
        // and onLoadMore below.
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        adapter = new QiShengGouAdapter(getActivity(), message);
        iRecyclerView.setIAdapter(adapter);
    }

    @Override
    public void onDestroyView()
    {

        super.onDestroyView();

    }


    @Override
    public void onRefresh()
    {
        // Hides any load-more footer left from an earlier request before a refresh starts.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected())
        {
            currentPage = 1;
            initData(true, page_id);
        }
        else
        {
            // When offline, the spinner is cleared after 1500 ms and no toast is shown.
            // currentPage keeps its value.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    iRecyclerView.setRefreshing(false);
                }
            }, 1500);
        }
    }

    @Override
    public void onLoadMore()
    {
        // Load-more is ignored unless the footer allows it and the list already has items. For
        // example, if the first load failed and the list is empty, only a refresh can fetch data.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0)
        {
            // The footer shows LOADING until initData hides it, either 1500 ms after a success or
            // at once on error.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            //判断当前网络状况
            if (Ap.isNetworkConnected())
            {


                initData(false, page_id);

            }
            else
            {
                // When offline, the footer is hidden on the next view pass and a toast asks the
                // user to check the network.
                iRecyclerView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                });
                Toast.makeText(getActivity(), R.string.plzchecknet, Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * select_id picks the share target. When there is no network the method does nothing and shows
     * no message.
     */
    private void initShare(String goodsId, final String select_id)
    {
        if (Ap.isNetworkConnected())
        {
            String strUrlPath = getString(R.string.TaoBaoURL) + "/taobao/shareGoods.do";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // A fixed appId and the device IMEI are sent with the goods id.
            map.put("appId", "1001");
            map.put("goodsId", goodsId);
            // 日志中不输出 token
            HashMap<String, String> logMap = new HashMap<String, String>(map);
            logMap.remove("token");
            System.out.println("----------------" + new Gson().toJson(logMap));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback()
            {
                @Override
                public void onSuccess(String s, Call call, Response response)
                {
                    S_ShareBean s_shareBean = GsonUtils.fromJson(s, S_ShareBean.class);
                    // If the reply has no body, a retry toast is shown and nothing is shared.
                    if (s_shareBean.getBody() == null)
                    {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                        return;
                    }
                    String imageURL;
                    // 无封面时使用默认 logo
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getCoverUrl()))
                    {
                        imageURL = s_shareBean.getBody().getCoverUrl();
                    }
                    else
                    {
                        imageURL = "http://www.store-images.example/page/mobilePage/images/logo.png";
                    }

                    String des;
                    // Uses a fixed description when the server sends none.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getShareDesc()))
                    {
                        des = s_shareBean.getBody().getShareDesc();
                    }
                    else
                    {
                        des = "线下流量联盟";
                    }
                    // A share needs both a url and a title. If either is empty, the user gets the
                    // retry toast instead.
                    if (!TextUtils.isEmpty(s_shareBean.getBody().getUrl()) && !TextUtils.isEmpty(s_shareBean.getBody().getTitle()))
                    {
                        // Codes "1" to "5" match the dialog buttons in order: weixin, circle, QQ,
                        // qzone and weibo. Any other code matches no branch and shares nothing,
                        // without a toast.
                        if (select_id.equals("1"))
                        {
                            //微信好友
                            UmengShareClient.getInstance().Share_UMWeb_Weixin(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }
                        else if (select_id.equals("2"))
                        {
                            //微信朋友圈
                            UmengShareClient.getInstance().Share_UMWeb_WEIXINCIRCLE(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }
                        else if (select_id.equals("3"))
                        {
                            //qq
                            UmengShareClient.getInstance().Share_UMWeb_QQ(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }
                        else if (select_id.equals("4"))
                        {
                            //qq空间
                            UmengShareClient.getInstance().Share_UMWeb_qqzq(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }
                        else if (select_id.equals("5"))
                        {
                            //新浪微博
                            UmengShareClient.getInstance().Share_UMWeb_xinlang(getActivity(), s_shareBean.getBody().getUrl(), s_shareBean.getBody().getTitle(), imageURL, des);
                        }
                    }

                    else
                    {
                        UIUtils.showToast("暂时无法分享,请稍后重试");
                    }

                }

                // A failed share request gets only the base class handling, with no toast from
                // here.
                @Override
                public void onError(Call call, Response response, Exception e)
                {
                    super.onError(call, response, e);

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to UMShareAPI so that shares started from initShare can
        // report back through the share library.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
