/*
 * Shows the account balance handed over by the caller, then fetches that day's income, expenditure
 * and log entries for a chosen date and lists them. The entry list is created here, passed to
 * AccountBalanceAdapter and only ever changed in place, so each change followed by
 * notifyDataSetChanged redraws the rows. monthParam holds the selected date: it starts as today
 * and changes through the date picker, and each change triggers a new request. getParams_2 must
 * run before initView, which reads the balance string.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.InterGetwealthBean;
import com.lorrovia.jihustore.views.XListView;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AccountBalanceActivity extends BaseActivity implements XListView.IXListViewListener {
    private ImageView im_titlebar_left;
    private TextView shouru_money_tv, zhichu_money_tv, text_zhanghuyue;

    private ListView XList_accountbalace_wealth;

    private String zhanghuyue_str;
    private AccountBalanceAdapter adapter;
    /**
     * Read in onSuccess, but both of its branches append the returned entries the same way.
     */
    private boolean shanglarefush;
    /**
     * Shared with the adapter by reference. Replacing this object instead of mutating it would
     * leave the adapter showing the old list.
     */
    private List<InterGetwealthBean.BodyBean.WealthLogListBean> list;
    private WaitingDialog waitingDialog;

    private ImageView date_iv;
    private TextView date_tv;
    //日期格式
    private SimpleDateFormat df;
    //传入服务其的参数
    private String monthParam = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取上一个界面传递的参数
        getParams_2();
        //设置布局文件
        setContentView(R.layout.activity_new_my_wealth_dangqianyue_new);
        //初始化布局文件
        initView();
    }

    //从上一个界面获取参数(账户余额)
    private void getParams_2() {
        zhanghuyue_str = getIntent().getStringExtra("zhanghuyue_str");
    }

    //初始化布局
    private void initView() {
        waitingDialog = new WaitingDialog(this);
        im_titlebar_left = findViewById(R.id.im_titlebar_left);
        shouru_money_tv = findViewById(R.id.shouru_money_tv);
        zhichu_money_tv = findViewById(R.id.zhichu_money_tv);
        text_zhanghuyue = findViewById(R.id.text_zhanghuyue);


        // An empty or null balance leaves the layout's own text. A non-numeric value makes
        // addComma throw NumberFormatException.
        if (!StringUtils.isEmpty(zhanghuyue_str)) {
            text_zhanghuyue.setText(addComma(zhanghuyue_str));
        }


        XList_accountbalace_wealth = (ListView) findViewById(R.id.XList_accountbalace_wealth);
        im_titlebar_left.setOnClickListener(listener);


        date_iv = (ImageView) findViewById(R.id.date_iv);
        date_iv.setOnClickListener(listener);

        date_tv = (TextView) findViewById(R.id.date_tv);

        // One formatter serves both the initial date and the picker's result, so the displayed
        // date and the "searchDate" sent to the server always share one pattern.
        df = new SimpleDateFormat("yyyy-MM-dd");
        monthParam = df.format(new Date());
        date_tv.setText(monthParam);

        list = new ArrayList<InterGetwealthBean.BodyBean.WealthLogListBean>();
        adapter = new AccountBalanceAdapter(AccountBalanceActivity.this, list);
        //得到账户收入以及支出
        getAccountBalanceWealth();
        XList_accountbalace_wealth.setAdapter(adapter);
    }

    //返回和选择日期的点击事件
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.im_titlebar_left:
                    finish();
                    break;

                case R.id.date_iv:
                    showDialog();
                    break;
            }
        }
    };

    /**
     * Formats a numeric string with thousands separators and no fraction digits, rounding
     * half-even; for example, "12345.6" becomes "12,346". Input that is null or not a number
     * throws from Double.parseDouble.
     */
    public static String addComma(String str) {
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(Double.parseDouble(str));
    }

    private void getAccountBalanceWealth() {
        // Without a network connection nothing happens: no dialog, no request, and the list and
        // totals keep their current values.
        if (Ap.isNetworkConnected()) {

            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getwealth2);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            // The date is sent whole, so the server receives a single day and not a month.
            map.put("searchDate", monthParam);

            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    waitingDialog.dismiss();

                    //刷新列表
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();

                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        // Gson throws on a response that is not valid JSON, and that exception is
                        // not caught here.
                        com.lorrovia.jihustore.bean.InterGetwealthBean interGetwealthBean = gson.fromJson(s, com.lorrovia.jihustore.bean.InterGetwealthBean.class);
                        // A code of "0" means success: the totals and the entries are both
                        // applied.
                        if (interGetwealthBean.getCode().equals("0")) {

                            shouru_money_tv.setText("" + interGetwealthBean.getBody().getIncomeWealth());
                            zhichu_money_tv.setText("" + interGetwealthBean.getBody().getExpendWealth());

                            if (shanglarefush) {

                                list.addAll(interGetwealthBean.getBody().getWealthLogList());

                            } else {
                                list.addAll(interGetwealthBean.getBody().getWealthLogList());
                            }

                            // An empty returned list clears the rows explicitly. Otherwise the
                            // newly appended entries are redrawn.
                            if (interGetwealthBean.getBody().getWealthLogList().size() == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else {

                                adapter.notifyDataSetChanged();
                            }

                        } else if (Integer.parseInt(interGetwealthBean.getCode()) == Ap.TOKENERROR) {
                            // Reached when the code is not "0" and parses to Ap.TOKENERROR. Any
                            // other numeric code leaves the totals unchanged and the list empty,
                            // and a non-numeric code makes Integer.parseInt throw.
                            Ap.userKicked();

                        }
                    } else {

                        // An empty response shows a toast with an empty message.
                        UIUtils.showToast("");
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // The waiting dialog is dismissed on this path too.
                    waitingDialog.dismiss();
                    // The dialog is dismissed before delegating, so it cannot stay on screen after
                    // a failed request.
                    super.onError(call, response, e);

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        shanglarefush = false;
        // onSuccess clears the list again before filling it, so this earlier clear only empties
        // the rows while the request is pending.
        list.removeAll(list);
        getAccountBalanceWealth();

    }

    @Override
    public void onLoadMore() {
        shanglarefush = false;
        // Re-requests the same date, and onSuccess clears the list first. The result therefore
        // replaces the rows rather than adding a further page.
        getAccountBalanceWealth();

    }

    /**
     * Opens a year-month-day picker limited to 50 years around the current one. Only confirming a
     * date changes anything.
     */
    public void showDialog() {

        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_YMD);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {

                // The picked date is formatted with df and then refetched, so the label and the
                // request always agree.
                monthParam = df.format(date);
                date_tv.setText(monthParam);
                getAccountBalanceWealth();
            }
        });
        dialog.show();
    }
}
