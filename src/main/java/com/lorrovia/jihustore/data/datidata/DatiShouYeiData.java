/*
 * Drives the quiz home section. It fills the section's views from three server requests, then runs
 * a one-second countdown toward the next round and opens the round screen when the countdown
 * expires. onResume triggers setRequestNetwork, which clears any pending tick and refetches. The
 * status response sets the remaining milliseconds, and initDaoJiShiData and updataTime then step
 * that value through the handler until jinRuyouxi starts the round. onPause removes every queued
 * message, so the countdown only runs while the page is visible and is rebuilt from fresh server
 * times on the next resume.
 */
package com.lorrovia.jihustore.data.datidata;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.interfaces.DatiInterface;
import com.lorrovia.jihustore.Activity.BaseYichuJiFaActivity;
import com.lorrovia.jihustore.Activity.dati.YouxiGuiZheActivity;
import com.lorrovia.jihustore.Activity.dati.ZhongJiangJiLuActivity;
import com.lorrovia.jihustore.Activity.datiactivity.KeJuDaHui3Activity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.DateUtil;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.DatiShengYuShijianBean;
import com.lorrovia.jihustore.bean.KeJuDaHui2ActivityBean;
import com.lorrovia.jihustore.bean.PeriodsStatusBean;
import com.lorrovia.jihustore.bean.QueryGameCategoryListBean;
import com.lorrovia.jihustore.views.CircleTransform;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class DatiShouYeiData implements BaseData {

	 private View rootView;
	 private Activity mActivity;
	private DatiInterface datiInterface;
	/**
	 * Guards against overlapping refreshes: requestNetwork clears it, and it is set again when the
	 * status request succeeds or when either of the first two requests fails, so a resume in
	 * between does not send another batch.
	 */
	private boolean isRequestNetwork = true;
	/**
	 * Message code for a countdown tick, used both to post ticks and to remove them selectively.
	 */
	private final int timeThat = 0;
	private TitleRightTextData titleRightTextData;
	private FrameLayout fl_title;
	private FrameLayout fl_content;
	private DatiShengYuShijianBean datiShengYuShijianBean;
	/**
	 * Milliseconds from server system time to round start, written only when a start time is
	 * present; otherwise it keeps the value from an earlier response.
	 */
	private Long daojishijain;
	private boolean removeHandle ;
	/**
	 * Runs on the thread that builds this object; each timeThat message advances the countdown by
	 * one step.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case timeThat:
					updataTime();
					break;
			}
		}
	};

	/**
	 * initView must run before initData, because initData adds its content into fl_content, which
	 * initView looks up.
	 */
	public DatiShouYeiData(Activity activity, DatiInterface datiInterface) {
		mActivity = activity;
		this.datiInterface = datiInterface;
		initView();
		initData();
	}

	@Override
	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	@Override
	public void initView() {
		rootView = UIUtils.inflate(R.layout.shouyeidata_dati);
		fl_title = (FrameLayout) rootView.findViewById(R.id.fl_title);
		fl_content = (FrameLayout) rootView.findViewById(R.id.fl_content);
		// The right-hand text opens the prize record screen, and the back button keeps the bar's
		// default of finishing the activity.
		titleRightTextData = new TitleRightTextData(mActivity, fl_title, "答题", "中奖记录");
		titleRightTextData.getBt_back().setVisibility(View.VISIBLE);
		titleRightTextData.getBt_back().setImageResource(R.drawable.backarrow);
		titleRightTextData.getTv_right().setTextColor(mActivity.getResources().getColor(R.color.white));
		titleRightTextData.getTv_title().setTextColor(mActivity.getResources().getColor(R.color.white));
		titleRightTextData.getTv_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ZhongJiangJiLuActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		fl_content.addView(getInitView());

	}


	private View getInitView() {
		View view = UIUtils.inflate(R.layout.datishouyeidata_layout);
		findViews(view);
		return view;
	}


	/**
	 * The fields filled here are later written by the network callbacks, so the constructor must
	 * have completed before onResume can request data.
	 */
	private void findViews(View view) {
		ivUser = (ImageView) view.findViewById(R.id.iv_user);
		tvZhiwei = (TextView) view.findViewById(R.id.tv_zhiwei);
		rlUserInfo = (RelativeLayout) view.findViewById(R.id.rl_user_info);
		tvDanji = (TextView) view.findViewById(R.id.tv_danji);
		tvXinshoulianxi = (TextView) view.findViewById(R.id.tv_xinshoulianxi);
		tvPipei = (TextView) view.findViewById(R.id.tv_pipei);
		tvShizhanduikang = (TextView) view.findViewById(R.id.tv_shizhanduikang);
		tvKejudahui = (TextView) view.findViewById(R.id.tv_kejudahui);
		tvDatishijian = (TextView) view.findViewById(R.id.tv_datishijian);
		ivZhuanqucaifu = (ImageView) view.findViewById(R.id.iv_zhuanqucaifu);
		tvDaojishi = (TextView) view.findViewById(R.id.tv_daojishi);
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		ImageView iv_youxiguizhe = (ImageView) view.findViewById(R.id.iv_youxiguizhe);
		iv_youxiguizhe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击游戏规则进入游戏规则页面
				Intent intent = new Intent(mActivity, YouxiGuiZheActivity.class);
				mActivity.startActivity(intent);
			}
		});
		ivZhuanqucaifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击赚取财富进入赚取财富页面
				mActivity.startActivity(new Intent(mActivity, BaseYichuJiFaActivity.class));
			}
		});
	}

	ImageView ivUser;
	RelativeLayout rlUserInfo;
	TextView tvDanji;
	TextView tvZhiwei;
	TextView tv_user_name;
	TextView tvXinshoulianxi;
	TextView tvPipei;
	TextView tvShizhanduikang;
	TextView tvKejudahui;
	TextView tvDatishijian;
	ImageView ivZhuanqucaifu;
	TextView tvDaojishi;
	private boolean isJinxingzhong = false;

	@Override
	public void onResume() {
		setRequestNetwork();

	}

	@Override
	public void onPause() {
		// Dropping every callback and message stops the countdown while paused; onResume
		// recomputes it from server time instead of resuming the old value.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestoary() {

	}


	/**
	 * Sends three independent requests whose responses can arrive in any order: user profile,
	 * round status with countdown, and the two game-mode labels.
	 */
	private void requestNetwork() {
		isRequestNetwork = false;
		String url = mActivity.getString(R.string.datiServiceUrl) + mActivity.getString(R.string.queryAnswerindex);
		String urlTime = mActivity.getString(R.string.datiServiceUrl) + mActivity.getString(R.string.queryAnswerStatus);
		// The same parameter map object is passed to both of the first two requests.
		HashMap<String, String> map = new HashMap<>();
		map.put("token", AppPreferences.loadTicket());
		map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
		map.put("appChannel", "2");
		OkhttpUtilnetwork.requestNetwork(url, map, mActivity, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				//对数据进行拼装
				LogUtil.e("首页数据===========", s);
				Gson gson = new Gson();
				final KeJuDaHui2ActivityBean keJuDaHui2ActivityBean = gson.fromJson(s, KeJuDaHui2ActivityBean.class);
				// Any response whose code is not "0" is treated as an expired session: the user
				// goes to login and this activity finishes.
				if (keJuDaHui2ActivityBean != null && keJuDaHui2ActivityBean.getCode().equals("0")) {
					Glide.with(mActivity).load(keJuDaHui2ActivityBean.getBody().getHeadImage()).transform(new CircleTransform(mActivity)).error(R.drawable.sy_wode).into(ivUser);
					tvZhiwei.setText(keJuDaHui2ActivityBean.getBody().getRoles());
					tv_user_name.setText(keJuDaHui2ActivityBean.getBody().getName());
				} else {
					Toast.makeText(mActivity, "身份已过期，请重新登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivity(intent);
					mActivity.finish();
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				UIUtils.onErreShowToast(response);
				isRequestNetwork = true;
			}

		});
		OkhttpUtilnetwork.requestNetwork(urlTime, map, mActivity, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				LogUtil.e("keju===========", s);
				if (!TextUtils.isEmpty(s)) {
					Gson gson = new Gson();
					datiShengYuShijianBean = gson.fromJson(s, DatiShengYuShijianBean.class);
				}
				// If the body is empty, the bean from the previous refresh is reused, so the old
				// status is shown again.
				if (datiShengYuShijianBean != null && datiShengYuShijianBean.getCode().equals("0")) {
					tvKejudahui.setText(datiShengYuShijianBean.getBody().getGameName());
					if (StringUtils.isEmpty(datiShengYuShijianBean.getBody().getTotalWealth())) {
					}
					if (!StringUtils.isEmpty(datiShengYuShijianBean.getBody().getNextAnswerTime())) {
						String xiaqikaishi = "下期答题开始时间 <font color='#262626'>" + datiShengYuShijianBean.getBody().getNextAnswerTime() + "</font>&nbsp;";
						Spanned spanned = Html.fromHtml(xiaqikaishi);
						tvDatishijian.setText(spanned);
					} else {
						tvDatishijian.setText("");
					}
					// Both timestamps go through the same DateUtil parser, so the difference is
					// measured on the server's clock in milliseconds and the device clock plays no
					// part; a parse failure skips the whole status display.
					Date date = null;
					try {
						date = DateUtil.parse(datiShengYuShijianBean.getBody().getSystemTime());
						LogUtil.e("系统时间===========", "" + datiShengYuShijianBean.getBody().getSystemTime());
						long time = date.getTime();


						if (!TextUtils.isEmpty(datiShengYuShijianBean.getBody().getStartTime())) {
							Date startData = DateUtil.parse(datiShengYuShijianBean.getBody().getStartTime());
							long startTime = startData.getTime();
							daojishijain = startTime - time;
						}
						// Concatenating with an empty string lets the switch work whatever the
						// type of the status field. Any value other than 0, 1 or 2 leaves the
						// countdown text blank, because setRequestNetwork cleared it.
						switch ("" + datiShengYuShijianBean.getBody().getStatus()) {
							case "1":
								if (!TextUtils.isEmpty(datiShengYuShijianBean.getBody().getStartTime())) {
									tvDaojishi.setVisibility(View.VISIBLE);
									initDaoJiShiData();
								} else {
									tvDaojishi.setText("暂未开启");
									tvDaojishi.setVisibility(View.VISIBLE);
								}
								break;
							case "2":
								tvDaojishi.setVisibility(View.VISIBLE);
								tvDaojishi.setText("答题已结束");
								break;
							case "0":
								tvDaojishi.setVisibility(View.VISIBLE);
								tvDaojishi.setText("敬请期待下次答题~");
								break;
						}
						LogUtil.e("main===========", "" + String.valueOf(daojishijain));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// Set even when the code is not "0", so a failed status check does not block the
				// next resume from refetching.
				isRequestNetwork = true;
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				UIUtils.onErreShowToast(response);
				isRequestNetwork = true;
			}
		});
		// This request adds the device IMEI and does not touch isRequestNetwork.
		HashMap<String, String> queryGameCategorymap = new HashMap<>();
		queryGameCategorymap.put("token", AppPreferences.loadTicket());
		queryGameCategorymap.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
		queryGameCategorymap.put("appChannel", "2");
		queryGameCategorymap.put("device", SystemUtil.getIMEI(mActivity));
		String queryGameCategoryListurl = mActivity.getString(R.string.datiServiceUrl) + Constants.QUERYGAMECATEGORYLIST;
		OkhttpUtilnetwork.requestNetwork(queryGameCategoryListurl, queryGameCategorymap, mActivity, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				if (StringUtils.isEmpty(s)) {

				} else {
					Gson gson = new Gson();
					QueryGameCategoryListBean queryGameCategoryListbean = gson.fromJson(s, QueryGameCategoryListBean.class);
					if (queryGameCategoryListbean.getCode().equals("0")) {
						// Entries 0 and 1 of the category list feed the two mode panels in that
						// order, so a successful response needs at least two entries.
						tvDanji.setText(queryGameCategoryListbean.getBody().getGameCategoryList().get(0).getGameTitle());
						tvXinshoulianxi.setText(queryGameCategoryListbean.getBody().getGameCategoryList().get(0).getGameDesc());
						tvPipei.setText(queryGameCategoryListbean.getBody().getGameCategoryList().get(1).getGameTitle());
						tvShizhanduikang.setText(queryGameCategoryListbean.getBody().getGameCategoryList().get(1).getGameDesc());
					}
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				UIUtils.onErreShowToast(response);
			}

		});

	}


	/**
	 * Stores the period id under "qihao" in shared preferences before sending, so the value is
	 * kept locally whatever the server replies.
	 */
	private void requestPeriodsStatus(String periodsId) {
		SharePreferenceUtils.putString(mActivity, "qihao", periodsId);
		String url = mActivity.getString(R.string.datiServiceUrl) + mActivity.getString(R.string.updatePeriodsStatus);
		HashMap<String, String> map = new HashMap<>();
		map.put("token", AppPreferences.loadTicket());
		map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
		map.put("periodsId", periodsId);
		map.put("appChannel", "2");
		OkhttpUtilnetwork.requestNetwork(url, map, mActivity, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				LogUtil.e("期号====", s);
				Gson gson = new Gson();
				PeriodsStatusBean periodsStatusBean = gson.fromJson(s, PeriodsStatusBean.class);
				if (periodsStatusBean.getCode().equals("0")) {

				}

			}
		});
	}


	/**
	 * Picks a branch from the remaining milliseconds. With 3000, the text shows that the round is
	 * not open and the first tick is posted. With 0 or -500, the round opens at once. With -2000,
	 * only the text is shown. Because && binds tighter than ||, the middle branch covers exactly 0
	 * and values from -998 to -1.
	 */
	private void initDaoJiShiData() {
		if (daojishijain > 0) {
			tvDaojishi.setText("暂未开启");
			handler.sendEmptyMessageDelayed(timeThat, 1000);
		} else if (daojishijain == 0 || daojishijain > -999 && daojishijain < 0) {
			// 已到开始时间（允许不足一秒的误差），直接进入答题
			jinRuyouxi();
		} else {
			tvDaojishi.setVisibility(View.VISIBLE);
			tvDaojishi.setText("暂未开启");
		}
	}

	/**
	 * Each tick subtracts a fixed 1000 rather than measuring elapsed time, so the shown countdown
	 * follows message delivery, not the wall clock.
	 */
	private void updataTime() {

		// The value drops by 1000 per tick, and the first tick at or past the start enters. For
		// example, 5000 reaches 0 after five ticks, and 5500 steps to 500 and then -500.
		daojishijain = daojishijain - 1000;

		if (daojishijain <= 0) {
			jinRuyouxi();
			// Reporting the period happens only when a countdown reaches zero, not in the
			// immediate-entry branch of initDaoJiShiData.
			requestPeriodsStatus(datiShengYuShijianBean.getBody().getPeriodsId() + "");
			// Removes any tick still queued so that the round screen is opened only once.
			handler.removeMessages(timeThat);
		} else {
			tvDaojishi.setText("距活动开启还有  " + UIUtils.formatDuring(daojishijain));
			handler.sendEmptyMessageDelayed(timeThat, 1000);
		}
	}

	/**
	 * The launch goes through datiInterface cast to Fragment, so the object passed in must be a
	 * platform Fragment; the result comes back to that fragment with request code 0.
	 */
	private void jinRuyouxi() {
		Intent intent3 = new Intent(mActivity, KeJuDaHui3Activity.class);
		intent3.putExtra("dataBean", datiShengYuShijianBean.getBody());
		((Fragment)datiInterface).startActivityForResult(intent3,0);
	}

	/**
	 * Blanking the text and cancelling ticks first makes sure the countdown is rebuilt only from
	 * the new status response; the refetch is skipped while an earlier batch is still outstanding.
	 */
	public void setRequestNetwork() {
		removeHandle = true;
		tvDaojishi.setText("");
		handler.removeMessages(timeThat);
		if (isRequestNetwork) {
			requestNetwork();
		}
	}
	/**
	 * Stops the countdown without a refetch and without touching other handler callbacks, unlike
	 * onPause.
	 */
	public  void removeHandle(){
		removeHandle = false;
		if (handler!=null) {
			handler.removeMessages(timeThat);
		}
	}
}
