/*
 * Hub of finance tiles, where each tap finishes the screen, gates and fetches the jingdong task
 * switch, fetches the credit-card task switch, hands off to WeiZhongUtils, or shows a coming-soon
 * toast. The jingdong path first passes isIntent, which reads the stored user type and store state
 * from AppPreferences and sends reviewing, unauthorized and frozen accounts elsewhere. Both switch
 * requests go through SampleOkhttpUtilnetwork with an empty parameter map and choose the next
 * screen from the reply. An open task leads to a web page or the new credit-card flow, and a
 * closed one leads to an over page. Web pages are opened through startNewActivity, which hands a
 * built URL to TaoBaoLaXinActivity.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.XinYongKaOverActivity;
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
import com.lorrovia.jihustore.Util.WeiZhongUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.ApplyCreditCardRuleBean;
import com.lorrovia.jihustore.bean.QueryJdDataRuleBean;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class JiShiBaoActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton im_titlebar_left;
    private ImageView iv_jingdongbaitiao;
    private ImageView iv_weizhongyinhang;
    private ImageView iv_xinyongka;
    private ImageView iv_mayihuabei;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the inherited mContext at this activity; the jingdong request and its callback
        // use it as the context for the network utility and for starting screens.
        mContext = this;
        setContentView(R.layout.activity_jishibaojinrong);
        initView();
    }

    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        iv_jingdongbaitiao = (ImageView) findViewById(R.id.iv_jingdongbaitiao);
        iv_weizhongyinhang = (ImageView) findViewById(R.id.iv_weizhongyinhang);
        iv_xinyongka = (ImageView) findViewById(R.id.iv_xinyongka);
        iv_mayihuabei = (ImageView) findViewById(R.id.iv_mayihuabei);
        iv_jingdongbaitiao.setOnClickListener(this);
        iv_weizhongyinhang.setOnClickListener(this);
        iv_xinyongka.setOnClickListener(this);
        im_titlebar_left.setOnClickListener(this);
        iv_mayihuabei.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.iv_jingdongbaitiao:
                // Argument 1 selects the jingdong branch inside isIntent, after the review,
                // permission and frozen checks.
                isIntent(1);
                break;
            case R.id.iv_xinyongka:
                // The credit-card tile is not gated by isIntent and goes straight to the server
                // switch.
                requestNetWork();
                break;
            case R.id.iv_weizhongyinhang:
                // The whole flow for this tile is delegated to WeiZhongUtils.
                new WeiZhongUtils(this).start();
                break;
            case R.id.iv_mayihuabei:
                 UIUtils.showToast("敬请期待");
                break;

        }
    }

    /**
     * Opens a web URL in TaoBaoLaXinActivity under the "url" extra; both URL-building branches in
     * this class end here.
     */
    private void startNewActivity(String url) {

        Intent bd_intent = new Intent(this, TaoBaoLaXinActivity.class);
        bd_intent.putExtra("url", url);
        startActivity(bd_intent);

    }


    /**
     * 请求信用卡任务了开关，if开，开始信用卡任务界面
     * 否则结束
     */
    private void requestNetWork() {
        String url = getString(R.string.jihustoreServiceUrl) + "applyCreditCardRule.do";
        HashMap<String, String> map = new HashMap<>();
        // Logs the URL followed by the parameter map as JSON, which is "{}" for this empty map.
        System.out.println("-------" + url + new Gson().toJson(map));
        new SampleOkhttpUtilnetwork<ApplyCreditCardRuleBean>(this).requestNetwork(url, map, this,
                ApplyCreditCardRuleBean.class, new SampleOkhttpUtilnetwork.SampleCallback<ApplyCreditCardRuleBean>() {
                    @Override
                    public boolean isShowToast(String s) {
                        // Returns false here, while the other requests in this class return true
                        // from this callback.
                        return false;
                    }

                    @Override
                    public void onSuccess(String url, String result, ApplyCreditCardRuleBean resultBean) {
                        Intent intent;
                        try {
                            // An empty raw reply opens nothing, and the try catches any exception
                            // thrown while reading the bean, so in both cases the user stays on
                            // this screen.
                            if (!TextUtils.isEmpty(result)) {
                                // taskIsOpen is a string here, and only "1" counts as open; any
                                // other value leads to XinYongKaOverActivity.
                                if (resultBean.getBody().getTaskIsOpen().equals("1")) {//任务开着的
                                    NewCreditCardActivity.start(JiShiBaoActivity.this);
                                } else {
                                    intent = new Intent(JiShiBaoActivity.this, XinYongKaOverActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public boolean onErro(String url, Call call, Response response, Exception exception) {
                        return true;
                    }
                });
    }

    /**
     * 根据状态判断是否跳转到针对的界面
     * 账户正在审核中、没有权限、账户冻结中时不跳转
     */
    private void isIntent(int i) {

        // shenHeZhuangTai returns false, after already showing a toast, while the store
        // application is under review, so nothing opens.
        if (shenHeZhuangTai()) {//审核中不能跳
            int role4 = AppPreferences.loadUserType();

            // User type 1 goes to WuQuanXianActivity with a message and a button label. This check
            // runs before the frozen-state check, so a type-1 account with a frozen store sees the
            // permission screen.
            if (role4 == 1) {//没有权限
                startActivity(new Intent(this, WuQuanXianActivity.class)
                        .putExtra("message", getString(R.string.wuquanxian_message))
                        .putExtra("btnname", getText(R.string.mashang_shenqing)));

            } else if (AppPreferences.loadSTORESState() == -2) {//账户冻结
                // Reached for a stored store state of -2 when the user type is not 1.
                startActivity(new Intent(this, DongJieActivity.class)
                        .putExtra("message", getString(R.string.wodecaifu_dongjie_message)));//跳转的冻结界面
            } else {
                //开始跳转第三方网站
                if (i == 1) {//京东
                    // The jingdong page is opened only after the server reports its task open.
                    requsetJingDongIsOpen();
                } else if (i == 2) {//微众
                    // Query string: the stored ticket as token, the converted version name, a
                    // fixed appChannel of 2 and the device IMEI from SystemUtil; the base URL
                    // comes from a string resource.
                    String weizhongyinhang = getString(R.string.WEIZHONGLAXINURL)
                            + "?token=" + AppPreferences.loadTicket()
                            + "&version=" + UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName())
                            + "&appChannel=2" + "&device=" + SystemUtil.getIMEI(this);
                    startNewActivity(weizhongyinhang);
                }


            }
        }
    }

    /**
     * 判断是否审核中
     * true 不是审核中
     * false 正在审核中
     */

    public boolean shenHeZhuangTai() {
        // User type 20 is treated as under review; every other type passes.
        boolean b = true;
        if (AppPreferences.loadUserType() == 20) {
            b = false;
            UIUtils.showToast("店铺申请正在审核，请耐心等待");
        }

        return b;
    }


    /**
     * 获取京东是否打开
     */
    private void requsetJingDongIsOpen() {
        String url = getString(R.string.jihustoreServiceUrl) + Constants.QUERYJDDATARULE;
        HashMap<String, String> map = new HashMap<>();

        new SampleOkhttpUtilnetwork<QueryJdDataRuleBean>(mContext).requestNetwork(url, map, mContext, QueryJdDataRuleBean.class, new SampleOkhttpUtilnetwork.SampleCallback<QueryJdDataRuleBean>() {
            @Override
            public boolean isShowToast(String chuCanRucan) {
                return true;
            }

            @Override
            public void onSuccess(String url, String result, QueryJdDataRuleBean resultBean) {
                // taskIsOpen is numeric here, so 0 means closed and any other number opens the
                // page.
                if (resultBean.getBody().getTaskIsOpen() == 0) {

                    // A closed task shows BaiDuOverActivity with a title extra instead of the web
                    // page.
                    Intent starter = new Intent(mContext, BaiDuOverActivity.class);
                    starter.putExtra("title", "京东拉新");
                    mContext.startActivity(starter);

                } else {

                    // Built the same way as the weizhong URL in isIntent, with mContext supplying
                    // the IMEI.
                    String jingdong = getString(R.string.JINGDONGLAXINURL)
                            + "?token=" + AppPreferences.loadTicket() + "&version=" +
                            UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName())
                            + "&appChannel=2" + "&device=" + SystemUtil.getIMEI(mContext);
                    startNewActivity(jingdong);
                }
            }

            @Override
            public boolean onErro(String url, Call call, Response response, Exception exception) {
                return true;
            }
        });
    }
}
