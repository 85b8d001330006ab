/*
 * Shows a three-entry grid menu and routes each tap to the next screen. Position 0 opens
 * New_MainSDHJActivity directly and position 2 opens NewCreditCardActivity, but position 1 first
 * asks the server whether its task is open and picks the screen from the reply. The private query
 * methods share one pattern: build a URL from a string resource plus a path, send a parameter map
 * through SampleOkhttpUtilnetwork typed to a response bean, and in onSuccess branch on the bean's
 * taskIsOpen flag to start one activity or another. ButterKnife binding in onCreate has to run
 * before iniData, because iniData uses gvMokuai.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360Activity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360OverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.adapter.WoDeFragmentAdapter;
import com.lorrovia.jihustore.bean.ElectricCreditDetail;
import com.lorrovia.jihustore.bean.TaoBaoStatus;
import com.lorrovia.jihustore.bean.TaobaoQRCode;
import com.lorrovia.jihustore.bean.ZhifubaoBena;
import com.lorrovia.jihustore.views.NoScrollGridView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own grid item listener, so onItemClick receives positions into the names
 * array set in iniData.
 */
public class ZhuangQuCaiFuActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.jichujifa_titlebar_left)
    ImageButton jichujifaTitlebarLeft;
    @Bind(R.id.titlebar)
    RelativeLayout titlebar;
    @Bind(R.id.gv_mokuai)
    NoScrollGridView gvMokuai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaungqucaifu);
        // Binding must follow setContentView, since the views are looked up in that layout, and
        // precede iniData, which would otherwise find gvMokuai still null.
        ButterKnife.bind(this);
        iniData();
    }

    private void iniData() {
        // The three labels line up with the three drawables below and with cases 0 to 2 in
        // onItemClick, so a new entry needs a matching icon and a matching case.
        String[] names = {"闪电换机", "手淘＋支付宝", "信用卡"};
        gvMokuai.setAdapter(new WoDeFragmentAdapter(this, names,
                new int[]{R.drawable.newyingyongboa,R.drawable.newzhifubao, R.drawable.newyinlian}));
        gvMokuai.setOnItemClickListener(this);
    }

    @OnClick(R.id.jichujifa_titlebar_left)
    public void onViewClicked() {
        // Reached through the listener the binder attaches to the back button.
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside 0 to 2 matches no case, so the tap does nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(this ,New_MainSDHJActivity.class);
                startActivity(intent);
                break;
            case 1:
                // No screen opens here until the request succeeds, because the destination depends
                // on the server's reply.
                IsShowZhiFuBaoButton();
                break;
            case 2:
                NewCreditCardActivity.start(this);
                break;
        }
    }

    /**
     * 判断360的任务状态
     */
    private void get360DetailData() {
        // The request carries a fixed channelId of "2"; in the reply, taskIsOpen equal to 1 starts
        // Finance360Activity and any other value starts Finance360OverActivity.
        String url = getString(R.string.datiServiceUrl) + Constants.QUERY_FINANCE_CHANNEL_DETAIL;
        HashMap<String, String> map = new HashMap<>();
        map.put("channelId", "2");
        new SampleOkhttpUtilnetwork<ElectricCreditDetail>(this).requestNetwork(url, map, this, ElectricCreditDetail.class, new SampleOkhttpUtilnetwork.SampleCallback<ElectricCreditDetail>() {
            @Override
            public void onSuccess(String url, String result, ElectricCreditDetail resultBean) {
                if (resultBean.getBody().getTaskIsOpen() == 1) {
                    Finance360Activity.start(ZhuangQuCaiFuActivity.this);
                } else {
                    Finance360OverActivity.start(ZhuangQuCaiFuActivity.this);
                }
            }

            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                // No activity is started on error, so the user stays on this grid.
                return true;
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return false;
            }
        });

    }

    /**
     * 获取支付宝的开启状态
     */
    private void IsShowZhiFuBaoButton() {
        // Unlike the other queries, this one builds on jihustoreServiceUrl with a literal path and
        // sends an empty map.
        String url = getString(R.string.jihustoreServiceUrl) + "queryApplyTaobaoTaskStatus.do";
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<ZhifubaoBena>(this).requestNetwork(url, map, this, ZhifubaoBena.class, new SampleOkhttpUtilnetwork.SampleCallback<ZhifubaoBena>() {
            @Override
            public void onSuccess(String url, String result, ZhifubaoBena resultBean) {

                // Only 0 and 1 are handled: 0 starts ZhiFuBaoOverActivity, 1 starts
                // TaoBaoLaXinActivity, and any other value leaves the user on this screen.
                if (resultBean.getBody().getTaskIsOpen() == 0) {
                    ZhiFuBaoOverActivity.start(ZhuangQuCaiFuActivity.this);
                } else if (resultBean.getBody().getTaskIsOpen() == 1) {
                    Intent zfb_intent = new Intent(ZhuangQuCaiFuActivity.this, TaoBaoLaXinActivity.class);
                    startActivity(zfb_intent);
                }
            }

            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return false;
            }
        });

    }

    private void getOpenTaobaoStatus() {
        String url = getString(R.string.datiServiceUrl) + Constants.APPLYTAOBAOTASKDISC;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<TaoBaoStatus>(this).requestNetwork(url, map, this, TaoBaoStatus.class, new SampleOkhttpUtilnetwork.SampleCallback<TaoBaoStatus>() {
            @Override
            public void onSuccess(String url, String result, TaoBaoStatus resultBean) {
                // When taskIsOpen is not 1, OpenTaoBaoOverActivity starts. When it is 1,
                // checkStatus 1 opens OpenTaoBaoCheckingActivity, 2 sends a second request, and
                // any other value passes the body to OpenTaoBaoInviteActivity; for example
                // taskIsOpen=1 with checkStatus=0 opens the invite screen with that body.
                int taskIsOpen = resultBean.getBody().getTaskIsOpen();
                if (taskIsOpen == 1) {
                    int checkStatus = resultBean.getBody().getCheckStatus();
                    if (checkStatus == 1) {
                        OpenTaoBaoCheckingActivity.start(ZhuangQuCaiFuActivity.this);
                    } else if (checkStatus == 2) {
                        // checkStatus 2 opens no screen directly; the follow-up request decides
                        // between the scan screen and the over screen.
                        queryOpenStatus();
                    } else {
                        OpenTaoBaoInviteActivity.start(ZhuangQuCaiFuActivity.this, resultBean.getBody());
                    }
                } else {
                    OpenTaoBaoOverActivity.start(ZhuangQuCaiFuActivity.this);
                }
            }

            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                return true;
            }

            @Override
            public boolean isShowToast(String chuCanRucan) {
                return false;
            }
        });
    }
    /**
     * 查询申请进度
     */
    private void queryOpenStatus() {
        String url = getString(R.string.datiServiceUrl) + Constants.QUERYTAOBAOTASKQRCODE;
        HashMap<String, String> map = new HashMap<>();
        new SampleOkhttpUtilnetwork<TaobaoQRCode>(this).requestNetwork(url, map, this, TaobaoQRCode.class, new SampleOkhttpUtilnetwork.SampleCallback<TaobaoQRCode>() {
            @Override
            public void onSuccess(String url, String result, TaobaoQRCode resultBean) {
                // This flag comes from the TaobaoQRCode reply of the second request: 1 starts
                // OpenTaoBaoInviteScanActivity and anything else starts OpenTaoBaoOverActivity.
                if (resultBean.getBody().getTaskIsOpen() == 1) {
                    OpenTaoBaoInviteScanActivity.start(ZhuangQuCaiFuActivity.this);
                } else {
                    OpenTaoBaoOverActivity.start(ZhuangQuCaiFuActivity.this);
                }
            }
            @Override
            public boolean onErro(String s, Call call, Response response, Exception e) {
                return true;
            }
            @Override
            public boolean isShowToast(String chuCanRucan) {
                return false;
            }
        });
    }
}
