/*
 * Shows the signed-in user's income figures from the server and explains each one in a popup.
 * onCreate sets the layout, binds the views and one shared click listener in initView, then calls
 * initDate. initDate sends the channel, device id, version and stored token to the user income
 * endpoint. The JSON reply is parsed into SProfitBean: a token-error code calls Ap.userKicked, and
 * any other code fills eight value views. Tapping one of the eight label views opens
 * showCallDialog with a fixed title and explanation, and the title-bar button closes the screen.
 */
package com.lorrovia.jihustore.purchase.profit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.shenggou.SProfitBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ProfitActivity extends BaseActivity {
	private TextView text_jiesuan_1;
	private TextView text_jiesuan_2;
	private TextView text_fukuan_1;
	private TextView text_fukuan_2;
	private TextView text_jinri_1;
	private TextView text_jinri_2;
	private TextView text_zuotian_1;
	private TextView text_zuotian_2;
	private ImageButton im_titlebar_left;
	/**
	 * Holds the dialog most recently opened by showCallDialog so that its own button can dismiss
	 * it; each new dialog replaces the reference.
	 */
	AlertDialog alertDialog;
	/**
	 * Label views that are only clickable; the server values never go into them.
	 */
	private TextView text_1_1,text_1_2,
	text_2_1,text_2_2,
	text_3_1,text_3_2,
	text_4_1,text_4_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_profit_layout);
		// initView must run first because the success callback writes into the views it binds.
		initView();
		initDate();
	}

	private void initDate() {
		// When offline, no request is sent and the value views keep their layout defaults; only a
		// toast appears.
		if (Ap.isNetworkConnected()) {
			String strUrlPath = getString(R.string.TaoBaoURL) + "/user/userInCome.do";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
			// The stored ticket identifies the user; a rejected ticket comes back as the
			// Ap.TOKENERROR code.
			map.put("token", AppPreferences.loadTicket());
			System.out.println("----------------"+strUrlPath);
			OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {
					SProfitBean orderBeanss = GsonUtils.fromJson(s, SProfitBean.class);
					// The code arrives as a string and is parsed to an int before it is compared.
					if (Integer.parseInt(orderBeanss.getCode()) == Ap.TOKENERROR){
						Ap.userKicked();
					}else{
						// Appending "" turns each value into a String, so a number is shown as
						// text instead of being passed to setText(int) as a resource id.
						text_jiesuan_1.setText(orderBeanss.getBody().getData().getCurr_month_total_rec()+"");
						text_jiesuan_2.setText(orderBeanss.getBody().getData().getPrev_month_total_rec()+"");
						text_fukuan_1.setText(orderBeanss.getBody().getData().getCurr_month_total_pay_rec()+"");
						text_fukuan_2.setText(orderBeanss.getBody().getData().getPrev_month_total_pay_rec()+"");
						text_jinri_1.setText(orderBeanss.getBody().getData().getCurr_day_total_pay_num()+"");
						text_jinri_2.setText(orderBeanss.getBody().getData().getCurr_day_total_pay_rec()+"");
						text_zuotian_1.setText(orderBeanss.getBody().getData().getPrev_day_total_pay_num()+"");
						text_zuotian_2.setText(orderBeanss.getBody().getData().getPrev_day_total_pay_rec()+"");
					}
				}

				// Only the default callback handling runs, so the value views stay unchanged on
				// failure.
				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
				}
			});
		}else {
			UIUtils.showToast("网络异常，请检查网络设置");
		}
	}

	private void initView() {
		text_jiesuan_1 = (TextView) findViewById(R.id.text_jiesuan_1);
		text_jiesuan_2 = (TextView) findViewById(R.id.text_jiesuan_2);
		text_fukuan_1 = (TextView) findViewById(R.id.text_fukuan_1);
		text_fukuan_2 = (TextView) findViewById(R.id.text_fukuan_2);
		text_jinri_1 = (TextView) findViewById(R.id.text_jinri_1);
		text_jinri_2 = (TextView) findViewById(R.id.text_jinri_2);
		text_zuotian_1 = (TextView) findViewById(R.id.text_zuotian_1);
		text_zuotian_2 = (TextView) findViewById(R.id.text_zuotian_2);
		im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);

		// text_1_1 is bound to R.id.text_1 and text_1_2 to R.id.text_1_1, and the listener's
		// switch keys on those same ids, so the two must change together.
		text_1_1 = (TextView) findViewById(R.id.text_1);
		text_1_2 = (TextView) findViewById(R.id.text_1_1);
		text_2_1 = (TextView) findViewById(R.id.text_2_1);
		text_2_2 = (TextView) findViewById(R.id.text_2_2);
		text_3_1 = (TextView) findViewById(R.id.text_3_1);
		text_3_2 = (TextView) findViewById(R.id.text_3_2);
		text_4_1 = (TextView) findViewById(R.id.text_4_1);
		text_4_2 = (TextView) findViewById(R.id.text_4_2);
		text_1_1.setOnClickListener(listener);
		text_1_2.setOnClickListener(listener);
		text_2_1.setOnClickListener(listener);
		text_2_2.setOnClickListener(listener);
		text_3_1.setOnClickListener(listener);
		text_3_2.setOnClickListener(listener);
		text_4_1.setOnClickListener(listener);
		text_4_2.setOnClickListener(listener);
		
		im_titlebar_left.setOnClickListener(listener);
	
	}

	/**
	 * One listener serves the back button and all eight labels by switching on the view id; any
	 * other id reaches default and does nothing.
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.im_titlebar_left:
				finish();
				break;
			case R.id.text_1:
				showCallDialog("本月结算收入", "本月内确认收货的订单收益");
				break;
			case R.id.text_1_1:
				showCallDialog("上月结算收入", "上月内确认收货的订单收益");
				break;
			case R.id.text_2_1:
				showCallDialog("本月付款收入", "本月内已付款的订单收益");
				break;
			case R.id.text_2_2:
				showCallDialog("上月收款收入", "上月内已付款的订单收益");
				break;
			case R.id.text_3_1:
				showCallDialog("付款笔数", "所有付款的订单数量,只包含有效订单");
				break;
			case R.id.text_3_2:
				showCallDialog("今日预估佣金", "今日内创建的有效订单预计佣金");
				break;
			case R.id.text_4_1:
				showCallDialog("付款笔数", "所有付款的订单数量,只包含有效订单");
				break;
			case R.id.text_4_2:
				showCallDialog("昨日预估佣金", "昨日内创建的有效订单预估佣金");
				break;

			default:
				break;
			}
		}
	};

	private void showCallDialog(String s_title,String s_dia_text) {
		alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, so the custom layout is not
		// overwritten when AlertDialog installs its own layout during show.
		alertDialog.show();
		// A transparent window background leaves only the custom layout's own drawing visible.
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.s_dialog_baise);// 为确认框设置内容
		TextView dia_title = (TextView) window.findViewById(R.id.dia_title);
		dia_title.setText(s_title);
		TextView dia_text = (TextView) window.findViewById(R.id.dia_text);
		dia_text.setText(s_dia_text);
		Button dia_but = (Button) window.findViewById(R.id.dia_but);
		// The button dismisses the dialog through the alertDialog field, which at that moment
		// points to this dialog.
		dia_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

}
