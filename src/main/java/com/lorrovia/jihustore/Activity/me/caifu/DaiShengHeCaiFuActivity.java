/*
 * Shows the user's pending-review wealth: a balance passed in through the launching intent, three
 * totals (expected income, already credited, audit-failed) and a paged list of records for one
 * chosen day. initWeoDaoDate posts the token, device and paging fields to
 * queryUserTempWealthList.do and parses the JSON with Gson. It then fills the totals and appends
 * rows to list, which the adapter shares and renders. Pull-to-refresh, load-more and confirming a
 * date in the dialog all reset or advance page and re-enter that same request. The state they
 * share is page, list and monthParam, and each gesture switches off the other until a response or
 * error restores it.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.WeiDaoWealthBeanNew;
import com.lorrovia.jihustore.views.XListView;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DaiShengHeCaiFuActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Balance text read from the intent extra "daishenheyue_str" before the layout is set, then
     * shown in text_zhanghuyue; it is null when the extra is absent.
     */
    private String daishenheyue_str;

    private TextView text_zhanghuyue;
    private ImageView im_titlebar_left;

    private TextView money_tv_yuji;
    private TextView money_tv2_daozhang;
    private TextView money_tv_jihe;
    private SimpleDateFormat df;
    private TextView date_tv;
    private XListView lv;
    private ImageView date_iv;
    /**
     * Selected day as yyyy-MM-dd; it starts as today, is sent as searchDate and is replaced when a
     * date is confirmed in the picker.
     */
    private String monthParam = "";
    private boolean isLoadMore = true;
    /**
     * 1-based page to request next; it advances only after a non-empty page arrives and is reset
     * to 1 on refresh or a new date.
     */
    private int page = 1;
    private DaishengHeCaifuAdapter adapter;
    /**
     * Set true by pull-to-refresh and false by load-more.
     */
    private boolean shanglarefush;
    /**
     * Same instance handed to the adapter, so adding or clearing here changes what the list view
     * shows once notifyDataSetChanged is called.
     */
    private List<WeiDaoWealthBeanNew.BodyBean.TempWealthListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which puts daishenheyue_str into the balance text view.
        getParams_2();
        setContentView(R.layout.activity_new_my_wealth_daishenghe);
        initView();
    }

    private void getParams_2() {
        daishenheyue_str = getIntent().getStringExtra("daishenheyue_str");

    }

    private void initView() {
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(listener);

        date_iv = (ImageView) findViewById(R.id.date_iv);
        date_iv.setOnClickListener(listener);
        date_tv = (TextView) findViewById(R.id.date_tv);


        text_zhanghuyue = (TextView) findViewById(R.id.text_zhanghuyue);

        text_zhanghuyue.setText(daishenheyue_str);


        money_tv_yuji = (TextView) findViewById(R.id.shouru_money_tv);
        money_tv2_daozhang = (TextView) findViewById(R.id.zhichu_money_tv);
        money_tv_jihe = (TextView) findViewById(R.id.jihe_money_tv);
        lv = (XListView) findViewById(R.id.XList_daishenhe_wealth);
        df = new SimpleDateFormat("yyyy-MM-dd"); //设置日期格式
        // Defaults the query to today, in the same format the picker uses later.
        monthParam = df.format(new Date());
        date_tv.setText(monthParam);
        initWeoDaoDate();
        list = new ArrayList<>();
        adapter = new DaishengHeCaifuAdapter(this, list);
        // Both gestures start enabled; onRefresh and onLoadMore each switch off the other one
        // until onSuccess or onError turns it back on.
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setAutoLoadEnable(true);

        lv.setRefreshTime(monthParam);
        lv.setXListViewListener(this);
        lv.setAdapter(adapter);


    }

    /**
     * 待审核——初始化预计收入、已到账、稽核数据
     */
    private void initWeoDaoDate() {
        String url = getString(R.string.jihustoreServiceUrl) + "queryUserTempWealthList.do";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("appChannel", "2");
        map.put("device", Ap.getIMEI());
        // page and size=10 select the slice, and searchDate carries monthParam.
        map.put("page",""+page);
        map.put("size","10");
        map.put("searchDate",monthParam);
        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body skips all parsing and view updates; only the gesture flags below
                // are restored.
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    final WeiDaoWealthBeanNew weiDaoWealthBean = gson.fromJson(s, WeiDaoWealthBeanNew.class);
                    // The three cached totals are reset to "0" for every parsed response, before
                    // the code check. Only code "0" writes real values back, so the failure
                    // branches below read these keys after the reset.
                    SharePreferenceUtils.putString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYUJISHOURU, "0");
                    SharePreferenceUtils.putString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYIDAO, "0");
                    SharePreferenceUtils.putString(DaiShengHeCaiFuActivity.this, Constants.JIHECAIFU, "0");
                    // Code "0" is success: totals come from the body and the page's rows are
                    // appended to list.
                    if (weiDaoWealthBean.getCode().equals("0")) {
                        money_tv_yuji.setText("" + weiDaoWealthBean.getBody().getTotalIncome());
                        money_tv2_daozhang.setText("" + weiDaoWealthBean.getBody().getAlreadAccount());
                        money_tv_jihe.setText("" + weiDaoWealthBean.getBody().getTotalCheckFailWealth());

                        SharePreferenceUtils.putString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYUJISHOURU, "" + weiDaoWealthBean.getBody().getTotalIncome());
                        SharePreferenceUtils.putString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYIDAO, "" + weiDaoWealthBean.getBody().getAlreadAccount());
                        SharePreferenceUtils.putString(DaiShengHeCaiFuActivity.this, Constants.JIHECAIFU, "" + weiDaoWealthBean.getBody().getTotalCheckFailWealth());

                        if (shanglarefush) {
                            list.addAll(weiDaoWealthBean.getBody().getTempWealthList());
                        } else {
                            list.addAll(weiDaoWealthBean.getBody().getTempWealthList());
                        }
                        lv.stopLoadMore();
                        lv.stopRefresh();

                        // An empty page ends paging: a toast is shown and page stays put, so the
                        // next load-more asks for the same page again. Example: page 1 with 10
                        // rows moves page to 2; if page 2 comes back empty, page remains 2.
                        if (weiDaoWealthBean.getBody().getTempWealthList().size() == 0) {
                            UIUtils.showToast("没有更多数据了");
                        } else {
                            adapter.notifyDataSetChanged();
                            page++;
                        }

                    } else if (weiDaoWealthBean.getCode().equals("-1")) {
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        UIUtils.showToast(weiDaoWealthBean.getMsg());
                        money_tv_yuji.setText("" + SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYUJISHOURU, "0"));
                        money_tv2_daozhang.setText("" + SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYIDAO, "0"));
                        money_tv_jihe.setText("" + SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.JIHECAIFU, "0"));

                    }else {
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        // Code "200000" shows the server message, and any other code shows the
                        // no-more-data toast. Either way the cached totals are written to the
                        // three views.
                        if (weiDaoWealthBean.getCode().equals("200000")) {
                            UIUtils.showToast(weiDaoWealthBean.getMsg());
                            money_tv_yuji.setText(SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYUJISHOURU, "0"));
                            money_tv2_daozhang.setText(SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYIDAO, "0"));
                            money_tv_jihe.setText("" + SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.JIHECAIFU, "0"));

                        } else {
                            UIUtils.showToast("没有更多数据了");
                        }
                        money_tv_yuji.setText("" + SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYUJISHOURU, "0"));
                        money_tv2_daozhang.setText("" + SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.WeiDaoZhangYIDAO, "0"));
                        money_tv_jihe.setText("" + SharePreferenceUtils.getString(DaiShengHeCaiFuActivity.this, Constants.JIHECAIFU, "0"));
                    }
                }
                // Runs for every successful callback, an empty body included, and undoes whichever
                // gesture onRefresh or onLoadMore switched off.
                lv.setPullRefreshEnable(true);
                lv.setAutoLoadEnable(true);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure list and page are left as they were; only the gesture flags and the
                // loading indicators are reset.
                super.onError(call, response, e);
                lv.setPullRefreshEnable(true);
                lv.setAutoLoadEnable(true);
                lv.stopLoadMore();
                lv.stopRefresh();
            }
        });
    }
    @Override
    public void onRefresh() {
        // Auto-load stays off until the response or error callback re-enables it.
        lv.setAutoLoadEnable(false);
        shanglarefush = true;
        // Rows are cleared and the adapter is notified before the request, so the old rows are not
        // shown while page 1 loads.
        list.removeAll(list);
        adapter.notifyDataSetChanged();
        page = 1;
        initWeoDaoDate();
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is off while the next page loads. page is not changed here, because
        // onSuccess already advanced it after the previous non-empty page.
        lv.setPullRefreshEnable(false);
        shanglarefush = false;
        initWeoDaoDate();
    }



    /**
     * The back arrow closes the screen, and the calendar icon opens the date picker.
     */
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
                default:
                    break;
            }
        }

    };

    /**
     * Lets the user pick a year, month and day within the dialog's 50-year limit; confirming
     * starts a fresh query for that day.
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
        //设置选择变化回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Same reset as onRefresh: rows are cleared and page goes back to 1. The request
                // then reruns with the new date, which df formats as yyyy-MM-dd and date_tv also
                // shows.
                list.removeAll(list);
                adapter.notifyDataSetChanged();
                monthParam = df.format(date);

                date_tv.setText(monthParam);
                page = 1;
                initWeoDaoDate();
            }
        });
        dialog.show();


    }
}
