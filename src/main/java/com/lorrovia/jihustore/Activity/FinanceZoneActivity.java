/*
 * A menu with three financial entries. Each is reachable from an image and its matching text view:
 * iv_creditcard/tv1, iv_elecreditcard/tv2 and iv_360/tv3. MyJActivity gets the layout from
 * getContentView, initWidget registers this activity on all six views, and onButtonClick handles
 * the taps. The credit-card entry always opens NewCreditCardActivity. For the other two, when
 * online, the channel detail is queried first and taskIsOpen decides between the active page and
 * the pending page. When offline, the active page opens without any query.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.jinrongzhuanqu.dianzixinyongka.ElecCreditCarOverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.dianzixinyongka.ElectricCreditCardActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360Activity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360OverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.ElectricCreditDetail;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 金融专区
 */
public class FinanceZoneActivity extends MyJActivity {

  private ImageView ivElecreditcard;
  private ImageView ivCreditcard;
  private ImageView iv_360;
  private int isElecCardOpen = -1;
  private int isFinance360Open = -1;
  private TextView tv1;
  private TextView tv2;
  private TextView tv3;

  /**
   * Nothing is loaded up front. Data is fetched only when an entry is tapped.
   */
  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  /**
   * Must run before initWidget registers listeners on these fields.
   */
  private void findViews() {
    ivCreditcard = (ImageView) findViewById(R.id.iv_creditcard);
    ivElecreditcard = (ImageView) findViewById(R.id.iv_elecreditcard);
    iv_360 = (ImageView) findViewById(R.id.iv_360);
    tv1 = (TextView) findViewById(R.id.tv1);
    tv2 = (TextView) findViewById(R.id.tv2);
    tv3 = (TextView) findViewById(R.id.tv3);
  }

  /**
   * 获取360借条的数据
   */
  private void get360DetailData() {

    // Builds on the datiServiceUrl base plus the finance-channel detail path, not on the jihustore
    // service URL.
    String url = getString(R.string.datiServiceUrl) + Constants.QUERY_FINANCE_CHANNEL_DETAIL;

    HashMap<String, String> map = new HashMap<>();
    //channelId :1 电子信用卡; 2 360借条
    map.put("channelId", "2");

    new SampleOkhttpUtilnetwork<ElectricCreditDetail>(this).requestNetwork(url, map, this, ElectricCreditDetail.class,
        new SampleOkhttpUtilnetwork.SampleCallback<ElectricCreditDetail>() {
          @Override
          public void onSuccess(String url, String result, ElectricCreditDetail resultBean) {
            // Only a taskIsOpen of exactly 1 opens Finance360Activity. A 0, or any other value,
            // goes to the pending page.
            if (resultBean.getBody().getTaskIsOpen() == 1) {
              Finance360Activity.start(FinanceZoneActivity.this);
            } else {
              // 当taskIsOpen为0时，跳转至待开放页面
              Finance360OverActivity.start(FinanceZoneActivity.this);
            }
          }

          @Override
          public boolean isShowToast(String chuCanRucan) {
            return false;
          }

          @Override
          public boolean onErro(String s, Call call, Response response, Exception e) {
            return true;
          }
        });
  }

  /**
   * 获取电子信用卡的数据
   */
  private void getDetailData() {

    // Same flow as get360DetailData, but with channel 1 and the electronic-credit detail path.
    String url = getString(R.string.datiServiceUrl) + Constants.QUERYELECTRONICCREDITDETAIL;

    HashMap<String, String> map = new HashMap<>();
    //channelId :1 电子信用卡; 2 360借条
    map.put("channelId", "1");

    new SampleOkhttpUtilnetwork<ElectricCreditDetail>(this).requestNetwork(url, map, this, ElectricCreditDetail.class,
        new SampleOkhttpUtilnetwork.SampleCallback<ElectricCreditDetail>() {
          @Override
          public void onSuccess(String url, String result, ElectricCreditDetail resultBean) {
            if (resultBean.getBody().getTaskIsOpen() == 1) {
              // 当taskIsOpen为1时，跳转至电子信用卡活动页面
              ElectricCreditCardActivity.start(FinanceZoneActivity.this);
            } else {
              // 当taskIsOpen为0时，跳转至待开放页面
              ElecCreditCarOverActivity.start(FinanceZoneActivity.this);
            }
          }

          @Override
          public boolean isShowToast(String chuCanRucan) {
            return false;
          }

          @Override
          public boolean onErro(String s, Call call, Response response, Exception e) {
            return true;
          }
        });
  }


  @Override
  protected void initWidget(Bundle savedInstanceState) {
    // Sets the title, binds views, and then routes all six clickable views to this activity.
    setTitle("金融专区");
    findViews();
    ivCreditcard.setOnClickListener(this);
    ivElecreditcard.setOnClickListener(this);
    iv_360.setOnClickListener(this);

    tv1.setOnClickListener(this);
    tv2.setOnClickListener(this);
    tv3.setOnClickListener(this);

  }

  @Override
  protected int getContentView() {
    return R.layout.activity_finance_zone;
  }

  @Override
  public void onButtonClick(View v) {
    // When online, the pending page can open only after a query. When offline, the active page
    // opens directly, with no check of taskIsOpen.
    switch (v.getId()) {
      case R.id.iv_elecreditcard:
        if (UIUtils.isNetworkConnected()) {
          getDetailData();
        } else {
          ElectricCreditCardActivity.start(FinanceZoneActivity.this);
        }
        break;
      case R.id.iv_creditcard:
        NewCreditCardActivity.start(FinanceZoneActivity.this);
        break;
      case R.id.iv_360:
        if (UIUtils.isNetworkConnected()) {
          get360DetailData();
        } else {
          Finance360Activity.start(FinanceZoneActivity.this);
        }
        break;
      // tv1 to tv3 repeat the branches of iv_creditcard, iv_elecreditcard and iv_360 in that
      // order. A change to one branch must be copied to its twin.
      case R.id.tv1:
        NewCreditCardActivity.start(FinanceZoneActivity.this);

        break;
      case R.id.tv2:
        if (UIUtils.isNetworkConnected()) {
          getDetailData();
        } else {
          ElectricCreditCardActivity.start(FinanceZoneActivity.this);
        }

        break;
      case R.id.tv3:
        if (UIUtils.isNetworkConnected()) {
          get360DetailData();
        } else {
          Finance360Activity.start(FinanceZoneActivity.this);
        }
        break;
    }
  }

  /**
   * Launches the zone with no extras.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, FinanceZoneActivity.class);
    context.startActivity(starter);
  }
}
