/*
 * Builds the home tab: a pull-to-refresh list whose header holds a banner pager and a horizontal
 * row of module tiles, with headline rows below. A refresh starts five server requests in
 * parallel, and each callback fills its own part of the screen. The headline text reply sets
 * isLoad and decides whether the headline list is fetched page by page. Tapping the 店奖, 报价 or 本地服务
 * tiles is delayed 500 ms through handler and guarded by isclick. refreshInfo(Class) then reloads
 * the user's role and store id, the matching store-state query runs, and onStoreInfoClick or
 * onStoreInfoClick_Er chooses whether to open the target activity, an explanation screen or a
 * toast.
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.FinanceZoneActivity;
import com.lorrovia.jihustore.Activity.NewYichuJifaActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.BenDiFuWuActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.baojia.BaoJiaActivity;
import com.lorrovia.jihustore.Activity.dianjiang.HuoDongActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.main.NewBlackScienceActivity;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.MainBannerBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.CheckNewMSGService;
import com.lorrovia.jihustore.Util.BannerUtils;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.mainadapter.MainMsgOneAdapter;
import com.lorrovia.jihustore.adapter.mainadapter.ModuleRvAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lorrovia.jihustore.bean.mainbean.LineTextBean;
import com.lorrovia.jihustore.bean.mainbean.ModuleBean;
import com.lorrovia.jihustore.bean.mainbean.TopLineBean;
import com.lorrovia.jihustore.bean.store.QueryStoreBean;
import com.lorrovia.jihustore.bean.store.QueryStoreERBean;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;
import com.lorrovia.jihustore.views.irecycleview.OnLoadMoreListener;
import com.lorrovia.jihustore.views.irecycleview.OnRefreshListener;
import com.lorrovia.jihustore.views.irecycleview.footer.LoadMoreFooterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description ${主界面}
 **/
@SuppressLint("ValidFragment")
public class ZiXunFragment extends MainBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Log tag taken from MainActivity's class name rather than this fragment's, so log lines from
     * here carry that name.
     */
    private static final String TAG = com.lorrovia.jihustore.Activity.main.MainActivity.class.getName();
    /**
     * Static flag that MessageHandler clears on message 7; it is shared by every instance of this
     * fragment.
     */
    private static boolean isExit = false;
    /**
     * Last store body returned by querystorestate_dianxiaoer; it is reset to null before each
     * reply is parsed and then passed to onStoreInfoClick_Er.
     */
    QueryStoreERBean.BodyBean body;
    /**
     * Created once in onViewCreated and dismissed by most request callbacks on success or error.
     */
    private WaitingDialog waitingDialog;
    private Context mContext;
    private ViewPager banner;
    private BannerUtils bannerUtils;
    /**
     * Banner entries from the last successful banner reply; the pager adapter and BannerUtils are
     * built from this list.
     */
    private List<MainBannerBean.BodyBean.RetListBean> bannerretlist;
    private MainBannerBean bannerBean;
    //title 数据
    private List<TopLineBean.BodyBean.RowsBean> message = new ArrayList<>();
    //module 数据
    private List<ModuleBean.BodyBean.RetListBean> mModuleBeans = new ArrayList<>();
    /**
     * Raw response body of queryAppChannel.do, stored as-is; the 一触即发 tile refuses to open its
     * screen while this is empty or null.
     */
    private String paiXuUrl;
    /**
     * Sent as the "ip" extra next to paiXuUrl when 一触即发 opens; its value is passed on exactly as
     * held.
     */
    private String ip;
    private AlertDialog alertDialog;
    private String isHasUpdate;
    private MainActivity.Receiver receiver;
    //RecyclerView 布局的
    private RecyclerView mRecyclerView;//模块列表
    /**
     * Horizontal layout manager for the module row inside the header.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Its click listener reads mModuleBeans by position, so this field and the adapter's items
     * must stay in step; getModuleData updates both together.
     */
    private ModuleRvAdapter mAdapter;
    private View mHead_view;//头部
    /**
     * Outer list that owns pull-to-refresh, load-more and the header view; setRefreshing(false) on
     * it ends the refresh indicator.
     */
    private IRecyclerView mMain_RecyclerView;//主界面
    private RecyclerView.LayoutManager mMain_LayoutManager;
    /**
     * Built over the message list; getTopLineListData changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private MainMsgOneAdapter mMainAdapter;
    /**
     * Next headline page to request: onRefresh resets it to 0 and each non-empty page raises it by
     * one, so after the first page of 10 rows the next load-more sends page "1".
     */
    private int mPage = 0;
    /**
     * Footer whose status gates and shows load-more; it is set to LOADING while a page is fetched
     * and back to GONE afterwards.
     */
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Load-more switch: getTopLineTextData sets it true when the text reply has code -1 and false
     * when a statement is returned, and onLoadMore does nothing while it is false.
     */
    private boolean isLoad = true;
    /**
     * Target of the 500 ms message posted by Receiver; it is static, so every instance shares it.
     */
    private static Handler messageHandler;
    /**
     * Tap guard for the three delayed tiles: a tap sets it false, and refreshInfo(Class) sets it
     * true again on success (after 500 ms), on error, or when offline.
     */
    private boolean isclick = true;
    private boolean isDianJian = false;

    /**
     * Main-thread handler created in onViewCreated: message 0, 1 or 2 turns a delayed tile tap
     * into refreshInfo for HuoDongActivity, BaoJiaActivity or BenDiFuWuActivity.
     */
    private Handler handler;

    /**
     * Takes the hosting MainNewActivity and hands it to MainBaseFragment, which supplies the
     * mActivity used across this class.
     */
    @SuppressLint("ValidFragment")
    public ZiXunFragment(MainNewActivity mainNewActivity) {
        super(mainNewActivity);

    }


    /**
     * Inflates main_new_fragment through UIUtils without attaching it to the container; all wiring
     * waits for onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.main_new_fragment);
        return view;
    }


    /**
     * Sets up in a fixed order: handler first, then mContext, the waiting dialog and the views,
     * then the first refresh. initView needs mContext for its inflater and layout managers, and
     * initData posts to the list that initView creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myRootView = view;
        // The three what codes here are the ones the tile click branches send and the ones
        // onDestroy removes, so a new delayed tile needs all three places changed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case 0://店奖

                        refreshInfo(HuoDongActivity.class);
                        break;
                    case 1:

                        //报价
                        refreshInfo(BaoJiaActivity.class);
                        break;
                    case 2:

                        //本地服务
                        refreshInfo(BenDiFuWuActivity.class);
                        break;
                    default:
                        break;
                }

            }
        };
        // Must be assigned before initView, because initHeadView and initMainRecyView build their
        // inflater and layout managers from mContext.
        mContext = mActivity;
        waitingDialog = new WaitingDialog(mActivity);
        initView(view);
        initData();

        // The registration id is sent only while the stored flag says it isn't registered yet and
        // a non-blank id exists; sendRegistrationId stores the flag, so a failed attempt is
        // retried the next time the view is created.
        if (!AppPreferences.isRegist()) {
            if (!StringUtils.isBlank(AppPreferences.loadRegistrationId())) {
                sendRegistrationId();

            }
        }
    }

    /**
     * Inflates the list header (banner pager plus module row) with no parent; initMainRecyView
     * adds it later as the outer list's header, so this must run first.
     */
    private void initHeadView() {

        mHead_view = LayoutInflater.from(mContext).inflate(R.layout.fragment_banner_main, null);
        banner = (ViewPager) mHead_view.findViewById(R.id.banner);
        mRecyclerView = (RecyclerView) mHead_view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // Turning focus off keeps the nested horizontal row from taking focus inside the outer
        // vertical list.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts with whatever mModuleBeans holds (empty at first); getModuleData fills it after
        // the module reply.
        mAdapter = new ModuleRvAdapter(this.mModuleBeans, mContext);

        mAdapter.setOnMyItemClickListener(new ModuleRvAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, int position) {

                // Chooses the action by the module's display name from the server, so a tile whose
                // name matches no case does nothing.
                switch (mModuleBeans.get(position).getModuleName()) {

                    //店奖
                    case "店奖":

                        // First tap: clears any pending tile message of all three kinds and posts
                        // message 0 after 500 ms. Because of this, when the user taps several of
                        // these tiles within half a second, only the last one reaches refreshInfo.
                        if (isclick){
                            isclick=false;
                            handler.removeMessages(0);
                            handler.removeMessages(2);
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(0, 500);
                        }else {

                            // While an earlier tap is still in flight isclick is false, so this
                            // branch only shows the no-network toast when offline; the isclick
                            // test below then fails and no message is sent.
                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                                return;
                            }
                            if (isclick){
                                isclick=false;
                                handler.removeMessages(0);
                                handler.removeMessages(2);
                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(0, 500);

                            }

                        }
                        break;
                    //一触即发
                    case "一触即发":

                        // An empty paiXuUrl means queryAppChannel.do hasn't answered yet. The tap
                        // is dropped, with a toast only when the device is offline.
                        if (TextUtils.isEmpty(paiXuUrl)) {
                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                            }
                            return;
                        }
                        // Passes the raw channel reply and ip to NewYichuJifaActivity as the
                        // "paixu" and "ip" extras.
                        Intent intent = new Intent(mContext, NewYichuJifaActivity.class);
                        intent.putExtra("paixu", paiXuUrl);
                        intent.putExtra("ip", ip);
                        startActivity(intent);
                        break;
                    case "黑科技":

                        Intent intent_black = new Intent(mContext, NewBlackScienceActivity.class);
                        startActivity(intent_black);

                        break;
                    //报价
                    case "报价":

                        // Same debounce as 店奖 but posts message 1, which leads to BaoJiaActivity.
                        if (isclick){
                            isclick=false;
                            handler.removeMessages(0);
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(1, 500);
                        }else {
                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                                return;
                            }
                            if (isclick){
                                isclick=false;
                                handler.removeMessages(0);
                                handler.removeMessages(1);
                                handler.removeMessages(2);

                                handler.sendEmptyMessageDelayed(1, 500);

                            }

                        }

                        break;
                    // The credit card, black-tech and finance tiles open their screens at once,
                    // without the role lookup or the isclick guard.
                    case "信用卡":
                        Intent xinyong_intent = new Intent(mContext, NewCreditCardActivity.class);
                        startActivity(xinyong_intent);
                        break;
                    //金融专区
                    case "金融专区":
                        FinanceZoneActivity.start(mContext);
                        break;
                    //本地服务
                    case "本地服务":

                        // Same debounce again, posting message 2, which leads to
                        // BenDiFuWuActivity.
                        if (isclick){
                            isclick=false;
                            handler.removeMessages(0);
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 500);
                        }else {

                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                                return;
                            }
                            if (isclick){
                                isclick=false;
                                handler.removeMessages(0);
                                handler.removeMessages(1);
                                handler.removeMessages(2);

                                handler.sendEmptyMessageDelayed(2, 500);

                            }
                        }

                        break;
                    default:
                        break;
                }

            }


        });
        // Attaches the adapter after its listener is set, so the first bound tiles are already
        // clickable.
        mRecyclerView.setAdapter(mAdapter);

    }


    /**
     * Vertical outer list. The footer is captured here because load-more reads and changes its
     * status, and mHead_view must already exist from initHeadView.
     */
    private void initMainRecyView() {
        mMain_RecyclerView = (IRecyclerView) myRootView.findViewById(R.id.main_recycler_view);
        mMain_LayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mMain_RecyclerView.setLayoutManager(mMain_LayoutManager);
        //LoadMoreFooterView,需要获取该值，改变其状态
        loadMoreFooterView = (LoadMoreFooterView) mMain_RecyclerView.getLoadMoreFooterView();
        // The adapter gets the message list by reference, which is why the in-place clear/addAll
        // in getTopLineListData followed by notifyDataSetChanged updates it.
        mMainAdapter = new MainMsgOneAdapter(mContext, message);
        mMain_RecyclerView.setIAdapter(mMainAdapter);
        // The header is added after setIAdapter, so the banner and modules sit above the headline
        // rows.
        mMain_RecyclerView.addHeaderView(mHead_view);
        mMain_RecyclerView.setOnRefreshListener(this);
        mMain_RecyclerView.setOnLoadMoreListener(this);
    }


    /**
     * 启动服务检查是否有新消息
     */
    private void initMessageService() {
        // Stopping and then starting CheckNewMSGService restarts it even when it is already
        // running.
        Intent intent = new Intent(mContext, CheckNewMSGService.class);
        // 停止服务
        mContext.stopService(intent);
        // 重新启动服务
        mContext.startService(new Intent(mContext, CheckNewMSGService.class));

        // Listens for the "hasnewmsg" broadcast with the receiver field; onDestroy unregisters it
        // only when that field is non-null.
        mContext.registerReceiver(receiver, new IntentFilter("hasnewmsg"));
    }


    /**
     * Starts the first load by putting the outer list into its refreshing state.
     */
    private void initData() {
        // 给recyclerview设置刷新
        mMain_RecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the call until the list is attached and laid out, instead of
                // running it during onViewCreated.
                mMain_RecyclerView.setRefreshing(true);//模拟刷新一遍数据
            }
        });


    }

    /**
     * Posts token, channel, device id and push registration id; the result is kept only as the
     * regist flag in AppPreferences.
     */
    private void sendRegistrationId() {
        if (Ap.isNetworkConnected()) {
            // The endpoint is the service base URL from resources joined with the
            // saveJiGuangPushKey path.
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.saveJiGuangPushKey);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识 1 用户 2 新店 3 老店
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("pushKey", AppPreferences.loadRegistrationId());

            //  这里不用提示框，后台自动运行的
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty body leaves the flag unchanged; a body with code "0" marks the
                    // device registered.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        ResponseBean resumeBean = gson.fromJson(s, ResponseBean.class);
                        if (resumeBean.getCode().equals("0")) {
                            AppPreferences.saveRegist(true);
                            Log.d("Registration", resumeBean.getMsg());
                        } else {
                            // Any other code shows the server's message and clears the flag, so
                            // registration is tried again later.
                            UIUtils.showToast(resumeBean.getMsg());
                            AppPreferences.saveRegist(false);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    // Network errors clear the flag as well, so a later onViewCreated retries.
                    AppPreferences.saveRegist(false);
                }
            });
        } else {
            // Offline counts as not registered, which keeps the retry condition in onViewCreated
            // true.
            AppPreferences.saveRegist(false);
        }

    }

    /**
     * 设置图片轮播
     */
    private void initMainBannerData() {
        // Reads bannerBean, which getTopData sets just before calling here; a code other than "0"
        // leaves the pager unchanged unless it is the token error.
        if (bannerBean.getCode().equals("0")) {
            bannerretlist = bannerBean.getBody().getRetList();
            waitingDialog.dismiss();
            // An empty list leaves the pager with whatever visibility and adapter it already had.
            if (bannerretlist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                if (bannerUtils == null) {
                    bannerUtils = new BannerUtils(banner, bannerretlist);
                }
                // A new pager adapter is set on every banner reply, while BannerUtils is created
                // only once with the first list it sees.
                banner.setAdapter(new BannerUtils.MyVpAdater(mActivity, bannerretlist));
                // Starts at item size × 300, a multiple of the list size; for 4 banners that is
                // item 1200.
                banner.setCurrentItem(bannerretlist.size() * 300);
            }
        } else if (Integer.valueOf(bannerBean.getCode()) == Ap.TOKENERROR) {
            // Ap.TOKENERROR marks an expired or rejected token; Ap.userKicked handles the
            // sign-out.
            Ap.userKicked();
        }
    }


    /**
     * The header has to be built before the main list because initMainRecyView adds mHead_view as
     * its header.
     */
    private void initView(View view) {

        initHeadView();
        initMainRecyView();

    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Pages are requested only when isLoad is true, the footer allows loading and at least one
        // item is already shown, so an empty list never starts paging.
        if (isLoad) {
            if (loadMoreFooterView.canLoadMore() && mMainAdapter.getItemCount() > 0) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // The footer is set to LOADING before the request; getTopLineListData sets it back
                // to GONE 500 ms after a reply, or at once on error.
                if (Ap.isNetworkConnected()) {
                    getTopLineListData(false);
                } else {
                    //模拟组件，没网的时候，隐藏不了，所以要进行隐藏操作
                    mMain_RecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the list so the GONE status is applied after the current
                            // load-more callback has finished; setting it directly here does not
                            // take effect.
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    });
                    // Offline load-more only hides the footer and toasts; mPage is not changed, so
                    // the same page is asked for next time.
                    Toast.makeText(mContext, R.string.plzchecknet, Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //刷新时，将状态至成可以点击加载，不然会出现刷新后不可点击
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        // A refresh fires five independent requests: banner, modules, channel URL, and headline
        // text, which in turn loads or clears the headline list. They finish in any order, and
        // each fills its own part of the screen.
        if (Ap.isNetworkConnected()) {
            getTopData();//获取轮播图
            getModuleData();//获取模块数据
            requestInterfaceNetWork();
            // mPage must be 0 before getTopLineTextData so the headline load it starts treats the
            // reply as page 0 and replaces the list instead of appending.
            mPage = 0;
            getTopLineTextData(true);
        } else {
            //模拟组件，没网的时候，隐藏不了，所以要做出处理
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Offline, nothing else stops the refresh indicator, so it is cleared after a
                    // 500 ms delay.
                    mMain_RecyclerView.setRefreshing(false);
                }
            }, 500);

        }


    }

    /**
     * Fetches the channel URL that the 一触即发 tile needs; only a success reply changes anything.
     */
    private void requestInterfaceNetWork() {
        // The path is written out in the code with a trailing "?" instead of coming from a string
        // resource like the other endpoints.
        String url = getString(R.string.jihustoreServiceUrl) + "queryAppChannel.do?";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        // Uses getPackageVersionName here, while the other requests use getStringVersionName, both
        // converted by getVersionNameZhuanhoutai.
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        OkhttpUtilnetwork.requestNetwork(url, map, getActivity(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e(TAG, s);
                // The raw reply is also kept in shared preferences under "queryAppChannelCache"
                // and copied as-is into paiXuUrl.
                SharePreferenceUtils.putString(UIUtils.getContext(), "queryAppChannelCache", s);
                paiXuUrl = s;
            }
        });
    }

    //获取轮播图数据
    private void getTopData() {
        // Loads the banner list. Like the module, list and text requests, it sends the whole
        // parameter map as one JSON string in the "data" form field, tagged with the activity and
        // using the library's DEFAULT cache mode.
        if (Ap.isNetworkConnected()) {
            // 入参
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            // This request sends appChannel "1" as a literal, while the other requests read it
            // from resources.
            map.put("appChannel", "1");
            map.put("flatType", getString(R.string.flatType));
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            // 最终入参格式
            Gson gson = new Gson();
            // The endpoint is the base URL joined with the queryTopLineBanner resource path.
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineBanner);
            ((PostRequest) ((PostRequest) OkHttpUtils.post(url).params("data", gson.toJson(map), new boolean[0]).tag(getActivity())
                    .cacheKey("cacheKey"))
                    .cacheMode(CacheMode.DEFAULT)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e(url, "Response = :" + s);
                    // A non-empty reply is first saved as the main-banner preference and then read
                    // back from there to parse, so the stored copy and bannerBean hold the same
                    // text.
                    if (!s.equals("") && !TextUtils.isEmpty(s)) {
                        waitingDialog.dismiss();
                        // Storing the body also leaves the last banner reply available in
                        // AppPreferences.loadMainBanner for other readers.
                        AppPreferences.saveMainBanner(s);
                        if (!AppPreferences.loadMainBanner().equals("") && !TextUtils.isEmpty(AppPreferences.loadMainBanner())) {
                            // Parsed with the project's GsonUtils, then handed to
                            // initMainBannerData through the bannerBean field.
                            bannerBean = (MainBannerBean) GsonUtils.fromJson(AppPreferences.loadMainBanner(), MainBannerBean.class);
                            initMainBannerData();

                        }

                    } else {
                        LogUtil.e("mainmenu", "返回数据为空");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                }
            });
        } else {
            // Offline refreshes never reach this branch, because onRefresh checks the network
            // first; it runs only when this method is called while offline.
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }
            // The true flag makes the dialog offer network settings plus a cancel button.
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }


    //获取模块数据
    private void getModuleData() {
        // Loads the module tiles for the header row with the same parameters as the banner
        // request, except that appChannel comes from resources.
        if (Ap.isNetworkConnected()) {
            // 入参
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识 1 用户 2 新店 3 老店
            map.put("flatType", getString(R.string.flatType));
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            // 最终入参格式
            Gson gson = new Gson();

            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineModule);
            ((PostRequest) ((PostRequest) OkHttpUtils.post(url).params("data", gson.toJson(map), new boolean[0]).tag(getActivity())
                    .cacheKey("cacheKey"))
                    .cacheMode(CacheMode.DEFAULT)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e(url, "Response = :" + s);
                    if (!s.equals("") && !TextUtils.isEmpty(s)) {
                        // Module replies are parsed directly from the body; unlike banners,
                        // nothing is stored in preferences.
                        ModuleBean moduleBean = (ModuleBean) GsonUtils.fromJson(s, ModuleBean.class);
                        if (moduleBean.getCode().equals("0")) {
                            List<ModuleBean.BodyBean.RetListBean> retList = moduleBean.getBody().getRetList();
                            // An empty list keeps the tiles already shown.
                            if (retList.size() > 0) {
                                // Replaces the field before updating the adapter so the click
                                // listener's get(position) reads the same list the tiles were
                                // drawn from.
                                mModuleBeans = retList;

                                // The adapter is set again on the row before its items are
                                // updated.
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.updateItemsData(mModuleBeans);
                            }
                        } else if (Integer.parseInt(moduleBean.getCode()) == Ap.TOKENERROR) {
                            // Token error signs the user out through Ap.userKicked.
                            Ap.userKicked();
                        }

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }

                    // Module errors show the exception message as a toast, unlike the banner
                    // request, which only dismisses the dialog.
                    UIUtils.showToast(e.getMessage());

                }
            });
        } else {
            // The true flag makes the dialog offer network settings plus a cancel button.
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }

    /**
     * 请求title数据  刷新   加载
     */

    private void getTopLineListData(final boolean isRefresh) {
        // Loads one page of headline rows. isRefresh is true when called from getTopLineTextData
        // and false from load-more, and it only decides whether the refresh indicator is stopped.
        if (Ap.isNetworkConnected()) {
            // 入参
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识 1 用户 2 新店 3 老店
            map.put("flatType", getString(R.string.flatType));
            map.put("pointType", getString(R.string.pointType));
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            // The page index is sent as text, e.g. "0" right after a refresh, followed by "1", "2"
            // and so on.
            map.put("page", "" + this.mPage);
            // Fixed page size of 10 rows.
            map.put("size", "10");
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            // 最终入参格式
            Gson gson = new Gson();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineList);
            ((PostRequest) ((PostRequest) OkHttpUtils.post(url).params("data", gson.toJson(map), new boolean[0]).tag(getActivity())
                    .cacheKey("cacheKey"))
                    .cacheMode(CacheMode.DEFAULT)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    // Any non-empty body hides the footer 500 ms later, whatever its code or row
                    // count.
                    if (!s.equals("") && !TextUtils.isEmpty(s)) {
                        //加载完之后，设置状态
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            }
                        }, 500);

                        // 隐藏刷新状态
                        if (isRefresh) {
                            // The indicator is also stopped after this block for every reply,
                            // including an empty one.
                            mMain_RecyclerView.setRefreshing(false);
                        }

                        // Parsed with GsonUtils.fromJson2, not fromJson like the other replies.
                        TopLineBean messages = GsonUtils.fromJson2(s, TopLineBean.class);
                        // Code -1 and an empty page both return before mPage changes or the list
                        // is touched, so the next load-more asks for the same page.
                        if (Integer.parseInt(messages.getCode()) == -1) {
                            mMain_RecyclerView.setVisibility(View.VISIBLE);
                            return;
                        }
                        mMain_RecyclerView.setVisibility(View.VISIBLE);
                        if (messages.getBody() == null || messages.getBody().getRows().size() == 0) {
                            mMain_RecyclerView.setVisibility(View.VISIBLE);
                            return;
                        }
                        mMain_RecyclerView.setVisibility(View.VISIBLE);
                        // Page 0 clears the list before adding so a refresh replaces the old rows;
                        // later pages are appended. For example, after two pages of 10 rows the
                        // list holds 20 rows and mPage is 2.
                        if (mPage == 0) {
                            message.clear();
                            message.addAll(messages.getBody().getRows());
                        } else {
                            message.addAll(messages.getBody().getRows());
                        }
                        // mPage goes up only after rows were actually added.
                        mPage++;
                        mMainAdapter.notifyDataSetChanged();

                    }
                    if (isRefresh) {
                        mMain_RecyclerView.setRefreshing(false);
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    if (isRefresh) {
                        mMain_RecyclerView.setRefreshing(false);
                    }
                    // Errors hide the footer at once and leave mPage unchanged, so a retry asks
                    // for the same page again.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);


                }
            });
        } else {
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }

    /**
     * 请求声明
     */

    private void getTopLineTextData(final boolean isRefresh) {
        // Loads the headline statement text, which decides whether the headline list is used at
        // all for this refresh.
        if (Ap.isNetworkConnected()) {
            // 入参
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识 1 用户 2 新店 3 老店
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            // 最终入参格式
            Gson gson = new Gson();
            // The endpoint is the base URL joined with the queryTopLineText resource path.
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineText);
            ((PostRequest) ((PostRequest) OkHttpUtils.post(url).params("data", gson.toJson(map), new boolean[0]).tag(getActivity())
                    .cacheKey("cacheKey"))
                    .cacheMode(CacheMode.DEFAULT)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e(url, "Response = :" + s);
                    if (!s.equals("") && !TextUtils.isEmpty(s)) {

                        // Stops the indicator before parsing; if code -1 follows,
                        // getTopLineListData(true) stops it again.
                        if (isRefresh) {
                            mMain_RecyclerView.setRefreshing(false);
                        }
                        // Parsed with GsonUtils.fromJson, then checked for code -1.
                        LineTextBean lineTextBean = (LineTextBean) GsonUtils.fromJson(s, LineTextBean.class);
                        // Code -1 means no statement: the stored statement is cleared, load-more
                        // is turned on, and page 0 of the headline list is loaded.
                        if (Integer.parseInt(lineTextBean.getCode()) == -1) {
                            isLoad = true;
                            AppPreferences.setShenMing(null);
                            getTopLineListData(true);
                            return;

                        }
                        // Any other code turns load-more off and stores the statement contents in
                        // AppPreferences.
                        isLoad = false;
                        AppPreferences.setShenMing(lineTextBean.getBody().getContents());
                        // The message field now points at a new empty list, and the adapter is
                        // given that list, so no headline rows are shown.
                        message = new ArrayList<>();
                        mMainAdapter.updateItemsData(message);

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    // A failed text request falls back to loading page 0 of the headline list,
                    // with the refresh indicator stopped on its reply.
                    getTopLineListData(true);

                }
            });
        } else {
            // Offline shows a toast only, and leaves isLoad and the list as they were.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Acts only on result code 1: it reads the "pxid" and "sec" int extras (0 when absent) and
     * logs them. data has to be non-null for that code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                int pxid = data.getIntExtra("pxid", 0);
                int sec = data.getIntExtra("sec", 0);
                LogUtil.e("posttime", "sec=====" + sec + " // pxid======" + pxid);

                break;
            default:
                break;
        }
    }


    /**
     * 展示对话框
     */
    private void showMessageDialog(String content, final boolean isNetwork) {
        // Each call creates a new dialog and stores it in alertDialog, which the button listeners
        // then dismiss.
        alertDialog = new AlertDialog.Builder(mActivity).create();
        // show() runs before setContentView on the window because AlertDialog installs its own
        // layout when first shown, and a content view set before that would be replaced.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Needs the messagedialog layout to provide content_tv, confirm_btn and cancle_btn;
        // findViewById returns null for a missing one.
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        // The network variant shows both buttons and labels confirm 设置网络. The other variant hides
        // cancel and labels confirm 确认.
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before opening the network settings, so the dialog is gone when the
                // user returns.
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(mActivity);
                } else {
                    alertDialog.dismiss();
                }
            }
        });

        // Cancel only dismisses; it does not retry any request.
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Handler bound to a looper passed in by the caller. Of its messages, only what 7 is handled:
     * it clears the static isExit flag.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Every other what value is ignored.
                case 7:
                    isExit = false;

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Static receiver that waits 500 ms after each broadcast and then sends message 6 with an
     * empty-string obj to the static messageHandler.
     */
    public static class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("MAINACTIVITY_Recevier", "================");
            // new Handler() here uses the looper of the thread running onReceive, so the delayed
            // send runs back on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    // what 6 with obj "" is the signal that messageHandler receives for each
                    // broadcast.
                    message.what = 6;
                    message.obj = "";
                    messageHandler.sendMessage(message);

                }
            }, 500);
        }
    }

    /**
     * Clears the delayed tile messages and unregisters the receiver before the base class tears
     * down. This keeps a tap made just before leaving from calling refreshInfo on a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        // All pending module messages are removed here.
        handler.removeMessages(0);
        // All three codes are removed because any of the three tiles may have one pending.
        handler.removeMessages(1);
        handler.removeMessages(2);
        // Unregistering only happens when a receiver object is held, as initMessageService
        // registers the receiver field.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Store-state query for role 3. Its reply is saved as the store status that onStoreInfoClick
     * checks for -2 before it opens cls.
     */
    private void querystorestate(final Class<?> cls) {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识:1 用户 2 新店 3 老店
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Resets the saved status to 0 first, so an empty or failed reply can't leave
                    // an older -2 that would block navigation.
                    AppPreferences.saveSTORESState(0);
                    if (!TextUtils.isEmpty(s)) {
                        QueryStoreBean queryStoreBean = (QueryStoreBean) GsonUtils.fromJson(s, QueryStoreBean.class);
                        QueryStoreBean.BodyBean body = queryStoreBean.getBody();
                        // Only code "0" stores the real store status; a token error signs the user
                        // out and other codes keep 0.
                        if (queryStoreBean.getCode().equals("0")) {
                            int storeStatus = body.getStoreStatus();
                            AppPreferences.saveSTORESState(storeStatus);

                        } else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }
                     // Runs after every success reply, including an empty one, so the role-based
                     // choice always follows. Network errors stop at dismissing the dialog.
                     onStoreInfoClick(cls);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Errors do not call onStoreInfoClick, so the tap ends without navigation.
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                }
            });
        } else {
            // Offline: a toast and the waiting dialog dismissed, with no navigation.
            AppToast.show(getString(R.string.plzchecknet));
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }
        }
    }


    /**
     * Store-state query for role 2. Instead of saving a status, it passes the parsed body on to
     * onStoreInfoClick_Er.
     */
    private void querystorestate_dianxiaoer(final Class<?> cls) {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识:1 用户 2 新店 3 老店
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state_dianxiaoer), map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    AppPreferences.saveSTORESState(0);
                    // Clears the shared body field before parsing so a stale body from an earlier
                    // reply is never handed to onStoreInfoClick_Er.
                    body = null;
                    if (!TextUtils.isEmpty(s)) {
                        QueryStoreERBean queryStoreBean = (QueryStoreERBean) GsonUtils.fromJson(s, QueryStoreERBean.class);
                        body = queryStoreBean.getBody();
                        // The body is kept whatever the code; only a non-"0" code equal to
                        // Ap.TOKENERROR signs the user out.
                        if (!queryStoreBean.getCode().equals("0")
                                && Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }

                    // Called for every success reply; with an empty reply body stays null and
                    // onStoreInfoClick_Er treats the frozen check as 0.
                    onStoreInfoClick_Er(cls, body);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }

                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    /**
     * Runs 500 ms after a tile tap. It reloads the user's role and store id and then routes by
     * role: 2 to querystorestate_dianxiaoer, 3 to querystorestate, 1 to the no-permission screen,
     * others to a review toast. Every outcome sets isclick back to true.
     */
    private void refreshInfo(final Class<?> cls) {
        if (Ap.isNetworkConnected()) {
            // A dialog is created and shown here only when the field is null; onViewCreated
            // already assigns one.
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(mActivity);
                waitingDialog.show();
            }
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识 1 用户 2 新店 3 老店
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号

            // Passes mContext to the network helper, where the other callers pass getActivity().
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }

                    Log.d(TAG, s + "---------");

                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        InterRefreshuserinfoBean interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // The code is parsed as an int, so a body without a numeric code throws
                        // here before isclick is reset.
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                        if (code == 0) {
                            //保存用户角色和店铺id
                            int role = interRefreshuserinfoBean.getBody().getRole();
                            AppPreferences.saveUserType(role);
                            int storeId = interRefreshuserinfoBean.getBody().getSid();
                            AppPreferences.saveStoreID(storeId);
                            // Role and store id are saved before branching, so the store-state
                            // queries and onStoreInfoClick read the fresh role from
                            // AppPreferences.
                            if (role == 2) {
                                querystorestate_dianxiaoer(cls);
                            } else if (role == 3) {
                                querystorestate(cls);
                            } else if (role == 1) {
                                // Role 1 gets the no-permission screen, with the mashang_shenqing
                                // label on its button.
                                startActivity(new Intent(mContext, WuQuanXianActivity.class)
                                        .putExtra("message", getString(R.string.wuquanxian_message))
                                        .putExtra("btnname", getText(R.string.mashang_shenqing)));
                            } else {
                                // Any role other than 1, 2 or 3, such as 20 or 30, gets the
                                // review-pending toast here, so the 20/30 cases in the
                                // onStoreInfoClick methods are reached only if their saved role is
                                // read without going through this branch.
                                UIUtils.showToast("店铺申请正在审核，请耐心等待");
                            }

                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }

                    }

                    // Re-enables taps 500 ms after a success reply, so a second tap right after
                    // navigation is still ignored.
                    UIUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isclick=true;
                        }
                    }, 500);


                }


                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    // Errors re-enable taps at once.
                    isclick=true;
                    Log.d(TAG, (response != null ? String.valueOf(response.code()) : "") + "------onError---");
                }
            });
        } else {
            // Offline re-enables taps at once and shows a toast.
            isclick=true;
            AppToast.show(getString(R.string.plzchecknet));
        }
    }


    /**
     * 根据职位跳转
     *
     * @param cls
     * @param body Er
     */
    private void onStoreInfoClick_Er(final Class<?> cls, QueryStoreERBean.BodyBean body) {

        // The role comes from preferences, which refreshInfo saved just before this query.
        int role = AppPreferences.loadUserType();
        // A null body counts as status 0, which is not the frozen value.
        int checkedStoreStatus = body != null ? body.getCheckedStoreStatus() : 0;
        // Checked status -2 wins over any role and opens the frozen-account screen, whose button
        // is labelled lianxi_kefu.
        if (checkedStoreStatus == -2) {

            startActivity(new Intent(mContext, WuQuanXianActivity.class)
                    .putExtra("message", getString(R.string.wodecaifu_dongjie_message))
                    .putExtra("btnname", getString(R.string.lianxi_kefu)));
            return;
        }
        // Roles 2 and 3 open cls unless its class name equals the chatactivity_name string
        // resource; 20 and 30 show the shop_applyfor toast; any other role does nothing.
        switch (role) {
            case 1:
                startActivity(new Intent(mContext, WuQuanXianActivity.class)
                        .putExtra("message", getString(R.string.wuquanxian_message))
                        .putExtra("btnname", getText(R.string.mashang_shenqing)));

                break;
            case 2:
                // Compares the full class name of cls with the resource string, so a chat screen
                // is never opened from this path.
                if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
                    startActivity(new Intent(mContext, cls));
                }
                break;
            case 3:
                if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
                    startActivity(new Intent(mContext, cls));
                }
                break;
            // 20 and 30 share the same toast.
            case 20:
                Toast.makeText(mContext, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();

                break;
            case 30:
                Toast.makeText(mContext, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * 根据职位跳转
     *
     * @param cls
     */
    private void onStoreInfoClick(final Class<?> cls) {
        // Same routing as onStoreInfoClick_Er, but the frozen check reads the store state saved by
        // querystorestate instead of a response body.
        int role = AppPreferences.loadUserType();
        // -2 is the saved status that blocks navigation; querystorestate has already reset it to 0
        // unless the server returned -2.
        if (AppPreferences.loadSTORESState() == -2) {

            startActivity(new Intent(mContext, WuQuanXianActivity.class)
                    .putExtra("message", getString(R.string.wodecaifu_dongjie_message))
                    .putExtra("btnname", getString(R.string.lianxi_kefu)));
            return;
        }
        // Same role mapping as onStoreInfoClick_Er: 1 is the no-permission screen, 2 and 3 open
        // cls, and 20 and 30 show a toast.
        switch (role) {
            case 1:
                startActivity(new Intent(mContext, WuQuanXianActivity.class)
                        .putExtra("message", getString(R.string.wuquanxian_message))
                        .putExtra("btnname", getText(R.string.mashang_shenqing)));

                break;
            case 2:
                // The chat screen is filtered out by comparing class names with the
                // chatactivity_name resource.
                if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
                    startActivity(new Intent(mContext, cls));
                }
                break;
            case 3:
                if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
                    startActivity(new Intent(mContext, cls));
                }
                break;
            case 20:
                Toast.makeText(mContext, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();

                break;
            case 30:
                Toast.makeText(mContext, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Called when this tab's radio button is chosen: it calls isshowhi(false) on the host
     * MainNewActivity and reloads the role and store id without navigating anywhere.
     */
    @Override
    public void onClickRedioButton(boolean b) {
        ((MainNewActivity) mActivity).isshowhi(false);
        // The no-argument overload only saves user info; it doesn't route like refreshInfo(Class).
        refreshInfo();


    }

    /**
     * Refreshes the role and store id in the background. On code 0 the bean is handed to
     * myHandler, which saves them; offline it does nothing.
     */
    private void refreshInfo() {
        // Unlike refreshInfo(Class), this version has no offline branch, so no toast is shown.
        if (Ap.isNetworkConnected()) {
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(getActivity());
                waitingDialog.show();
            }
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));//登录一级标识 1 用户 2 新店 3 老店
            map.put("device", Ap.getIMEI());//手机的设备唯一标识
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        InterRefreshuserinfoBean interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // Code 0 hands the parsed bean to myHandler as message 100 instead of
                        // saving it inside the callback.
                        if (Integer.parseInt(interRefreshuserinfoBean.getCode()) == 0) {
                            Message mesge = new Message();
                            mesge.obj = interRefreshuserinfoBean;
                            mesge.what = 100;
                            // MyHandler casts obj back to InterRefreshuserinfoBean, so message 100
                            // must always carry that type.
                            myHandler.sendMessage(mesge);

                        } else if (Integer.parseInt(interRefreshuserinfoBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Created when the fragment is constructed, so it is tied to the looper of the thread that
     * builds the fragment.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * Saves the role and store id from message 100 into AppPreferences; message 101 and all other
     * codes do nothing.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The body of message 100 must be non-null, since getRole and getSid are called on it
            // directly.
            if (msg.what == 100) {
                InterRefreshuserinfoBean refreshuserinfoBean = (InterRefreshuserinfoBean) msg.obj;
                //保存用户角色和店铺id
                int role = refreshuserinfoBean.getBody().getRole();
                AppPreferences.saveUserType(role);
                int storeId = refreshuserinfoBean.getBody().getSid();
                AppPreferences.saveStoreID(storeId);
            } else if (msg.what == 101) {

            }

        }
    }

    /**
     * Banner page holder for the ConvenientBanner library: createView builds the page view and
     * UpdateUI fills it, so createView has to run first for imageView to be set.
     */
    public class ImageViewHolder implements Holder<MainBannerBean.BodyBean.RetListBean> {
        private ImageView imageView;

        /**
         * Makes a new ImageView for each holder from the given context.
         */
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // CENTER_CROP fills the page and crops the overflow instead of letterboxing banners of
            // other sizes.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        /**
         * Uses the context from UIUtils.getContext() for Glide instead of the context passed in,
         * and loads the entry's bannerUrl into the view made by createView.
         */
        @Override
        public void UpdateUI(Context context, int position, MainBannerBean.BodyBean.RetListBean data) {
            Glide.with(UIUtils.getContext()).load(data.getBannerUrl()).into(imageView);
        }
    }
}
