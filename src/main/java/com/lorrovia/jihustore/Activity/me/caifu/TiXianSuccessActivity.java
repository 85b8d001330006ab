/*
 * Shows a screen of clickable entries, each leading to another activity, some directly and some
 * only after checks. initView binds the six views to one shared listener, whose switch on the view
 * id picks the action. The sdhj_du entry must pass shenHeZhuangTai and two stored AppPreferences
 * values before requsetIsOpen asks a server which screen to open. The sdhj_taozhi entry calls
 * IsShowZhiFuBaoButton, which queries another endpoint the same way. Both requests go through
 * SampleOkhttpUtilnetwork and choose the next activity in their onSuccess callbacks.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.JiShiBaoActivity;
import com.lorrovia.jihustore.Activity.StoreCheckingActivity;
import com.lorrovia.jihustore.Activity.ZhiFuBaoOverActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.me.store.DongJieActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaiDuOverActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ActivityCloseUtils;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.QueryBaiduNewComersStatusBean;
import com.lorrovia.jihustore.bean.ZhifubaoBena;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提现成功的页面
 */

public class TiXianSuccessActivity extends BaseActivity {
    /**
     * Title-bar back button; its click swaps this screen for a new TiXian activity instead of
     * plain back navigation.
     */
    private ImageButton im_titlebar_left;
    /**
     * Entry rows, all dispatched by the same listener according to their view id.
     */
    private LinearLayout sdhj_taozhi,sdhj_xinyongka,sdhj_sdhj,sdhj_ji,sdhj_du;
    @Override
    protected void onCreate() {
        super.onCreate();
        // The layout must be set before initView, because findViewById searches the current
        // content view and would otherwise return null.
        setContentView(R.layout.tixian_success_layout);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        sdhj_taozhi = (LinearLayout) findViewById(R.id.sdhj_taozhi);
        sdhj_xinyongka = (LinearLayout) findViewById(R.id.sdhj_xinyongka);
        sdhj_sdhj = (LinearLayout) findViewById(R.id.sdhj_sdhj);
        sdhj_ji = (LinearLayout) findViewById(R.id.sdhj_ji);
        sdhj_du = (LinearLayout) findViewById(R.id.sdhj_du);
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        // Every view shares one listener, so a view bound here without a matching case in its
        // switch would do nothing when clicked.
        sdhj_taozhi.setOnClickListener(listener);
        sdhj_xinyongka.setOnClickListener(listener);
        sdhj_sdhj.setOnClickListener(listener);
        im_titlebar_left.setOnClickListener(listener);
        sdhj_ji.setOnClickListener(listener);
        sdhj_du.setOnClickListener(listener);
    }
    /**
     * The listener is created as a field initializer, so it exists before onCreate calls initView
     * and assigns it to the views.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_titlebar_left:
                    // 点击左上角返回
                    ActivityCloseUtils.getDefault().ActivityClose(TiXian.class);
                    startActivity(new Intent(TiXianSuccessActivity.this,TiXian.class));
                    finish();
                    break;
                case R.id.sdhj_ji:
                    // 点击极速办
                    startActivity(new Intent(TiXianSuccessActivity.this, JiShiBaoActivity.class));
                    break;
                case R.id.sdhj_du:
                    // The order of checks matters. User type 20 is sent to StoreCheckingActivity
                    // inside shenHeZhuangTai. Otherwise type 1 opens WuQuanXianActivity, and a
                    // stored state of -2 opens DongJieActivity. Only the remaining users reach the
                    // network query. For example, type 1 with state -2 gets WuQuanXianActivity,
                    // because the type check comes first.
                    if (shenHeZhuangTai(true)){
                        int status = AppPreferences.loadUserType();
                        if (status == 1){
                            // Message and button text come from string resources and are passed as
                            // the extras "message" and "btnname".
                            startActivity(new Intent(TiXianSuccessActivity.this, WuQuanXianActivity.class).putExtra("message",getString(R.string.wuquanxian_message)).putExtra("btnname",getText(R.string.mashang_shenqing)));
                        }else if (AppPreferences.loadSTORESState() == -2) {
                            // -2代表是冻结,进入冻结页面
                            startActivity(new Intent(TiXianSuccessActivity.this, DongJieActivity.class).putExtra("message",getString(R.string.wodecaifu_dongjie_message)));
                        } else {
                            requsetIsOpen();
                        }
                    }
                    break;
                case R.id.sdhj_taozhi:
                    // 点击套现
                    IsShowZhiFuBaoButton();
                    break;
                case R.id.sdhj_xinyongka:
                    // 点击信用卡
                    NewCreditCardActivity.start(TiXianSuccessActivity.this);
                    break;

                case R.id.sdhj_sdhj:
                    // 点击省得花借
                    startActivity(new Intent(TiXianSuccessActivity.this, New_MainSDHJActivity.class));
                    break;
            }
        }
    };
    /**
     * 是否不在审核中
     * @param isshowpage  是否跳转页面
     * @return 用户不在审核中时返回true
     */
    public boolean shenHeZhuangTai(boolean isshowpage){
        // Type 20 is the only value that yields false. isshowpage only decides whether
        // StoreCheckingActivity is also opened.
        if(AppPreferences.loadUserType() == 20 ){
            if(isshowpage){
                startActivity(new Intent(TiXianSuccessActivity.this,StoreCheckingActivity.class));
            }
            return false;
        }else{
            return true;
        }
    }
    /**
     * 点击百度拉信
     */
    private void requsetIsOpen() {
        // 百度  查询百度是否开启
        String url = getString(R.string.datiServiceUrl) + Constants.QUERYBAIDUNEWCOMERSSTATUS;// 判断百度是否开启
        // The map is empty, so this screen adds no request parameters of its own.
        HashMap<String, String> map = new HashMap<>();
        SampleOkhttpUtilnetwork<QueryBaiduNewComersStatusBean> sampleOkhttpUtilnetwork = new SampleOkhttpUtilnetwork<>(TiXianSuccessActivity.this);
        sampleOkhttpUtilnetwork.requestNetwork(url, map, this, QueryBaiduNewComersStatusBean.class,new SampleOkhttpUtilnetwork.SampleCallback<QueryBaiduNewComersStatusBean>() {
            @Override
            public void onSuccess(String url, String result, QueryBaiduNewComersStatusBean resultBean) {
                // A status of -1 opens BaiDuOverActivity. Any other status builds a URL and opens
                // TaoBaoLaXinActivity with it as the "url" extra.
                if (resultBean.getBody().getStatus() == -1) {
                    Intent intent = new Intent(TiXianSuccessActivity.this, BaiDuOverActivity.class);
                    startActivity(intent);
                } else {
                    // The query string carries the stored ticket as token, a version derived from
                    // the package version name, a fixed appChannel of 2, and the value from
                    // SystemUtil.getIMEI as device.
                    String baiduUrl = getString(R.string.BAIDULAXINURL) + "?token="
                            + AppPreferences.loadTicket() + "&version="
                            + UIUtils.getVersionNameZhuanhoutai(UIUtils
                            .getPackageVersionName()) + "&appChannel=2&device=" + SystemUtil.getIMEI(TiXianSuccessActivity.this);
                    Intent intent = new Intent(TiXianSuccessActivity.this, TaoBaoLaXinActivity.class);
                    intent.putExtra("url", baiduUrl);
                    startActivity(intent);
                }
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                // Returns true here but false in IsShowZhiFuBaoButton's callback. What the flag
                // controls is decided inside SampleOkhttpUtilnetwork.
                return true;
            }

            @Override
            public boolean onErro(String message, Call call, Response response, Exception e) {
                // Only returns true; any reaction to a failed request is left to
                // SampleOkhttpUtilnetwork.
                return true;
            }
        });
    }
    /**
     * 点击套现,查询淘宝任务是否开启
     */
    private void IsShowZhiFuBaoButton() {
        // 查询套现是否开启
        String url = getString(R.string.jihustoreServiceUrl) + "queryApplyTaobaoTaskStatus.do";
        HashMap<String, String> map = new HashMap<>();
        SampleOkhttpUtilnetwork<ZhifubaoBena> sampleOkhttpUtilnetwork = new SampleOkhttpUtilnetwork<>(TiXianSuccessActivity.this);
        sampleOkhttpUtilnetwork.requestNetwork(url, map, this, ZhifubaoBena.class, new SampleOkhttpUtilnetwork.SampleCallback<ZhifubaoBena>() {
            @Override
            public void onSuccess(String url, String result, ZhifubaoBena resultBean) {
                 // Only 0 and 1 are handled. Any other value of getTaskIsOpen leaves the user on
                 // this screen with nothing opened.
                 if (resultBean.getBody().getTaskIsOpen() == 0 ) {// 代表没有开启
                     ZhiFuBaoOverActivity.start(TiXianSuccessActivity.this);
                 }else if(resultBean.getBody().getTaskIsOpen()==1){ // 已经开启,进入拉新页面
                     // This intent carries no "url" extra, unlike the TaoBaoLaXinActivity intent
                     // built in requsetIsOpen.
                     Intent intent = new Intent(TiXianSuccessActivity.this, TaoBaoLaXinActivity.class);
                     startActivity(intent);
                 }
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return false;
            }

            @Override
            public boolean onErro(String message, Call call, Response response, Exception e) {
                // As with the other request, error handling is left to SampleOkhttpUtilnetwork,
                // and this callback only returns true.
                return true;
            }
        });
    }
}
