/*
 * Shows the signed-in user's fans' orders as a paged, pull-to-refresh list. initView builds an
 * order list and an adapter that holds that same list, then asks for page 1 right away. Pulling
 * down calls onRefresh, which empties the list and resets the page; reaching the bottom calls
 * onLoadMore, which fetches the next page. Each call goes through requestNetWork, whose callback
 * appends rows and advances the page counter. Whichever gesture was in progress is blocked until a
 * reply or error comes back.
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
import com.lorrovia.jihustore.Util.sign.ParamSignUtil;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 粉丝订单列表页
 */

public class FenSiDingDanActivity extends BaseNetWorkActivity implements XListView.IXListViewListener {

    private ImageButton im_titlebar_left;
    private XListView lv;
    /**
     * The same list object is passed to the adapter, so rows added or removed here show up only
     * after notifyDataSetChanged.
     */
    private List<MyDingDanBean.BodyBean.DataBean> list;
    private MyFenSiDingDanAdapter myDingDanAdapter;
    /**
     * The next page to ask for, starting at 1; it advances only when a page arrives with rows.
     */
    private int page=1;
    /**
     * Set to true by onRefresh and to false by onLoadMore before each request.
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
        setContentView(R.layout.s_fensidingdan_layout);
        initView();
    }

    /**
     * 初始化界面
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
        // The date is formatted once, when the screen is created, and is shown as the list's
        // refresh time.
        df=new SimpleDateFormat("yyyy-MM-dd");
        now=df.format(new Date());
        list = new ArrayList<>();
        // The list and adapter exist before the first request, so the callback always has a target
        // to append to and notify.
        myDingDanAdapter=new MyFenSiDingDanAdapter(this,list);
        requestNetWork();
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setAutoLoadEnable(true);
        lv.setRefreshTime(now);
        lv.setXListViewListener(this);
        lv.setAdapter(myDingDanAdapter);
        lv.setVerticalScrollBarEnabled(true);
    }
    /**
     * 网络请求
     */
    private void requestNetWork(){
        if (Ap.isNetworkConnected()) {
            Map<String, String> pramMap = new HashMap<String, String>();
            pramMap.put("appId", APP_ID);
            pramMap.put("appChannel", APP_CHANNEL);
            pramMap.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            pramMap.put("plat", PLAT);
            pramMap.put("token", AppPreferences.loadTicket());
            // The signature covers only the five fields in pramMap, built with this class's
            // constants; only the "sign" entry of the result is used.
            Map<String, Object> encodeSign = ParamSignUtil.sign2(pramMap, null, SECRET_KEY);
            String sign = (String) encodeSign.get("sign");
            String url = getString(R.string.TaoBaoURL)+ "/taobao/queryFansOrders.do";
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("device", Ap.getIMEI());
            paramsMap.put("appChannel", getString(R.string.appChannel));
            paramsMap.put("version",  UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            paramsMap.put("token", AppPreferences.loadTicket());
            // Example: after two non-empty pages, page is 3, so this sends "3".
            paramsMap.put("page",""+page);
            // Rows are asked for 15 at a time.
            paramsMap.put("size","15");
            paramsMap.put("appId",APP_ID);
            paramsMap.put("sign",sign);
            paramsMap.put("userCode", AppPreferences.loadPhoneNo());

            OkhttpUtilnetwork.requestNetwork(url, paramsMap, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (!StringUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        MyDingDanBean myDingDanBean;
                        myDingDanBean = gson.fromJson(s,MyDingDanBean.class);
                        // The code must be an integer string, because it is parsed here before the
                        // "0" and "-1" checks.
                        if (Integer.parseInt(myDingDanBean.getCode()) == Ap.TOKENERROR) {
                            Ap.userKicked();
                        } else {
                            if (myDingDanBean.getCode().equals("0")) {
                                if(shanglarefush){
                                    // Rows are appended in both cases; after a refresh the list
                                    // was already emptied, so page 1 starts it fresh.
                                    list.addAll(myDingDanBean.getBody().getData());
                                }else{
                                    list.addAll(myDingDanBean.getBody().getData());
                                }
                                lv.stopLoadMore();
                                lv.stopRefresh();
                                // An empty page shows a toast and leaves page unchanged, so the
                                // next load-more asks for the same page again.
                                if (myDingDanBean.getBody().getData().size()==0){
                                    UIUtils.showToast("没有更多数据了");
                                }else {
                                    myDingDanAdapter.notifyDataSetChanged();
                                    page++;
                                }
                            }else if(myDingDanBean.getCode().equals("-1")){
                                lv.stopLoadMore();
                                lv.stopRefresh();
                                // A "-1" code whose message is the empty-order-list text shows no
                                // toast; any other "-1" message is shown.
                                if (!"订单列表为空".equals(myDingDanBean.getMsg())){
                                    UIUtils.showToast(myDingDanBean.getMsg());
                                }
                            }else{
                                lv.stopLoadMore();
                                lv.stopRefresh();
                                UIUtils.showToast(myDingDanBean.getMsg());
                            }
                        }
                        // This undoes whichever gesture onRefresh or onLoadMore turned off; it
                        // runs only when the reply body is not empty.
                        lv.setPullRefreshEnable(true);
                        lv.setAutoLoadEnable(true);
                    }

                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On a failed request, both gestures are turned back on and both spinners are
                    // stopped, so the list can be pulled again.
                    super.onError(call, response, e);
                    lv.setPullRefreshEnable(true);
                    lv.setAutoLoadEnable(true);
                    lv.stopLoadMore();
                    lv.stopRefresh();

                }
            });
        }else {
            // With no connection nothing is sent; both gestures are restored and the spinners stopped.
            AppToast.show(getString(R.string.plzchecknet));
            lv.setPullRefreshEnable(true);
            lv.setAutoLoadEnable(true);
            lv.stopLoadMore();
            lv.stopRefresh();
        }
    }
    @Override
    public void onRefresh() {
        // Auto-load stays off while the refresh runs, so scrolling to the bottom cannot start a
        // load-more that would append to the list being rebuilt.
        lv.setAutoLoadEnable(false);
        shanglarefush=true;
        // The list is cleared before page 1 is fetched again, and the adapter is told at once.
        list.removeAll(list);
        myDingDanAdapter.notifyDataSetChanged();
        page=1;
        requestNetWork();
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh stays off during a load-more, so a refresh cannot clear the list while a
        // later page is still on its way.
        lv.setPullRefreshEnable(false);
        shanglarefush=false;
        requestNetWork();
    }


    // 注册平台的appID
    public static final String APP_ID = "1001";
    // 渠道
    public static final String APP_CHANNEL = "2";
    // 签名密钥
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    // 终端设备类型
    public static final String PLAT = "1";
}
