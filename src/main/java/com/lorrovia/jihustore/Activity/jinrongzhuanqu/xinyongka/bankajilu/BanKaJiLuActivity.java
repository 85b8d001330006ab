/*
 * Shows a paged list of credit card application records for a single date. requestNetWork fetches
 * 10 rows at a time from queryCreditCardList.do and appends them to a list shared with the
 * adapter. It advances the page only when rows come back. Pull-to-refresh, load-more and the date
 * picker each adjust the shared state (list, page, now) before calling requestNetWork. A response
 * or error re-enables both list gestures.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.bankajilu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.QueryCreditCardListBean;
import com.lorrovia.jihustore.views.XListView;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BanKaJiLuActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView lv;
    private ImageView im_titlebar_left;
    private ImageView iv_riqi;
    private BanKaJiLuAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so changes here appear only after
     * adapter.notifyDataSetChanged().
     */
    private List<QueryCreditCardListBean.BodyBean.RetListBean.RowsBean> list;
    /**
     * Formats both the searchDate request parameter and the date label as yyyy-MM-dd.
     */
    private SimpleDateFormat df;
    /**
     * Starts as today's date and is replaced by whatever date the picker returns; every request
     * reads it at call time.
     */
    private String now;
    /**
     * Zero-based. It is advanced only by a response that returns at least one row, and reset to 0
     * by refresh or a date change.
     */
    private int page = 0;//查询条件(第几页)
    private TextView tv_zhongjiangjilu;
    private boolean change = false;
    private boolean isLoadMore = true;  //是否有更多数据
    /**
     * Set to true by onRefresh and false by onLoadMore.
     */
    private boolean shanglarefush;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankajilu);
        initData();

    }

    /**
     * The list and adapter are created before the first requestNetWork call, so the response
     * handler can append to them.
     */
    protected void initData() {


        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        tv_zhongjiangjilu = (TextView) findViewById(R.id.tv_zhongjiangjilu);
        lv = (XListView) findViewById(R.id.lv);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_riqi = (ImageView) findViewById(R.id.iv_riqi);
        list = new ArrayList<>();
        adapter = new BanKaJiLuAdapter(this, list);
        iv_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();

            }
        });
        df = new SimpleDateFormat("yyyy-MM-dd");
        now = df.format(new Date());
        tv_zhongjiangjilu.setText(now);
        requestNetWork();
        lv.setPullRefreshEnable(true);// 设置是否可以刷新
        lv.setPullLoadEnable(true);// 设置是否可以加载更多
        lv.setAutoLoadEnable(true);// 设置是否滑动到最后自动加载更多
        lv.setRefreshTime(now);
        lv.setXListViewListener(this);
        lv.setAdapter(adapter);


    }

    /**
     * Sends the ticket, version, channel "2", date, page and a fixed size of 10. For example, the
     * first call sends page=0. If it returns 10 rows, page becomes 1, and the next load-more asks
     * for page=1.
     */
    private void requestNetWork() {

        String url = getString(R.string.jihustoreServiceUrl) + "queryCreditCardList.do";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("appChannel", "2");
        map.put("searchDate", now);
        map.put("page", page + "");
        map.put("size", "10");

        OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty body skips all parsing and list handling; only the two enable calls
                // after this block run.
                if (!StringUtils.isEmpty(s)) {
                    UIUtils.logE(url, map, s);
                    Gson gson = new Gson();
                    QueryCreditCardListBean queryCreditCardListBean = gson.fromJson(s, QueryCreditCardListBean.class);


                    // Code "0" means success. Rows are appended in both refresh and load-more
                    // cases, because refresh has already emptied the list.
                    if (queryCreditCardListBean.getCode().equals("0")) {
                        if (shanglarefush) {
                            list.addAll(queryCreditCardListBean.getBody().getRetList().getRows());

                        } else {
                            list.addAll(queryCreditCardListBean.getBody().getRetList().getRows());
                        }
                        lv.stopLoadMore();
                        lv.stopRefresh();

                        // An empty page leaves page unchanged, so a further load-more requests the
                        // same page again.
                        if (queryCreditCardListBean.getBody().getRetList().getRows().size() == 0) {
                            UIUtils.showToast("没有更多数据了");
                        } else {
                            adapter.notifyDataSetChanged();
                            page += 1;
                        }
                    } else if (queryCreditCardListBean.getCode().equals("-1")) {
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        UIUtils.showToast(queryCreditCardListBean.getMsg());
                    } else {
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        UIUtils.showToast(queryCreditCardListBean.getMsg());
                    }

                }
                // Restores whichever gesture onRefresh or onLoadMore turned off while the request
                // was pending.
                lv.setPullRefreshEnable(true);// 设置是否可以刷新
                lv.setAutoLoadEnable(true);// 设置是否滑动到最后自动加载更多
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                lv.setPullRefreshEnable(true);// 设置是否可以刷新
                lv.setAutoLoadEnable(true);// 设置是否滑动到最后自动加载更多
                lv.stopLoadMore();
                lv.stopRefresh();

            }
        });

    }

    /***
     * 弹出选择日期框
     */
    public void showDialog() {
        // The picker offers year, month and day within a 50-year range.
        DatePickDialog dialog = new DatePickDialog(this);

        dialog.setYearLimt(50);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Picking a date clears the shown rows, resets the page to 0, switches the search
                // date and label, then fetches the first page for that date.
                list.removeAll(list);
                isLoadMore = true;
                adapter.notifyDataSetChanged();
                now = df.format(date);
                page = 0;
                tv_zhongjiangjilu.setText(now);
                requestNetWork();
            }
        });
        dialog.show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Automatic load-more is turned off so a scroll cannot start a second request while the
        // refresh is pending. Clearing the list and resetting the page makes the response replace
        // the old rows.
        lv.setAutoLoadEnable(false);
        shanglarefush = true;
        list.removeAll(list);
        adapter.notifyDataSetChanged();
        page = 0;
        requestNetWork();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Pull-to-refresh is blocked until the response arrives. The page value left by the last
        // non-empty response selects the next page.
        lv.setPullRefreshEnable(false);
        shanglarefush = false;
        requestNetWork();


    }

    /**
     * Starts this screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BanKaJiLuActivity.class);
        context.startActivity(starter);
    }
}
