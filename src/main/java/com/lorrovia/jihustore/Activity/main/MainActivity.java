/*
 * Drives the home screen: a pull-to-refresh list whose header holds an image banner and a
 * horizontal row of module entries, filled by POST requests that each send a JSON "data" map built
 * from the stored token, channel, device id and version. A refresh fetches the banner and the
 * module row, resets the page counter, and fetches a notice text whose reply decides whether the
 * paged list is loaded or emptied. Some module taps post a delayed message to a main-thread
 * handler, which refreshes user info and then, by role, checks the store state before opening the
 * target screen. The isclick flag blocks repeat taps until that chain replies. A second, static
 * handler shared with the broadcast receiver hides the red dot and ends the double-back-to-exit
 * window.
 */
package com.lorrovia.jihustore.Activity.main;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.FinanceZoneActivity;
import com.lorrovia.jihustore.Activity.NewYichuJifaActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.BenDiFuWuActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.baojia.BaoJiaActivity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui2Activity;
import com.lorrovia.jihustore.Activity.dianjiang.HuoDongActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.me.Mine;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.notification.MsgActivity2;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.MainBannerBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Service.CheckNewMSGService;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.UpdateVertionUtils;
import com.lorrovia.jihustore.adapter.mainadapter.MainMsgOneAdapter;
import com.lorrovia.jihustore.adapter.mainadapter.ModuleRvAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.MyActivityManager;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lorrovia.jihustore.bean.XiaohongdianBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顶线新主界面
 */
public class MainActivity extends BaseNetWorkActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = MainActivity.class.getName();
    private ConvenientBanner banner;
    private Context mContext;
    private ImageButton msg_iv;
    private String isHasUpdate;
    private RelativeLayout topimg_rl;
    private View cf_tab_ll, mine_tab_ll, relative_choujiang, mHead_view;
    private ImageView red_point;
    private LinearLayout recycler_ll;
    /**
     * Static, so it is shared by every instance. exit() sets it on the first back press, and
     * message 7 on messageHandler clears it again 2000 ms later.
     */
    private static boolean isExit = false;
    /**
     * Main-thread handler whose what codes 0, 1 and 2 each run refreshInfo for a different target
     * screen. The module clicks clear all three and post one code with a 500 ms delay, so only the
     * latest tap within that window takes effect.
     */
    private Handler handler;
    /**
     * Static so that the static Receiver can post to it. It is created on the main looper in
     * onCreate and must exist before the receiver fires.
     */
    private static Handler messageHandler;
    private Receiver receiver;
    private WaitingDialog waitingDialog;
    /**
     * Last parsed banner reply. The banner click listeners read the id, title or link at the
     * clicked position from here, so it must describe the same list as bannerretlist.
     */
    private MainBannerBean bannerBean;
    private List<MainBannerBean.BodyBean.RetListBean> bannerretlist;
    /**
     * paiXuUrl holds the raw reply of the channel query from requestInterfaceNetWork and is sent
     * as the "paixu" extra.
     */
    private String ip, paiXuUrl;
    /**
     * Body of the latest clerk store-state reply. It is reset to null before each parse, so an
     * empty reply opens nothing.
     */
    QueryStoreERBean.BodyBean body;
    private boolean isDianJian = false;

    private IRecyclerView mMain_RecyclerView;
    private MainMsgOneAdapter mMainAdapter;
    private RecyclerView.LayoutManager mMain_LayoutManager;
    /**
     * Backing list shared with mMainAdapter. Filling it in place and calling notifyDataSetChanged
     * updates the list, while replacing the field requires handing the new list to the adapter.
     */
    private List<TopLineBean.BodyBean.RowsBean> message = new ArrayList<>();

    /**
     * Module entries shown in the header row. The click listener looks up names here by position,
     * so the field is replaced with each module reply before the adapter receives the same list.
     */
    private List<ModuleBean.BodyBean.RetListBean> mModuleBeans = new ArrayList<>();
    /**
     * Horizontal module row inside the header view, separate from the vertical main list below.
     */
    private RecyclerView mRecyclerView;
    private ModuleRvAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Zero-based page index sent with the list request. It is reset to 0 on refresh and
     * incremented only after a page with rows arrives, so after pages 0 and 1 have loaded it holds
     * 2.
     */
    private int mPage = 0;
    /**
     * Whether load-more may fetch further pages. It becomes false when the notice text request
     * returns a body, which also empties the list, and true when that request returns code -1.
     */
    private boolean isLoad = true;


    /**
     * Footer of the main list. Its status gates load-more and is hidden after every list reply or
     * error.
     */
    private LoadMoreFooterView loadMoreFooterView;

    // 防止模块入口被重复点击
    private boolean isclick = true;

    /**
     * Order matters here. Both handlers exist before any click or broadcast can post to them, the
     * layout is set before initView looks up views, and initView builds the header and main list
     * before initData starts the list refreshing. The version check runs last.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // Publishes this instance through a static field in UIUtils; onDestroy clears it again.
        UIUtils.mainActivity = this;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        refreshInfo(HuoDongActivity.class);
                        break;
                    case 1:
                        refreshInfo(BaoJiaActivity.class);
                        break;
                    case 2:
                        refreshInfo(BenDiFuWuActivity.class);
                        break;
                }
            }
        };
        // Bound to the main looper explicitly, so messages sent from other threads are still
        // handled on the UI thread.
        messageHandler = new MessageHandler(Looper.getMainLooper());

        setContentView(R.layout.main_new_activity);
        mContext = this;
        waitingDialog = new WaitingDialog(this);
        // Registration lets xiaohongdian receive XiaohongdianBean events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        //注册极光推送token
        if (!AppPreferences.isRegist() && !StringUtils.isBlank(AppPreferences.loadRegistrationId())) {
            // Runs only while no earlier request has stored the registered flag and a non-blank
            // registration id is saved.
            sendRegistrationId();
        }

        onUpApk();
    }

    /**
     * daoru头布局
     */
    private void initHeadView() {
        // Inflated without a parent, then added as the main list's header in initMainRecyView. For
        // that reason the views looked up in mHead_view exist before the main list is built.
        mHead_view = LayoutInflater.from(this).inflate(R.layout.banner_main, null);
        banner = (ConvenientBanner) mHead_view.findViewById(R.id.banner);
        // Auto-turns every 4000 ms with looping on. initMainBannerData stops both again when only
        // one banner arrives.
        banner.startTurning(4000);
        banner.setCanLoop(true);
        topimg_rl = (RelativeLayout) mHead_view.findViewById(R.id.topimg_rl);

        mRecyclerView = (RecyclerView) mHead_view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The horizontal row does not take focus, so it does not claim focus inside the vertical
        // list that hosts it as a header.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts with the empty mModuleBeans list and receives real entries through
        // updateItemsData in getModuleData.
        mAdapter = new ModuleRvAdapter(mModuleBeans, mContext);
        // Dispatches on the module name at the tapped position. For the guarded names, the first
        // tap clears pending codes and queues its own after 500 ms; tapping "报价", for example,
        // queues what 1, which runs refreshInfo(BaoJiaActivity.class). While isclick is false, a
        // further tap only shows the no-network toast when offline and otherwise does nothing.
        mAdapter.setOnMyItemClickListener(new ModuleRvAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, int pos) {
                // A switch on a String calls hashCode on the value, so a null module name throws
                // here.
                switch (mModuleBeans.get(pos).getModuleName()) {
                    case "店奖":
                        if (isclick) {
                            isclick = false;
                            handler.removeMessages(0);
                            handler.removeMessages(2);
                            handler.removeMessages(1);
                            handler.sendEmptyMessageDelayed(0, 500);
                        } else {
                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                                return;
                            }
                            if (isclick) {
                                isclick = false;
                                handler.removeMessages(0);
                                handler.removeMessages(2);
                                handler.removeMessages(1);
                                handler.sendEmptyMessageDelayed(0, 500);
                            }
                        }
                        break;
                    // "信用卡", "黑科技" and "金融专区" open their screens at once, with no isclick guard
                    // and no network check.
                    case "信用卡":
                        Intent xinyong_intent = new Intent(MainActivity.this, NewCreditCardActivity.class);
                        startActivity(xinyong_intent);
                        break;
                    case "本地服务":
                        if (isclick) {
                            isclick = false;
                            handler.removeMessages(0);
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 500);
                        } else {
                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                                return;
                            }
                            if (isclick) {
                                isclick = false;
                                handler.removeMessages(0);
                                handler.removeMessages(1);
                                handler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(2, 500);
                            }
                        }
                        break;
                    case "报价":
                        if (isclick) {
                            isclick = false;
                            handler.removeMessages(0);
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(1, 500);
                        } else {
                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                                return;
                            }
                            if (isclick) {
                                isclick = false;
                                handler.removeMessages(0);
                                handler.removeMessages(1);
                                handler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(1, 500);
                            }
                        }
                        break;
                    // Opens only after requestInterfaceNetWork has stored a non-empty reply in
                    // paiXuUrl. Before that, a tap only shows a toast when offline.
                    case "一触即发":
                        if (!TextUtils.isEmpty(paiXuUrl)) {
                            Intent intent2 = new Intent(MainActivity.this, NewYichuJifaActivity.class);
                            intent2.putExtra("paixu", paiXuUrl);
                            intent2.putExtra("ip", ip);
                            startActivity(intent2);
                        } else {
                            if (!Ap.isNetworkConnected()) {
                                UIUtils.showToast(getString(R.string.no_network));
                                return;
                            }
                        }
                        break;
                    case "黑科技":
                        Intent intent_black = new Intent(MainActivity.this, NewBlackScienceActivity.class);
                        startActivity(intent_black);
                        break;
                    case "金融专区":
                        FinanceZoneActivity.start(MainActivity.this);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        //设置Adapter,以及子项click
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //广告点击
                if (bannerretlist != null && bannerretlist.size() > 0 && bannerretlist.get(position).getBannerUrl() != null) {
                    Intent ban_intent = new Intent(MainActivity.this, BannerDetailActivity.class);
                    // Appending "" turns the id into a String extra whatever its declared type.
                    ban_intent.putExtra("bannerId", bannerBean.getBody().getRetList().get(position).getBannerId() + "");
                    ban_intent.putExtra("banner_title", bannerBean.getBody().getRetList().get(position).getBannerTitile());
                    startActivity(ban_intent);
                }
            }
        });
    }

    //main
    private void initMainRecyView() {
        // The header from initHeadView is added here, so initHeadView must run first. This
        // activity receives both the refresh callback and the load-more callback.
        mMain_RecyclerView = (IRecyclerView) findViewById(R.id.main_recycler_view);
        mMain_LayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMain_RecyclerView.setLayoutManager(mMain_LayoutManager);
        // Kept in a field so that onRefresh, onLoadMore and the request callbacks can set the
        // footer status directly.
        loadMoreFooterView = (LoadMoreFooterView) mMain_RecyclerView.getLoadMoreFooterView();
        // The adapter gets the message list, which the list request later clears and fills in
        // place.
        mMainAdapter = new MainMsgOneAdapter(mContext, message);
        mMain_RecyclerView.setIAdapter(mMainAdapter);
        mMain_RecyclerView.addHeaderView(mHead_view);
        mMain_RecyclerView.setOnRefreshListener(this);
        mMain_RecyclerView.setOnLoadMoreListener(this);
    }

    private void onUpApk() {
        //软件更新服务器
        UpdateVertionUtils utils = new UpdateVertionUtils(this);
        utils.getCheckVersion();
    }

    /**
     * Stops and then starts the message service so that it begins fresh, and listens for the
     * "hasnewmsg" broadcast.
     */
    private void initMessageService() {
        //信息服务
        Intent intent = new Intent(this, CheckNewMSGService.class);
        stopService(intent);
        startService(new Intent(this, CheckNewMSGService.class));
        registerReceiver(receiver, new IntentFilter("hasnewmsg"));
    }

    private void initData() {
        //下拉刷新
        mMain_RecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mMain_RecyclerView.setRefreshing(true);
            }
        });
        if (AppPreferences.loadHasNewMSG()) {
            red_point.setVisibility(View.GONE);
        } else {
            red_point.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the token, channel, device id and push key. The registered flag is saved as true only
     * on code "0". It is saved as false on any other code, on a request error, or when offline, so
     * the next onCreate tries again; an empty body leaves the flag as it was.
     */
    private void sendRegistrationId() {
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.saveJiGuangPushKey);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("pushKey", AppPreferences.loadRegistrationId());


            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        ResponseBean resumeBean = gson.fromJson(s, ResponseBean.class);
                        if (resumeBean.getCode().equals("0")) {
                            AppPreferences.saveRegist(true);
                            Log.d("Registration", resumeBean.getMsg());
                        } else {
                            UIUtils.showToast(resumeBean.getMsg());
                            AppPreferences.saveRegist(false);
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.showToast("请求出错");
                    AppPreferences.saveRegist(false);
                }
            });
        } else {
            AppPreferences.saveRegist(false);
        }
    }

    /**
     * Applies bannerBean to the header. On code "0" its list becomes the banner pages, or the
     * fallback top image shows when the list is empty. A code equal to Ap.TOKENERROR ends the
     * session through Ap.userKicked. Any other code swaps in a click listener that opens the
     * item's contents as a link, using the list from the last successful reply.
     */
    private void initMainBannerData() {
        if (bannerBean.getCode().equals("0")) {
            bannerretlist = bannerBean.getBody().getRetList();
            waitingDialog.dismiss();
            if (bannerretlist.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                topimg_rl.setVisibility(View.GONE);
                banner.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                    @Override
                    public ImageViewHolder createHolder() {
                        return new ImageViewHolder();
                    }
                }, bannerretlist)
                        .setPageIndicator(new int[]{R.drawable.banner_2, R.drawable.banner_1});
                banner.setPointViewVisible(true);
                // A single banner stops turning, stops looping and hides its indicator dots, since
                // there is nothing to page through.
                if (bannerretlist.size() == 1) {
                    banner.stopTurning();
                    banner.setCanLoop(false);
                    banner.setPointViewVisible(false);
                }
            } else {
                topimg_rl.setVisibility(View.VISIBLE);
            }
        } else {
            // Integer.valueOf throws NumberFormatException for a code that is not numeric.
            if (Integer.valueOf(bannerBean.getCode()) == Ap.TOKENERROR) {
                Ap.userKicked();
            } else {
                banner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //广告点击
                        if (bannerretlist != null && bannerretlist.size() > 0 && bannerretlist.get(position).getBannerUrl() != null && !TextUtils.isEmpty(bannerBean.getBody().getRetList().get(position).getContents())) {
                            Intent ban_intent = new Intent(MainActivity.this, BannerDetailActivity.class);
                            ban_intent.putExtra("linkUrl", bannerBean.getBody().getRetList().get(position).getContents());
                            ban_intent.putExtra("banner_title", bannerBean.getBody().getRetList().get(position).getBannerTitile());
                            startActivity(ban_intent);
                        }
                    }
                });
            }
        }
    }

    private void IsHasUpDate() {
        //是否升级接口
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            ((PostRequest) OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.main_IsHasUpdate))
                    .params("data", gson.toJson(map), new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (!TextUtils.isEmpty(s)) {
                                LogUtil.e("IsHasUpDate", s);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * initHeadView runs first because recycler_ll is looked up in mHead_view. initMainRecyView
     * runs last because it attaches that header to the main list.
     */
    private void initView() {
        initHeadView();
        msg_iv = (ImageButton) findViewById(R.id.msg_iv);
        red_point = (ImageView) findViewById(R.id.red_point);
        cf_tab_ll = findViewById(R.id.cf_tab_ll);
        mine_tab_ll = findViewById(R.id.mine_tab_ll);
        recycler_ll = (LinearLayout) mHead_view.findViewById(R.id.recycler_ll);
        relative_choujiang = findViewById(R.id.relative_choujiang);

        msg_iv.setOnClickListener(this);
        cf_tab_ll.setOnClickListener(this);
        mine_tab_ll.setOnClickListener(this);
        relative_choujiang.setOnClickListener(this);
        initMainRecyView();
    }

    /**
     * Creates one center-cropped ImageView per banner page, and Glide loads each item's banner URL
     * into it using the context from UIUtils.getContext().
     */
    public class ImageViewHolder implements com.bigkoo.convenientbanner.holder.Holder<MainBannerBean.BodyBean.RetListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, MainBannerBean.BodyBean.RetListBean data) {
            Glide.with(UIUtils.getContext())
                    .load(data.getBannerUrl())
                    .into(imageView);
        }
    }

    /**
     * The message button and the two bottom tabs each open their own screen without a network
     * check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_iv:
                startActivity(new Intent(this, MsgActivity2.class));
                break;
            case R.id.cf_tab_ll:
                startActivity(new Intent(this, KeJuDaHui2Activity.class));
                break;
            case R.id.mine_tab_ll:
                startActivity(new Intent(this, Mine.class));
                break;
            case R.id.relative_choujiang:
                if (UIUtils.isFastClick()) {
                }
                break;
        }
    }

    /*******************************************上拉刷新 下拉加载*************************************************/
    @Override
    public void onLoadMore() {
        // Loads the next page only when paging is allowed, the footer reports it can load more,
        // and the list already has items, so load-more never fetches page 0 itself. Offline, the
        // footer is hidden again through a post and a toast asks the user to check the network.
        if (isLoad && (loadMoreFooterView.canLoadMore() && mMainAdapter.getItemCount() > 0)) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            if (Ap.isNetworkConnected()) {
                // Passes false because this is not a pull-to-refresh, so the list reply leaves the
                // refresh indicator alone.
                getTopLineListData(false);
            } else {
                mMain_RecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                });
                Toast.makeText(mContext, R.string.plzchecknet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the footer and resets the page, then requests the banner, the module row and the
     * notice text; the notice text reply decides whether page 0 of the list is fetched. Offline,
     * only the spinner is stopped, after 500 ms.
     */
    @Override
    public void onRefresh() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (Ap.isNetworkConnected()) {
            getTopData();
            getModuleData();
            // Must be 0 before getTopLineTextData can start getTopLineListData, so that the first
            // page replaces the old rows instead of being appended.
            mPage = 0;

            /*
            判断是否有消息
            * */
            getTopLineTextData(true);
        } else {
            // A Handler created on the main thread here, so the spinner is stopped on the UI
            // thread after the delay.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mMain_RecyclerView.setRefreshing(false);
                }
            }, 500);
        }
    }

    /**
     * On a non-empty reply, saves the raw string to preferences, reads it back, parses it into
     * bannerBean and applies it with initMainBannerData. appChannel is the literal "1" here, while
     * the other requests read it from resources.
     */
    private void getTopData() {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", "1");
            map.put("flatType", getString(R.string.flatType));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineBanner);

            ((PostRequest) OkHttpUtils.post(url)
                    .params("data", gson.toJson(map), new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e(url, "data = :" + gson.toJson(map) + "Response = :" + s);
                            if (!s.equals("") && !TextUtils.isEmpty(s)) {
                                waitingDialog.dismiss();
                                // The saved copy is the one parsed, so the banner cached in
                                // preferences matches the one shown by this path.
                                AppPreferences.saveMainBanner(s);
                                if (!AppPreferences.loadMainBanner().equals("") && !TextUtils.isEmpty(AppPreferences.loadMainBanner())) {
                                    bannerBean = GsonUtils.fromJson(AppPreferences.loadMainBanner(), MainBannerBean.class);
                                    initMainBannerData();
                                }
                            } else {
                                LogUtil.e("mainmenu", "返回数据为空");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On error only the exception message is toasted; the refresh spinner
                            // is left to the notice and list requests.
                            UIUtils.showToast(e.getMessage());
                        }

                    });
        } else {
            // Offline, shows the dialog with a network-settings button and a cancel button.
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }

    /**
     * On code "0" the returned list replaces mModuleBeans and goes to the adapter, or the whole
     * module row is hidden when the list is empty. A token-error code ends the session and any
     * other code hides the row. Nothing in this method makes recycler_ll visible again.
     */
    private void getModuleData() {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("flatType", getString(R.string.flatType));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineModule);
            ((PostRequest) OkHttpUtils.post(url)
                    .params("data", gson.toJson(map), new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e(url, "data = :" + gson.toJson(map) + "Response = :" + s);
                            if (!s.equals("") && !TextUtils.isEmpty(s)) {
                                ModuleBean moduleBean = GsonUtils.fromJson(s, ModuleBean.class);
                                if (moduleBean.getCode().equals("0")) {
                                    // Replacing the field keeps the click listener's name lookup
                                    // in step with what the adapter shows.
                                    mModuleBeans = moduleBean.getBody().getRetList();
                                    if (mModuleBeans.size() > 0) {
                                        mRecyclerView.setAdapter(mAdapter);
                                        mAdapter.updateItemsData(mModuleBeans);
                                    } else {
                                        recycler_ll.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Integer.parseInt throws NumberFormatException for a code
                                    // that is not numeric.
                                    if (Integer.parseInt(moduleBean.getCode()) == Ap.TOKENERROR) {
                                        Ap.userKicked();
                                    } else {
                                        recycler_ll.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            UIUtils.showToast(e.getMessage());
                        }

                    });
        } else {
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }

    /**
     * Fetches one page of 10 rows at index mPage. On a non-empty reply the footer is hidden after
     * 1000 ms and, for a refresh, the spinner stops. Code -1 or an empty or missing body leaves
     * the list unchanged. Otherwise page 0 replaces the rows and later pages append, then mPage
     * advances; the third successful page sends page=2 and leaves mPage at 3.
     */
    private void getTopLineListData(final boolean isRefresh) {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("flatType", getString(R.string.flatType));
            map.put("pointType", getString(R.string.pointType));
            map.put("device", Ap.getIMEI());
            // Sent as a string because every value in the "data" map is a String.
            map.put("page", mPage + "");
            map.put("size", "10");
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineList);
            ((PostRequest) OkHttpUtils.post(url)
                    .params("data", gson.toJson(map), new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (!s.equals("") && !TextUtils.isEmpty(s)) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        //刷新数据完成
                                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                                    }
                                }, 1000);

                                if (isRefresh) {
                                    //取消刷新
                                    mMain_RecyclerView.setRefreshing(false);
                                }
                                TopLineBean messages = GsonUtils.fromJson2(s, TopLineBean.class);
                                // Every branch below makes the list visible. Code -1 and an empty
                                // page return before mPage changes, so the next load-more asks for
                                // the same page again.
                                if (Integer.parseInt(messages.getCode()) == -1) {
                                    mMain_RecyclerView.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    mMain_RecyclerView.setVisibility(View.VISIBLE);
                                    if (messages.getBody() == null || messages.getBody().getRows().size() == 0) {
                                        mMain_RecyclerView.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        mMain_RecyclerView.setVisibility(View.VISIBLE);
                                        // 如果是第一页，则清空
                                        if (mPage == 0) {
                                            message.clear();
                                            message.addAll(messages.getBody().getRows());
                                        } else {
                                            message.addAll(messages.getBody().getRows());
                                        }
                                        mPage++;
                                        // The list was cleared and filled in place rather than
                                        // replaced, so the adapter's reference stays valid and
                                        // notifyDataSetChanged is enough.
                                        mMainAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Also reached for an empty reply, so the spinner stops even when
                            // nothing was parsed.
                            if (isRefresh) {
                                //取消刷新
                                mMain_RecyclerView.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On error the footer is hidden at once and, for a refresh, the
                            // spinner stops. mPage stays as it was, so a retry asks for the same
                            // page.
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                            if (isRefresh) {
                                mMain_RecyclerView.setRefreshing(false);
                            }
                        }

                    });
        } else {
            showMessageDialog(getString(R.string.plzchecknet), true);
        }
    }

    /**
     * Fetches the notice text that decides what the main list shows. Code -1 means no notice:
     * paging is allowed, the stored notice is cleared and page 0 is loaded as a refresh. Any other
     * code stores the body's contents, turns paging off and gives the adapter an empty list. A
     * request error falls back to loading page 0.
     */
    private void getTopLineTextData(final boolean isRefresh) {
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            Gson gson = new Gson();
            String url = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryTopLineText);
            ((PostRequest) OkHttpUtils.post(url)
                    .params("data", gson.toJson(map), new boolean[0])
                    .tag(this)
                    .cacheKey("cacheKey")
                    .cacheMode(CacheMode.DEFAULT))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtil.e(url, "data = :" + gson.toJson(map) + "Response = :" + s);
                            if (!s.equals("") && !TextUtils.isEmpty(s)) {

                                if (isRefresh) {
                                    //取消刷新
                                    mMain_RecyclerView.setRefreshing(false);
                                }
                                LineTextBean lineTextBean = GsonUtils.fromJson(s, LineTextBean.class);
                                // Integer.parseInt throws NumberFormatException for a code that is
                                // not numeric.
                                if (Integer.parseInt(lineTextBean.getCode()) == -1) {
                                    // 没有返回的时候，加载数据
                                    isLoad = true;
                                    AppPreferences.setShenMing(null);
                                    getTopLineListData(true);
                                } else {
                                    // 有有返回的时候，加载提示
                                    isLoad = false;
                                    AppPreferences.setShenMing(lineTextBean.getBody().getContents());
                                    //重新给TopLineBean赋值
                                    message = new ArrayList<TopLineBean.BodyBean.RowsBean>();
                                    mMainAdapter.updateItemsData(message);

                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Treats a failed notice request like the no-notice case and loads
                            // page 0 as a refresh. isLoad keeps whatever value it already had.
                            getTopLineListData(true);
                        }

                    });
        } else {
            // Only a toast here; the other fetches show the dialog when offline.
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void postTime(final int sec, final int pxid) {
        if (Ap.isNetworkConnected()) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                }
            });
            t.start();
        }
    }

    /**
     * Holds the dialog most recently built by showMessageDialog; each call overwrites it. Its
     * button listeners dismiss whichever dialog the field holds when they are clicked.
     */
    private AlertDialog alertDialog;

    /**
     * Acts only on result code 1. It reads pxid and sec, each defaulting to 0, logs them and
     * passes them to postTime.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:  //需要处理的
                int pxid = data.getIntExtra("pxid", 0);
                int sec = data.getIntExtra("sec", 0);
                LogUtil.e("posttime", "sec=====" + sec + " // pxid======" + pxid);
                postTime(sec, pxid);
                break;
        }
    }

    /**
     * setContentView comes after show() because show() installs the AlertDialog's own layout,
     * which would otherwise replace the custom one. With isNetwork true the cancel button is shown
     * and confirm opens the network settings through Ap.openNetworkConfig. Otherwise only a
     * confirm button that just dismisses the dialog is shown.
     */
    private void showMessageDialog(String content, boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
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
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(MainActivity.this);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Gated by the inherited isOnResume flag. It re-queries the channel so that paiXuUrl is
     * current before "一触即发" is tapped, then sets the red dot, all before super.onResume() runs.
     */
    @Override
    public void onResume() {
        if (isOnResume) {
            requestInterfaceNetWork();
            try {
                if (AppPreferences.loadHasNewMSG()) {
                    red_point.setVisibility(View.GONE);
                } else {
                    red_point.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    /**
     * Back with no waiting dialog showing goes to exit() and returns false, so the key is not
     * passed on. When the dialog is showing, back dismisses it and the key is still passed to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isOnResume) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {  //确定按键退出
                if (waitingDialog == null || !waitingDialog.isShowing()) {
                    exit();
                    return false;
                } else {
                    waitingDialog.dismiss();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main looper and is reached through the static messageHandler. what 10 shakes the
     * message button, 6 hides the red dot and 7 ends the double-back window; other codes are
     * ignored.
     */
    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    Ap.startShake(msg_iv);
                    break;
                case 6:
                    red_point.setVisibility(View.GONE);
                    break;
                case 7:
                    isExit = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The first press sets isExit, shows a toast and schedules message 7 to clear it after 2000
     * ms. A second press within that window stops the message service, finishes every activity
     * tracked by MyActivityManager and then this one. Presses at 0 s and 1.5 s exit; presses at 0
     * s and 2.5 s just show the toast twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            messageHandler.sendEmptyMessageDelayed(7, 2000);
        } else {
            Intent intent = new Intent(this, CheckNewMSGService.class);
            stopService(intent);
            MyActivityManager mam = MyActivityManager.getInstance();
            mam.finishAllActivity();
            finish();
        }
    }

    /**
     * Gated by the inherited isOnResume flag. It clears the UIUtils reference and the EventBus
     * registration made in onCreate, drops pending message 0, and unregisters the receiver only if
     * one was set.
     */
    @Override
    protected void onDestroy() {
        if (isOnResume) {
            UIUtils.mainActivity = null;   //release
            EventBus.getDefault().unregister(this);
            handler.removeMessages(0);
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        }
        super.onDestroy();
    }

    /**
     * Static, so it keeps no reference to the activity. It waits 500 ms on a Handler tied to the
     * looper of the thread running onReceive, then sends message 6 through the static
     * messageHandler to hide the red dot.
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("MAINACTIVITY_Recevier", "================");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Message message = Message.obtain();
                    message.what = 6;
                    message.obj = "";
                    messageHandler.sendMessage(message);
                }
            }, 500);
        }
    }


    /**
     * EventBus delivers XiaohongdianBean on the main thread, so the view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void xiaohongdian(XiaohongdianBean xiaohongdianBean) {
        red_point.setVisibility(View.GONE);
    }

    /**
     * Queries the app channel, caches the raw reply under "queryAppChannelCache" and keeps it in
     * paiXuUrl for "一触即发". It takes its version from getPackageVersionName, while the other
     * requests use getStringVersionName. An error leaves paiXuUrl unchanged.
     */
    private void requestInterfaceNetWork() {
        String url = getString(R.string.jihustoreServiceUrl) + "queryAppChannel.do?";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e(TAG, s);
                SharePreferenceUtils.putString(UIUtils.getContext(), "queryAppChannelCache", s);
                paiXuUrl = s;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Used for role 3. A successful reply, even an empty one, ends in onStoreInfoClick, which
     * reads the state saved here. A request error ends without navigating and without a toast.
     */
    private void querystorestate(final Class<?> cls) {
        //判断门店合作状态
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            String store_state = getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state);
            OkhttpUtilnetwork.requestNetwork(store_state, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // Reset first, so a reply without code "0" leaves the state at 0 instead of a
                    // previous store's value.
                    AppPreferences.saveSTORESState(0);
                    if (!TextUtils.isEmpty(s)) {
                        QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
                        QueryStoreBean.BodyBean body = queryStoreBean.getBody();
                        if (queryStoreBean.getCode().equals("0")) {
                            int storeStatus = body.getStoreStatus();
                            AppPreferences.saveSTORESState(storeStatus);
                        } else {
                            // Integer.valueOf throws NumberFormatException for a code that is not
                            // numeric.
                            if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }
                    onStoreInfoClick(cls);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });


        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Used for role 2. Unlike querystorestate, it keeps the reply's body in the body field and
     * passes it to onStoreInfoClick_Er, whose -2 check reads that body instead of preferences.
     * Nothing opens when the reply is empty or has no body. The stored state is reset to 0 and not
     * updated from this reply.
     */
    private void querystorestate_dianxiaoer(final Class<?> cls) {
        //判断门店合作状态
        if (Ap.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            String store_state = getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state_dianxiaoer);
            OkhttpUtilnetwork.requestNetwork(store_state, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    AppPreferences.saveSTORESState(0);
                    body = null;
                    if (!TextUtils.isEmpty(s)) {
                        QueryStoreERBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreERBean.class);
                        body = queryStoreBean.getBody();
                        // A code of "0" skips the token check; any other code is parsed as an
                        // integer and compared with Ap.TOKENERROR.
                        if (!queryStoreBean.getCode().equals("0")
                                && Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    } else {
                        UIUtils.showToast("服务器异常");
                    }
                    if (body != null) {
                        onStoreInfoClick_Er(cls, body);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });


        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshInfo(final Class<?> cls) {
        // Last step of the guarded module taps. On code 0 it saves the user's role and store id,
        // then routes by role: 2 checks the clerk store state, 3 checks the store state, 1 opens
        // the no-permission screen, and anything else shows a review-pending toast. isclick
        // becomes true one second after any reply, or at once on error or when offline, which
        // re-enables the guarded taps.
        if (Ap.isNetworkConnected()) {
            // A dialog is created and shown only when the field is null. onCreate already assigns
            // one, so this branch shows nothing in the usual flow.
            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(this);
                waitingDialog.show();
            }
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            Log.d(TAG, GsonUtils.toJson(map) + "---------");

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    Log.d(TAG, s + "---------");
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        InterRefreshuserinfoBean interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // Integer.parseInt throws NumberFormatException for a code that is not
                        // numeric; a non-zero code other than Ap.TOKENERROR is ignored.
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                        switch (code) {
                            case 0:
                                //用户信息
                                int role = interRefreshuserinfoBean.getBody().getRole();
                                AppPreferences.saveUserType(role);
                                int storeId = interRefreshuserinfoBean.getBody().getSid();
                                AppPreferences.saveStoreID(storeId);
                                if (role == 2) {
                                    querystorestate_dianxiaoer(cls);
                                } else if (role == 3) {
                                    querystorestate(cls);
                                } else if (role == 1) {
                                    startActivity(new Intent(MainActivity.this, WuQuanXianActivity.class)
                                            .putExtra("message", getString(R.string.wuquanxian_message))
                                            .putExtra("btnname", getText(R.string.mashang_shenqing)));
                                } else {
                                    UIUtils.showToast("门店申请正在审核，请耐心等待");
                                }
                                break;
                            default:
                                if (code == Ap.TOKENERROR) {
                                    Ap.userKicked();
                                }
                                break;
                        }
                    }
                    // Re-enabled through UIUtils' handler after one second, so a second tap within
                    // a second of the reply is still ignored.
                    UIUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isclick = true;
                        }
                    }, 1000);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                    isclick = true;
                    Log.d(TAG, (response != null ? String.valueOf(response.code()) : "null") + "------onError---");
                }
            });
        } else {
            isclick = true;
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * 跳转响应页面，根据身份
     */
    private void onStoreInfoClick_Er(final Class<?> cls, QueryStoreERBean.BodyBean body) {
        // A checked store status of -2 opens the no-permission screen with the
        // wodecaifu_dongjie_message text and the lianxi_kefu button, whatever the role. Otherwise
        // roles 2 and 3 open cls unless its class name equals the chatactivity_name string, role 1
        // opens the apply prompt, and 20 and 30 show the shop_applyfor toast. Any other role does
        // nothing.
        int role = AppPreferences.loadUserType();
        if (body.getCheckedStoreStatus() == -2) {
            startActivity(new Intent(this, WuQuanXianActivity.class)
                    .putExtra("message", getString(R.string.wodecaifu_dongjie_message))
                    .putExtra("btnname", getString(R.string.lianxi_kefu)));
        } else {
            switch (role) {
                case 1:
                    startActivity(new Intent(this, WuQuanXianActivity.class)
                            .putExtra("message", getString(R.string.wuquanxian_message))
                            .putExtra("btnname", getText(R.string.mashang_shenqing)));
                    break;
                case 2:
                    // Compared by fully qualified class name against a string resource; a match
                    // opens nothing.
                    if (!cls.getName().equals(getString(R.string.chatactivity_name)))
                        startActivity(new Intent(this, cls));
                    break;
                case 3:
                    if (!cls.getName().equals(getString(R.string.chatactivity_name)))
                        startActivity(new Intent(this, cls));
                    break;
                case 20:
                    Toast.makeText(this, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                    break;
                case 30:
                    Toast.makeText(this, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 跳转响应页面，根据身份
     */
    private void onStoreInfoClick(Class<?> cls) {
        // Routes by role like onStoreInfoClick_Er, but the -2 check reads the store state that
        // querystorestate saved in preferences.
        int role = AppPreferences.loadUserType();
        if (AppPreferences.loadSTORESState() == -2) {
            startActivity(new Intent(this, WuQuanXianActivity.class)
                    .putExtra("message", getString(R.string.wodecaifu_dongjie_message))
                    .putExtra("btnname", getString(R.string.lianxi_kefu)));
        } else {
            switch (role) {
                case 1:
                    startActivity(new Intent(this, WuQuanXianActivity.class)
                            .putExtra("message", getString(R.string.wuquanxian_message))
                            .putExtra("btnname", getText(R.string.mashang_shenqing)));
                    break;
                case 2:
                    if (!cls.getName().equals(getString(R.string.chatactivity_name)))
                        startActivity(new Intent(this, cls));
                    break;
                case 3:
                    if (!cls.getName().equals(getString(R.string.chatactivity_name)))
                        startActivity(new Intent(this, cls));
                    break;
                case 20:
                    Toast.makeText(this, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                    break;
                case 30:
                    Toast.makeText(this, R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

}
