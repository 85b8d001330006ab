/*
 * Shows a timed quiz round. While isOnResume is set, each resume sends two separate requests: one
 * fills the avatar and name, the other fills wealth and title and, for a pending round, starts a
 * one-second countdown driven by Handler messages. When the countdown reaches zero or goes past
 * it, the server is asked whether the round's questions are open. If they are, the question screen
 * starts with the round data; if not, the status is fetched again, which can restart the
 * countdown. The handler tick and the later requests read the shared fields daojishijain and
 * datiShengYuShijianBean, so a successful status reply must arrive before they run.
 */
package com.lorrovia.jihustore.Activity.dati;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.ZhuangQuCaiFuActivity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui2Activity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui3Activity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.DateUtil;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.DatiShengYuShijianBean;
import com.lorrovia.jihustore.bean.KeJuDaHui2ActivityBean;
import com.lorrovia.jihustore.bean.PeriodsStatusBean;
import com.lorrovia.jihustore.bean.VerifyPeriodsQuestionOpenStatuskBean;
import com.lorrovia.jihustore.customView.RoundedImageView;
import com.lorrovia.jihustore.views.CircleTransform;
import com.lorrovia.jihustore.views.DaTiDaoJiShiView;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;
import com.umeng.socialize.utils.DeviceConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class NewKeJuDaHuiActivity extends BaseActivity {
    @Bind(R.id.ib_back)
    View ibBack;
    @Bind(R.id.ib_youxiguizhe)
    RelativeLayout ibYouxiguizhe;
    @Bind(R.id.ib_zhongjiangjilu)
    RelativeLayout ibZhongjiangjilu;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.iv_touxiang)
    RoundedImageView ivTouxiang;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_2)
    LinearLayout ll2;
    @Bind(R.id.iv_zhuanqucaifu)
    ImageView ivZhuanqucaifu;
    @Bind(R.id.tv_caifu)
    TextView tvCaifu;
    /**
     * Countdown display: shown only while status "1" has time left, and it gets its text on each
     * tick.
     */
    @Bind(R.id.djsv_daojishi)
    DaTiDaoJiShiView djsv_daojishi;
    public String TAG = KeJuDaHui2Activity.class.getName();
    private TextView tv_into_fram;
    private TextView tv_kaiqizhuangtai;
    private final String DATIHUODONG = "datihuodong";
    /**
     * The "what" code used to post and remove countdown ticks. handleMessage matches the literal
     * case 0, so both must keep the same value.
     */
    private final int timeThat = 0;
    private SimpleDateFormat daojishiSimpleDateFormat;
    /**
     * Milliseconds left until the round starts, taken as server start time minus server system
     * time. It is a boxed Long that stays null until a status reply with a start time arrives, and
     * the comparisons in initDaoJiShiData and updataTime unbox it.
     */
    private Long daojishijain;
    private boolean isJinxingzhong = false;
    private boolean isFast = true;
    protected boolean isOnResume = true;
    /**
     * The last parsed status reply. The countdown end and requestIsJinRuDati read its period id,
     * and jinRuDati passes its body to the question screen.
     */
    private DatiShengYuShijianBean datiShengYuShijianBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setZhuangtainLantongminag(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newkejudahui);
        // Must follow setContentView so the @Bind fields resolve to views in this layout and
        // clicks are routed to onViewClicked.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {

    }

    /**
     * Title, avatar, name and wealth text also reach this method but match no case, so clicking
     * them does nothing.
     */
    @OnClick({R.id.ib_back, R.id.ib_youxiguizhe, R.id.ib_zhongjiangjilu, R.id.tv_title, R.id.iv_touxiang, R.id.tv_name, R.id.iv_zhuanqucaifu, R.id.tv_caifu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                onfinish();
                break;
            case R.id.ib_youxiguizhe://游戏规则
                Intent intent = new Intent(this, YouxiGuiZheActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_zhongjiangjilu://中奖纪录
                Intent intent1 = new Intent(this, ZhongJiangJiLuActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_zhuanqucaifu:///赚取财富
                Intent intent2 = new Intent(this, ZhuangQuCaiFuActivity.class);
                startActivity(intent2);
                break;
        }

    }

    private void onfinish() {
        finish();
    }

    @Override
    public void onResume() {
        // Runs after onCreate and again on every return, for example from the question or wealth
        // screen, so avatar, wealth and the countdown are recomputed from fresh server times.
        if (isOnResume) {
            requestNetwork();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        //移除handler中待处理的倒计时消息
        handler.removeMessages(timeThat);
        // The pending tick is dropped, so the countdown does not resume its old value. onResume
        // recomputes it from the server instead.
        super.onPause();
    }

    private void requestNetwork() {
        //第一个接口，获取头像和昵称
        String url = getString(R.string.datiServiceUrl) + getString(R.string.queryAnswerindex);
        //第二个接口，查询答题状态和时间
        String urlTime = getString(R.string.datiServiceUrl) + getString(R.string.queryAnswerStatus);
        // One parameter map (token, version, channel, device id) serves both requests. Their
        // replies can arrive in either order, and each one updates only its own views.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        //首页
        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("首页数据===========", s);
                Gson gson = new Gson();
                KeJuDaHui2ActivityBean keJuDaHui2ActivityBean = gson.fromJson(s, KeJuDaHui2ActivityBean.class);
                // Gson returns null for an empty reply, which leads to the data-error toast. A
                // non-"0" code signs the user out if it is the token-error code; otherwise the
                // server's message is shown.
                if (keJuDaHui2ActivityBean != null && keJuDaHui2ActivityBean.getCode().equals("0")) {
                    // Loads the avatar cropped to a circle and falls back to the sy_wode drawable
                    // if the load fails.
                    Glide.with((Activity) mContext).load(keJuDaHui2ActivityBean.getBody().getHeadImage()).transform(new CircleTransform(DeviceConfig.context)).error(R.drawable.sy_wode).into(ivTouxiang);
                    tvName.setText(keJuDaHui2ActivityBean.getBody().getName());
                } else if (keJuDaHui2ActivityBean == null) {
                    UIUtils.showToast(getString(R.string.backdataerror));
                } else {
                    //token失效，强制退出登录
                    if (isTokenError(keJuDaHui2ActivityBean.getCode())) {
                        Ap.userKicked();
                    } else {
                        UIUtils.showToast(keJuDaHui2ActivityBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.onErreShowToast(response);
            }
        });

        //查询答题状态
        OkhttpUtilnetwork.requestNetwork(urlTime, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("keju===========", s);

                // An empty reply skips parsing, so the previous reply's bean is used below. On the
                // first load it is still null, which leads to the data-error toast.
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    datiShengYuShijianBean = gson.fromJson(s, DatiShengYuShijianBean.class);
                }
                if (datiShengYuShijianBean != null && datiShengYuShijianBean.getCode().equals("0")) {
                    // A blank total wealth is shown as "0" instead of an empty label.
                    if (StringUtils.isBlank(datiShengYuShijianBean.getBody().getTotalWealth())) {
                        tvCaifu.setText("0");
                    } else {
                        tvCaifu.setText(datiShengYuShijianBean.getBody().getTotalWealth() + "");
                    }

                    if (!com.lorrovia.jihustore.Util.StringUtils.isEmpty(datiShengYuShijianBean.getBody().getNextAnswerTime())) {
                        String xiaqikaishi = "下期答题开始时间 <font color='#262626'>" + datiShengYuShijianBean.getBody().getNextAnswerTime() + "</font>&nbsp;";
                        Html.fromHtml(xiaqikaishi);
                    }
                    tvTitle.setText(datiShengYuShijianBean.getBody().getGameName());
                    // A ParseException skips the status switch and only prints a trace, so the
                    // countdown view keeps whatever visibility it had.
                    try {
                        Date date1 = DateUtil.parse(datiShengYuShijianBean.getBody().getSystemTime());
                        LogUtil.e("系统时间===========", datiShengYuShijianBean.getBody().getSystemTime() + "");
                        long dayT = date1.getTime();
                        // Both times come from the server, so the device clock does not matter.
                        // For example, system 10:00:00 and start 10:05:00 give 300000 ms. With an
                        // empty start time, daojishijain keeps its previous value.
                        if (!TextUtils.isEmpty(datiShengYuShijianBean.getBody().getStartTime())) {
                            Date date = DateUtil.parse(datiShengYuShijianBean.getBody().getStartTime());
                            long day = date.getTime();
                            if (isFast) {
                                daojishijain = day - dayT;
                                isFast = false;
                            } else {
                                daojishijain = day - dayT;
                            }
                        }
                        // Appending "" makes the switch work on a string form of the status. "0"
                        // and "2" hide the countdown, "1" shows it only with a start time and time
                        // left, and any other value leaves visibility unchanged.
                        switch (datiShengYuShijianBean.getBody().getStatus() + "") {
                            case "0":
                                djsv_daojishi.setVisibility(View.GONE);
                                break;
                            case "1":
                                if (!TextUtils.isEmpty(datiShengYuShijianBean.getBody().getStartTime())) {
                                    if (daojishijain > 0) {
                                        djsv_daojishi.setVisibility(View.VISIBLE);
                                        ///倒计时初始化
                                        initDaoJiShiData();

                                    } else {
                                        djsv_daojishi.setVisibility(View.GONE);
                                    }
                                } else {
                                    djsv_daojishi.setVisibility(View.GONE);
                                }
                                break;
                            case "2":
                                djsv_daojishi.setVisibility(View.GONE);
                                break;
                        }
                        LogUtil.e("main===========", "" + String.valueOf(daojishijain));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (datiShengYuShijianBean == null) {
                    UIUtils.showToast(getString(R.string.backdataerror));
                } else {
                    //token失效，强制退出登录
                    if (isTokenError(datiShengYuShijianBean.getCode())) {
                        Ap.userKicked();
                    } else {
                        UIUtils.showToast(datiShengYuShijianBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.onErreShowToast(response);
            }
        });

    }

    /**
     * A positive value schedules the first tick after one second. Zero, or a value from -1 to -998
     * ms, enters at once. For example, -500 enters, while -1500 does nothing.
     */
    private void initDaoJiShiData() {
        if (daojishijain > 0) {
            handler.sendEmptyMessageDelayed(timeThat, 1000);

        } else if (daojishijain == 0 || (daojishijain > -999 && daojishijain < 0)) {//跳转到游戏或首页
            jinRuyouxi();
        }
    }

    /**
     * Created on the main thread with no explicit Looper, so ticks run on the UI thread and
     * updataTime can change views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updataTime();
                    break;
            }
        }
    };

    /**
     * Saves the period id under "qihao" before posting it. When the reply code is not "0" and
     * equals the token-error code, the user is signed out; other replies change nothing.
     */
    private void requestPeriodsStatus(final String periodsId) {
        SharePreferenceUtils.putString(mContext, "qihao", periodsId);
        String url = getString(R.string.datiServiceUrl) + getString(R.string.updatePeriodsStatus);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("periodsId", periodsId);
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("期号====", s);
                Gson gson = new Gson();
                PeriodsStatusBean periodsStatusBean = gson.fromJson(s, PeriodsStatusBean.class);
                if (!periodsStatusBean.getCode().equals("0")) {
                    if (Integer.valueOf(periodsStatusBean.getCode()) == Ap.TOKENERROR) {
                        Ap.userKicked();
                    }
                }


            }
        });
    }

    /**
     * Whether a reply's code is the token error; a code that is not a number is not.
     */
    private static boolean isTokenError(String code) {
        // A null or non-numeric code makes Integer.valueOf throw NumberFormatException, so the
        // method returns false. For example, "abc" gives false.
        try {
            return Integer.valueOf(code) == Ap.TOKENERROR;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Subtracts 1000 per tick and stops at the first tick at or past zero, so a starting value
     * that is not a multiple of 1000 (for example 2500 → 1500 → 500 → -500) also enters.
     */
    private void updataTime() {
        daojishijain -= 1000;
        if (daojishijain <= 0) {
            // Stores the round's period id under the same "qihao" key that requestPeriodsStatus
            // writes.
            SharePreferenceUtils.putString(mContext, "qihao", "" + datiShengYuShijianBean.getBody().getPeriodsId());
            jinRuyouxi();
            // No new tick is posted in this branch, and removing messages also clears any tick
            // from an earlier initDaoJiShiData call, so the countdown stops here.
            handler.removeMessages(timeThat);
        } else {
            // Each tick subtracts exactly 1000 regardless of the real delay, so the shown time can
            // drift until the next status fetch resets it.
            String s = UIUtils.formatNewDuring(daojishijain);
            djsv_daojishi.setText(s);
            handler.sendEmptyMessageDelayed(timeThat, 1000);
        }
    }

    private void jinRuyouxi() {
        requestIsJinRuDati();
    }

    /**
     * 验证是否开启下期问题接口
     *
     */
    private void requestIsJinRuDati() {
        // The period id comes from the last status reply, which is present here because the
        // countdown only starts after a successful one.
        final String url = getString(R.string.datiServiceUrl) + Constants.VERIFYPERIODSQUESTIONOPENSTATUS;
        HashMap<String,String> map = new HashMap<>();
        map.put("periodsId",datiShengYuShijianBean.getBody().getPeriodsId()+"");
        new SampleOkhttpUtilnetwork<VerifyPeriodsQuestionOpenStatuskBean>(this).requestNetwork(url, map, this, VerifyPeriodsQuestionOpenStatuskBean.class, new SampleOkhttpUtilnetwork.SampleCallback<VerifyPeriodsQuestionOpenStatuskBean>() {
            @Override
            public void onSuccess(String url, String result, VerifyPeriodsQuestionOpenStatuskBean resultBean) {
                // Any other isStart value re-fetches status. If the server then reports time left,
                // the countdown restarts; if status "1" has none left, the countdown is hidden and
                // nothing more happens.
                if (resultBean.getBody().getIsStart() == 0){//可以进入
                    jinRuDati();
                }else{
                    requestNetwork();
                }
            }

            @Override
            public boolean isShowToast(String s) {
                return true;
            }

            @Override
            public boolean onErro(String url, Call call, Response response, Exception e) {
                return true;
            }
        });
    }

    private void jinRuDati() {
        Intent intent3 = new Intent(this, KeJuDaHui3Activity.class);
        // Sends the round data under "dataBean" with request code 0. When that screen closes,
        // onResume fetches everything again.
        intent3.putExtra("dataBean", datiShengYuShijianBean.getBody());
        startActivityForResult(intent3, 0);
    }
}
