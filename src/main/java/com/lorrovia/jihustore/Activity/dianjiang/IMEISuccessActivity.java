/*
 * Shows a menu of six tappable entries and sends the user to a different screen for each, all
 * routed through one shared click listener that switches on the tapped view's id. Some entries
 * open a screen directly. Others first check locally stored user type and store state from
 * AppPreferences, or ask the server through SampleOkhttpUtilnetwork whether a channel is open. The
 * success callback then picks either the working screen or a closed-status screen. The title-bar
 * back button and the hardware back key both just finish the activity.
 */
package com.lorrovia.jihustore.Activity.dianjiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.JiShiBaoActivity;
import com.lorrovia.jihustore.Activity.StoreCheckingActivity;
import com.lorrovia.jihustore.Activity.ZhiFuBaoOverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360Activity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360OverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.me.store.DongJieActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaiDuOverActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.ElectricCreditDetail;
import com.lorrovia.jihustore.bean.QueryBaiduNewComersStatusBean;
import com.lorrovia.jihustore.bean.ZhifubaoBena;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * IMEI/SN成功之后的跳转页面
 */

public class IMEISuccessActivity extends BaseActivity {
    /**
     * These view fields are assigned only in initView, so they are null until onCreate has run.
     */
    private LinearLayout sdhj_taozhi;
    private ImageButton im_titlebar_left;
    private LinearLayout sdhj_xinyongka;
    private LinearLayout sdhj_jinr;
    private LinearLayout sdhj_ji;
    private LinearLayout sdhj_du;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imei_success_layout);
        // initView must come after setContentView, because findViewById searches the inflated
        // layout and would return null before it, making the setOnClickListener calls throw.
        initView();
    }

    private void initView() {
        sdhj_taozhi = (LinearLayout) findViewById(R.id.sdhj_taozhi);
        sdhj_xinyongka = (LinearLayout) findViewById(R.id.sdhj_xinyongka);
        sdhj_jinr = (LinearLayout) findViewById(R.id.sdhj_jinr);
        sdhj_ji = (LinearLayout) findViewById(R.id.sdhj_ji);
        sdhj_du = (LinearLayout) findViewById(R.id.sdhj_du);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        sdhj_taozhi.setOnClickListener(listener);
        sdhj_xinyongka.setOnClickListener(listener);
        sdhj_jinr.setOnClickListener(listener);
        im_titlebar_left.setOnClickListener(listener);
        sdhj_ji.setOnClickListener(listener);
        sdhj_du.setOnClickListener(listener);
    }

    /**
     * As a field initializer this runs when the activity is constructed, before onCreate, so the
     * listener already exists when initView attaches it to all six views.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_titlebar_left:
                    finish();
                    break;
                case R.id.sdhj_ji:
                    startActivity(new Intent(IMEISuccessActivity.this, JiShiBaoActivity.class));
                    break;
                // Checks run in a fixed order. User type 20 goes to StoreCheckingActivity. Type 1
                // gets the no-permission screen. A store state of -2 gets the frozen screen. Only
                // then is the server asked. Example: type 5 with state 0 reaches requsetIsOpen.
                case R.id.sdhj_du:
                    //判断审核状态
                    if (shenHeZhuangTai(true)) {
                        int userType = AppPreferences.loadUserType();
                        if (userType == 1) {
                            // The message extra is stored as a String from getString, but the
                            // button label is stored as a CharSequence from getText, so the
                            // receiving screen has to read the two with matching getters.
                            startActivity(new Intent(IMEISuccessActivity.this, WuQuanXianActivity.class)
                                    .putExtra("message", getString(R.string.wuquanxian_message))
                                    .putExtra("btnname", getText(R.string.mashang_shenqing)));
                        } else {
                            if (AppPreferences.loadSTORESState() == -2) {
                                startActivity(new Intent(IMEISuccessActivity.this, DongJieActivity.class).putExtra("message", getString(R.string.wodecaifu_dongjie_message)));
                            } else {
                                requsetIsOpen();
                            }
                        }
                    }

                    break;
                case R.id.sdhj_taozhi://淘直运
                    IsShowZhiFuBaoButton();
                    break;
                // The braces only scope this case; the break after them still ends the switch.
                case R.id.sdhj_xinyongka: {
                    NewCreditCardActivity.start(IMEISuccessActivity.this);
                }
                break;
                case R.id.sdhj_jinr:

                    //查询360金融渠道是否开通
                    get360DetailData();

                    break;

            }
        }
    };


    /**
     * @return true表示正常状态，false表示需要进入审核界面
     */
    public boolean shenHeZhuangTai(boolean showTip) {
        // Only user type 20 counts as under review, and every other value, including unset
        // defaults, passes. With showTip false the method returns false without opening any
        // screen, so a caller must handle that case itself.
        if (AppPreferences.loadUserType() != 20) {
            return true;
        } else {
            if (showTip)
                startActivity(new Intent(this, StoreCheckingActivity.class));
            return false;
        }

    }

    /**
     * 查询百度拉新是否开通
     */
    private void requsetIsOpen() {
        // The request is sent with an empty parameter map; the server base URL comes from a string
        // resource and the path from Constants.
        String url = this.getString(R.string.datiServiceUrl) + Constants.QUERYBAIDUNEWCOMERSSTATUS;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<QueryBaiduNewComersStatusBean>(
                IMEISuccessActivity.this).requestNetwork(url, map,
                IMEISuccessActivity.this, QueryBaiduNewComersStatusBean.class,
                new SampleOkhttpUtilnetwork.SampleCallback<QueryBaiduNewComersStatusBean>() {
                    @Override
                    public void onSuccess(String url, String result,
                                          QueryBaiduNewComersStatusBean resultBean) {
                        // Only status -1 counts as closed. Any other status, including 0, builds
                        // the web URL and opens it.
                        if (resultBean.getBody().getStatus() == -1) {
                            Intent starter = new Intent(
                                    IMEISuccessActivity.this,
                                    BaiDuOverActivity.class);
                            startActivity(starter);
                        } else {
                            // The URL is built by plain concatenation in the order token, version,
                            // appChannel=2, device. For example, the resource base becomes
                            // base?token=T&version=V&appChannel=2&device=D. D is the value
                            // SystemUtil.getIMEI returns for this activity.
                            String baiduUrl = getString(R.string.BAIDULAXINURL)
                                    + "?token=" + AppPreferences.loadTicket()
                                    + "&version="
                                    + UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName())
                                    + "&appChannel=2&device="
                                    + SystemUtil.getIMEI(IMEISuccessActivity.this);
                            Intent bd_intent = new Intent(
                                    IMEISuccessActivity.this,
                                    TaoBaoLaXinActivity.class);
                            bd_intent.putExtra("url", baiduUrl);
                            startActivity(bd_intent);
                        }
                    }

                    @Override
                    public boolean isShowToast(String chuCanRucan) {
                        // This request returns true here, while the other two requests in this
                        // class return false. The helper decides what the flag controls.
                        return true;
                    }

                    @Override
                    public boolean onErro(String s, Call call,
                                          Response response, Exception e) {
                        // All three requests return true from onErro and take no local action on
                        // failure. No screen is opened when the request fails.
                        return true;
                    }
                });
    }


    /**
     * 判断是否有淘直运
     */
    private void IsShowZhiFuBaoButton() {
        // Unlike the other two requests, this path is a literal string appended to a different
        // base-URL resource.
        String url = this.getString(R.string.jihustoreServiceUrl) + "queryApplyTaobaoTaskStatus.do";
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<ZhifubaoBena>(
                IMEISuccessActivity.this).requestNetwork(url, map,
                IMEISuccessActivity.this, ZhifubaoBena.class,
                new SampleOkhttpUtilnetwork.SampleCallback<ZhifubaoBena>() {
                    @Override
                    public void onSuccess(String url, String result,
                                          ZhifubaoBena resultBean) {
                        // Only values 0 and 1 are handled. Any other taskIsOpen value leaves the
                        // user on this screen with no feedback. The value-1 branch starts
                        // TaoBaoLaXinActivity with no url extra, unlike requsetIsOpen, which
                        // passes one.
                        if (resultBean.getBody().getTaskIsOpen() == 0) {
                            ZhiFuBaoOverActivity.start(IMEISuccessActivity.this);
                        } else if (resultBean.getBody().getTaskIsOpen() == 1) {
                            Intent zfb_intent = new Intent(
                                    IMEISuccessActivity.this,
                                    TaoBaoLaXinActivity.class);
                            startActivity(zfb_intent);
                        }
                    }

                    @Override
                    public boolean isShowToast(String chuCanRucan) {
                        return false;
                    }

                    @Override
                    public boolean onErro(String s, Call call,
                                          Response response, Exception e) {
                        return true;
                    }
                });
    }


    /**
     * 请求360贷平台详细信息
     */
    private void get360DetailData() {
        String url = getString(R.string.datiServiceUrl)
                + Constants.QUERY_FINANCE_CHANNEL_DETAIL;
        HashMap<String, String> params = new HashMap<>();
        // The channel id is fixed at 2, so this entry always queries the same finance channel.
        params.put("channelId", "2");
        new SampleOkhttpUtilnetwork<ElectricCreditDetail>(this)
                .requestNetwork(url, params, this, ElectricCreditDetail.class,
                        new SampleOkhttpUtilnetwork.SampleCallback<ElectricCreditDetail>() {

                            @Override
                            public boolean isShowToast(String chuCanRucan) {
                                return false;
                            }

                            @Override
                            public void onSuccess(String url, String result,
                                                  ElectricCreditDetail resultBean) {

                                // Here only 1 opens the channel screen, and every other value,
                                // including unexpected ones, falls to the closed screen. This
                                // differs from the task check above, which ignores unknown values.
                                if (resultBean.getBody().getTaskIsOpen() == 1)
                                    Finance360Activity.start(IMEISuccessActivity.this);
                                else
                                    Finance360OverActivity.start(IMEISuccessActivity.this);
                            }

                            @Override
                            public boolean onErro(String s, Call call,
                                                  Response response, Exception e) {
                                return true;
                            }
                        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly instead of relying on the default back
        // handling. Returning false reports the event as unhandled, but the activity is already
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        } else {
            // Other keys keep the default behaviour from the superclass.
            return super.onKeyDown(keyCode, event);
        }
    }
}
