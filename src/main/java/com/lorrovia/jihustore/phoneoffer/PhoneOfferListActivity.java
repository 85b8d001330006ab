/*
 * Lists phone price offers for one city and offer type, ten rows per page, with pull-to-refresh
 * and load-more on an XListView. onCreate reads the city id, type id and city name from the
 * intent; initView then builds the adapter over the shared list and fires the first request
 * through initData. Each successful reply appends its rows and advances currentPage. onRefresh
 * empties the list and resets the page before requesting again, while onLoadMore is gated by
 * isNoMore so only one load-more request runs at a time. Each path disables the other gesture
 * while its request runs, and the callbacks switch it back on.
 */
package com.lorrovia.jihustore.phoneoffer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.phoneofferadapter.PhoneOfferListAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.phoneoffer.PhoneOfferListBean;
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
 * 描述.手机报价列表
 */
public class PhoneOfferListActivity extends BaseNetWorkActivity implements XListView.IXListViewListener {
    private WaitingDialog waitingDialog;
    private XListView XList_phone;
    private PhoneOfferListAdapter offerListAdapter;
    private List<PhoneOfferListBean.BodyBean.RowsBean> list;
    private SimpleDateFormat df;
    private String now;
    /**
     * Next page to request, counted from zero: the first load sends page 0 and moves to 1 on
     * success, a load-more then sends 1, and onRefresh sets it back to 0.
     */
    private int currentPage = 0;
    /**
     * True for a pull refresh and false for a load-more; the success handler appends rows the same
     * way in both cases.
     */
    private boolean shanglarefush;
    private ImageButton im_titlebar_left;
    private TextView phoneoffer_title;
    private String cityName;
    private int typeID;
    private int cityID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoneoffer_list_layout);
        getIntentData();
        initView();


    }

    /**
     * Gate for onLoadMore: cleared when a load-more request starts, and set again 1500 ms after a
     * success, or at once after an error or when there is no network.
     */
    private boolean isNoMore = true;

    /**
     * 获取数据
     *
     * @param city_Name
     * @param Type_id
     */
    private void initData(String city_Name, String Type_id) {

        if (Ap.isNetworkConnected()) {
            // waitingDialog is created in initView before the first call here, so it is already
            // set on this path.
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
            waitingDialog.show();

            String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryOfferList.do";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppPreferences.loadTicket());
            map.put("appChannel", getString(R.string.appChannel));
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("page", "" + currentPage);
            // Pages hold ten rows; the city id is sent as hotId and the type id as offerType, both
            // as decimal strings.
            map.put("size", "10");
            map.put("hotId", city_Name);
            map.put("offerType", Type_id);
            // the token stays out of the log
            HashMap<String, String> logMap = new HashMap<>(map);
            logMap.remove("token");
            System.out.println("-------------" + new Gson().toJson(logMap));
            OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println("--------------------------" + s);
                    waitingDialog.dismiss();
                    if (!StringUtils.isEmpty(s)) {
                        Gson gson = new Gson();
                        PhoneOfferListBean queryLuckyAnserListBean = gson.fromJson(s, PhoneOfferListBean.class);
                        if (queryLuckyAnserListBean.getCode().equals("0")) {
                            // Both branches append; after a pull refresh, onRefresh has already
                            // emptied the list, so the new rows start from empty.
                            if (shanglarefush) {
                                list.addAll(queryLuckyAnserListBean.getBody().getRows());

                            } else {
                                list.addAll(queryLuckyAnserListBean.getBody().getRows());
                            }
                            XList_phone.stopLoadMore();
                            XList_phone.stopRefresh();
                            offerListAdapter.notifyDataSetChanged();
                            // The page advances only on code "0", so a rejected reply leaves the
                            // next request on the same page.
                            currentPage++;
                        } else if (queryLuckyAnserListBean.getCode().equals("-1")) {
                            XList_phone.stopLoadMore();
                            XList_phone.stopRefresh();
                            UIUtils.showToast(queryLuckyAnserListBean.getMsg());
                        } else {
                            // Any code other than "0" or "-1" is parsed as an integer. A token
                            // error hands off to Ap.userKicked without stopping the list
                            // animations; every other code stops them and shows the message only
                            // when it is non-empty.
                            if (Integer.valueOf(queryLuckyAnserListBean.getCode()) == Ap.TOKENERROR) {
                                Ap.userKicked();
                            } else {
                                XList_phone.stopLoadMore();
                                XList_phone.stopRefresh();
                                if (!TextUtils.isEmpty(queryLuckyAnserListBean.getMsg())) {
                                    UIUtils.showToast(queryLuckyAnserListBean.getMsg());
                                }

                            }
                        }
                    }

                    // Both gestures are re-enabled whatever the reply was, including an empty
                    // body.
                    XList_phone.setPullRefreshEnable(true);
                    XList_phone.setAutoLoadEnable(true);
                    // The gate reopens only after 1500 ms, so a load-more fired by auto-load right
                    // after new rows land just stops the animations instead of sending another
                    // request.
                    UIUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isNoMore = true;
                        }
                    }, 1500);


                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // After an error the page stays where it was and the gate reopens at once, so
                    // the next load-more asks for the same page again.
                    super.onError(call, response, e);
                    XList_phone.setPullRefreshEnable(true);
                    XList_phone.setAutoLoadEnable(true);
                    XList_phone.stopLoadMore();
                    XList_phone.stopRefresh();
                    isNoMore = true;
                }
            });


        } else {
            // Without a network connection the list is returned to idle and the gate reopens
            // right away.
            waitingDialog.dismiss();
            XList_phone.setPullRefreshEnable(true);
            XList_phone.setAutoLoadEnable(true);
            XList_phone.stopLoadMore();
            XList_phone.stopRefresh();
            isNoMore = true;
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    private void initView() {
        phoneoffer_title = (TextView) findViewById(R.id.phoneoffer_title);
        waitingDialog = new WaitingDialog(this);
        if (!TextUtils.isEmpty(cityName)) {
            // Types 1 and 2 pick the title suffix; any other type, or an empty city name, leaves
            // the layout's own title.
            if (typeID == 1) {
                phoneoffer_title.setText(cityName + "安卓报价");
            } else if (typeID == 2) {
                phoneoffer_title.setText(cityName + "苹果报价");

            }
        }
        im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(listener);
        XList_phone = (XListView) findViewById(R.id.XList_phone);
        list = new ArrayList<>();
        offerListAdapter = new PhoneOfferListAdapter(PhoneOfferListActivity.this, list);
        // The refresh-time label gets today's date in this format once, here, and is not set again
        // on later refreshes.
        df = new SimpleDateFormat("yyyy年MM月dd日");
        now = df.format(new Date());
        initData("" + cityID, "" + typeID);
        XList_phone.setPullRefreshEnable(true);
        XList_phone.setPullLoadEnable(true);
        XList_phone.setAutoLoadEnable(true);
        XList_phone.setRefreshTime(now);
        XList_phone.setXListViewListener(this);
        XList_phone.setAdapter(offerListAdapter);


    }

    /**
     * getIntentData
     */
    private void getIntentData() {
        // Both ids arrive as string extras; parseInt throws if either is missing or not a number,
        // so the caller must supply numeric strings.
        String ciID = getIntent().getStringExtra("PhoneOfferCity_Id");
        String tyID = getIntent().getStringExtra("PhoneOffer_Type");
        cityName = getIntent().getStringExtra("PhoneOfferCity_Name");
        cityID = Integer.parseInt(ciID);
        typeID = Integer.parseInt(tyID);


    }


    /**
     * 点击监听
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.im_titlebar_left://返回
                    finish();
                    break;
            }
        }
    };


    @Override
    public void onRefresh() {
        // A refresh is not gated by isNoMore: it turns off auto-load while it runs, clears the
        // rows and the page, and asks for page 0.
        if (waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        XList_phone.setAutoLoadEnable(false);
        shanglarefush = true;
        // removeAll with the list itself empties it, and the adapter is notified right away so the
        // old rows disappear before the reply arrives.
        list.removeAll(list);
        offerListAdapter.notifyDataSetChanged();
        currentPage = 0;
        initData("" + cityID, "" + typeID);

    }

    @Override
    public void onLoadMore() {
        // While a load-more is in flight the gate is false, so a second pull only stops the footer
        // and header animations.
        if (isNoMore) {
            XList_phone.setPullRefreshEnable(false);
            shanglarefush = false;
            isNoMore = false;

            initData("" + cityID, "" + typeID);
        } else {
            XList_phone.stopLoadMore();
            XList_phone.stopRefresh();
        }
    }
}
