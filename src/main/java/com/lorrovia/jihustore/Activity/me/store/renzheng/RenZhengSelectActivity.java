/*
 * Shows the two verification options, business licence and ID card, with their fees and review
 * state fetched from queryStoreCheckStatus.do, and routes taps to submission or review screens.
 * The fetch stores each review status in a field, and the click listeners read those fields later
 * to pick a target screen. For the licence, the image URL is also kept and passed along. Screens
 * that can submit something are opened with request code 0, and a RESULT_OK return triggers a
 * fresh fetch. A waiting dialog covers the screen while a fetch is in flight.
 */
package com.lorrovia.jihustore.Activity.me.store.renzheng;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.me.store.renzheng.shenfengrenzheng.ShenFenZhengRenZhengActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoRenZhengActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoShenHeActivity;
import com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng.YingYeZhiZhaoShenHeSuccessActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.RenZhengStareBaen;
import com.lorrovia.jihustore.views.TitleBarData;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class RenZhengSelectActivity extends BaseNetWorkActivity {
	private LinearLayout lin_sfzrenzhen;
	private LinearLayout lin_yyzzrenzhen;
	private FrameLayout rl_title;
	private TextView tv_renzhengtitle;
	private TextView tv_renzhengtitle2;
	private TextView text_yyzs_money;
	private TextView text_sfz_money;
	private TextView yyzz_renzheng;
	private TextView sfz_renzheng;
	private ImageView image_yyzz;
	private ImageView image_sfz;
	private TextView text_shenhe_yyzz;
	private TextView text_shenhe_sfz;
	/**
	 * Both statuses stay at 0 until a successful response arrives, so a tap before loading
	 * finishes opens the licence submission form as if nothing had been submitted.
	 */
	private int storeStatus_yyzz_Shenhezhuantai;
	private int storeStatus_sfz_Shenhezhuantai;
	private WaitingDialog waitingDialog;
	/**
	 * Stays null until a response has a non-zero licence status and a non-empty licence URL; it is
	 * passed as the "yyzz_url" extra to the review screens.
	 */
	private String yyzz_URl;

	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.renzheng_select_layout);
		// Created before initQuerystorestate, because that method shows the dialog immediately.
		waitingDialog = new WaitingDialog(this);
		initTitleData();
		initView();
		initQuerystorestate();

	}

	/**
	 * Used both for the first load and for refreshes after a submission screen returns RESULT_OK.
	 */
	private void initQuerystorestate() {
		if (Ap.isNetworkConnected()) {
			waitingDialog.show();
			HashMap<String,String> map=new HashMap<String,String >();
			map.put("token",AppPreferences.loadTicket());
			map.put("appChannel",getString(R.string.appChannel));
			map.put("device",Ap.getIMEI());
			map.put("version",UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            String url = getString(R.string.jihustoreServiceUrl) + "queryStoreCheckStatus.do";
			OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {
					if (!TextUtils.isEmpty(s)) {
						Log.e("ssddddd--", s);
						RenZhengStareBaen queryStoreBean = GsonUtils.fromJson(s, RenZhengStareBaen.class);
						if (queryStoreBean.getCode().equals("0")) {
							// The fees are concatenated with "" so that setText gets a
							// CharSequence; an int argument would be taken as a string resource
							// id.
							text_yyzs_money.setText(queryStoreBean.getBody().getLicenseAcount() + "");
							text_sfz_money.setText(queryStoreBean.getBody().getIdCardAcount() + "");
							//0 未审核1审核中2已认证3被拒绝
							storeStatus_yyzz_Shenhezhuantai = queryStoreBean.getBody().getLicenseCheckStatus();
							storeStatus_sfz_Shenhezhuantai = queryStoreBean.getBody().getIdCardCheckStatus();
							// Status 0 leaves the licence placeholder views as laid out and sets
							// no URL.
							if (storeStatus_yyzz_Shenhezhuantai != 0) {
								// The licence views change only when a URL is present. With a
								// non-zero status but an empty URL, the titles stay unchanged and
								// yyzz_URl keeps any earlier value.
								if(!TextUtils.isEmpty(queryStoreBean.getBody().getLicenseUrl())) {
									image_yyzz.setBackgroundColor(getResources().getColor(R.color.white));
									Glide.with(RenZhengSelectActivity.this).load(queryStoreBean.getBody().getLicenseUrl()).into(image_yyzz);
									yyzz_URl =queryStoreBean.getBody().getLicenseUrl();
									if (storeStatus_yyzz_Shenhezhuantai == 1) {
										tv_renzhengtitle.setText("营业执照（审核中）");
										text_shenhe_yyzz.setText("营业执照（审核中）");
										yyzz_renzheng.setText("查看");
									} else if (storeStatus_yyzz_Shenhezhuantai == 2) {
										tv_renzhengtitle.setText("营业执照（已认证）");
										text_shenhe_yyzz.setText("营业执照（已认证）");
										yyzz_renzheng.setText("查看");
									} else if (storeStatus_yyzz_Shenhezhuantai == 3) {
										tv_renzhengtitle.setText("营业执照（被拒绝）");
										text_shenhe_yyzz.setText("营业执照（被拒绝）");
										yyzz_renzheng.setText("去认证");
									}
									// Runs for any non-zero status with a URL, including values
									// outside 1–3, where no status text has been set.
									text_shenhe_yyzz.setVisibility(View.VISIBLE);
								}
							}
							if (storeStatus_sfz_Shenhezhuantai != 0) {
								// Unlike the licence branch, the ID card image is loaded without
								// checking the URL for emptiness.
								Glide.with(RenZhengSelectActivity.this).load(queryStoreBean.getBody().getIdCardFaceUrl()).into(image_sfz);
								if (storeStatus_sfz_Shenhezhuantai == 1) {
									tv_renzhengtitle2.setText("身份证（审核中）");
									text_shenhe_sfz.setText("身份证（审核中）");
									sfz_renzheng.setText("查看");
								} else if (storeStatus_sfz_Shenhezhuantai == 2) {
									tv_renzhengtitle2.setText("身份证（已认证）");
									text_shenhe_sfz.setText("身份证（已认证）");
									sfz_renzheng.setText("查看");
								} else if (storeStatus_sfz_Shenhezhuantai == 3) {
									tv_renzhengtitle2.setText("身份证（被拒绝）");
									text_shenhe_sfz.setText("身份证（被拒绝）");
									sfz_renzheng.setText("去认证");
								}
								text_shenhe_sfz.setVisibility(View.VISIBLE);
							}
							waitingDialog.dismiss();
						}else if(Integer.valueOf(queryStoreBean.getCode())== Ap.TOKENERROR){
							//登录失效，踢下线
							Ap.userKicked();
							waitingDialog.dismiss();

						}
						// Covers every parsed response, including non-zero codes other than the
						// token error, so the dialog does not stay up.
						waitingDialog.dismiss();
					}else {
						// An empty response body is reported with the same "check network" toast
						// as a transport error.
						AppToast.show(getString(R.string.plzchecknet));
						waitingDialog.dismiss();
					}

				}
				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					AppToast.show(getString(R.string.plzchecknet));
					waitingDialog.dismiss();
				}
			});

		}else{
			AppToast.show(getString(R.string.plzchecknet));
			waitingDialog.dismiss();
		}
	}

	private void initView() {
		tv_renzhengtitle2 = (TextView) findViewById(R.id.tv_renzhengtitle2);
		tv_renzhengtitle = (TextView) findViewById(R.id.tv_renzhengtitle);
		text_yyzs_money = (TextView) findViewById(R.id.text_yyzs_money);
		text_sfz_money = (TextView) findViewById(R.id.text_sfz_money);
		yyzz_renzheng = (TextView) findViewById(R.id.yyzz_renzheng);
		sfz_renzheng = (TextView) findViewById(R.id.sfz_renzheng);
		image_yyzz = (ImageView) findViewById(R.id.image_yyzz);
		image_sfz = (ImageView) findViewById(R.id.image_sfz);
		text_shenhe_yyzz = (TextView) findViewById(R.id.text_shenhe_yyzz);
		text_shenhe_sfz = (TextView) findViewById(R.id.text_shenhe_sfz);
		// Status 0, 3 and any unknown value open the submission form for a result, with "0" or "3"
		// as "shenhezhuantai". Statuses 1 and 2 open view-only screens with the licence URL, using
		// plain startActivity, so returning from them never triggers a refresh.
		yyzz_renzheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//根据审核状态跳转页面
				if (storeStatus_yyzz_Shenhezhuantai == 0) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoRenZhengActivity.class);
					yyzz.putExtra("shenhezhuantai", "0");
					startActivityForResult(yyzz,0);
				} else if (storeStatus_yyzz_Shenhezhuantai == 1) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoShenHeActivity.class);
					yyzz.putExtra("shenhezhuantai", "1");
					yyzz.putExtra("yyzz_url", yyzz_URl);
					startActivity(yyzz);
				} else if (storeStatus_yyzz_Shenhezhuantai == 2) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoShenHeSuccessActivity.class);
					yyzz.putExtra("shenhezhuantai", "2");
					yyzz.putExtra("yyzz_url", yyzz_URl);
					startActivity(yyzz);
				} else if (storeStatus_yyzz_Shenhezhuantai == 3) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoRenZhengActivity.class);
					yyzz.putExtra("shenhezhuantai", "3");
					startActivityForResult(yyzz,0);
				} else {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoRenZhengActivity.class);
					yyzz.putExtra("shenhezhuantai", "0");
					startActivityForResult(yyzz,0);
				}
			}
		});

		// The ID card button ignores storeStatus_sfz_Shenhezhuantai and always opens the same form
		// with no extras.
		sfz_renzheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent yyzz = new Intent(RenZhengSelectActivity.this, ShenFenZhengRenZhengActivity.class);
				startActivityForResult(yyzz,0);
			}
		});


		lin_yyzzrenzhen = (LinearLayout) findViewById(R.id.lin_yyzzrenzhen);
		lin_sfzrenzhen = (LinearLayout) findViewById(R.id.lin_sfzrenzhen);
		// The row repeats the routing of the yyzz_renzheng button, so any change to the status
		// mapping has to be made in both listeners.
		lin_yyzzrenzhen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (storeStatus_yyzz_Shenhezhuantai == 0) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoRenZhengActivity.class);
					yyzz.putExtra("shenhezhuantai", "0");
					startActivityForResult(yyzz,0);
				} else if (storeStatus_yyzz_Shenhezhuantai == 1) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoShenHeActivity.class);
					yyzz.putExtra("shenhezhuantai", "1");
					yyzz.putExtra("yyzz_url", yyzz_URl);
					startActivity(yyzz);
				} else if (storeStatus_yyzz_Shenhezhuantai == 2) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoShenHeSuccessActivity.class);
					yyzz.putExtra("shenhezhuantai", "2");
					yyzz.putExtra("yyzz_url", yyzz_URl);
					startActivity(yyzz);
				} else if (storeStatus_yyzz_Shenhezhuantai == 3) {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoRenZhengActivity.class);
					yyzz.putExtra("shenhezhuantai", "3");
					startActivityForResult(yyzz,0);
				} else {
					Intent yyzz = new Intent(RenZhengSelectActivity.this, YingYeZhiZhaoRenZhengActivity.class);
					yyzz.putExtra("shenhezhuantai", "0");
					startActivityForResult(yyzz,0);
				}
			}
		});
		// Same behaviour as the ID card button above: a single form with request code 0.
		lin_sfzrenzhen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent yyzz = new Intent(RenZhengSelectActivity.this, ShenFenZhengRenZhengActivity.class);
				startActivityForResult(yyzz,0);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The single & evaluates both comparisons, which gives the same result as && here. Only
		// request code 0 with RESULT_OK reloads the statuses.
		if (requestCode==0& resultCode==RESULT_OK){
			initQuerystorestate();
		}
	}


	/**
	 * Builds the title bar in code and inserts its rootView into the rl_title container, with the
	 * title text "认证中心".
	 */
	private void initTitleData() {
		TitleBarData titleData = new TitleBarData(this);
		rl_title = (FrameLayout) findViewById(R.id.rl_title);
		if (titleData == null) {
			titleData = new TitleBarData(this);
		}
		titleData.getTitle().setText("认证中心");
		rl_title.addView(titleData.rootView);
	}
}
