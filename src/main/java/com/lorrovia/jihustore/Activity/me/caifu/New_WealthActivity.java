/*
 * Shows the user's wealth screen: current and pending wealth totals, one month's income and
 * expense totals, and that month's list of wealth log entries, all loaded from server endpoints
 * that receive the stored token, app channel, device ID and version. onCreate and every onResume
 * call refreshInfo for the totals and getWealth for the log. A successful, non-empty log response
 * then calls qurreyCurrentMathTotalWeath, so the month totals are fetched after the log.
 * monthParam is the shared state: initView, onResume, onActivityResult and the date picker
 * callback set it, and the next getWealth sends it as searchMonth. refreshUserInfo decides whether
 * the withdraw button appears and keeps the user bean that is handed to the withdraw screen.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.RegProtocol;
import com.lorrovia.jihustore.Activity.main.MainActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.BueryUserWealthByMonthBean;
import com.lorrovia.jihustore.bean.InterGetwealthBean;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.QueryUserWealthBean;
import com.lorrovia.jihustore.customView.CustomDatePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  查看财富
 */
public class New_WealthActivity extends BaseActivity {

    /**
     * refreshInfo writes the body's userWealth into caifushu_tv_dangqianshu and its tempWealth
     * into caifushu_tv_weidaoshu; the two tab handlers swap pink and black text colours between
     * them.
     */
    private TextView caifushu_tv_dangqianshu, caifushu_tv_weidaoshu, bind_tv, but_desc;
    private ImageButton im_titlebar_left;
    private WaitingDialog waitingDialog;
    private LinearLayout lin_dangqianshu, lin_weidaoshu, list_ll;
    private TextView help_tv, date_tv, money_tv, money_tv2;// 【帮助】【选择日期】【所选月份收入财富】【所选月份支出财富】
    private ImageView date_iv;// 选择日期
    private AlertDialog alertDialog;
    private CustomDatePicker wealthDatePicker;
    /**
     * Role read from the refreshed user info; a role of 2 or 3 makes the withdraw button visible.
     */
    private int roldId;
    private Button tixian_btn;
    /**
     * Starts as the userinfo extra from the launching intent and is replaced by each
     * refreshUserInfo response; tixian_btn only opens TiXian while it is non-null.
     */
    private InterRefreshuserinfoBean interRefreshuserinfoBean;



    /**
     * getNowMonth(false) writes this without zero padding (the third month gives yyyy-3), while
     * onResume and the date picker write the two-digit yyyy-MM taken from a formatted date.
     */
    private String monthParam = ""; // 当前被选中月份

    private boolean isMain = false;// 返回时是否跳转到主页


    /**
     * Sent only by getQueryUserTempWealth; nothing in this class changes them, so that request
     * always asks for page 0 with 10 items.
     */
    private int page = 0;
    private int page_size = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads isMain from the intent before super.onCreate, so the flag is set before any view
        // or listener exists.
        getParams_2();
        super.onCreate(savedInstanceState);


        // May be null when the launcher sent no userinfo extra; refreshUserInfo later overwrites
        // it.
        interRefreshuserinfoBean = (InterRefreshuserinfoBean) getIntent().getSerializableExtra("userinfo");

        setContentView(R.layout.wealth_new_activity);

        // Must run before the requests below, because their callbacks write into these views and
        // getWealth reads monthParam, which initView sets.
        initView(); // 初始化视图

        refreshUserInfo();//刷新user基本信息

        getWealth();// 获取财富收支明细

        // onResume runs right after onCreate and calls refreshInfo and getWealth again, so on
        // first display both requests go out twice.
        refreshInfo();// 刷新当前可用可提现财富信息

    }

    // 初始化视图
    private void initView() {

        // A single WaitingDialog is shared by every request, so whichever callback dismisses it
        // first hides it while other requests are still running.
        waitingDialog = new WaitingDialog(this);

        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Matches onKeyDown: when the screen was opened with isMain true, leaving it opens
                // MainActivity first.
                if (isMain) { // 返回主页
                    startActivity(new Intent(New_WealthActivity.this, MainActivity.class));
                }

                finish();
            }
        });

        bind_tv = (TextView) findViewById(R.id.bind_tv);
        but_desc = (TextView) findViewById(R.id.but_desc);

        caifushu_tv_dangqianshu = (TextView) findViewById(R.id.caifushu_tv_dangqianshu);
        caifushu_tv_weidaoshu = (TextView) findViewById(R.id.caifushu_tv_weidaoshu);

        lin_dangqianshu = (LinearLayout) findViewById(R.id.lin_dangqianshu);
        tixian_btn = (Button) findViewById(R.id.tixian_btn);
        lin_dangqianshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to the current tab recolours the labels, hides the pending-only
                // description and reloads user info, log and totals; refreshUserInfo can show
                // tixian_btn again after the pending tab hid it.
                caifushu_tv_dangqianshu.setTextColor(New_WealthActivity.this.getResources().getColor(R.color.pink));
                caifushu_tv_weidaoshu.setTextColor(New_WealthActivity.this.getResources().getColor(R.color.black));
                but_desc.setVisibility(View.GONE);

                refreshUserInfo();

                getWealth();

                refreshInfo();

            }
        });
        lin_weidaoshu = (LinearLayout) findViewById(R.id.lin_weidaoshu);
        lin_weidaoshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                caifushu_tv_dangqianshu.setTextColor(New_WealthActivity.this.getResources().getColor(R.color.black));
                caifushu_tv_weidaoshu.setTextColor(New_WealthActivity.this.getResources().getColor(R.color.pink));
                // The withdraw button is hidden on the pending tab; only refreshUserInfo's success
                // path makes it visible again.
                tixian_btn.setVisibility(View.GONE);
                but_desc.setVisibility(View.VISIBLE);

                getQueryUserTempWealth();

            }
        });
        help_tv = (TextView) findViewById(R.id.help_tv);
        list_ll = (LinearLayout) findViewById(R.id.list_ll);

        date_tv = (TextView) findViewById(R.id.date_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        money_tv2 = (TextView) findViewById(R.id.money_tv2);

        date_iv = (ImageView) findViewById(R.id.date_iv);


        // Label starts in the 年/月 form from getNowMonth; onResume soon replaces it with the
        // zero-padded form.
        date_tv.setText(getNowMonth(true));


        bind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1; onActivityResult ignores the request code and reloads only when
                // the account screen returns result code 1.
                New_WealthActivity.this.startActivityForResult(new Intent(New_WealthActivity.this, AccountManagerActivity.class).putExtra("once", true), 1);
            }
        });
        help_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                New_WealthActivity.this.startActivity(new Intent(New_WealthActivity.this, RegProtocol.class).putExtra("storeregister", "帮助"));
            }
        });


        date_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at today's date, keeping only the yyyy-MM-dd part before the
                // space. wealthDatePicker is created by initDatePicker below, which runs before
                // any click can arrive.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String now = sdf.format(new Date());
                wealthDatePicker.show(now.split(" ")[0]);
            }
        });
        initDatePicker();

        tixian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until a user info bean exists, either from the intent or from a
                // refreshUserInfo response.
                if (interRefreshuserinfoBean!=null){
                    Intent intent = new Intent(New_WealthActivity.this, TiXian.class);
                    intent.putExtra("userinfo",interRefreshuserinfoBean);
                    // Uses request code 1 like the account screen; a result code of 1 from TiXian
                    // makes onActivityResult reload the totals and the log for the current month.
                    startActivityForResult(intent, 1);
                }

            }
        });

        // onResume, which runs right after onCreate, overwrites this with the zero-padded month.
        monthParam = getNowMonth(false);
    }

    /**
     * Requests the pending wealth list using the page and size fields; on success the body is
     * written to standard output and the dialog is closed.
     */
    private void getQueryUserTempWealth() {
        // Without a network connection nothing is sent and no dialog is shown; every request
        // method here opens with this same guard.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryUserTempWealthList.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("page", page+"");
            map.put("size", page_size+"");
            System.out.println(new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("-----" + s);
                    waitingDialog.dismiss();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 查询用户财富。
     */
    private void refreshInfo() {
        if (Ap.isNetworkConnected()) {

            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryUserWealth);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        waitingDialog.dismiss();
                        LogUtil.e("queryUserWealth======", s);
                        Gson gson = new Gson();
                        if (!s.equals("") && !TextUtils.isEmpty(s)) {
                            QueryUserWealthBean queryUserWealth = gson.fromJson(s, QueryUserWealthBean.class);
                            // Code "0" means success. Any other code is parsed as an integer, so a
                            // non-numeric code throws NumberFormatException inside this callback,
                            // and only Ap.TOKENERROR calls Ap.userKicked.
                            if ("0".equals(queryUserWealth.getCode())) {

                                // 保存当前财富数
                                AppPreferences.saveUserWealth("" + queryUserWealth.getBody().getUserWealth());

                                // The values are shown as returned; the "" + prefix turns them
                                // into strings whatever their type.
                                caifushu_tv_dangqianshu.setText("" + queryUserWealth.getBody().getUserWealth());
                                caifushu_tv_weidaoshu.setText("" + queryUserWealth.getBody().getTempWealth());

                                // An isAllow of "0" disables and greys the button; no code in this
                                // class enables it again, so the disabled state lasts for the
                                // activity's life.
                                if ("0".equals(queryUserWealth.getBody().getIsAllow())) {
                                    tixian_btn.setText("当前状态不可提现");
                                    tixian_btn.setEnabled(false);
                                    tixian_btn.setBackgroundColor(getResources().getColor(R.color.grey));
                                }
                            } else if (Integer.parseInt(queryUserWealth.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        } else {
                            LogUtil.e("mainmenu", "返回数据为空");
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
            // This runs as soon as requestNetwork returns, not from the callback, so the dialog
            // shown above is closed at that point; onSuccess dismisses it again when the body is
            // non-empty.
            waitingDialog.dismiss();
        }

    }

    /**
     * Loads the wealth log for monthParam and rebuilds list_ll from the response.
     */
    private void getWealth() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getwealth);

            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("searchMonth", monthParam);


            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        // Month totals are requested only after a non-empty log response and use
                        // the same monthParam; that call shows the dialog again.
                        qurreyCurrentMathTotalWeath();// 获取指定月份的月收支明细

                        Gson gson = new Gson();
                        InterGetwealthBean interGetwealthBean = gson.fromJson(s, InterGetwealthBean.class);

                        // The list is cleared before the code is checked, so an error or token
                        // response leaves the list empty rather than showing the previous month.
                        list_ll.removeAllViews();

                        if (interGetwealthBean.getCode().equals("0")) {
                            // An empty log list leaves list_ll empty.
                            if (interGetwealthBean.getBody().getWealthLogList().size() > 0) {
                                CreateList(interGetwealthBean.getBody().getWealthLogList());
                            }

                        } else if (Integer.parseInt(interGetwealthBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                }
            });

        }
    }

    /**
     * 获取指定月份的月收支明细。
     */
    private void qurreyCurrentMathTotalWeath() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryUserWealthByMonth);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

            map.put("searchMonth", monthParam);
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    LogUtil.e("queryUserWealthByMonth======", s);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        BueryUserWealthByMonthBean bueryUserWealthByMonthBean = gson.fromJson(s, BueryUserWealthByMonthBean.class);
                        if (bueryUserWealthByMonthBean.getCode().equals("0")) { // 操作成功
                            // Html.fromHtml renders the income amount and 财富 in #EE2445, and the
                            // trailing non-breaking spaces pad the end of money_tv; money_tv2
                            // shows the expense as plain text.
                            String str = "收入<font color='#EE2445'>" + bueryUserWealthByMonthBean.getBody().getIncomeWealth() + "财富</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                            money_tv.setText(Html.fromHtml(str));
                            money_tv2.setText("支出" + bueryUserWealthByMonthBean.getBody().getDefrayWealth() + "财富");
                        } else if (Integer.parseInt(bueryUserWealthByMonthBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    // This handler also toasts the exception message, unlike the other error
                    // handlers here, which only close the dialog or call super.
                    UIUtils.showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Adds one inflated row per log entry and reads each row's money_tv text back to drop zero
     * amounts. A count of 0 with log_type "1" becomes -0财富 and is skipped, while a count of 10
     * gives +10财富 or -10财富, which contain neither pattern.
     */
    private void CreateList(List<InterGetwealthBean.BodyBean.WealthLogListBean> list) {
        // Clearing here as well means CreateList does not duplicate rows even when called on its
        // own.
        list_ll.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View view = CreateItem(list.get(i));

            TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
            // 去除0元的财富数量
            if (!money_tv.getText().toString().contains("+0财富")
                    && !money_tv.getText().toString().contains("-0财富")) {

                list_ll.addView(view);
            }

        }
    }

    private View CreateItem(InterGetwealthBean.BodyBean.WealthLogListBean model) {
        // With a null parent, the layout attributes on the item's root are dropped, and list_ll
        // supplies default layout params when it adds the view.
        View view = LayoutInflater.from(this).inflate(R.layout.caifulist_item, null);

        // 描述
        TextView desc_tv = (TextView) view.findViewById(R.id.desc_tv);
        // 时间
        TextView date_tv = (TextView) view.findViewById(R.id.date_tv);
        // 财富数量
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);

        // 用户名
        TextView desc_name = (TextView) view.findViewById(R.id.desc_name);

        desc_name.setText(model.getUserName());

        desc_tv.setText(model.getType_desc());
        date_tv.setText(model.getRec_time());

        // Only log_type "1" counts as expense, shown in red with a minus sign; any other value is
        // shown as black income with a plus sign.
        if (model.getLog_type().equals("1")) {// 1：支出
            money_tv.setTextColor(getResources().getColor(R.color.red_general));
            money_tv.setText("-" + model.getWealth_count() + "财富");
        } else {
            money_tv.setTextColor(getResources().getColor(R.color.black));
            money_tv.setText("+" + model.getWealth_count() + "财富");
        }

        return view;
    }


    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // now is computed once here, so the picker's upper bound stays at the moment
        // initDatePicker ran for the rest of the activity's life.
        String now = sdf.format(new Date());
        wealthDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {// 回调接口，获得选中的时间
                try {
                    // A picked yyyy-MM-dd HH:mm string is cut at the space and then at its last
                    // '-', giving yyyy-MM; the display form puts 年 after the year part and 月 after
                    // the month part.
                    String str = time.split(" ")[0];

                    int ind = str.lastIndexOf("-");
                    str = str.substring(0, ind);

                    String showstr = str.split("-")[0] + "年" + str.split("-")[1] + "月";

                    date_tv.setText(showstr);
                    // monthParam is set before getWealth so that the log and the month totals both
                    // use the picked month.
                    monthParam = str;
                    getWealth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "1950-01-01 00:00", now);
        wealthDatePicker.showSpecificTime(false);
        wealthDatePicker.setIsLoop(true);
    }

    // 获取当前日期【false：2016-4】【true：2016年4月】
    private String getNowMonth(boolean forShow) {
        String nowDate = "";

        try {


            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // 获取当前年份
            // Calendar.MONTH counts from 0, hence the +1; the number is not zero-padded, so the
            // third month gives 3, not 03.
            int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份


            if (forShow) {
                nowDate = (mYear + "年" + mMonth + "月");
            } else {
                nowDate = (mYear + "-" + mMonth);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return nowDate;
    }

    /**
     * 刷新用户基本信息
     */
    private void refreshUserInfo() {
        // Unlike the other requests, this one shows no waiting dialog.
        if (Ap.isNetworkConnected()) {
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        // The field is replaced before the code is checked, so an error response
                        // also becomes the bean that is later passed to TiXian.
                        interRefreshuserinfoBean = gson.fromJson(s,
                                InterRefreshuserinfoBean.class);
                        // parseInt runs before any check, so a non-numeric code throws inside this
                        // callback.
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                        if (code == 0) {
                            roldId = interRefreshuserinfoBean.getBody().getRole();
                            // Visible for stored user type 2 or 3 or server role 2 or 3; this
                            // branch never hides the button, so it stays visible until the pending
                            // tab hides it.
                            if (AppPreferences.loadUserType() == 2 || AppPreferences.loadUserType() == 3 || roldId == 2 || roldId == 3) {
                                tixian_btn.setVisibility(View.VISIBLE);
                            }

                        } else if (code == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: both child screens are started with request
        // code 1, and only a returned result code of 1 reloads the totals and resets the month to
        // the current one.
        switch (resultCode) {
            case 1:
                // onResume also runs when this activity comes back to the front, so it sends its
                // own reloads in addition to these.
                refreshInfo();
                date_tv.setText(getNowMonth(true));
                monthParam = getNowMonth(false);
                getWealth();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the totals and resets monthParam to the current month, so a month
        // picked earlier is replaced after returning from another screen.
        refreshInfo();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting the current time and cutting at the last '-' gives the zero-padded yyyy-MM,
        // so month 4 becomes 04.
        String str = sdf.format(System.currentTimeMillis()).split(" ")[0];
        int ind = str.lastIndexOf("-");
        str = str.substring(0, ind);

        String showstr = str.split("-")[0] + "年" + str.split("-")[1] + "月";

        date_tv.setText(showstr);
        monthParam = str;

        getWealth();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back mirrors the title-bar button; after finish, super.onKeyDown still receives the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isMain) { // 返回主页
                startActivity(new Intent(this, MainActivity.class));
            }

            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    // 参数获取
    private void getParams_2() {
        // Defaults to false when the extra is missing.
        isMain = getIntent().getBooleanExtra("isMain", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity; every requestNetwork call here is
        // passed this activity.
        OkGo.getInstance().cancelTag(this);
    }
    /**
     * With isNetwork true the dialog has a cancel button and a confirm button that opens network
     * settings through Ap.openNetworkConfig; otherwise it has a single confirm button that only
     * closes it.
     */
    private void showMessageDialog(String content, boolean isNetwork) {
        alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView on the window because AlertDialog installs its own
        // content when first shown, which would replace a layout set earlier; the transparent
        // background lets the custom layout define the visible shape.
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
        if (isNetwork) {
            cancle_btn.setVisibility(View.VISIBLE);
            confirm_btn.setText("设置网络");
        } else {
            cancle_btn.setVisibility(View.GONE);
            confirm_btn.setText("确认");
        }
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures isNetwork, so the choice made when the dialog is built
                // holds for as long as that dialog lives.
                if (isNetwork) {
                    alertDialog.dismiss();
                    // 打开网络设置界面
                    Ap.openNetworkConfig(New_WealthActivity.this);
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
