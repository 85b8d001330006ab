/*
 * Shows a month's record totals for a user named in the launching intent, split by status, as
 * formatted numbers and pie slices. At start, and after each month is picked, setDataTime works
 * out the first and last day of the month and stores them in stare_now and end_now. It then asks
 * the server for that range in second-based timestamps. initNetWorkView draws the reply. The four
 * status rows read the same two fields to open SDHJStatusActivity with the range, a status code
 * and the user id. A bottom popup of year, month and day wheels picks the month; the chosen day is
 * ignored.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.SDHJStatusActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.SDHJNumberBean;
import com.lorrovia.jihustore.views.BingZhangTuView;
import com.lorrovia.jihustore.views.NumericWheelAdapter;
import com.lorrovia.jihustore.views.WheelView;
import com.lzy.okhttputils.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class HuanJiJiLuActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titlebar;
    private ImageButton imTitlebarLeft;
    private TextView titleText;
    private TextView tvRiqi;
    private ImageView ivRiqi;
    private TextView tvHuanjizhongshu;
    private BingZhangTuView bztv;
    private TextView tvHuanjichonggongshouru;

    private WheelView year;
    private WheelView month;
    private WheelView day;
    private PopupWindow menuWindow;
    private SimpleDateFormat df;
    private SimpleDateFormat start_df;
    private SimpleDateFormat end_df;
    /**
     * First and last day of the shown month as yyyy-MM-dd strings; written by setDataTime and read
     * by onClick for every status intent.
     */
    private String stare_now;
    private String end_now;
    private SDHJNumberBean sdhjNumberBean;
    private ArrayList<BingZhangTuView.BingZhangTuViewBean> list;
    private int[] radom = new int[]{};
    /**
     * From the "user_Id" extra and possibly null; the request then omits userId, while the status
     * intents still pass it as it is.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setDataTime below, because the first request reads user_id.
        initIntent();
        setContentView(R.layout.activity_huanjijilu);
        initView();

        // Header label with year and month only, e.g. "2024年03月".
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");
        this.df = new SimpleDateFormat("yyyy年MM月dd日");
        start_df = new SimpleDateFormat("yyyy-MM-dd");
        end_df = new SimpleDateFormat("yyyy-MM-dd");

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        tvRiqi.setText(df.format(new Date()));
        // Loads the current month on start, before any picker use.
        setDataTime(calendar);

        tvHuanjizhongshu.setOnClickListener(this);
    }

    /**
     * 日期是当月第一天
     */
    private void setDataTime(GregorianCalendar calendar) {
        // Changes the passed calendar. Example for a calendar in March 2024: start becomes
        // 2024-03-01, the calendar moves to 2024-04-01, and one day is taken off to get
        // 2024-03-31.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date stare = calendar.getTime();
        stare_now = start_df.format(stare);
        calendar.add(Calendar.MONTH, +1);
        // The time of day is kept through these steps, but only the date part is formatted, so it
        // does not show in end_now.
        long next = calendar.getTimeInMillis() - 24 * 60 * 60 * 1000;
        Date end = new Date(next);
        end_now = end_df.format(end);
        requestSHNumber(stare_now, end_now,user_id);
    }

    /**
     * 获取传入的用户id
     */
    private void initIntent() {
        user_id = getIntent().getStringExtra("user_Id");
    }

    private void initView() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        imTitlebarLeft = (ImageButton) findViewById(R.id.im_titlebar_left);
        titleText = (TextView) findViewById(R.id.title_text);
        tvRiqi = (TextView) findViewById(R.id.tv_riqi);
        ivRiqi = (ImageView) findViewById(R.id.iv_riqi);
        tvHuanjizhongshu = (TextView) findViewById(R.id.tv_huanjizhongshu);
        bztv = (BingZhangTuView) findViewById(R.id.bztv);
        tvHuanjichonggongshouru = (TextView) findViewById(R.id.tv_huanjichonggongshouru);

        imTitlebarLeft.setOnClickListener(this);
        ivRiqi.setOnClickListener(this);

        View ll_shenhezhong = findViewById(R.id.ll_shenhezhong);
        View ll_zhiliangjiancezhong = findViewById(R.id.ll_zhiliangjiancezhong);
        View ll_shenhechonggong = findViewById(R.id.ll_shenhechonggong);
        View ll_shenheshibai = findViewById(R.id.ll_shenheshibai);

        ll_shenhezhong.setOnClickListener(this);
        ll_zhiliangjiancezhong.setOnClickListener(this);
        ll_shenhechonggong.setOnClickListener(this);
        ll_shenheshibai.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each status row sends the same month range and user id with its own status code: "3",
        // "0", "1" or "-1".
        switch (view.getId()) {
            case R.id.im_titlebar_left://返回
                this.finish();
                break;
            case R.id.iv_riqi://日期
                showDateDialog();
                break;
            case R.id.ll_shenhezhong:
                //跳转换机记录
                Intent intent = new Intent(this, SDHJStatusActivity.class);
                // The range goes as strings of epoch seconds, from the start of the first day to
                // the last second of the last day.
                intent.putExtra("stare_time", startTime(stare_now));
                intent.putExtra("end_time", endTime(end_now));
                intent.putExtra("status", "3");
                intent.putExtra("user_idNumber",user_id);
                startActivity(intent);
                break;
            case R.id.ll_zhiliangjiancezhong:
                Intent intent2 = new Intent(this, SDHJStatusActivity.class);
                intent2.putExtra("stare_time", startTime(stare_now));
                intent2.putExtra("end_time", endTime(end_now));
                intent2.putExtra("status", "0");
                intent2.putExtra("user_idNumber",user_id);
                startActivity(intent2);
                break;
            case R.id.ll_shenhechonggong:
                Intent intent3 = new Intent(this, SDHJStatusActivity.class);
                intent3.putExtra("stare_time", startTime(stare_now));
                intent3.putExtra("end_time", endTime(end_now));
                intent3.putExtra("status", "1");
                intent3.putExtra("user_idNumber",user_id);
                startActivity(intent3);
                break;
            case R.id.ll_shenheshibai:
                Intent intent4 = new Intent(this, SDHJStatusActivity.class);
                intent4.putExtra("stare_time", startTime(stare_now));
                intent4.putExtra("end_time", endTime(end_now));
                intent4.putExtra("status", "-1");
                intent4.putExtra("user_idNumber",user_id);
                startActivity(intent4);
                break;
        }
    }

    private void initYear() {
        // Years run 1950 to 2050, so an item index is year minus 1950; showDateDialog and the OK
        // handler depend on this offset.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1950, 2050);
        numericWheelAdapter.setLabel(" 年");
        year.setViewAdapter(numericWheelAdapter);
        year.setCyclic(true);
    }

    private void initMonth() {
        // Months are shown as 01 to 12 at indexes 0 to 11, the same numbering Calendar.MONTH uses.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter.setLabel(" 月");
        month.setViewAdapter(numericWheelAdapter);
        month.setCyclic(true);
    }

    private void initDay(int curYear, int curMonth) {
        // The day count comes from getDay for the month given here, so it fits the month that is
        // current when the popup opens.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(curYear, curMonth), "%02d");
        numericWheelAdapter.setLabel(" 日");
        day.setViewAdapter(numericWheelAdapter);
        day.setCyclic(true);
    }

    /**
     * 获取日期
     */
    private void showDateDialog() {
        View view = View.inflate(this, R.layout.datepicker_layout, null);
        showPopwindow(view);

        // The wheels start at today's date.
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDate = c.get(Calendar.DATE);

        year = (WheelView) view.findViewById(R.id.year);
        initYear();
        month = (WheelView) view.findViewById(R.id.month);
        initMonth();
        day = (WheelView) view.findViewById(R.id.day);
        initDay(curYear, curMonth);

        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);

        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        // OK reads the wheels again at tap time, so it uses whatever the user scrolled to.
        final Button ok = (Button) view.findViewById(R.id.set);
        Button cancel = (Button) view.findViewById(R.id.cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern has only two placeholders, so String.format ignores the day
                // argument. The label reads e.g. "2024年3月", without the zero padding of the
                // start-up label.
                String dateStr = String.format(Locale.CHINA, "%4d年%d月", year.getCurrentItem() + 1950,
                        month.getCurrentItem() + 1, day.getCurrentItem() + 1);
                // The calendar starts at now and only year and month are replaced. setDataTime
                // sets the day to 1 before the first getTime, so picking February on the 31st does
                // not roll over into March.
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.set(Calendar.YEAR, year.getCurrentItem() + 1950);
                calendar.set(Calendar.MONTH, month.getCurrentItem());
                setDataTime(calendar);
                tvRiqi.setText(dateStr);
                menuWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuWindow.dismiss();
            }
        });
    }

    private void showPopwindow(View view) {
        // Full width and as tall as the picker layout, shown at the bottom of this activity's
        // window.
        menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the activity while the picker is open; the last dismiss listener below sets it
        // back.
        backgroundAlpha(0.6f);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupwindow消失时背景恢复 不透明
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void setDialogWith(AlertDialog dialog) {
        // Sets the dialog to match parent in width and wrap content in height, then sets the width
        // again to the display width in pixels.
        WindowManager.LayoutParams windowManager_Params = dialog.getWindow().getAttributes();
        windowManager_Params.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager_Params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        WindowManager wm = (WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        windowManager_Params.width = width;
        dialog.getWindow().setAttributes(windowManager_Params);
    }

    private int getDay(int year, int month) {
        boolean leapYear = false;
        int result;
        // Any year divisible by 4 counts as a leap year: 2024 gives February 29 days, 2023 gives
        // 28.
        switch (year % 4) {
            case 0:
                leapYear = true;
                break;
            default:
                leapYear = false;
                break;
        }
        // The months not listed (4, 6, 9, 11) fall to the default of 30 days.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                result = 31;
                break;
            case 2:
                if (leapYear) {
                    result = 29;
                } else {
                    result = 28;
                }
                break;
            default:
                result = 30;
                break;
        }
        return result;
    }

    /**
     * 获取数据
     *
     * @param start_time
     * @param e_time
     */
    private void requestSHNumber(final String start_time, String e_time,String user_Id) {
        // Offline there is no request and no message, so the screen keeps its previous numbers.
        if (Ap.isNetworkConnected()) {
            String sr_time = null;
            String end_time = null;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // Parsing yyyy-MM-dd gives local midnight of that day.
                Date startdate = df.parse(start_time);
                Date enddate = df.parse(e_time);
                sr_time = String.valueOf((getSecondTimestamp(startdate)));
                long endtime = getSecondTimestamp(enddate);
                // Adding 86399 seconds gives the last second of the last day. For example, a
                // midnight of 1711814400 becomes 1711900799.
                end_time = String.valueOf(endtime + 24 * 60 * 60 - 1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String url = getString(R.string.datiServiceUrl) + "queryImelMobileReconnd.do";
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("device", Ap.getIMEI());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("startTime", sr_time);
            // This checks the field user_id; userId is only sent when it is non-empty.
            if (!TextUtils.isEmpty(user_id)){
                map.put("userId",user_id);
            }
            map.put("endTime", end_time);
            final String finalUrl = url;
            // 日志中不输出登录凭证
            final HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println("---------" + url + "data=" + new Gson().toJson(logMap));

            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("-----" + s);
                    // Logs the copy without the token, together with the raw reply.
                    UIUtils.logE(finalUrl, logMap, s);
                    Gson gson = new Gson();
                    // An empty reply is ignored. Only code "0" updates the views, so other codes
                    // leave the last drawn data in place.
                    if (!TextUtils.isEmpty(s)) {
                        sdhjNumberBean = gson.fromJson(s, SDHJNumberBean.class);
                        if (sdhjNumberBean.getCode().equals("0")) {
                            initNetWorkView(sdhjNumberBean);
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
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //时间转换
    public long getSecondTimestamp(Date date) {
        // A null date gives 0 seconds.
        if (null == date) {
            return 0;
        }
        // Cuts the last three digits of the millisecond value, e.g. "1711900800000" becomes
        // 1711900800; for positive values this is a division by 1000 that drops the remainder.
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        // Values of three digits or fewer, meaning less than one second, give 0.
        if (length > 3) {
            return Long.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

    /**
     * 起始时间
     *
     * @param strarttime
     * @return
     */
    private String startTime(String strarttime) {
        // Stays null when the string does not parse, and that null is passed on as the intent
        // extra.
        String sr_time = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startdate = df.parse(strarttime);
            sr_time = String.valueOf((getSecondTimestamp(startdate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sr_time;
    }

    /**
     * 结束时间
     *
     * @param e_time
     * @return
     */
    private String endTime(String e_time) {
        String end_time = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date enddate = df.parse(e_time);
            long endtime = getSecondTimestamp(enddate);
            // Moves from the day's midnight to its last second (86400 − 1), matching the end bound
            // sent in requestSHNumber.
            end_time = String.valueOf(endtime + 24 * 60 * 60 - 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return end_time;
    }

    /**
     * 初始化网路初始化View
     *
     * @param sdhjNumberBean
     */
    private void initNetWorkView(SDHJNumberBean sdhjNumberBean) {
        // Groups thousands without decimals, e.g. 12345 becomes "12,345".
        DecimalFormat df4 = new DecimalFormat("#,###");
        //换机总数
        String huanjizhongshu = df4.format(new BigDecimal("" + sdhjNumberBean.getBody().getImelMobileNum()));
        tvHuanjizhongshu.setText(huanjizhongshu);
        //获得财富
        String caifuzongshu = df4.format(new BigDecimal("" + sdhjNumberBean.getBody().getTotalFinalIncomeNum()));
        // Html.fromHtml turns the font tag into a colored span for the amount; &nbsp; adds a
        // trailing space.
        String cf = "获得 <font color='#FC2B36'>" + caifuzongshu + "财富</font>&nbsp;";
        Spanned spanned = Html.fromHtml(cf);
        tvHuanjichonggongshouru.setText(spanned);

        // A new list on every reply, so each response replaces the whole chart.
        list = new ArrayList<>();
        BingZhangTuView.BingZhangTuViewBean bean1 = new BingZhangTuView.BingZhangTuViewBean();
        bean1.setColor("#FC8A2F");
        bean1.setShuliang(sdhjNumberBean.getBody().getMonitoredNum());
        bean1.setHuangjizhuangtai("质量监测中");
        // Slice angle is the count's share of 360 degrees, worked out in float; for example, 10 of
        // 40 total gives 90 degrees.
        bean1.setJiaodudushu((float) bean1.getShuliang() * 360 / sdhjNumberBean.getBody().getImelMobileNum());
        // A status with a zero count gets no slice, so the chart can have anywhere from zero to
        // four entries, in the order added here.
        if (bean1.getJiaodudushu() > 0) list.add(bean1);
        BingZhangTuView.BingZhangTuViewBean bean2 = new BingZhangTuView.BingZhangTuViewBean();
        bean2.setColor("#44CC68");
        bean2.setShuliang(sdhjNumberBean.getBody().getSuccessNum());
        bean2.setHuangjizhuangtai("换机成功数");
        bean2.setJiaodudushu((float) bean2.getShuliang() * 360 / sdhjNumberBean.getBody().getImelMobileNum());
        if (bean2.getJiaodudushu() > 0) list.add(bean2);
        BingZhangTuView.BingZhangTuViewBean bean3 = new BingZhangTuView.BingZhangTuViewBean();
        bean3.setColor("#FF595E");
        bean3.setShuliang(sdhjNumberBean.getBody().getFailNum());
        bean3.setHuangjizhuangtai("换机失败数");
        bean3.setJiaodudushu((float) bean3.getShuliang() * 360 / sdhjNumberBean.getBody().getImelMobileNum());
        if (bean3.getJiaodudushu() > 0) list.add(bean3);
        BingZhangTuView.BingZhangTuViewBean bean4 = new BingZhangTuView.BingZhangTuViewBean();
        bean4.setColor("#57B7FA");
        bean4.setShuliang(sdhjNumberBean.getBody().getVerifyNum());
        bean4.setHuangjizhuangtai("审核中");
        bean4.setJiaodudushu((float) bean4.getShuliang() * 360 / sdhjNumberBean.getBody().getImelMobileNum());
        if (bean4.getJiaodudushu() > 0) list.add(bean4);
        bztv.setList(list, true);
    }


}
