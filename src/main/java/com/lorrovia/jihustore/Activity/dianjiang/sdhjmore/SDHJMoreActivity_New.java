/*
 * Shows a paged list of IMEI check records for a date range, with counts per status, and lets the
 * user filter by status and change the range. onCreate reads the optional agent id, builds the
 * views and list for today, and creates the filter popup. Every query goes through requestNetWork,
 * which sends the range as Unix seconds with the current page and status filter. A successful
 * response appends rows, advances the page and triggers requestSHNumber to refresh the counters.
 * Refresh, filter and date changes all clear the list and reset the page to 1 before querying;
 * load-more keeps both.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeFailActivity;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeJCSBActivity;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeiAuditActivity;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeiDetectionActivity;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeiSuccessActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.dataselect.SelectDataActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.SDHJBean_New;
import com.lorrovia.jihustore.bean.SDHJNumberBean;
import com.lorrovia.jihustore.views.XListView;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述： 刷单回检查询
 */

public class SDHJMoreActivity_New extends BaseNetWorkActivity implements XListView.IXListViewListener {
    private ImageView im_titlebar_left;
    /**
     * Pull-to-refresh list; its callbacks come back to onRefresh and onLoadMore because initData
     * registers this activity as the listener.
     */
    private XListView lv;
    /**
     * The backing rows. The adapter is built on this same instance, so it is emptied in place with
     * removeAll and refilled with addAll rather than replaced.
     */
    private List<SDHJBean_New.BodyBean.ImelListBean> list;
    private SDHJMoreAdapter_New adapter;
    private SimpleDateFormat df;
    /**
     * Today's date in the display format, set once in initData for the date label and the list's
     * refresh time; showDialog overwrites it with the picked date.
     */
    private String now;
    /**
     * Next page number to request. It starts at 1, is reset to 1 for every fresh query, and goes
     * up by one only when a response returns at least one row.
     */
    private int page = 1;
    private boolean change = false;
    private boolean isLoadMore = true;
    private AlertDialog alertDialog;
    /**
     * True for a fresh query (refresh, filter, date change) and false for load-more; onLoadMore
     * sets it false.
     */
    private boolean shanglarefush;
    private String end_now, stare_now; //截取的时时间,结束时间
    private RelativeLayout titlebar;
    private LinearLayout lin_select_data; //选择时间
    private TextView date_tv; //展示时间
    private ImageButton im_titlebar_right;
    private LinearLayout linear_shenhezhong, linear_jiancezhong, linear_chengong, linear_shibai, linear_quanbu;
    private ImageButton im_titlebar_left_dia, im_titlebar_right_dia;
    private PopupWindow popupWindow;
    private SimpleDateFormat start_df, end_df;
    /**
     * Bounds of the queried range, each parsed back from a date-only string so it sits at local
     * midnight of its day. Every query sends stare_date and end_date plus one day.
     */
    private Date stare_date, end_date;
    private TextView text_sdhj_zongshu, text_sdhj_shenheshu, text_sdhj_jianceshu, text_sdhj_shenhechenggong, text_sdhj_shenheshibai;
    /**
     * Status filter sent as "status". It stays null until a popup option is chosen; "全部" sets it
     * to "".
     */
    private String select_strat; //筛选状态
    /**
     * When this is null or empty, no userId is sent with either request.
     */
    private String user_id;  //被查看代理商的id


    @Override
    protected void onCreate() {
        // The overview must run after initData: the title bar's right button uses popupWindow, and
        // clicks only arrive after onCreate returns.
        super.onCreate();
        setContentView(R.layout.sdhjmore_main_layout);
        initIntent();
        initData();
        showKeFuDialog();
    }

    private void initIntent() {
        user_id = getIntent().getStringExtra("user_Id");
    }

    protected void initData() {
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        lin_select_data = (LinearLayout) findViewById(R.id.lin_select_data);
        im_titlebar_right = (ImageButton) findViewById(R.id.im_titlebar_right);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        // Toggles the filter popup: it is dismissed if open; otherwise it is shown 10 dp below the
        // top of the title bar and the window is dimmed to 0.7. The dismiss listener set in
        // showKeFuDialog restores the alpha.
        im_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {

                    popupWindow.showAtLocation(titlebar, Gravity.TOP, 0, UIUtils.dip2px(10));
                    backgroundAlpha(0.7f);
                }
            }
        });


        date_tv = (TextView) findViewById(R.id.date_tv);
        // Opens the date-range picker; its result comes back through onActivityResult.
        lin_select_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_data = new Intent(SDHJMoreActivity_New.this, SelectDataActivity.class);
                startActivityForResult(intent_data, 101);
            }
        });
        text_sdhj_zongshu = (TextView) findViewById(R.id.text_sdhj_zongshu);
        text_sdhj_shenheshu = (TextView) findViewById(R.id.text_sdhj_shenheshu);
        text_sdhj_jianceshu = (TextView) findViewById(R.id.text_sdhj_jianceshu);
        text_sdhj_shenhechenggong = (TextView) findViewById(R.id.text_sdhj_shenhechenggong);
        text_sdhj_shenheshibai = (TextView) findViewById(R.id.text_sdhj_shenheshibai);
        im_titlebar_left = (ImageView) findViewById(R.id.im_titlebar_left);
        lv = (XListView) findViewById(R.id.lv);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        list = new ArrayList<>();
        adapter = new SDHJMoreAdapter_New(this, list);
        // df builds display text such as "2024年01月05日" style labels; start_df and end_df give
        // plain yyyy-MM-dd strings used only to cut the time of day off the current moment.
        df = new SimpleDateFormat("yyyy年MM月dd日");
        start_df = new SimpleDateFormat("yyyy-MM-dd");
        end_df = new SimpleDateFormat("yyyy-MM-dd");

        //截取上送时间
        stare_now = start_df.format(new Date());
        end_now = end_df.format(new Date());
        // Formatting then parsing today's date drops hours, minutes and seconds, so both bounds
        // become today's local midnight.
        try {
            stare_date = start_df.parse(stare_now);
            end_date = end_df.parse(end_now);
        } catch (Exception e) {
            e.printStackTrace();
        }

        now = df.format(new Date());
        date_tv.setText(now);

        // Requests today's counters directly. The list request below also calls requestSHNumber
        // when it succeeds, so the counters are fetched again right after.
        requestSHNumber(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), user_id);

        // Pull-refresh, load-more and auto-load all start enabled; requestNetWork re-enables
        // refresh and auto-load after every response, error or offline attempt.
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setAutoLoadEnable(true);
        lv.setRefreshTime(now);
        lv.setXListViewListener(this);
        lv.setAdapter(adapter);

        // First list query: page 1, today's range, and a null status filter, since no filter has
        // been chosen yet.
        requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
    }

    /**
     * Builds the filter popup once and keeps it in popupWindow. Each option and both header
     * buttons share clickListener2. The popup fills the screen width, closes on an outside touch,
     * and restores the window alpha to 1 when it is dismissed.
     */
    private void showKeFuDialog() {

        popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(this).inflate(R.layout.sdhj_dialog_select, null);

        linear_shenhezhong = (LinearLayout) popView.findViewById(R.id.linear_shenhezhong);
        linear_jiancezhong = (LinearLayout) popView.findViewById(R.id.linear_jiancezhong);
        linear_chengong = (LinearLayout) popView.findViewById(R.id.linear_chengong);
        linear_shibai = (LinearLayout) popView.findViewById(R.id.linear_shibai);
        linear_quanbu = (LinearLayout) popView.findViewById(R.id.linear_quanbu);
        im_titlebar_left_dia = (ImageButton) popView.findViewById(R.id.im_titlebar_left_dia);
        im_titlebar_right_dia = (ImageButton) popView.findViewById(R.id.im_titlebar_right_dia);

        linear_shenhezhong.setOnClickListener(clickListener2);
        linear_jiancezhong.setOnClickListener(clickListener2);
        linear_chengong.setOnClickListener(clickListener2);
        linear_shibai.setOnClickListener(clickListener2);
        linear_quanbu.setOnClickListener(clickListener2);
        im_titlebar_left_dia.setOnClickListener(clickListener2);
        im_titlebar_right_dia.setOnClickListener(clickListener2);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for setOutsideTouchable to close it on an
        // outside tap, so an empty BitmapDrawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.sdhj_popwin_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Each status option runs the same steps: turn off auto-load, mark a fresh query, clear the
     * rows, return to page 1, store the status code, query with the current range and close the
     * popup. Status codes: "3", "0", "1", "-1", and "" for all.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //刷单拨测审核中
                case R.id.linear_shenhezhong:
                    // Auto-load stays off until the response handler turns it back on, so a scroll
                    // cannot trigger a load-more for a page that is being reset.
                    lv.setAutoLoadEnable(false);
                    shanglarefush = true;
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    select_strat = "3";
                    requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
                    popupWindow.dismiss();
                    break;
                //刷单拨测检测中
                case R.id.linear_jiancezhong:
                    lv.setAutoLoadEnable(false);
                    shanglarefush = true;
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    select_strat = "0";
                    requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
                    popupWindow.dismiss();
                    break;
                //刷单拨测审核成功
                case R.id.linear_chengong:
                    lv.setAutoLoadEnable(false);
                    shanglarefush = true;
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    select_strat = "1";
                    requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
                    popupWindow.dismiss();
                    break;
                //刷单拨测审核失败
                case R.id.linear_shibai:
                    lv.setAutoLoadEnable(false);
                    shanglarefush = true;
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    select_strat = "-1";
                    requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
                    popupWindow.dismiss();
                    break;
                //刷单拨测全部
                case R.id.linear_quanbu:
                    lv.setAutoLoadEnable(false);
                    shanglarefush = true;
                    list.removeAll(list);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    select_strat = "";
                    requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
                    popupWindow.dismiss();
                    break;

                // Both header buttons only close the popup; the filter and the list are left as
                // they are.
                case R.id.im_titlebar_left_dia://返回
                    popupWindow.dismiss();
                    break;
                case R.id.im_titlebar_right_dia://选择
                    popupWindow.dismiss();
                    break;
            }
        }
    };


    //控制背景变暗
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Fetches the totals for the same range and agent and writes them into the five counter views.
     * The views change only when the body is non-empty and code is "0"; otherwise they keep their
     * previous values.
     */
    private void requestSHNumber(String sr_time, String end_time, String user_Id) {
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.datiServiceUrl) + "queryImelMobileReconnd.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("device", Ap.getIMEI());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("startTime", sr_time);
            // The check reads the user_id field, not the user_Id parameter; callers pass that same
            // field.
            if (!TextUtils.isEmpty(user_id))
                map.put("userId", user_id);
            map.put("endTime", end_time);

            System.out.println("---------" + map.get("startTime") + " " + map.get("endTime"));
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("-----" + s);
                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(s)) {
                        SDHJNumberBean sdhjNumberBean = gson.fromJson(s, SDHJNumberBean.class);
                        if (sdhjNumberBean.getCode().equals("0")) {
                            text_sdhj_zongshu.setText("" + sdhjNumberBean.getBody().getTotalSuccessNum());
                            text_sdhj_shenheshu.setText("" + sdhjNumberBean.getBody().getVerifyNum());
                            text_sdhj_jianceshu.setText("" + sdhjNumberBean.getBody().getMonitoredNum());
                            text_sdhj_shenhechenggong.setText("" + sdhjNumberBean.getBody().getSuccessNum());
                            text_sdhj_shenheshibai.setText("" + sdhjNumberBean.getBody().getFailNum());
                        }
                    }


                }
            });

        }
    }


    /**
     * Returns the current time in epoch milliseconds.
     */
    public long getCurTimeLong() {
        long time = System.currentTimeMillis();
        return time;
    }

    /**
     * Queries one page of up to 100 records for the given range in seconds and the status filter,
     * using the page field as it is at call time. The caller must set page, shanglarefush and the
     * list state first. Every path (success, error or offline) stops the list's refresh and
     * load-more indicators and turns pull-refresh and auto-load back on.
     */
    private void requestNetWork(final String stare_time, final String end_time, final String status, String user_Id) {
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.datiServiceUrl) + "queryUserMobileImelByDateDuration.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("device", Ap.getIMEI());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("token", AppPreferences.loadTicket());
            map.put("page", "" + page);
            map.put("size", "100");
            // A null status is put into the map as it is; the value "" is used for "全部".
            map.put("status", status);
            if (!TextUtils.isEmpty(user_id))
                map.put("userId", user_id);
            map.put("startTime", stare_time);
            map.put("endTime", end_time);
            System.out.println("---------" + map.get("startTime") + " " + map.get("endTime"));
            OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("1-----" + s);
                    //请求刷单回检数量
                    requestSHNumber(stare_time, end_time, user_id);
                    if (!StringUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        final SDHJBean_New queryCreditCardListBean = gson.fromJson(s, SDHJBean_New.class);
                        // Code "0": new rows are appended to whatever the list holds, so fresh
                        // queries depend on their caller having already cleared it.
                        if (queryCreditCardListBean.getCode().equals("0")) {
                            if (shanglarefush) {
                                list.addAll(queryCreditCardListBean.getBody().getImelList());
                            } else {
                                list.addAll(queryCreditCardListBean.getBody().getImelList());
                            }
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page number again. Example: after pages 1 and 2 return
                            // rows, page is 3; if page 3 is empty, a toast appears and page stays
                            // 3.
                            if (queryCreditCardListBean.getBody().getImelList().size() == 0) {
                                adapter.notifyDataSetChanged();
                                UIUtils.showToast("没有更多数据了");
                            } else {
                                adapter.notifyDataSetChanged();
                                page += 1;
                            }
                            // The item listener is set again after every successful page. It reads
                            // rows by position from the shared list when the tap happens, so it
                            // always sees the latest rows.
                            adapter.setOnItemListener(new SDHJMoreAdapter_New.OnItemListener() {
                                @Override
                                public void onClick(int position) {
                                    Intent intent_success = null;
                                    // Chooses the detail screen from the row's status: 0
                                    // detection, 1 success, 2 ImeJCSB, 3 audit, -1 failure.
                                    if (list.get(position).getStatus() == 0) {
                                        intent_success = new Intent(SDHJMoreActivity_New.this, ImeiDetectionActivity.class);
                                    } else if (list.get(position).getStatus() == 1) {
                                        intent_success = new Intent(SDHJMoreActivity_New.this, ImeiSuccessActivity.class);
                                    } else if (list.get(position).getStatus() == 2) {
                                        intent_success = new Intent(SDHJMoreActivity_New.this, ImeJCSBActivity.class);
                                    } else if (list.get(position).getStatus() == 3) {
                                        intent_success = new Intent(SDHJMoreActivity_New.this, ImeiAuditActivity.class);
                                    } else if (list.get(position).getStatus() == -1) {
                                        intent_success = new Intent(SDHJMoreActivity_New.this, ImeFailActivity.class);
                                    }
                                    // The IMEI fields are trimmed before being passed on, a null
                                    // one as "". The income and date values are passed through
                                    // string concatenation as they are.
                                    intent_success.putExtra("imei1", "" + StringUtils.trimOrEmpty(list.get(position).getImel1()));
                                    intent_success.putExtra("imei2", "" + StringUtils.trimOrEmpty(list.get(position).getImel2()));
                                    intent_success.putExtra("imeid", "" + StringUtils.trimOrEmpty(list.get(position).getMeId()));
                                    intent_success.putExtra("yuji", "" + list.get(position).getOrigIncome());
                                    intent_success.putExtra("shiji", "" + list.get(position).getFinalIncome());
                                    intent_success.putExtra("imeiriqi", "" + list.get(position).getCreateTime());
                                    startActivity(intent_success);
                                }
                            });
                        } else if (queryCreditCardListBean.getCode().equals("-1")) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            //当前日期未提交串码
                            if("当前日期未提交串码".equals(queryCreditCardListBean.getMsg())){
                            }else {
                                UIUtils.showToast(queryCreditCardListBean.getMsg());
                            }
                        }else{
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            UIUtils.showToast(queryCreditCardListBean.getMsg());
                        }
                    }
                    // Runs after any non-empty or empty body; this undoes setAutoLoadEnable(false)
                    // from fresh queries and setPullRefreshEnable(false) from onLoadMore.
                    lv.setPullRefreshEnable(true);
                    lv.setAutoLoadEnable(true);


                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    lv.setPullRefreshEnable(true);
                    lv.setAutoLoadEnable(true);
                    lv.stopLoadMore();
                    lv.stopRefresh();
                }
            });


        } else {
            lv.setPullRefreshEnable(true);
            lv.setAutoLoadEnable(true);
            lv.stopLoadMore();
            lv.stopRefresh();
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; any result whose extras carry a non-empty "starttime" is
        // treated as a date choice.
        super.onActivityResult(requestCode, resultCode, data);
        // 返回时未选择日期
        if (data == null || data.getExtras() == null) {
            return;
        }
        //合并时开始时间
        if (!TextUtils.isEmpty(data.getExtras().getString("starttime")) && !TextUtils.isEmpty(data.getExtras().getString("endtime"))) {
            String starttime = data.getExtras().getString("starttime");
            String endtime = data.getExtras().getString("endtime");
            date_tv.setText(starttime + " 至 " + endtime);
            SimpleDateFormat dff = new SimpleDateFormat("yyyy年MM月dd日");

            // The rows are cleared before parsing. If parsing throws, the stack trace is printed,
            // the list stays empty and no request is sent.
            list.removeAll(list);
            adapter.notifyDataSetChanged();

            try {
                stare_date = dff.parse(starttime);
                // end_date is replaced with the end of the chosen range. A later single-day choice
                // sets it to that day, which matters for onRefresh and onLoadMore.
                end_date = dff.parse(endtime);
                lv.setAutoLoadEnable(false);
                shanglarefush = true;
                page = 1;
                // Example: start midnight S and end midnight E in seconds give startTime S and
                // endTime E + 86400.
                requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //非合并时开始时间
        else if (!TextUtils.isEmpty(data.getExtras().getString("starttime")) && TextUtils.isEmpty(data.getExtras().getString("endtime"))) {
            String starttime = data.getExtras().getString("starttime");
            date_tv.setText(starttime);
            SimpleDateFormat dff = new SimpleDateFormat("yyyy年MM月dd日");

            list.removeAll(list);
            adapter.notifyDataSetChanged();

            try {
                stare_date = dff.parse(starttime);
                end_date = stare_date;
                lv.setAutoLoadEnable(false);
                shanglarefush = true;
                page = 1;
                // A single day is queried from its midnight to 86400 s later. end_date is set to
                // the same day.
                requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((stare_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Shows a year-month-day picker limited to 50 years. On confirm it clears the rows, resets to
     * page 1 and stores the picked date in now. The query still uses the stored stare_date and
     * end_date.
     */
    public void showDialog() {
        DatePickDialog dialog = new DatePickDialog(this);
        dialog.setYearLimt(50);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                list.removeAll(list);
                isLoadMore = true;
                adapter.notifyDataSetChanged();
                now = df.format(date);
                page = 1;
                requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
            }
        });
        dialog.show();
    }


    @Override
    public void onRefresh() {
        lv.setAutoLoadEnable(false);
        shanglarefush = true;
        list.removeAll(list);
        adapter.notifyDataSetChanged();
        page = 1;
        requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);
    }

    @Override
    public void onLoadMore() {
        lv.setPullRefreshEnable(false);
        shanglarefush = false;
        requestNetWork(String.valueOf(stare_date.getTime() / 1000), String.valueOf((end_date.getTime() / 1000) + 24 * 60 * 60), select_strat, user_id);

    }

}
