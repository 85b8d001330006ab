/*
 * Shows a paged list of the user's not-yet-credited wealth for one date, with the predicted-income
 * and already-credited totals above it. onCreateView sets up a scrolling banner and the list, then
 * initWeoDaoDate posts the token, device, page and the date held in now to the server. The
 * callback parses the JSON, appends rows and shows the totals, and caches those totals in shared
 * preferences so that error replies can still show the last known figures. Pull-to-refresh and
 * picking a date clear the list and reset page to 1 before requesting. Load-more keeps the current
 * page, which the callback advances only after a non-empty page arrives.
 */
package com.lorrovia.jihustore.Activity.me.caifu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.me.caifu.MyTextView;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.WeiDaoWealthBean;
import com.lorrovia.jihustore.customView.CustomDatePicker;
import com.lorrovia.jihustore.views.XListView;
import com.lzy.okgo.OkGo;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查询用户临时财富（未达财富）列表
 */

public class MyWeiDaoWealthFragent extends Fragment implements XListView.IXListViewListener
{
    private XListView lv;
    private SimpleDateFormat df;
    /**
     * Date sent as searchDate, in yyyy-MM-dd form; it starts as today and is replaced by the date
     * picked in the dialog.
     */
    private String now;
    private MyTextView but_desc;
    private View rootView;
    private ImageView date_iv;
    private TextView money_tv_yuji, money_tv2_daozhang, date_tv;
    private String monthParam = "";
    /**
     * 1-based page number sent to the server; it is advanced only after a non-empty page arrives.
     */
    private int page = 1;
    private boolean isLoadMore = true;
    private MyWeiDaoWealthAdapter adapter;
    private List<WeiDaoWealthBean.BodyBean.TempWealthListBean> list;
    /**
     * Set true by onRefresh and false by onLoadMore; the callback appends rows the same way in
     * both cases.
     */
    private boolean shanglarefush;
    private CustomDatePicker wealthDatePicker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mywealth_weidao_layout, null);
        // but_desc must be assigned here because onViewCreated and onResume use it without a null
        // check.
        initDesc(rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Turns the banner into an endlessly scrolling single-line marquee; the marquee only animates
     * while the view is selected or focused, hence setSelected and requestFocus.
     */
    private void initDesc(View root_view)
    {
        but_desc = (MyTextView) root_view.findViewById(R.id.but_desc);
        //跑马灯代码
        but_desc.setVisibility(View.VISIBLE);
        but_desc.setFocusable(true);
        but_desc.setFocusableInTouchMode(true);
        but_desc.setSingleLine();
        // A repeat limit of -1 makes the marquee scroll forever.
        but_desc.setMarqueeRepeatLimit(-1);
        but_desc.setSelected(true);
        but_desc.setClickable(true);
        but_desc.setLongClickable(true);
        but_desc.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        but_desc.setHorizontallyScrolling(true);
        but_desc.requestFocus();
    }

    private void initView(View root_view)
    {

        date_iv = (ImageView) root_view.findViewById(R.id.date_iv);
        date_iv.setOnClickListener(listener);

        date_tv = (TextView) root_view.findViewById(R.id.date_tv);
        money_tv_yuji = (TextView) root_view.findViewById(R.id.money_tv_yuji);
        money_tv2_daozhang = (TextView) root_view.findViewById(R.id.money_tv2_daozhang);

        lv = (XListView) root_view.findViewById(R.id.lv);

        df = new SimpleDateFormat("yyyy-MM-dd");
        now = df.format(new Date());
        date_tv.setText(now);
        // The first request is sent before list and adapter exist, so the callback relies on the
        // two lines below having run by the time the response arrives.
        initWeoDaoDate();

        list = new ArrayList<>();
        // The adapter shares this list instance, so clearing or appending to list and then calling
        // notifyDataSetChanged updates the rows.
        adapter = new MyWeiDaoWealthAdapter(getActivity(), list);
        lv.setPullRefreshEnable(true);// 设置用户可以下拉刷新
        lv.setPullLoadEnable(true);// 设置用户可以上拉加载
        lv.setAutoLoadEnable(true);// 设置启动自动加载更多
        lv.setRefreshTime(now);// 设置刷新时间
        lv.setXListViewListener(this);
        lv.setAdapter(adapter);
    }

    /**
     * Requests one page of 10 rows for the date in now; the callback updates the list, the totals
     * and the pull and load state of lv.
     */
    private void initWeoDaoDate()
    {
        String url = getString(R.string.jihustoreServiceUrl) + "queryUserTempWealthList.do";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("appChannel", "2");
        map.put("device", Ap.getIMEI());
        map.put("page", page + "");
        map.put("size", "10");
        map.put("searchDate", now);

        OkhttpUtilnetwork.requestNetwork(url, map, getActivity(), new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                // An empty body skips parsing, so the refresh and load indicators are not stopped;
                // only the re-enabling at the end of this method runs.
                if (!StringUtils.isEmpty(s))
                {
                    Gson gson = new Gson();
                    WeiDaoWealthBean weiDaoWealthBean = gson.fromJson(s, WeiDaoWealthBean.class);
                    if (weiDaoWealthBean.getCode().equals("0"))
                    {
                        // Built as HTML so the total shows in colour; the trailing non-breaking
                        // spaces keep a gap before the next text.
                        String str = "预计收入<font color='#FF6B6B'>" + weiDaoWealthBean.getBody().getTotalIncome() + "财富</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                        money_tv_yuji.setText(Html.fromHtml(str));
                        money_tv2_daozhang.setText("已到账" + weiDaoWealthBean.getBody().getAlreadAccount() + "财富");
                        // Totals are cached as strings so the error branches below can show them
                        // again.
                        SharePreferenceUtils.putString(getActivity(), Constants.WeiDaoZhangYUJISHOURU, weiDaoWealthBean.getBody().getTotalIncome() + "");
                        SharePreferenceUtils.putString(getActivity(), Constants.WeiDaoZhangYIDAO, weiDaoWealthBean.getBody().getAlreadAccount() + "");

                        if (shanglarefush)
                        {
                            list.addAll(weiDaoWealthBean.getBody().getTempWealthList());
                        } else
                        {
                            list.addAll(weiDaoWealthBean.getBody().getTempWealthList());
                        }

                        lv.stopLoadMore();
                        lv.stopRefresh();
                        // An empty page shows a toast and leaves page unchanged. For example,
                        // after pages 1 and 2 arrive, page is 3; if page 3 is empty it stays 3, so
                        // the next load-more asks for page 3 again.
                        if (weiDaoWealthBean.getBody().getTempWealthList().size() == 0)
                        {
                            UIUtils.showToast("没有更多数据了");
                        } else
                        {
                            adapter.notifyDataSetChanged();
                            page++;
                        }
                    } else if (weiDaoWealthBean.getCode().equals("-1"))
                    {
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        UIUtils.showToast(weiDaoWealthBean.getMsg());
                        String str = "预计收入<font color='#EE2445'>" + SharePreferenceUtils.getString(getActivity(), Constants.WeiDaoZhangYUJISHOURU, "0") + "财富</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                        money_tv_yuji.setText(Html.fromHtml(str));
                        money_tv2_daozhang.setText("已到账" + SharePreferenceUtils.getString(getActivity(), Constants.WeiDaoZhangYIDAO, "0") + "财富");
                    } else
                    {
                        lv.stopLoadMore();
                        lv.stopRefresh();
                        // "200000" first resets both cached totals to "0", so the display lines
                        // below show 0. Any other code shows the previously cached totals instead.
                        if (weiDaoWealthBean.getCode().equals("200000"))
                        {
                            UIUtils.showToast(weiDaoWealthBean.getMsg());
                            SharePreferenceUtils.putString(getActivity(), Constants.WeiDaoZhangYUJISHOURU, "0");
                            SharePreferenceUtils.putString(getActivity(), Constants.WeiDaoZhangYIDAO, "0");
                        } else
                        {
                            UIUtils.showToast("没有更多数据了");
                        }
                        String str = "预计收入<font color='#EE2445'>" + SharePreferenceUtils.getString(getActivity(), Constants.WeiDaoZhangYUJISHOURU, "0") + "财富</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
                        money_tv_yuji.setText(Html.fromHtml(str));
                        money_tv2_daozhang.setText("已到账" + SharePreferenceUtils.getString(getActivity(), Constants.WeiDaoZhangYIDAO, "0") + "财富");

                    }
                }
                // Re-enables pull-refresh, which onLoadMore turns off, and auto-load, which
                // onRefresh turns off, whatever the response code was.
                lv.setPullRefreshEnable(true);// 设置用户可以下拉刷新
                lv.setAutoLoadEnable(true);
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                // Network failure leaves the list and the totals unchanged; it only restores the
                // pull and load settings and stops both indicators.
                super.onError(call, response, e);
                lv.setPullRefreshEnable(true);// 设置用户可以下拉刷新
                lv.setAutoLoadEnable(true);
                lv.stopLoadMore();
                lv.stopRefresh();
            }
        });
    }

    //显示时间选择器
    public void showDialog()
    {
        // Picking a date clears the list, resets page to 1 and requests the first page for that
        // date; the year limit is set to 50.
        DatePickDialog dialog = new DatePickDialog(getActivity());
        dialog.setYearLimt(50);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setOnSureLisener(new OnSureLisener()
        {
            @Override
            public void onSure(Date date)
            {
                // Removing the list from itself empties it.
                list.removeAll(list);
                isLoadMore = true;
                // Notifying before the request makes the old rows disappear at once rather than
                // when the response arrives.
                adapter.notifyDataSetChanged();
                now = df.format(date);
                page = 1;
                date_tv.setText(now);
                initWeoDaoDate();
            }
        });
        dialog.show();
    }

    /**
     * Dispatches clicks by view id; only date_iv registers this listener, and it opens the date
     * picker.
     */
    private View.OnClickListener listener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.date_iv:
                    showDialog();
                    break;
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // Repeats the marquee setup, since runs after onCreateView has assigned but_desc.
        but_desc.setVisibility(View.VISIBLE);
        but_desc.setFocusable(true);
        but_desc.setFocusableInTouchMode(true);
        but_desc.setSingleLine();
        but_desc.setMarqueeRepeatLimit(-1);
        but_desc.setSelected(true);
        but_desc.setClickable(true);
        but_desc.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        but_desc.setHorizontallyScrolling(true);
        but_desc.requestFocus();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Selecting and refocusing the banner again restarts the marquee when the fragment returns
        // to the foreground.
        but_desc.setSelected(true);
        but_desc.requestFocus();
        but_desc.setVisibility(View.VISIBLE);
        but_desc.setFocusable(true);
        but_desc.setFocusableInTouchMode(true);
        but_desc.setSingleLine();
        but_desc.setMarqueeRepeatLimit(-1);
        but_desc.setHorizontallyScrolling(true);
        but_desc.setClickable(true);
        but_desc.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        but_desc.requestFocus();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels any OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onRefresh()
    {
        // Auto-load is turned off while a refresh is running; the callback turns it back on.
        lv.setAutoLoadEnable(false);
        shanglarefush = true;
        // The list is cleared and page reset before the request, so the first page replaces the
        // old rows instead of being added to them.
        list.removeAll(list);
        adapter.notifyDataSetChanged();
        page = 1;
        initWeoDaoDate();

    }

    @Override
    public void onLoadMore()
    {
        // Pull-refresh is turned off so that a refresh cannot clear the list while a page is
        // loading. The request uses the page number left by the last successful load.
        lv.setPullRefreshEnable(false);
        shanglarefush = false;
        initWeoDaoDate();
    }
}
