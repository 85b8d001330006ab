/*
 * Main screen that hosts five fragment pages in a ViewPager switched by a RadioGroup, and keeps a
 * red dot on the last ("wode") tab. Each time the activity resumes, it sends three requests: one
 * for system messages and one each for message types 1 and 2. Each request asks only for the
 * newest item. When an item is not yet stored in MsgDao, the dot is shown and the item is posted
 * on EventBus. An OnMessageIsRead event clears the dot. The EventBus registration made in initView
 * is released in onDestroy. Leaving the screen with back needs two presses within 600 ms.
 */
package com.lorrovia.jihustore.Activity.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.PBModel.MessageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ActivityCloseUtils;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.RadioGroupClick;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.OnMessageIsRead;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;
import com.lorrovia.jihustore.db.MsgDao;
import com.lorrovia.jihustore.fragments.mainfragments.DaTiFragment;
import com.lorrovia.jihustore.fragments.mainfragments.ShengGouFragment_New;
import com.lorrovia.jihustore.fragments.mainfragments.ShouYeiFragment;
import com.lorrovia.jihustore.fragments.mainfragments.WoDeFragment;
import com.lorrovia.jihustore.fragments.mainfragments.ZiXunFragment;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainNewActivity extends BaseActivity {

    private static final String TAG = "MainNewActivity";
    private View mainView;
    private FrameLayout fl_title_bar;
    private LinearLayout lin_title;
    private RadioGroup rg;
    private ViewPager vp;
    private ArrayList<Fragment> list;
    private ImageView iv_dati;
    /**
     * Set by the first back press and cleared 600 ms later by the handler; a second press while it
     * is true exits.
     */
    private boolean isTuiChu = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the reset Runnable in onBackPressed runs on that thread.
     */
    private Handler handler = new Handler();
    private RadioButton rb_wode;
    /**
     * Created lazily by whichever of the three response callbacks first gets a non-empty list,
     * then shared by all of them.
     */
    private MsgDao msgDao;
    private View view_new_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setZhuangtainLantongminag(true);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Registering here pairs with the unregister in onDestroy; EventBus accepts the
        // registration because onMsgIsRead carries @Subscribe.
        EventBus.getDefault().register(this);
        mainView = UIUtils.inflate(R.layout.activity_mainnew);

        setContentView(mainView);
        rb_wode = (RadioButton) mainView.findViewById(R.id.rb_wode);
        view_new_msg = mainView.findViewById(R.id.view_new_msg);
        fl_title_bar = (FrameLayout) mainView.findViewById(R.id.fl_title_bar);
        rg = (RadioGroup) mainView.findViewById(R.id.rg);
        vp = (ViewPager) mainView.findViewById(R.id.vp);
        iv_dati = (ImageView) mainView.findViewById(R.id.iv_dati);
        // Looked up on the activity rather than on mainView, which works because setContentView
        // has already attached mainView.
        lin_title = (LinearLayout) findViewById(R.id.lin_title);

        // Sizes lin_title to the status bar height before the pages are built.
        settitleBar(lin_title);


        list = new ArrayList<>();
        Fragment conversationListFragment = new ShouYeiFragment(this);
        list.add(conversationListFragment);
        list.add(new ShengGouFragment_New(this));
        DaTiFragment daTiFragment = new DaTiFragment(this);
        list.add(daTiFragment);
        list.add(new ZiXunFragment(this));
        list.add(new WoDeFragment(this));
        // The limit of 5 is at least the page count, so every fragment stays alive while the user
        // swipes and none is rebuilt.
        vp.setOffscreenPageLimit(5);
        // The adapter returns the fragment instances prebuilt in list by position, so getCount is
        // list.size(), which is 5 here.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

        });

        ((RadioButton) rg.getChildAt(0)).setChecked(true);
        // The instance is not stored; it receives the pager, the tab group, the iv_dati image and
        // the fragment list.
        new RadioGroupClick(this, vp, rg, iv_dati, list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so messages that arrive while another screen is on top still light
        // the dot.
        refreshMsgState();
    }

    /**
     * 刷新消息状态
     */
    private void refreshMsgState() {
        // With page "1" and size "1", only the newest system message is returned and compared with
        // the local store.
        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device", Ap.getIMEI());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("page", "1");
        map.put("size", "1");

        // The three requests share the tag (this), the cache key "cacheKey" and CacheMode.DEFAULT.
        // They run independently, and their callbacks may finish in any order.
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "querySystemMsg.do")
                .params("data", GsonUtils.toJson(map))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        QuerySystemMsgBean messages = gson.fromJson(s, QuerySystemMsgBean.class);
                        // Only code "0" with a non-empty message list counts. Any other response
                        // leaves the dot as it is.
                        if (messages != null && messages.getCode().equals("0")
                                && messages.getBody() != null
                                && messages.getBody().getMessageList() != null
                                && !messages.getBody().getMessageList().isEmpty()) {
                            QuerySystemMsgBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);
                            if (msgDao == null) {
                                msgDao = new MsgDao(MainNewActivity.this);
                            }
                            // An already-stored message does nothing: the dot is only ever
                            // switched on here, never off.
                            boolean isSysMsgExist = msgDao.isSysMsgExist(messageListBean);
                            if (!isSysMsgExist) {
                                isShowRedDot(true);
                                // The unseen system message is published to other EventBus
                                // subscribers.
                                EventBus.getDefault().post(messageListBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        // Same shape as the first request but sent to query_message_list with messageType "1".
        // Unlike the first request, the response code is not checked.
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map2.put("device", Ap.getIMEI());
        map2.put("appChannel", getString(R.string.appChannel));
        map2.put("token", AppPreferences.loadTicket());
        map2.put("messageType", "1");
        map2.put("page", "1");
        map2.put("size", "1");
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.query_message_list))
                .params("data", GsonUtils.toJson(map2))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        MessageBean messages = gson.fromJson(s, MessageBean.class);
                        if (messages != null
                                && messages.getBody() != null
                                && messages.getBody().getMessageList() != null
                                && !messages.getBody().getMessageList().isEmpty()) {

                            MessageBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);
                            if (msgDao == null) {
                                msgDao = new MsgDao(MainNewActivity.this);
                            }
                            // The lookup is keyed by the bean and the type string "1", so the same
                            // message under type 2 is checked separately.
                            boolean isMsgExist = msgDao.isMsgExist(messageListBean, "1");
                            if (!isMsgExist) {
                                // Both message-list requests decode into the same MessageBean
                                // class, so the type is stamped on the bean before posting to let
                                // subscribers tell type 1 from type 2.
                                messageListBean.setMessageType(1);
                                isShowRedDot(true);
                                EventBus.getDefault().post(messageListBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        // Mirror of the type 1 request with messageType "2"; its result is checked with "2" and
        // stamped with type 2.
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map3.put("device", Ap.getIMEI());
        map3.put("appChannel", getString(R.string.appChannel));
        map3.put("token", AppPreferences.loadTicket());
        map3.put("messageType", "2");
        map3.put("page", "1");
        map3.put("size", "1");
        OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + getString(R.string.query_message_list))
                .params("data", GsonUtils.toJson(map3))
                .tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        MessageBean messages = gson.fromJson(s, MessageBean.class);
                        if (messages != null
                                && messages.getBody() != null
                                && messages.getBody().getMessageList() != null
                                && !messages.getBody().getMessageList().isEmpty()) {

                            MessageBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);
                            if (msgDao == null) {
                                msgDao = new MsgDao(MainNewActivity.this);
                            }
                            boolean isMsgExist = msgDao.isMsgExist(messageListBean, "2");
                            if (!isMsgExist) {
                                messageListBean.setMessageType(2);
                                isShowRedDot(true);
                                EventBus.getDefault().post(messageListBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 是否显示小红点
     *
     * @param isShow
     */
    private void isShowRedDot(boolean isShow) {
        // tab_selector_e is used when the dot is shown and tab_selector_d otherwise. setBounds is
        // required because setCompoundDrawables draws with the drawable's own bounds; without it
        // the icon would have zero size.
        Drawable drawable = getResources().getDrawable(isShow ? R.drawable.tab_selector_e : R.drawable.tab_selector_d);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Only the top drawable of rb_wode is replaced; the left, right and bottom slots are
        // cleared to null.
        rb_wode.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Any read notification clears the dot, whatever message or type was read.
     */
    @Subscribe
    public void onMsgIsRead(OnMessageIsRead onMessageIsRead) {
        isShowRedDot(false);
    }

    /**
     * 将标题栏的高度设为状态栏高度
     *
     * @param ftb
     */
    private void settitleBar(LinearLayout ftb) {
        //获取状态栏高度
        int height = getStataBarHight();

        //动态设置布局参数。
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);


        // The result is width MATCH_PARENT and height equal to the status bar height from
        // getStataBarHight.
        ftb.setLayoutParams(params);


    }

    /**
     * Public toggle for the status-bar spacer. GONE (not INVISIBLE) frees its height so content
     * moves up.
     */
    public void isshowhi(boolean b) {
        if (b) {
            lin_title.setVisibility(View.VISIBLE);
        } else {
            lin_title.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Second press inside the window: ActivityCloseUtils is called with LoginActivity.class,
        // then the default back handling finishes this activity.
        if (isTuiChu) {
            ActivityCloseUtils.getDefault().ActivityClose(LoginActivity.class);
            super.onBackPressed();
        } else {
            UIUtils.showToast("再次点击返回键退出");
            isTuiChu = true;
            // For example, presses at 0 ms and 400 ms exit. Presses at 0 ms and 700 ms show the
            // toast twice, because the flag was reset at 600 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTuiChu = false;
                }
            }, 600);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK can complete flows whose result
        // comes back to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
