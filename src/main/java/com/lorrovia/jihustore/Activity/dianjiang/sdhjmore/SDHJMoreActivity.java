/*
 * Shows a paged list of one day's submission records fetched from the server, with a date picker
 * to change the day and pull-to-refresh and load-more gestures from XListView. initData wires the
 * views, sets the day to today and sends the first request. requestNetWork posts the page, day and
 * page size, then appends the returned rows to the list that the adapter shares. A new date or a
 * refresh clears that list and resets the page to 1. Each gesture turns off the other gesture
 * until a reply, error or offline check turns both back on.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.SDHJBean;
import com.lorrovia.jihustore.views.XListView;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SDHJMoreActivity extends BaseNetWorkActivity implements XListView.IXListViewListener {

    /**
     * Set true by onRefresh and false by onLoadMore, and read in the success handler before the
     * rows are appended.
     */
    private boolean shanglarefush;
    private ImageView iv_riqi;
    private ImageView im_titlebar_left;
    private TextView tv_zhongjiangjilu;
    private XListView lv;
    private boolean change = false;
    /**
     * The next page to request, counting from 1. It is reset to 1 whenever the list is cleared,
     * and it only goes up after a reply that carries rows.
     */
    private int page = 1;//获取分页数据
    /**
     * The same list object is given to the adapter in initData, so it must be changed in place
     * (addAll, removeAll) and never reassigned, or the adapter would keep showing the old rows.
     */
    private List<SDHJBean.BodyBean.WealthLogListBean> list;
    private SDHJMoreAdapter adapter;
    private boolean isLoadMore = true;
    private SimpleDateFormat df;
    /**
     * The selected day as yyyy-MM-dd. It is sent as searchDate, shown in the date label and used
     * as the list's refresh time.
     */
    private String now;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.sdhjmore_main_layout);
        initData();
    }


    /**
     * Runs once from onCreate after setContentView, so every findViewById here resolves against
     * the inflated layout. The list and adapter are created before any request can append to them.
     */
    protected void initData() {
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        tv_zhongjiangjilu = (TextView) findViewById(R.id.date_tv);
        lv = (XListView) findViewById(R.id.lv);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_riqi = (ImageView) findViewById(R.id.iv_riqi);
        list = new ArrayList<>();
        adapter = new SDHJMoreAdapter(this, list);
        iv_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date starts out as the search day, for example "2024-05-01" under the pattern
        // above.
        now = df.format(new Date());
        tv_zhongjiangjilu.setText(now);
        // The first request goes out before the gestures and the adapter are set on the list, so
        // its spinner-stopping and re-enabling calls may act on a list not yet fully configured.
        requestNetWork();
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setAutoLoadEnable(true);
        lv.setRefreshTime(now);
        lv.setXListViewListener(this);
        lv.setAdapter(adapter);
    }

    /**
     * Requests page for the day in now, 10 rows per page, and appends the reply to list. With no
     * network it shows a toast, stops the list's spinners and re-enables both gestures.
     */
    private void requestNetWork() {
        if (Ap.isNetworkConnected()) {
            String url = this.getString(R.string.jihustoreServiceUrl) + "queryUserImeISubmitLogs.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("device", Ap.getIMEI());
            map.put("appChannel", this.getString(R.string.appChannel));
            map.put("token", AppPreferences.loadTicket());
            map.put("page", page + "");//页码
            map.put("searchDate", now);//时间
            map.put("size", "10");//每页显示数目
            // A copy without token and device is printed as JSON for logging; the real map sent to
            // the server still holds both.
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            logMap.remove("device");
            System.out.println(new Gson().toJson(logMap));
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // An empty response body skips all handling, so no spinner is stopped here,
                    // but both gestures are still re-enabled below.
                    if (!StringUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        SDHJBean queryCreditCardListBean = gson.fromJson(s, SDHJBean.class);
                        // Code "0" means success: the page's rows are appended and the spinners
                        // are stopped.
                        if (queryCreditCardListBean.getCode().equals("0")) {
                            if (shanglarefush) {
                                list.addAll(queryCreditCardListBean.getBody().getWealthLogList());
                            } else {
                                list.addAll(queryCreditCardListBean.getBody().getWealthLogList());
                            }
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // An empty page means the end was reached. page is not advanced, so a
                            // later load-more asks for the same page again. For example, page 1
                            // returns 10 rows and page becomes 2; page 2 returns 0 rows, a toast
                            // shows and page stays 2.
                            if (queryCreditCardListBean.getBody().getWealthLogList().size() == 0) {
                                UIUtils.showToast("没有更多数据了");
                            } else {
                                adapter.notifyDataSetChanged();
                                page++;
                            }
                        } else if (queryCreditCardListBean.getCode().equals("-1")) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // A -1 reply carrying this exact message (no records submitted for the
                            // day) stops the spinners without a toast; any other -1 message is
                            // shown to the user.
                            if ("当前日期未提交串码".equals(queryCreditCardListBean.getMsg())) {

                            } else {
                                UIUtils.showToast(queryCreditCardListBean.getMsg());
                            }

                        } else {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            UIUtils.showToast(queryCreditCardListBean.getMsg());
                        }
                    }
                    // Undoes whichever gesture onRefresh or onLoadMore turned off, so after this
                    // reply both pull-to-refresh and auto load-more work again.
                    lv.setPullRefreshEnable(true);
                    lv.setAutoLoadEnable(true);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On a failed request the spinners are stopped and both gestures are
                    // re-enabled, and the list and page are left unchanged.
                    super.onError(call, response, e);
                    lv.setPullRefreshEnable(true);
                    lv.setAutoLoadEnable(true);
                    lv.stopLoadMore();
                    lv.stopRefresh();
                }
            });

        } else {
            AppToast.show(getString(R.string.plzchecknet));
            lv.setPullRefreshEnable(true);
            lv.setAutoLoadEnable(true);
            lv.stopLoadMore();
            lv.stopRefresh();
        }
    }

    /**
     * 显示弹出框
     */
    public void showDialog() {

        // The picker lets the user choose a year, month and day within 50 years of the current
        // one. The date is formatted as yyyy-MM-dd.
        final DatePickDialog dialog = new DatePickDialog(this);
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
                // Picking a date starts over: the list is emptied and redrawn, page goes back to
                // 1, and the new day is formatted with df, shown in the label, and then fetched.
                list.removeAll(list);
                isLoadMore = true;
                adapter.notifyDataSetChanged();
                now = df.format(date);
                page = 1;
                tv_zhongjiangjilu.setText(now);
                requestNetWork();

            }
        });

        dialog.show();

    }

    @Override
    public void onRefresh() {
        // Auto load-more is turned off while refreshing so a load-more cannot fire against the
        // list as it is cleared. The list is emptied and redrawn before page 1 is requested again.
        lv.setAutoLoadEnable(false);
        shanglarefush = true;
        list.removeAll(list);
        adapter.notifyDataSetChanged();
        page = 1;
        requestNetWork();
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is turned off while the next page loads, so a refresh cannot clear the
        // list mid-append. page is kept, so this asks for the page after the last one that had
        // rows.
        lv.setPullRefreshEnable(false);
        shanglarefush = false;
        requestNetWork();
    }

}
