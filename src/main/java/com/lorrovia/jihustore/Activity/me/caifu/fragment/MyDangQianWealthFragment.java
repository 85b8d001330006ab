/*
 * Shows one day's wealth income, expense and log entries for the user, fetched from the server.
 * getWealth posts the token, channel, device id, version and the date held in monthParam. It then
 * fills the two summary text views and rebuilds list_ll through CreateList and CreateItem. The
 * date starts as today, is reset to today on every onResume and on result code 1, and changes when
 * the user confirms a day in the picker; each of these triggers a new request. The waiting dialog
 * and the df formatter are shared by all request paths.
 */
package com.lorrovia.jihustore.Activity.me.caifu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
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
import com.lorrovia.jihustore.customView.CustomDatePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyDangQianWealthFragment extends Fragment {

    private View rootView;
    private WaitingDialog waitingDialog;
    private LinearLayout list_ll;
    /**
     * Read from the host activity's intent extra "userinfo" when the view is created.
     */
    private InterRefreshuserinfoBean interRefreshuserinfoBean;
    private TextView date_tv;
    private TextView money_tv;
    private TextView money_tv2;
    private ImageView date_iv;
    private CustomDatePicker wealthDatePicker;
    //请求参数
    private String monthParam = "";
    /**
     * Formats dates as "yyyy-MM-dd" for both the request parameter and date_tv; it is created in
     * initView, so the picker callback depends on initView having run.
     */
    private SimpleDateFormat df;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.mywealth_dangqian_layout, null);
        interRefreshuserinfoBean = (InterRefreshuserinfoBean) getActivity().getIntent().getSerializableExtra("userinfo");
        // Must run before getWealth, which uses waitingDialog and the monthParam value set in
        // initView.
        initView(rootView);
        getWealth();
        return rootView;
    }

    private void initView(View root_view) {
        waitingDialog = new WaitingDialog(getActivity());
        list_ll = (LinearLayout) root_view.findViewById(R.id.list_ll);
        date_tv = (TextView) root_view.findViewById(R.id.date_tv);
        money_tv = (TextView) root_view.findViewById(R.id.money_tv);
        money_tv2 = (TextView) root_view.findViewById(R.id.money_tv2);
        date_iv = (ImageView) root_view.findViewById(R.id.date_iv);
        df = new SimpleDateFormat("yyyy-MM-dd");
        // The default request date is today, so the first request asks for the current day.
        monthParam = df.format(new Date());
        date_tv.setText(monthParam);
        date_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * Opens a year-month-day picker; only confirming a date changes state, so cancelling keeps the
     * previous date and list.
     */
    public void showDialog() {
        DatePickDialog dialog = new DatePickDialog(getActivity());
        // Limits the picker's year range to 50.
        dialog.setYearLimt(50);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Confirming replaces the request date, updates the label and refetches, so the
                // label and the shown data stay on the same day.
                monthParam = df.format(date);
                date_tv.setText(monthParam);
                getWealth();
            }
        });
        dialog.show();
    }


    /**
     * Does nothing when offline: no dialog, no toast and no change to the shown data.
     */
    private void getWealth() {
        if (Ap.isNetworkConnected()) {
            // Dismissed in both onSuccess and onError.
            waitingDialog.show();
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_getwealth2);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("searchDate", monthParam);
            // Prints the full request map, token included, to standard output as JSON.
            System.out.println(new Gson().toJson(map));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        final InterGetwealthBean interGetwealthBean = gson.fromJson(s, InterGetwealthBean.class);
                        // The list is cleared before the code is checked, so a non-zero code
                        // leaves an empty list while the summary texts keep their previous values.
                        list_ll.removeAllViews();
                        if (interGetwealthBean.getCode().equals("0")) {
                            // Income is shown in red via Html, followed by six non-breaking spaces
                            // that separate it from the expense text in money_tv2.
                            String str = "收入<font color='#FF6B6B'>" + interGetwealthBean.getBody().getIncomeWealth() + "财富" + "</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                            money_tv.setText(Html.fromHtml(str));
                            money_tv2.setText("支出" + interGetwealthBean.getBody().getExpendWealth() + "财富");
                            // Rows are built only for a non-empty log list; an empty list leaves
                            // the container cleared.
                            if (interGetwealthBean.getBody().getWealthLogList().size() > 0) {
                                CreateList(interGetwealthBean.getBody().getWealthLogList());
                            }
                        } else {
                            // A non-zero code is parsed as an integer and compared with
                            // Ap.TOKENERROR; any other non-zero code changes nothing else on
                            // screen.
                            if (Integer.parseInt(interGetwealthBean.getCode()) == Ap.TOKENERROR) {
                                //token过期机型被t
                                Ap.userKicked();
                            }
                        }
                    } else {
                        UIUtils.showToast("");
                    }
                }


                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    waitingDialog.dismiss();
                    // response is null when the request never reached the server
                    UIUtils.showToast(response != null ? response.message() : e.getMessage());
                }
            });
        }
    }

    /**
     * Requests monthly totals, sending monthParam under both searchMonth and searchDate, and fills
     * the same two text views, taking the expense from getDefrayWealth.
     */
    private void qurreyCurrentMathTotalWeath() {
        //返回当前月份的预期收入和已到账收入的
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.queryUserWealthByMonth);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("searchMonth", monthParam);
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            map.put("searchDate", monthParam);
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    LogUtil.e("queryUserWealthByMonth======", s);
                    if (!TextUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        BueryUserWealthByMonthBean bueryUserWealthByMonthBean = gson.fromJson(s, BueryUserWealthByMonthBean.class);
                        if (bueryUserWealthByMonthBean.getCode().equals("0")) {
                            String str = "收入<font color='#EE2445'>" + bueryUserWealthByMonthBean.getBody().getIncomeWealth() + "财富" + "</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                            money_tv.setText(Html.fromHtml(str));
                            money_tv2.setText("支出" + bueryUserWealthByMonthBean.getBody().getDefrayWealth() + "财富");
                        } else {
                            if (Integer.parseInt(bueryUserWealthByMonthBean.getCode()) == Ap.TOKENERROR) {
                                //token过期机型被t
                                Ap.userKicked();
                            }
                        }
                    } else {
                        // An empty response shows zero expected income and zero arrived income.
                        String str = "预计收入<font color='#EE2445'>" + "0财富" + "</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                        money_tv.setText(Html.fromHtml(str));
                        money_tv2.setText("已到账" + "0财富");
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    UIUtils.showToast(e.getMessage());
                }
            });
        }
    }


    /**
     * Builds one row per log entry and skips rows whose amount text reads as zero. For example,
     * wealth_count 0 with log_type "1" gives "-0财富" and is skipped, while 10 gives "+10财富" and is
     * kept, because "+0财富" is not a substring of it.
     */
    private void CreateList(List<InterGetwealthBean.BodyBean.WealthLogListBean> list) {
        list_ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = CreateItem(list.get(i));
            TextView money_tv = (TextView) view.findViewById(R.id.desc_caifu);
            // The Html-built text's toString has no tags, so the check sees plain text such as
            // "+0财富".
            if (money_tv.getText().toString().contains("+0财富") || money_tv.getText().toString().contains("-0财富")) {

            } else {
                list_ll.addView(view);
            }
        }
    }


    /**
     * Inflates one log row. log_type "1" is treated as an expense, shown in black with a "-"
     * prefix; any other value is shown as income in red with a "+" prefix.
     */
    private View CreateItem(InterGetwealthBean.BodyBean.WealthLogListBean model) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.caifulist_item, null);
        TextView desc_time = (TextView) view.findViewById(R.id.desc_time);
        TextView desc_tv = (TextView) view.findViewById(R.id.desc_tv);
        TextView desc_name = (TextView) view.findViewById(R.id.desc_name);
        TextView money_tv = (TextView) view.findViewById(R.id.desc_caifu);
        desc_time.setText(model.getRec_time());
        desc_tv.setText("[" + model.getType_desc() + "]");
        desc_name.setText(model.getUserName());
        if (model.getLog_type().equals("1")) {
            money_tv.setTextColor(getResources().getColor(R.color.black));
            money_tv.setText("-" + model.getWealth_count() + "财富");
        } else {
            String str = "<font color='#FF6B6B'>" + "+" + model.getWealth_count() + "财富</font>";
            money_tv.setText(Html.fromHtml(str));
        }
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 is handled, and requestCode is ignored; it resets the request date to
        // today and refetches.
        switch (resultCode) {
            case 1:
                df = new SimpleDateFormat("yyyy-MM-dd");
                monthParam = df.format(new Date());
                getWealth();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards any date picked earlier and reloads today's data.
        df = new SimpleDateFormat("yyyy-MM-dd");
        monthParam = df.format(new Date());
        date_tv.setText(monthParam);
        getWealth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
