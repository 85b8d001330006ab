/*
 * Shows the signed-in user's wealth balance, a month's log of wealth changes and that month's
 * income and spending totals, and lets the user change the month, bind an account or withdraw.
 * onCreate reads the "isMain" flag and the "userinfo" extra, then starts three server requests:
 * refreshUserInfo decides whether the withdraw button shows, refreshInfo loads the balance, and
 * getWealth loads the month's log and then chains to qurreyCurrentMathTotalWeath for the totals.
 * The shared field monthParam holds the month sent as searchMonth; onCreate, onResume,
 * onActivityResult and the date picker each set it before calling getWealth. Pending requests are
 * cancelled in onDestroy.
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

public class WealthActivity extends BaseActivity {
    /**
     * Starts as the "userinfo" extra, which may be absent, and is replaced by the parsed response
     * in refreshUserInfo; the withdraw click does nothing while it is null.
     */
    private InterRefreshuserinfoBean interRefreshuserinfoBean;//用户信息
    /**
     * Role from the refreshed user info; a value of 2 or 3 makes the withdraw button visible.
     */
    private int roldId;//用户权限
    ImageButton im_titlebar_left;
    AlertDialog alertDialog;
    TextView caifushu_tv;
    TextView intro_tv;
    TextView bind_tv;
    TextView help_tv;
    TextView date_tv;
    Button tixian_btn;
    WaitingDialog waitingDialog;
    LinearLayout list_ll;
    TextView money_tv;
    ImageView date_iv;
    /**
     * Built by initDatePicker during onCreate, before the date icon can be clicked, so the click
     * handler can use it directly.
     */
    private CustomDatePicker wealthDatePicker;

    /**
     * Set from the "isMain" extra; when true, leaving this screen by the title bar or the Back key
     * starts MainActivity first.
     */
    private boolean isMain = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Only reads the launching intent, which is already available, so running before
        // super.onCreate is fine.
        getParams_2();
        super.onCreate(savedInstanceState);
        interRefreshuserinfoBean = (InterRefreshuserinfoBean) getIntent().getSerializableExtra("userinfo");
        setContentView(R.layout.wealthactivity);
        // Asynchronous; its callback later uses tixian_btn, which is looked up further down in
        // onCreate.
        refreshUserInfo();

        waitingDialog = new WaitingDialog(this);
        //返回
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMain){
                    startActivity(new Intent(WealthActivity.this, MainActivity.class));
                }
                finish();
            }
        });

        bind_tv = (TextView) findViewById(R.id.bind_tv);
        caifushu_tv = (TextView) findViewById(R.id.caifushu_tv);
        intro_tv = (TextView) findViewById(R.id.intro_tv);
        help_tv = (TextView) findViewById(R.id.help_tv);
        tixian_btn = (Button) findViewById(R.id.tixian_btn);
        list_ll = (LinearLayout) findViewById(R.id.list_ll);
        date_tv = (TextView) findViewById(R.id.date_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        date_iv = (ImageView) findViewById(R.id.date_iv);

        // Shows the cached balance at once; refreshInfo later overwrites it with the server value
        // and saves that value back to preferences.
        caifushu_tv.setText(AppPreferences.loadWealth() + "");
        // Label form of the current month, e.g. March 2024 gives "2024年3月".
        date_tv.setText(getNowMonth(true));


        bind_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1; onActivityResult ignores request codes and reacts only to result
                // code 1.
                startActivityForResult(new Intent(WealthActivity.this, AccountManagerActivity.class).putExtra("once", true), 1);
            }
        });

        help_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WealthActivity.this, RegProtocol.class).putExtra("storeregister", "帮助"));
            }
        });

        //选择时间
        date_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date: "2024-03-05 14:20" is split at the space to
                // give "2024-03-05".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String now = sdf.format(new Date());
                wealthDatePicker.show(now.split(" ")[0]);
            }
        });
        // Must run before the first click on date_iv, because that handler calls show on
        // wealthDatePicker.
        initDatePicker();

        tixian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interRefreshuserinfoBean != null) {
                    Intent intent = new Intent(WealthActivity.this, TiXian.class);
                    intent.putExtra("userinfo", interRefreshuserinfoBean);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Set before getWealth because getWealth sends monthParam as searchMonth; here it is
        // unpadded, e.g. "2024-3".
        monthParam = getNowMonth(false);
        getWealth();
        refreshInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns result code 1 (the bind-account or withdraw screens)
        // triggers a balance reload and resets the list to the current month.
        switch (resultCode) {
            case 1:
                refreshInfo();
                date_tv.setText(getNowMonth(true));
                monthParam = getNowMonth(false);
                getWealth();
                break;
            default:
                break;
        }
    }

    private void refreshInfo() {
        // Loads the balance from queryUserWealth. On code "0" it saves the balance and shows it,
        // and if isAllow is "0" it disables and greys the withdraw button; nothing in this class
        // re-enables it. Any other code is parsed as an integer, and Ap.TOKENERROR logs the user
        // out through Ap.userKicked.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final String strUrlPath = this.getString(R.string.jihustoreServiceUrl) + this.getString(R.string.queryUserWealth);
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath,map,s);
                        waitingDialog.dismiss();
                        LogUtil.e("queryUserWealth======", s);
                        //直接返回数据
                        Gson gson = new Gson();
                        if (s.equals("") || TextUtils.isEmpty(s)) {
                            LogUtil.e("mainmenu", "返回数据为空");
                        } else {
                            final QueryUserWealthBean queryUserWealth = gson.fromJson(s, QueryUserWealthBean.class);
                            if ("0".equals(queryUserWealth.getCode())) {
                                AppPreferences.saveUserWealth(queryUserWealth.getBody().getUserWealth() + "");
                                caifushu_tv.setText(queryUserWealth.getBody().getUserWealth() + "");
                                if ("0".equals(queryUserWealth.getBody().getIsAllow())) {
                                    tixian_btn.setText("当前状态不可提现");
                                    tixian_btn.setEnabled(false);
                                    tixian_btn.setBackgroundColor(getResources().getColor(R.color.grey));
                                }
                            } else {
                                //token失效 强制退出
                                if (Integer.parseInt(queryUserWealth.getCode()) == Ap.TOKENERROR) {
                                    Ap.userKicked();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
            waitingDialog.dismiss();

        }
    }

    /**
     * Month sent as searchMonth by getWealth and qurreyCurrentMathTotalWeath. getNowMonth(false)
     * writes it unpadded ("2024-3"); onResume and the picker write it zero-padded ("2024-03").
     */
    private String monthParam = "";
    private void getWealth() {
        // Requests the wealth log for monthParam. Every non-empty response first starts the
        // monthly-totals request, then clears the list before checking the code, so an error
        // response never leaves the previous month's rows on screen.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final String strUrlPath = this.getString(R.string.jihustoreServiceUrl) + this.getString(R.string.inter_getwealth);
            final HashMap<String, String> map = new HashMap<String, String>();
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
                        UIUtils.logE(strUrlPath,map,s);
                        // Started on every non-empty response, so the totals and the list are
                        // always fetched together for the same search.
                        qurreyCurrentMathTotalWeath();
                        //直接返回数据
                        Gson gson = new Gson();
                        final InterGetwealthBean interGetwealthBean =
                                gson.fromJson(s, InterGetwealthBean.class);
                        //获取new List
                        list_ll.removeAllViews();
                        if (interGetwealthBean.getCode().equals("0")) {
                            // An empty log list leaves the cleared container empty.
                            if (interGetwealthBean.getBody().getWealthLogList().size()>0) {
                                CreateList(interGetwealthBean.getBody().getWealthLogList());
                            }
                        } else {
                            //token失效 强制退出
                            if (Integer.parseInt(interGetwealthBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    // This uses response.message() when the failed call has a response, and the
                    // exception message otherwise.
                    UIUtils.showToast(response != null ? response.message() : e.getMessage());
                }
            });
        }
    }

    /**查询当前月总收入**/
    private void qurreyCurrentMathTotalWeath() {
        // Fetches the income and spending totals for monthParam from queryUserWealthByMonth and
        // renders them as HTML in money_tv. A non-"0" code is parsed as an integer and compared
        // with Ap.TOKENERROR, as in the other requests.
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            final String strUrlPath = this.getString(R.string.jihustoreServiceUrl) + this.getString(R.string.queryUserWealthByMonth);
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("searchMonth", monthParam);
            map.put("appChannel", this.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    LogUtil.e("queryUserWealthByMonth======", s);
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath,map,s);
                        //直接返回数据
                        Gson gson = new Gson();
                        BueryUserWealthByMonthBean bueryUserWealthByMonthBean =
                                gson.fromJson(s, BueryUserWealthByMonthBean.class);
                        if (bueryUserWealthByMonthBean.getCode().equals("0")) {
                            // The &nbsp; entities keep the four spaces between income and
                            // spending, which Html.fromHtml would otherwise collapse.
                            String str = "收入<font color='#EE2445'>" + bueryUserWealthByMonthBean.getBody().getIncomeWealth() + "财富</font>&nbsp;&nbsp;&nbsp;&nbsp;支出<font color='#EE2445'>"
                                    + bueryUserWealthByMonthBean.getBody().getDefrayWealth() + "财富</font>";
                            // Html.fromHtml turns the font tags into red spans around the two
                            // amounts, e.g. income 120 and spending 30 read "收入120财富    支出30财富".
                            money_tv.setText(Html.fromHtml(str));
                        } else {
                            //token失效 强制退出
                            if (Integer.parseInt(bueryUserWealthByMonthBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        }

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    UIUtils.showToast(e.getMessage());
                }
            });
        }
    }

    /*填充财富列表*/
    private void CreateList(List<InterGetwealthBean.BodyBean.WealthLogListBean> list) {
        // Builds each row with CreateItem and then reads the row's amount text, adding only rows
        // whose amount is not zero. For example, wealth_count "0" produces "+0财富" or "-0财富" and is
        // dropped, while "15" produces "+15财富" and is kept.
        list_ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = CreateItem(list.get(i));
            TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
            if (!(money_tv.getText().toString().contains("+0财富")||money_tv.getText().toString().contains("-0财富"))){
                list_ll.addView(view);
            }
        }
    }

    /**
     * Inflates one caifulist_item row. Log type "1" is shown as an outflow, in red with a minus
     * sign; any other type is shown in black with a plus sign. For example, type "1" with count 20
     * shows "-20财富".
     */
    private View CreateItem(InterGetwealthBean.BodyBean.WealthLogListBean model) {
        View view = LayoutInflater.from(this).inflate(R.layout.caifulist_item, null);
        TextView desc_tv = (TextView) view.findViewById(R.id.desc_tv);
        TextView date_tv = (TextView) view.findViewById(R.id.date_tv);
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
        TextView desc_name = (TextView) view.findViewById(R.id.desc_name);

        desc_name.setText(model.getUserName());

        desc_tv.setText(model.getType_desc());
        date_tv.setText(model.getRec_time());
        // Calls equals on getLog_type(), so a row with no log type would throw here.
        if (model.getLog_type().equals("1")) {
            money_tv.setTextColor(getResources().getColor(R.color.red_general));
            money_tv.setText("-" + model.getWealth_count() + "财富");
        } else {
            money_tv.setTextColor(getResources().getColor(R.color.black));
            money_tv.setText("+" + model.getWealth_count() + "财富");
        }
        return view;
    }

    private void initDatePicker() {
        // The picker allows dates from 1950-01-01 up to the moment it is built, and the upper
        // bound does not move while the activity lives. Hours and minutes are hidden and the
        // wheels loop.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String now = sdf.format(new Date());

        wealthDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                try {
                    // Trace: "2023-07-15 00:00" becomes "2023-07-15"; the last '-' is at index 7,
                    // so the substring is "2023-07". That gives the label "2023年07月" and
                    // monthParam "2023-07". On any exception the stack trace is printed and the
                    // previous month stays.
                    String str = time.split(" ")[0];
                    int ind = str.lastIndexOf("-");
                    str = str.substring(0, ind);
                    String showstr = str.split("-")[0] + "年" + str.split("-")[1] + "月";
                    date_tv.setText(showstr);
                    monthParam = str;
                    getWealth();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, "1950-01-01 00:00", now); // 日期格式：yyyy-MM-dd HH:mm
        wealthDatePicker.showSpecificTime(false); // 不显示时和分
        wealthDatePicker.setIsLoop(true); // 允许循环滚动
    }

    private String getNowMonth(boolean forShow) {
        // Returns an empty string only if the Calendar calls throw.
        String nowDate = "";
        try {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1. No zero padding is added, so March gives
            // 3.
            int mMonth = c.get(Calendar.MONTH) + 1;

            if (forShow) {
                nowDate = mYear + "年" + mMonth + "月";
            }else{
                nowDate = mYear + "-" + mMonth;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowDate;
    }

    //网络状态提示标记框
    private void showMessageDialog(String content, final boolean isNetwork) {
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a content view set earlier.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = alertDialog.getWindow();
        //设置显示的view
        window.setContentView(R.layout.messagedialog);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        content_tv.setText(content);
        Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
        Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);

        // The network variant adds a cancel button, and its confirm button opens the network
        // settings through Ap.openNetworkConfig. The other variant has a single confirm button
        // that only dismisses the dialog.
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
                if (isNetwork) {
                    alertDialog.dismiss();
                    Ap.openNetworkConfig(WealthActivity.this);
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

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Reloads the user info and replaces interRefreshuserinfoBean, so the withdraw screen gets
        // fresh data. The withdraw button is made visible when the stored user type or the
        // returned role is 2 or 3; this method never hides it, so its starting visibility comes
        // from the layout.
        if (Ap.isNetworkConnected()) {
            final String strUrlPath = this.getString(R.string.jihustoreServiceUrl) + this.getString(R.string.inter_refreshuserinfo);
            final HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", this.getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!TextUtils.isEmpty(s)) {
                        UIUtils.logE(strUrlPath,map,s);
                        Gson gson = new Gson();
                        interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
                        // The code is parsed as an integer before the comparisons, unlike the
                        // string check used in the other requests.
                        int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
                        if (code == 0) {
                            roldId = interRefreshuserinfoBean.getBody().getRole();
                            if (AppPreferences.loadUserType() == 2 ||
                                    AppPreferences.loadUserType() == 3 ||
                                    roldId == 2 || roldId == 3) {
                                //显示提现按钮
                                tixian_btn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //token失效 强制退出
                            if (code == Ap.TOKENERROR) {
                                Ap.userKicked();
                            }
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.showToast(response != null ? response.message() : e.getMessage());
                }
            });
        }
    }
    @Override
    public void onResume() {
        // Runs after onCreate and every time the screen returns to the foreground, so on first
        // launch refreshInfo and getWealth run a second time. Each return resets any month picked
        // earlier to the current one. For example, "2024-03-05 09:00" gives monthParam "2024-03"
        // and the label "2024年03月".
        super.onResume();
        refreshInfo();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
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
        // Back behaves like the title-bar back button, starting MainActivity first when isMain is
        // set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMain){
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 接受需要传递过来的数据
     */
    private void getParams_2() {
        // Defaults to false when the extra is missing.
        isMain=getIntent().getBooleanExtra("isMain",false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity; every request in this class passes the
        // activity to requestNetwork.
        OkGo.getInstance().cancelTag(this);
    }

}
