/*
 * Shows the user's profile tab. On view creation it fills a grid of menu entries, builds a
 * customer-service popup, and requests the user's info; it requests that info again on each resume
 * and each tab-button callback. A successful reply is saved to AppPreferences, drives which role,
 * store-number and invite-code views are visible, and then fills the avatar and name through
 * setUserInfo. EventBus delivers new messages into msgList and sysMsgBean and switches the message
 * icon. Tapping the icon writes those messages to MsgDao, posts OnMessageIsRead and opens
 * NewMsgActivity. Grid taps open other screens, a bill web page or the popup, and the popup's
 * phone rows ask for confirmation before calling.
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.NewMsgActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.main.WebViewlActivity;
import com.lorrovia.jihustore.Activity.me.caifu.NewMyWealthActivity;
import com.lorrovia.jihustore.Activity.me.set.SettingActivity;
import com.lorrovia.jihustore.Activity.me.store.DongJieActivity;
import com.lorrovia.jihustore.Activity.userless.CodeActivity;
import com.lorrovia.jihustore.Activity.userless.UserInfo;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.MessageBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.WoDeFragmentAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.OnMessageIsRead;
import com.lorrovia.jihustore.bean.QuerySystemMsgBean;
import com.lorrovia.jihustore.bean.XiaohongdianBean;
import com.lorrovia.jihustore.customView.RoundedImageView;
import com.lorrovia.jihustore.db.MsgDao;
import com.lorrovia.jihustore.views.CircleTransform;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mActivity, the host activity used throughout, comes from MainBaseFragment. The annotation stops
 * lint from rejecting a fragment whose only constructor takes an argument.
 */
@SuppressLint("ValidFragment")
public class WoDeFragment extends MainBaseFragment implements GridView.OnItemClickListener {


    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so they are null until that
     * method has run.
     */
    @Bind(R.id.iv_message)
    ImageView ivMessage;
    @Bind(R.id.rl_xiaoxi)
    RelativeLayout rlXiaoxi;
    @Bind(R.id.iv_touxiang)
    RoundedImageView ivTouxiang;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mendianid_number)
    TextView tvMendianidNumber;
    @Bind(R.id.tv_mendianid)
    TextView tvMendianid;
    @Bind(R.id.tv_juese)
    TextView tvJuese;
    @Bind(R.id.tv_yaoqingma_number)
    TextView tvYaoqingmaNumber;
    @Bind(R.id.tv_yaoqingma)
    TextView tvYaoqingma;
    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.gv_mokuai)
    GridView gvMokuai;
    private View rootView;
    private static final String TAG = WoDeFragment.class.getSimpleName();
    /**
     * The two phone rows inside the customer-service popup. Both share clickListener2, which tells
     * them apart by id.
     */
    private LinearLayout onephone;
    private LinearLayout twopphone;
    /**
     * Holds the most recent call-confirmation dialog. Each showCallDialog replaces it, and that
     * dialog's buttons dismiss it through this field.
     */
    private android.app.AlertDialog alertDialog;
    /**
     * The last parsed user-info reply. setUserInfo reads only this field, so the field must be
     * assigned before that call.
     */
    private InterRefreshuserinfoBean interRefreshuserinfoBean;
    /**
     * Created and shown only while this field is still null, so only the first refresh that finds
     * a network shows it. Both request callbacks dismiss it.
     */
    private WaitingDialog waitingDialog;
    /**
     * Built once in showKeFuDialog during onViewCreated. Grid position 3 toggles it.
     */
    private PopupWindow popupWindow;
    /**
     * Messages received through onNewMsg since the last icon tap. It stays null until the first
     * one arrives and is emptied once the messages are stored.
     */
    private ArrayList<MessageBean.BodyBean.MessageListBean> msgList;
    /**
     * Only one pending system message is kept: each onNewSysMsg overwrites the previous one.
     */
    private QuerySystemMsgBean.BodyBean.MessageListBean sysMsgBean;
    /**
     * Created lazily from getActivity() by whichever path needs it first.
     */
    private MsgDao msgDao;

    /**
     * Delivered on the main thread whatever thread posts XiaohongdianBean. It changes the icon's
     * background, while the tap handler and the other subscribers change its image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMessageState(XiaohongdianBean xiaohongdianBean) {
        ivMessage.setBackgroundResource(R.drawable.wodexiaoxi);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host activity is passed to MainBaseFragment, which exposes it as mActivity.
     */
    @SuppressLint("ValidFragment")
    public WoDeFragment(MainNewActivity mainNewActivity) {
        super(mainNewActivity);

    }

    /**
     * Registration with EventBus lasts from here until onDestroy, and the subscriber methods below
     * can only fire in that span.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = UIUtils.inflate(R.layout.fragment_wode);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * One handler for both bound views, chosen by id. The avatar opens UserInfo; the message icon
     * flushes pending messages first.
     */
    @OnClick({R.id.iv_touxiang, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_touxiang:
                setIntentAndStart(UserInfo.class);
                break;
            case R.id.iv_message:
                // The icon goes back to its no-message image as soon as the pending messages are
                // acknowledged.
                ivMessage.setImageResource(R.drawable.wodexiaoximeixiaoxi);
                // Each buffered message is stored with its own type turned into text as the type
                // key; for example, type 2 is stored under "2". Clearing the list afterwards keeps
                // a second tap from inserting the same messages again.
                if (msgList != null) {
                    for (int i = 0; i < msgList.size(); i++) {
                        if (msgDao == null) {
                            msgDao = new MsgDao(getActivity());
                        }
                        MessageBean.BodyBean.MessageListBean bean = msgList.get(i);
                        msgDao.insertMsg(bean, bean.getMessageType() + "");
                    }
                    msgList.clear();
                }
                // The pending system message is stored once and then dropped for the same reason.
                if (sysMsgBean != null) {
                    if (msgDao == null) {
                        msgDao = new MsgDao(getActivity());
                    }
                    msgDao.insertSysMsg(sysMsgBean);
                    sysMsgBean = null;
                }
                // The read event is posted and the message screen opened only after both inserts
                // have run.
                EventBus.getDefault().post(new OnMessageIsRead());
                setMessage();
                break;
        }
    }

    private void setMessage() {
        Intent intent = new Intent(mActivity, NewMsgActivity.class);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Labels and icons are matched by index. The sixth entry is blank with icon 0; position 5
        // matches no case in onItemClick, so tapping it does nothing.
        String[] names = new String[]{"我的财富", "我的账单", "我的二维码", "我的客服", "设置", ""};
        gvMokuai.setAdapter(new WoDeFragmentAdapter(mActivity, names,
                new int[]{R.drawable.newwodeqiandai, R.drawable.newwodezhangdan, R.drawable.newwodeerweima, R.drawable.newwodekefu, R.drawable.newwodeshezhi, 0}));
        // The popup must exist before any grid tap can reach position 3, so it is built before the
        // listener is set in initData.
        showKeFuDialog();
        initData();
        initUserInfo();

        // The grid is made non-focusable and the scroll to top is posted to run after layout, so
        // the page opens at its top. The cast requires the root of fragment_wode to be a
        // ScrollView.
        gvMokuai.setFocusable(false);
        view.post(new Runnable() {
            public void run() {
                ((ScrollView) view).fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private void initUserInfo() {
        refreshInfo();
    }

    private void initData() {
        gvMokuai.setOnItemClickListener(this);
    }

    /**
     * refreshInfo runs before super.onResume. Because onViewCreated also calls it, the first
     * display sends two info requests.
     */
    @Override
    public void onResume() {
        refreshInfo();
        super.onResume();
        // Resuming resets the icon background and clears the saved new-message flag.
        ivMessage.setBackgroundResource(R.drawable.wodexiaoximeixiaoxi);
        AppPreferences.saveHasNewMSG(false);

    }

    private void refreshMsgState() {

        HashMap<String, String> map = new HashMap<>();
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("device", Ap.getIMEI());
        map.put("appChannel", getString(R.string.appChannel));
        map.put("token", AppPreferences.loadTicket());
        map.put("page", "1");
        map.put("size", "1");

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

                        if (messages != null) {
                            if (messages.getCode().equals("0")) {
                                if (messages.getBody() != null) {
                                    if (messages.getBody().getMessageList() != null && !messages.getBody().getMessageList().isEmpty()) {

                                        //有消息
                                        QuerySystemMsgBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);

                                        if (msgDao == null) {
                                            msgDao = new MsgDao(getActivity());
                                        }

                                        boolean sysMsgExist = msgDao.isSysMsgExist(messageListBean);
                                        if (!sysMsgExist) {
                                            msgDao.insertSysMsg(messageListBean);
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                    }
                });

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

                        if (messages != null) {
                            if (messages.getBody() != null) {
                                if (messages.getBody().getMessageList() != null && !messages.getBody().getMessageList().isEmpty()) {

                                    //有消息
                                    MessageBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);

                                    if (msgDao == null) {
                                        msgDao = new MsgDao(getActivity());
                                    }
                                    boolean msgExist = msgDao.isMsgExist(messageListBean, "1");
                                    if (!msgExist) {
                                        msgDao.insertMsg(messageListBean, "1");
                                    }

                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                        Log.d(TAG, (response != null ? String.valueOf(response.code()) : "") + "------onError--");
                    }
                });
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

                        if (messages != null) {
                            if (messages.getBody() != null) {
                                if (messages.getBody().getMessageList() != null && !messages.getBody().getMessageList().isEmpty()) {

                                    //有消息
                                    MessageBean.BodyBean.MessageListBean messageListBean = messages.getBody().getMessageList().get(0);

                                    if (msgDao == null) {
                                        msgDao = new MsgDao(getActivity());
                                    }
                                    boolean msgExist = msgDao.isMsgExist(messageListBean, "2");
                                    if (!msgExist) {
                                        msgDao.insertMsg(messageListBean, "2");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UIUtils.onErreShowToast(response);
                        Log.d(TAG, (response != null ? String.valueOf(response.code()) : "") + "------onError--");
                    }
                });
    }


    /**
     * The position is the grid index from onViewCreated: 0 wealth, 1 bill, 2 QR code, 3 customer
     * service, 4 settings.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            //我的财富
            case 0:
                // A saved store state of -2 opens DongJieActivity in place of the wealth screen.
                if (AppPreferences.loadSTORESState() == -2) {
                    setIntentAndStart(DongJieActivity.class);
                } else {
                    setIntentAndStart(NewMyWealthActivity.class);
                }
                break;
            //我的账单
            case 1:
                Intent intent = new Intent(mActivity, WebViewlActivity.class);
                // The URL is formed as myStandardIndex + "token=" + ticket + "&version=" +
                // converted version + "&appChannel=2". The base string is used as is, so it must
                // already end where a query parameter can start. Unlike the other requests, this
                // one converts getPackageVersionName.
                String url = getString(R.string.myStandardIndex) + "token=" + AppPreferences.loadTicket() + "&version=" + UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()) + "&appChannel=" + "2";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            //我的二维码
            case 2:
                // The QR screen opens only while Ap reports a network; otherwise a toast asks the
                // user to turn the network on.
                if (Ap.isNetworkConnected()) {
                    setIntentAndStart(CodeActivity.class);
                } else {
                    UIUtils.showToast("网络已断开，请开启网络");

                }
                break;
            //我的客服
            case 3:


                // A second tap on the entry closes the popup. Showing it centers it over rlXiaoxi
                // and dims the window, and the dismiss listener restores full brightness.
                if (popupWindow.isShowing()) {

                    popupWindow.dismiss();
                } else {

                    popupWindow.showAtLocation(rlXiaoxi, Gravity.CENTER, 0, 0);

                    //弹出时背景变暗
                    backgroundAlpha(0.7f);
                }
                break;
            //设置
            case 4:
                setIntentAndStart(SettingActivity.class);
                break;
        }
    }


    private void setIntentAndStart(Class aClass) {
        Intent intent = new Intent(mActivity, aClass);
        startActivity(intent);
    }


    /**
     * The popup is built once and kept in popupWindow; it is shown only from onItemClick.
     */
    private void showKeFuDialog() {
        popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(mActivity).inflate(R.layout.clientservice, null);

        onephone = (LinearLayout) popView.findViewById(R.id.phone1_ll);
        twopphone = (LinearLayout) popView.findViewById(R.id.phone2_ll);
        onephone.setOnClickListener(clickListener2);
        twopphone.setOnClickListener(clickListener2);
        //设置弹出窗体的View
        popupWindow.setContentView(popView);
        //设置弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        popupWindow.setTouchable(true);
        // Being focusable and outside-touchable with a background drawable lets a tap outside it
        // close the popup. That close also runs onDismiss, so the dimming is undone.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha attribute of the host activity's whole window, not just the popup. It
     * needs mActivity to have a window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Set as a field initializer, so it already exists when showKeFuDialog attaches it during
     * onViewCreated.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone1_ll:
                    // Each row passes its own string resource number to the confirmation dialog.
                    showCallDialog(getString(R.string.clientservice_phone1));
                    break;
                case R.id.phone2_ll:
                    showCallDialog(getString(R.string.clientservice_phone2));
                    break;
            }
        }
    };


    /**
     * Builds a new confirmation dialog on every call and stores it in alertDialog.
     */
    private void showCallDialog(final String phoneno) {
        alertDialog = new android.app.AlertDialog.Builder(mActivity).create();
        // The content is replaced after show(), so the messagedialog layout supplies content_tv
        // and the two buttons looked up below.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText("确认拨打客服电话？");
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog first and then hands the chosen number to
                // Ap.CallPhone; cancel only closes it.
                alertDialog.dismiss();
                Ap.CallPhone(mActivity, phoneno);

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
     * Without a network this does nothing, shows no dialog and leaves the views as they are.
     */
    private void refreshInfo() {
        if (Ap.isNetworkConnected()) {

            if (waitingDialog == null) {
                waitingDialog = new WaitingDialog(mActivity);
                waitingDialog.show();
            }

            //请求地址
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            //组装请求参数
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            //发送网络请求
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mActivity, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                    Log.d(TAG, s + "---------");
                    // An empty body is ignored after the dialog closes, so the views keep their
                    // previous values.
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // The reply code is parsed to an int to compare with 0 and Ap.TOKENERROR.
                        // Any other code causes no change.
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());

                        if (code == 0) {


                            //保存state
                            AppPreferences.saveUserState(interRefreshuserinfoBean.getBody().getState());
                            //保存财富
                            AppPreferences.saveWealth(interRefreshuserinfoBean.getBody().getWealth());

                            // Roles 3 and 2 show the role label, store number and invite code with
                            // different label text. Role 1 hides all three. Any other role hides
                            // the label and store number but leaves the invite code to
                            // setUserInfo, which hides it for every role except 2 and 3.
                            int role = interRefreshuserinfoBean.getBody().getRole();
                            if (role == 3) {
                                tvJuese.setVisibility(View.VISIBLE);
                                tvMendianidNumber.setVisibility(View.VISIBLE);
                                tvYaoqingmaNumber.setVisibility(View.VISIBLE);
                                tvJuese.setText("掌柜");
                            } else if (role == 2) {
                                tvJuese.setVisibility(View.VISIBLE);
                                tvMendianidNumber.setVisibility(View.VISIBLE);
                                tvYaoqingmaNumber.setVisibility(View.VISIBLE);
                                tvJuese.setText("店员");
                            } else if (role == 1) {
                                tvJuese.setVisibility(View.GONE);
                                tvMendianidNumber.setVisibility(View.GONE);
                                tvYaoqingmaNumber.setVisibility(View.GONE);
                            } else {
                                tvMendianidNumber.setVisibility(View.GONE);
                                tvJuese.setVisibility(View.GONE);
                            }

                            // Runs after the visibility choices so it can still hide the invite
                            // code when the reply has none.
                            setUserInfo();
                        } else if (code == Ap.TOKENERROR) {
                            // A token-error code hands control to Ap.userKicked instead of
                            // updating the views.
                            Ap.userKicked();
                        }


                    }
                }

                // A failed request only closes the waiting dialog; saved preferences and views
                // stay unchanged.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (waitingDialog != null) {
                        waitingDialog.dismiss();
                    }
                }
            });
        }
    }
    /**
     * Does nothing when no reply has been parsed yet.
     */
    private void setUserInfo() {

        if (interRefreshuserinfoBean != null) {
            // Glide is given the application context, crops the picture to a circle and falls back
            // to the default user icon if loading fails.
            Glide.with(mActivity.getApplicationContext())
                    .load(interRefreshuserinfoBean.getBody().getPic())
                    .transform(new CircleTransform(mActivity))
                    .error(R.drawable.usercircleicon)
                    .into(ivTouxiang);
            //用户名
            tvName.setText(interRefreshuserinfoBean.getBody().getName());
            // The displayed name is also saved to AppPreferences.
            AppPreferences.saveUserName(interRefreshuserinfoBean.getBody().getName());
            //商店id
            if (interRefreshuserinfoBean.getBody().getSid() != -1) {
                tvMendianidNumber.setText(interRefreshuserinfoBean.getBody().getStoreCode());
            }

            //邀请码
            if (interRefreshuserinfoBean.getBody().getRole() == 2 || interRefreshuserinfoBean.getBody().getRole() == 3) {
                // Roles 2 and 3 show the invite code only when it is non-empty; in every other
                // case the view is hidden.
                if (!TextUtils.isEmpty(interRefreshuserinfoBean.getBody().getInviteCode())) {
                    tvYaoqingmaNumber.setText(interRefreshuserinfoBean.getBody().getInviteCode());
                } else {
                    tvYaoqingmaNumber.setVisibility(View.GONE);
                }
            } else {
                tvYaoqingmaNumber.setVisibility(View.GONE);
            }
        }
    }
    /**
     * With the default thread mode this runs on the posting thread, and because it touches
     * ivMessage, the event must be posted from the main thread. A newer system message replaces
     * any pending one.
     */
    @Subscribe
    public void onNewSysMsg(QuerySystemMsgBean.BodyBean.MessageListBean bean) {
        ivMessage.setVisibility(View.VISIBLE);
        ivMessage.setImageResource(R.drawable.wodexiaoxi);
        sysMsgBean = bean;
    }

    /**
     * Also runs on the posting thread. Messages are appended without checking for duplicates, so
     * the list grows until the icon is tapped.
     */
    @Subscribe
    public void onNewMsg(MessageBean.BodyBean.MessageListBean bean) {
        ivMessage.setVisibility(View.VISIBLE);
        ivMessage.setImageResource(R.drawable.wodexiaoxi);
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        msgList.add(bean);
    }

    /**
     * MainBaseFragment's hook ignores isFirst here. It requires mActivity to be a MainNewActivity,
     * calls isshowhi(false) on it and then refreshes the user info.
     */
    @Override
    public void onClickRedioButton(boolean isFirst) {
        ((MainNewActivity)mActivity).isshowhi(false);
        refreshInfo();
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus registration made in onCreateView, so the subscriber methods stop
        // receiving events before the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
