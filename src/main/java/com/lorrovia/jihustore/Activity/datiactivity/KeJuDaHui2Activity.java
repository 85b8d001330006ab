/*
 * Drives the waiting screen before a quiz period opens. It loads the player's profile and the
 * period status from the server, counts down to the start, and then asks whether questions are
 * open before launching the answer screen. When the inherited isOnResume flag is set, onResume
 * calls requestNetwork. That method's status callback stores the response in
 * datiShengYuShijianBean and the remaining milliseconds in daojishijain, and the countdown, the
 * open check and the launch of the answer screen all read these two fields later. The countdown is
 * a chain of delayed messages on handler in which each tick posts the next, and onPause and
 * onDestroy remove any pending tick. When the server reports that questions are not yet open, the
 * whole fetch runs again.
 */
package com.lorrovia.jihustore.Activity.datiactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.NewYichuJifaActivity;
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
import com.lorrovia.jihustore.views.CircleTransform;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;
import com.umeng.socialize.utils.DeviceConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 倒计时 = 答题开始时间 - 服务器返回的系统时间（毫秒），使用服务器的系统时间保证倒计时准确
 */
public class KeJuDaHui2Activity extends BaseKeJuDaHuiActivity implements View.OnClickListener {

    public String TAG = KeJuDaHui2Activity.class.getName();
    private View rootView;
    private TextView tv_shengyushijian;
    private TextView tv_kaiqizhuangtai;


    private View framRootView;
    private TextView tv_into_fram;

    private String ip;
    /**
     * Holds the latest period-status response, filled by the status callback. updataTime,
     * requestIsJinRuDati and jinRuDati read its body, so they assume a successful status fetch has
     * already happened.
     */
    private DatiShengYuShijianBean datiShengYuShijianBean;
    private SimpleDateFormat daojishiSimpleDateFormat;
    /**
     * Holds the milliseconds left until the quiz starts. It is a boxed Long that stays null until
     * a status response carries a start time, and it keeps its old value when a later response has
     * none.
     */
    private Long daojishijain;
    private final String DATIHUODONG = "datihuodong";
    /**
     * Holds the what code of the countdown tick message, and 0 is the only code the handler reacts
     * to.
     */
    private final int timeThat = 0;
    private int data;//天
    private int hours;//小时
    private int minute;//分钟
    private int second;//秒
    private ImageView iv_into;

    /**
     * This handler is created with the constructing thread's looper, which is the main thread
     * here. Each timeThat message runs one countdown step, and the countdown continues only while
     * updataTime keeps re-posting the next message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case timeThat:
                    updataTime();
                    break;
            }
        }
    };
    private boolean isJinxingzhong = false;
    private boolean isFast = true;

    @Override
    public void onInitView() {
        // Puts this instance in a static UIUtils field, and onDestroy clears it so the reference
        // does not outlive the activity.
        UIUtils.datiActivity = this;
        if (daojishiSimpleDateFormat == null) {
            daojishiSimpleDateFormat = new SimpleDateFormat("dd 天 HH 小时 mm 分钟 ss 秒");
        }
        // rootView must be inflated before initDaoJiShiView, which looks up the countdown views
        // inside it. It is not attached to fl here, because the status callback adds it once the
        // period state is known.
        rootView = UIUtils.inflate(R.layout.activity_kejudahui_two);
        tv_kaiqizhuangtai = (TextView) rootView.findViewById(R.id.tv_kaiqizhuangtai);
        // The rank button is an inherited view, and its clicks go to onClick, which opens
        // NewYichuJifaActivity.
        im_zhuancaifu.setOnClickListener(KeJuDaHui2Activity.this);
        initDaoJiShiView();
        tv_shengyushijian.setVisibility(View.VISIBLE);
        // Shows the not-yet-open state until a status response replaces it.
        tv_kaiqizhuangtai.setText("暂未开启");
    }

    /**
     * Sends two independent requests with the same form. The index query fills the avatar and
     * name, and the status query fills wealth, next-period time, title and the countdown. Their
     * callbacks may arrive in either order, but they write different views.
     */
    private void requestNetwork() {
        String url = getString(R.string.datiServiceUrl) + getString(R.string.queryAnswerindex);
        String urlTime = getString(R.string.datiServiceUrl) + getString(R.string.queryAnswerStatus);
        // The shared form carries the login ticket, the reformatted app version, the channel from
        // resources and the device IMEI.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
        map.put("appChannel", getString(R.string.appChannel));
        map.put("device", Ap.getIMEI());
        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("首页数据===========", s);
                Gson gson = new Gson();
                KeJuDaHui2ActivityBean keJuDaHui2ActivityBean = gson.fromJson(s, KeJuDaHui2ActivityBean.class);
                if (keJuDaHui2ActivityBean != null) {
                    // Codes arrive as strings, and "0" means success. Any other code is parsed as
                    // an integer and compared with Ap.TOKENERROR to choose between forcing a
                    // logout and showing the server's message.
                    if (keJuDaHui2ActivityBean.getCode().equals("0")) {
                        //数据加载成功
                        Glide.with(mContext).load(keJuDaHui2ActivityBean.getBody().getHeadImage())
                                .transform(new BitmapTransformation[]{new CircleTransform(DeviceConfig.context)})
                                .error(R.drawable.sy_wode)
                                .into(iv_touxiang);
                        tv_name.setText(keJuDaHui2ActivityBean.getBody().getName());
                    } else {
                        // 请求失败
                        if (Integer.valueOf(keJuDaHui2ActivityBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            UIUtils.showToast(keJuDaHui2ActivityBean.getMsg());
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
        OkhttpUtilnetwork.requestNetwork(urlTime, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("keju===========", s);
                // An empty body leaves the previous bean in place, so the checks below run on the
                // last stored response, or are skipped when none exists yet.
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    datiShengYuShijianBean = gson.fromJson(s, DatiShengYuShijianBean.class);
                }
                if (datiShengYuShijianBean != null) {
                    if (datiShengYuShijianBean.getCode().equals("0")) {
                        //数据加载成功
                        if (StringUtils.isBlank(datiShengYuShijianBean.getBody().getTotalWealth())) {
                            // A blank total wealth is shown as 0 instead of leaving the label with
                            // only its unit.
                            tv_caifu.setText("0财富");

                        } else {
                            tv_caifu.setText(datiShengYuShijianBean.getBody().getTotalWealth() + "财富");
                        }
                        //下期开始时间
                        if (!com.lorrovia.jihustore.Util.StringUtils.isEmpty(datiShengYuShijianBean.getBody
                                ().getNextAnswerTime())) {
                            // Html.fromHtml renders the time in a darker colour, and &nbsp; adds a
                            // trailing non-breaking space. Without a next time, the label is
                            // cleared.
                            String xiaqikaishi = "下期答题开始时间 <font color='#262626'>" + datiShengYuShijianBean.getBody().getNextAnswerTime() + "</font>&nbsp;";
                            Spanned spanned = Html.fromHtml(xiaqikaishi);
                            tv_xiaqishijian.setText(spanned);
                        } else {
                            tv_xiaqishijian.setText("");
                        }

                        tv_title.setText(datiShengYuShijianBean.getBody().getGameName());
                        //指定一个系统时间
                        try {
                            // DateUtil.parse throws ParseException on a malformed time, and the
                            // catch only prints it, so the status switch below is skipped and the
                            // screen stays as it was.
                            Date parse = DateUtil.parse(datiShengYuShijianBean.getBody().getSystemTime());
                            LogUtil.e("系统时间===========", "" + datiShengYuShijianBean.getBody().getSystemTime());
                            long time = parse.getTime();
                            // Without a start time, daojishijain keeps whatever value it had
                            // before, or stays null.
                            if (!TextUtils.isEmpty(datiShengYuShijianBean.getBody()
                                    .getStartTime())) {//如果不等于空,这个时间直是有的

                                Date startData = DateUtil.parse(datiShengYuShijianBean.getBody()
                                        .getStartTime());//答题开始时间
                                long startTime = startData.getTime();
                                if (isFast) {
                                    // For example, a start of 10:00:00 against a server time of
                                    // 09:58:30 gives 90000 ms, which is ninety one-second ticks. A
                                    // start already in the past gives a negative value.
                                    daojishijain = (startTime - time);//这个应该算是距离答题开始的时间是离系统时间的倒计时
                                    isFast = false;
                                } else {
                                    daojishijain = (startTime - time);//这个应该算是距离答题开始的时间是离系统时间的倒计时
                                }

                            }

                            // Every handled case first replaces fl's content with rootView, since
                            // nothing else attaches it. Status 0 shows the started message with a
                            // note to wait for the next round, 1 begins the countdown when a start
                            // time exists, and 2 shows the ended message. Any other status changes
                            // nothing.
                            switch ("" + datiShengYuShijianBean.getBody().getStatus()) {
                                case "0":
                                    fl.removeAllViews();
                                    fl.addView(rootView);
                                    tv_shengyushijian.setVisibility(View.GONE);
                                    tv_kaiqizhuangtai.setText("答题已开始");
                                    tv_shengyushijian.setVisibility(View.VISIBLE);
                                    tv_shengyushijian.setText("敬请期待下次答题~");
                                    break;
                                case "1":
                                    /**答题的开始时间*/
                                    if (!TextUtils.isEmpty(datiShengYuShijianBean.getBody().getStartTime())) {
                                        fl.removeAllViews();
                                        fl.addView(rootView);
                                        tv_shengyushijian.setVisibility(View.VISIBLE);
                                        // The rank button is made visible on this branch.
                                        im_zhuancaifu.setVisibility(View.VISIBLE);

                                        // This relies on daojishijain having just been computed
                                        // from the same start time a few lines above.
                                        initDaoJiShiData();//初始化倒计时时间
                                    } else {
                                        fl.removeAllViews();
                                        fl.addView(rootView);
                                        tv_kaiqizhuangtai.setText("暂未开启");
                                        tv_shengyushijian.setVisibility(View.GONE);
                                    }

                                    break;
                                case "2":
                                    fl.removeAllViews();
                                    fl.addView(rootView);
                                    tv_shengyushijian.setVisibility(View.GONE);
                                    tv_kaiqizhuangtai.setText("答题已结束");
                                    break;
                            }

                            LogUtil.e("main===========", "" + String.valueOf(daojishijain));

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 请求失败
                        if (Integer.valueOf(datiShengYuShijianBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            UIUtils.showToast(datiShengYuShijianBean.getMsg());
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                UIUtils.onErreShowToast(response);
                // After a failed status request, the next-period line is cleared so that no stale
                // time is left on screen.
                tv_xiaqishijian.setText("");

            }
        });
    }

    /**
     * Saves periodsId under the "qihao" preference key before reporting it to the server. The
     * reply is checked only for the token-error code, which logs the user out, and any other
     * result is ignored.
     */
    private void requestPeriodsStatus(String periodsId) {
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
                if (!periodsStatusBean.getCode().equals("0")
                        && Integer.valueOf(periodsStatusBean.getCode()) == Ap.TOKENERROR) {
                    Ap.userKicked();
                }

            }
        });
    }

    /**
     * Looks up views inside rootView, so it must run after rootView is inflated. Clicks on iv_into
     * go to onClick.
     */
    private void initDaoJiShiView() {
        iv_into = (ImageView) rootView.findViewById(R.id.iv_into);
        iv_into.setOnClickListener(this);
        tv_shengyushijian = (TextView) rootView.findViewById(R.id.tv_shengyushijian);
    }

    /**
     * Chooses one of three outcomes from daojishijain. More than zero starts the once-a-second
     * countdown, and a value from -998 to 0 goes straight to the open check. Anything further in
     * the past only hides the countdown text. For example, 5000 ms ticks five times, -500 ms
     * enters at once, and -5000 ms just hides the label.
     */
    private void initDaoJiShiData() {

        if (daojishijain > 0) {


            fl.removeAllViews();
            fl.addView(rootView);
            tv_kaiqizhuangtai.setText("暂未开启");

            //tv_shengyushijian设置倒计时
            handler.sendEmptyMessageDelayed(timeThat, 1000);//初始化倒计时时间


        } else if (daojishijain == 0 || (daojishijain > -999 && daojishijain < 0)) {
            jinRuyouxi();

        } else {
            fl.removeAllViews();
            fl.addView(rootView);
            tv_shengyushijian.setVisibility(View.GONE);
        }

    }

    private void updataTime() {
        // Counts down in whole-second steps; the first tick at or past 0 enters the quiz.
        daojishijain = daojishijain - 1000;

        // With 2500 ms left, the ticks give 1500, then 500, then -500, which enters on the third
        // tick. The period id is saved under "qihao" before the open check runs.
        if (daojishijain <= 0) {
            SharePreferenceUtils.putString(mContext, "qihao", datiShengYuShijianBean.getBody().getPeriodsId() + "");
            jinRuyouxi();
            // Removes any tick still queued, such as one posted by another chain started from a
            // later status response.
            handler.removeMessages(timeThat);
        } else {
            // UIUtils.formatDuring turns the remaining milliseconds into the displayed text.
            // Because each tick is scheduled one second after the previous one ran, time spent on
            // the main thread adds up and the display can drift slightly behind real time.
            tv_shengyushijian.setText("距活动开启还有  "+UIUtils.formatDuring(daojishijain));
            handler.sendEmptyMessageDelayed(timeThat, 1000);
        }

    }

    /**
     * This is the single exit from the countdown, and it only delegates to the open-status check.
     */
    private void jinRuyouxi() {
        requestIsJinRuDati();
    }

    /**
     * Asks the server whether the stored period's questions are open, sending only periodsId. An
     * isStart of 0 launches the answer screen. Any other value re-runs requestNetwork, which
     * refreshes the status and recomputes the countdown from a new server time.
     */
    private void requestIsJinRuDati() {
        String url = getString(R.string.datiServiceUrl) + Constants.VERIFYPERIODSQUESTIONOPENSTATUS;
        HashMap<String, String> map = new HashMap<>();
        map.put("periodsId", "" + datiShengYuShijianBean.getBody().getPeriodsId());
        new SampleOkhttpUtilnetwork<VerifyPeriodsQuestionOpenStatuskBean>(this)
                .requestNetwork(url, map, this, VerifyPeriodsQuestionOpenStatuskBean.class,
                        new SampleOkhttpUtilnetwork.SampleCallback<VerifyPeriodsQuestionOpenStatuskBean>() {
                            @Override
                            public void onSuccess(String url, String result, VerifyPeriodsQuestionOpenStatuskBean resultBean) {
                                if (resultBean.getBody().getIsStart() == 0) {
                                    //可以答题
                                    jinRuDati();
                                } else {
                                    //不能答题
                                    requestNetwork();
                                }
                            }

                            @Override
                            public boolean isShowToast(String msg) {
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
        // The status body is passed whole as the dataBean extra, so its type must be Serializable
        // or Parcelable for putExtra to accept it.
        intent3.putExtra("dataBean", datiShengYuShijianBean.getBody());
        // Request code 0 is used, and onActivityResult only calls super, so this screen does not
        // act on any result from the answer screen.
        startActivityForResult(intent3, 0);
    }

    private void initJinruyouxi() {
        framRootView = UIUtils.inflate(R.layout.activity_kejudahui_one);
        tv_into_fram = (TextView) framRootView.findViewById(R.id.tv_into_fram);
        tv_into_fram.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_zhuancaifu:
                // The ranking URL is read from the queryAppChannelCache preference, with a default
                // when the key is absent.
                String paiXuUrl = SharePreferenceUtils.getString(UIUtils.getContext(), "queryAppChannelCache", "");//排行榜跳转网址
                Intent intent2 = new Intent(this, NewYichuJifaActivity.class);
                intent2.putExtra("paixu", paiXuUrl);
                intent2.putExtra("ip", ip);
                startActivity(intent2);
                break;
            case R.id.tv_shengyushijian:
                Intent intent = new Intent(this, DatistateActivity.class);
                startActivity(intent);
                break;

        }

    }

    @Override
    protected void onDestroy() {

        UIUtils.datiActivity = null;
        // Pending ticks are removed so the handler cannot call updataTime after the activity is
        // gone.
        handler.removeMessages(timeThat);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onResume() {

        // When the inherited isOnResume flag is set, every return to this screen refetches profile
        // and status, which re-derives the countdown from server time before super.onResume runs.
        if (isOnResume) {
            requestNetwork();
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        // Stopping ticks while paused means the countdown does not advance in the background.
        // onResume can then recompute it from a fresh server time.
        handler.removeMessages(timeThat);
        super.onPause();
    }
}
