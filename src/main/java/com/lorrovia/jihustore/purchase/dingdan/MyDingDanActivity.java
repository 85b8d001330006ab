/*
 * Shows the signed-in user's own orders as a paged, pull-to-refresh list. The flow matches the
 * fans' order screen: initView shares one list with the adapter and asks for page 1; onRefresh
 * clears the list and resets the page; onLoadMore asks for the next page. Both go through
 * requestNetWork. Its callback appends rows, moves the page on, and turns the blocked gesture back
 * on.
 */
package com.lorrovia.jihustore.purchase.dingdan;

import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.shenggou.MyDingDanBean;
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
 * 我的订单界面
 */

public class MyDingDanActivity extends BaseNetWorkActivity implements XListView.IXListViewListener {

    private ImageButton im_titlebar_left;
    private XListView lv;
    private List<MyDingDanBean.BodyBean.DataBean> list;
    private MyDingDanAdapter myDingDanAdapter;
    private int page=1;
    /**
     * True during a pull-to-refresh and false during a load-more; set before each request.
     */
    private boolean shanglarefush;
    private boolean isLoadMore=true;
    /**
     * 当前日期
     */
    private String now;
    private SimpleDateFormat df;


    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.s_dingdan_layout);
        initView();
    }

    /**
     * Sets up the back button, the shared list and adapter, and the list view's gestures, then
     * fires the first request.
     */
    private void initView() {
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (XListView)findViewById(R.id.lv_a);
        df=new SimpleDateFormat("yyyy-MM-dd");
        now=df.format(new Date());
        list = new ArrayList<>();
        myDingDanAdapter=new MyDingDanAdapter(this,list);
        // The request is sent before the adapter is attached; the reply arrives later on the
        // callback.
        requestNetWork();
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setAutoLoadEnable(true);
        lv.setRefreshTime(now);
        lv.setXListViewListener(this);
        lv.setAdapter(myDingDanAdapter);
        lv.setVerticalScrollBarEnabled(true);
    }
    private void requestNetWork(){
        if (Ap.isNetworkConnected()) {
            String url = getString(R.string.TaoBaoURL) + "/taobao/queryOrders.do";
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            paramsMap.put("device", Ap.getIMEI());
            paramsMap.put("appChannel", getString(R.string.appChannel));
            paramsMap.put("token", AppPreferences.loadTicket());
            // Only the page number is sent; no size is given, so the server decides how many rows
            // a page holds.
            paramsMap.put("page",""+page);

            OkhttpUtilnetwork.requestNetwork(url, paramsMap, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!StringUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        MyDingDanBean myDingDanBean;
                        myDingDanBean = gson.fromJson(s,MyDingDanBean.class);
                        // Checking "0" and "-1" first means those two codes are never parsed as
                        // integers; any other code must parse, or parseInt throws.
                        if (myDingDanBean.getCode().equals("0")) {
                            if(shanglarefush){
                                list.addAll(myDingDanBean.getBody().getData());
                            }else{
                                list.addAll(myDingDanBean.getBody().getData());
                            }
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // An empty page leaves page as it is. Example: with page at 4, an
                            // empty reply shows a toast, and the next load-more asks for 4 again.
                            if (myDingDanBean.getBody().getData().size()==0){
                                UIUtils.showToast("没有更多数据了");
                            }else {
                                myDingDanAdapter.notifyDataSetChanged();
                                page++;
                            }
                        }else if(myDingDanBean.getCode().equals("-1")){
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // One specific "-1" message is not shown as a toast; every other "-1"
                            // message is.
                            if (!"当前日期未提交串码".equals(myDingDanBean.getMsg())){
                                UIUtils.showToast(myDingDanBean.getMsg());
                            }
                        }else if (Integer.parseInt(myDingDanBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        }else {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            UIUtils.showToast(myDingDanBean.getMsg());
                        }
                    }
                    // This runs after every successful callback, even when the body is empty, so a
                    // gesture turned off by onRefresh or onLoadMore comes back.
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
        }else {
            AppToast.show(getString(R.string.plzchecknet));
            lv.setPullRefreshEnable(true);
            lv.setAutoLoadEnable(true);
            lv.stopLoadMore();
            lv.stopRefresh();
        }
    }
    @Override
    public void onRefresh() {
        // Auto-load is off while the refresh runs, so no load-more can append to the list as it is
        // being rebuilt.
        lv.setAutoLoadEnable(false);
        shanglarefush=true;
        // The list is emptied and the adapter told before page 1 is fetched again, so stale rows
        // are never shown beside new ones.
        list.removeAll(list);
        myDingDanAdapter.notifyDataSetChanged();
        page=1;
        requestNetWork();
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is off during a load-more, so the list cannot be cleared while the next
        // page is on its way.
        lv.setPullRefreshEnable(false);
        shanglarefush=false;
        requestNetWork();
    }
}
