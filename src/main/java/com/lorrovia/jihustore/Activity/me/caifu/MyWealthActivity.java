/*
 * Shows a user's current and pending wealth counts, lets them switch between two fragments for
 * those counts, and shows a withdraw button only to eligible users when the server's withdraw
 * switch is open. onCreate reads the isMain extra, inflates the layout, wires the views, then
 * starts two independent requests. The user-info response may chain a third request, for the
 * withdraw switch. The role from that response is stored in roldId and read again by the tab
 * listener. A static UIUtils.mywealth reference is set on creation and cleared on destroy.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.Activity.me.caifu.fragment.MyDangQianWealthFragment;
import com.lorrovia.jihustore.Activity.me.caifu.fragment.MyWeiDaoWealthFragent;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.ISTiJiaoOpenBean;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.QueryUserWealthBean;
import com.lorrovia.jihustore.views.AnimationType;
import com.lorrovia.jihustore.views.TransferTools;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MyWealthActivity extends BaseActivity {
    private ImageView im_titlebar_left;
    private TextView bind_tv;
    private TextView help_tv;
    private Button tixian_btn;

    /**
     * Holds the last parsed user-info response; it is written only by refreshUserInfo's success
     * callback.
     */
    private InterRefreshuserinfoBean interRefreshuserinfoBean;
    /**
     * Server role from the user-info response; it stays 0 until a code-0 response arrives, so
     * until then the eligibility checks rely only on the saved user type.
     */
    private int roldId;
    /**
     * The same instance is placed first and is put back on every click of the current tab, so its
     * state carries across tab switches.
     */
    private MyDangQianWealthFragment fragmentQian;
    private MyWeiDaoWealthFragent fragmentWei;
    private LinearLayout lin_dangqianshu;
    private LinearLayout lin_weidaoshu;
    private TextView caifushu_tv_dangqianshu;
    private TextView caifushu_tv_weidaoshu;
    private TextView caifushu_text_dangqian;
    private TextView caifushu_text_weidao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this screen through a static field so other code can reach it; onDestroy
        // clears it, and the two must stay paired.
        UIUtils.mywealth = this;
        // Runs before layout so isMain is ready for both back paths: the title arrow and the back
        // key.
        getParams_2();
        setContentView(R.layout.mywealth_layout);
        initView();
        // The two requests are sent in parallel; their responses may arrive in either order, and
        // each updates different views.
        refreshUserInfo();
        refreshInfo();
    }

    private void initView() {
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened with isMain true, MainActivity is started before finishing, so
                // leaving this screen lands on the main screen rather than whatever was below.
                if (isMain) {
                    startActivity(new Intent(MyWealthActivity.this, MainActivity.class));
                }
                finish();
            }
        });
        bind_tv = (TextView) findViewById(R.id.bind_tv);
        bind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched for a result with request code 1 and the extra "once" set to true.
                startActivityForResult(new Intent(MyWealthActivity.this, AccountManagerActivity.class).putExtra("once", true), 1);
            }
        });
        help_tv = (TextView) findViewById(R.id.help_tv);
        help_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RegProtocol with the "storeregister" extra set to the help label, which
                // selects what that screen shows.
                startActivity(new Intent(MyWealthActivity.this, RegProtocol.class).putExtra("storeregister", "帮助"));
            }
        });
        tixian_btn = (Button) findViewById(R.id.tixian_btn);
        //跳转到提现页面
        tixian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWealthActivity.this, TiXian.class);
                startActivity(intent);
            }
        });
        //默认打开当前财富数
        fragmentQian = new MyDangQianWealthFragment();
        fragmentWei = new MyWeiDaoWealthFragent();
        // Shows the current-wealth fragment first, matching the pink highlight the current tab
        // gets when clicked.
        TransferTools.transferToPage(this, fragmentQian, AnimationType.DEFAULT, true, null);

        caifushu_tv_dangqianshu = (TextView) findViewById(R.id.caifushu_tv_dangqianshu);
        caifushu_tv_weidaoshu = (TextView) findViewById(R.id.caifushu_tv_weidaoshu);
        lin_dangqianshu = (LinearLayout) findViewById(R.id.lin_dangqianshu);
        // Both tab containers share one listener that branches on the clicked view's id.
        lin_dangqianshu.setOnClickListener(listener);
        lin_weidaoshu = (LinearLayout) findViewById(R.id.lin_weidaoshu);
        lin_weidaoshu.setOnClickListener(listener);
        caifushu_text_dangqian = (TextView) findViewById(R.id.caifushu_text_dangqian);
        caifushu_text_weidao = (TextView) findViewById(R.id.caifushu_text_weidao);
    }

    //刷新用户信息
    private void refreshUserInfo() {
        // With no network the method returns silently, so the withdraw button keeps whatever
        // visibility it already has.
        if (!Ap.isNetworkConnected()) {
            return;
        }
        //创建okhttpUtil请求
        String strUrlPath = MyWealthActivity.this.getString(R.string.jihustoreServiceUrl) + MyWealthActivity.this.getString(R.string.inter_refreshuserinfo);
        HashMap<String, String> map = new HashMap<String, String>();
        // Token, channel, device id and converted version name are sent with all three requests
        // made on this screen.
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", MyWealthActivity.this.getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        OkhttpUtilnetwork.requestNetwork(strUrlPath, map, MyWealthActivity.this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    UIUtils.logE(strUrlPath, map, s);
                    Gson gson = new Gson();
                    interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                    // The code string is parsed to an int: 0 means success, and Ap.TOKENERROR
                    // means the session expired, so the user is logged out.
                    int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                    if (code == 0) {
                        roldId = interRefreshuserinfoBean.getBody().getRole();
                        // Eligible means saved user type 2 or 3, or server role 2 or 3; for
                        // example, saved type 1 with role 3 still qualifies. The button is shown
                        // first, then refreshTiJiaoButton may hide it again if the switch is
                        // closed.
                        if (AppPreferences.loadUserType() == 2 ||
                                AppPreferences.loadUserType() == 3 ||
                                roldId == 2 ||
                                roldId == 3) {
                            tixian_btn.setVisibility(View.VISIBLE);
                            refreshTiJiaoButton();
                        }
                    } else if (code == Ap.TOKENERROR) {//token失效
                        Ap.userKicked();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The response is null when the call fails before any HTTP reply arrives; in that
                // case no toast is shown.
                if (response != null) {
                    UIUtils.showToast(response.message());
                }
            }
        });
    }

    //刷新当前资产数
    private void refreshInfo() {
        if (!Ap.isNetworkConnected()) {
            return;
        }
        //创建okhttpUtil请求
        String strUrlPath = MyWealthActivity.this.getString(R.string.jihustoreServiceUrl) + MyWealthActivity.this.getString(R.string.queryUserWealth);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("appChannel", MyWealthActivity.this.getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        OkhttpUtilnetwork.requestNetwork(strUrlPath, map, MyWealthActivity.this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    UIUtils.logE(strUrlPath, map, s);
                    LogUtil.e("queryUserWealth======", s);
                    Gson gson = new Gson();
                    if (s.equals("") || TextUtils.isEmpty(s)) {
                        // 返回数据为空，未获得网络请求数据情况处理
                        LogUtil.e("mainmenu", "返回数据为空");
                    } else {
                        // Parsed only when the body is non-empty; if the body is not valid JSON,
                        // Gson's exception propagates out of this callback.
                        QueryUserWealthBean queryUserWealth = gson.fromJson(s, QueryUserWealthBean.class);
                        // Success is tested by string equality with "0"; any other code is parsed
                        // to an int only to detect an expired token.
                        if ("0".equals(queryUserWealth.getCode())) {
                            // The current wealth is also saved to preferences as a string, so code
                            // outside this screen can read the last known value.
                            AppPreferences.saveUserWealth("" + queryUserWealth.getBody().getUserWealth());
                            caifushu_tv_dangqianshu.setText("" + queryUserWealth.getBody().getUserWealth());
                            // Pending wealth fills the second tab's header; both numbers are set
                            // from the same response.
                            caifushu_tv_weidaoshu.setText("" + queryUserWealth.getBody().getTempWealth());
                        } else if (Integer.parseInt(queryUserWealth.getCode()) == Ap.TOKENERROR) {
                            // token失效
                            Ap.userKicked();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    //查看提现按钮是否开启
    private void refreshTiJiaoButton() {
        if (!Ap.isNetworkConnected()) {
            return;
        }
        //创建okhttpUtil请求
        String strUrlPath = MyWealthActivity.this.getString(R.string.jihustoreServiceUrl) + "isOpenWithdrawCash.do";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("appChannel", MyWealthActivity.this.getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        map.put("flatType", "2");
        OkhttpUtilnetwork.requestNetwork(strUrlPath, map, MyWealthActivity.this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    UIUtils.logE(strUrlPath, map, s);
                    Gson gson = new Gson();
                    ISTiJiaoOpenBean istiJiaoOpenBean = gson.fromJson(s, ISTiJiaoOpenBean.class);
                    String code = istiJiaoOpenBean.getCode();
                    // Code "0" means the body carries the switch state; a different numeric code
                    // is checked against the token-expired value.
                    if (code.equals("0")) {
                        int isOpen = istiJiaoOpenBean.getBody().getIsOpen();
                        //1:已开启
                        if (isOpen == 1) {
                            tixian_btn.setVisibility(View.VISIBLE);
                        } else {
                            tixian_btn.setVisibility(View.GONE);
                        }

                    } else if (Integer.valueOf(code) == Ap.TOKENERROR) {//token失效
                        Ap.userKicked();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (response != null) {
                    UIUtils.showToast(response.message());
                }
            }

        });
    }

    // 切换当前财富数与未到财富数
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        @SuppressLint({"NewApi", "ResourceAsColor"})
        public void onClick(View v) {
            // Each click opens a fresh transaction and commits it within the same branch, so a
            // transaction is never reused.
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            switch (v.getId()) {
                case R.id.lin_dangqianshu:
                    // The selected tab's number and label turn pink, and the other tab's turn
                    // black.
                    caifushu_tv_dangqianshu.setTextColor(getResources().getColor(R.color.pink));
                    caifushu_text_dangqian.setTextColor(getResources().getColor(R.color.pink));
                    caifushu_tv_weidaoshu.setTextColor(getResources().getColor(R.color.black));
                    caifushu_text_weidao.setTextColor(getResources().getColor(R.color.black));
                    //根据提现开关确定是否显示
                    if (AppPreferences.loadUserType() == 2 ||
                            AppPreferences.loadUserType() == 3 ||
                            roldId == 2 ||
                            roldId == 3) {
                        refreshTiJiaoButton();
                    }
                    ft.replace(R.id.f_content, fragmentQian);
                    ft.commit();
                    break;
                case R.id.lin_weidaoshu:
                    caifushu_tv_dangqianshu.setTextColor(getResources().getColor(R.color.black));
                    caifushu_text_dangqian.setTextColor(getResources().getColor(R.color.black));
                    caifushu_tv_weidaoshu.setTextColor(getResources().getColor(R.color.pink));
                    caifushu_text_weidao.setTextColor(getResources().getColor(R.color.pink));
                    // The withdraw button is hidden on the pending tab for every user, whatever
                    // the switch state.
                    tixian_btn.setVisibility(View.GONE);
                    // A new pending-wealth fragment is created on every click of this tab, so it
                    // starts fresh each time it is shown.
                    ft.replace(R.id.f_content, new MyWeiDaoWealthFragent());
                    ft.commit();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Defaults to false when the extra is absent, so both back paths then just finish.
     */
    private boolean isMain = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title arrow: it relaunches the main screen when
        // isMain is set, then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMain) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getParams_2() {
        Intent intent = getIntent();
        isMain = intent.getBooleanExtra("isMain", false);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field does not keep a destroyed activity
        // reachable.
        UIUtils.mywealth = null;
        super.onDestroy();
    }
}
