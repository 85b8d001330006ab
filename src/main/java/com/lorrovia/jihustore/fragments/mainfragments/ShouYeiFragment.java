/*
 * Drives the first tab of the main screen: it inflates the home layout and requests the user's
 * role, account balance, the previous day's income, a scrolling record list and a banner image
 * from the server. Most request callbacks post their parsed bean to the shared handler under a
 * message code from 100 to 103, and handleMessage updates views and saved preferences. Click
 * handlers read the role and store state cached in AppPreferences, often query the store status
 * again, and then pick an activity; a stored store state of -2 sends the user to DongJieActivity
 * instead. One WaitingDialog is shared by all requests, and initView must bind the views and
 * create that dialog before any request or handler message touches them.
 */
package com.lorrovia.jihustore.fragments.mainfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BonusActivity;
import com.lorrovia.jihustore.Activity.BonusOverActivity;
import com.lorrovia.jihustore.Activity.ChengShiDaiLIActivity;
import com.lorrovia.jihustore.Activity.EmployeeStoreInfoActivity;
import com.lorrovia.jihustore.Activity.HuiShouKaActivity;
import com.lorrovia.jihustore.Activity.JiShiBaoActivity;
import com.lorrovia.jihustore.Activity.MWebActivity;
import com.lorrovia.jihustore.Activity.MyEmployeesActivity;
import com.lorrovia.jihustore.Activity.StoreCheckingActivity;
import com.lorrovia.jihustore.Activity.StoreInfoSelectActivity;
import com.lorrovia.jihustore.Activity.VStoreOverActivity;
import com.lorrovia.jihustore.Activity.YongHuShouCheActivity;
import com.lorrovia.jihustore.Activity.ZhiFuBaoOverActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.baojia.BaoJiaActivity;
import com.lorrovia.jihustore.Activity.dianjiang.UpShopActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.New_MainSDHJActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.XinYongKaOverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360Activity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong.Finance360OverActivity;
import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.NewCreditCardActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.me.WuQuanXianActivity;
import com.lorrovia.jihustore.Activity.me.caifu.AccountBalanceActivity;
import com.lorrovia.jihustore.Activity.me.caifu.TiXian;
import com.lorrovia.jihustore.Activity.me.fans.MyFansActivity;
import com.lorrovia.jihustore.Activity.me.store.DongJieActivity;
import com.lorrovia.jihustore.Activity.me.store.StooreRegiRenZhengActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaiDuOverActivity;
import com.lorrovia.jihustore.Activity.utilactivity.TaoBaoLaXinActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.SharePreferenceUtils;
import com.lorrovia.jihustore.Util.SystemUtil;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.UpdateVertionUtils;
import com.lorrovia.jihustore.Util.WeiZhongUtils;
import com.lorrovia.jihustore.adapter.RollAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.ApplyCreditCardRuleBean;
import com.lorrovia.jihustore.bean.ElectricCreditDetail;
import com.lorrovia.jihustore.bean.InterGetwealthBean;
import com.lorrovia.jihustore.bean.InterRefreshuserinfoBean;
import com.lorrovia.jihustore.bean.MainLunBoBean;
import com.lorrovia.jihustore.bean.QueryBaiduNewComersStatusBean;
import com.lorrovia.jihustore.bean.QueryUserWealthBeanNew;
import com.lorrovia.jihustore.bean.ShouYeLaXinBean;
import com.lorrovia.jihustore.bean.UnicomStatus;
import com.lorrovia.jihustore.bean.ZhifubaoBena;
import com.lorrovia.jihustore.bean.phoneoffer.IsStarePhoneOfferBean;
import com.lorrovia.jihustore.bean.store.QueryStoreBean;
import com.lorrovia.jihustore.bean.store.QueryStoreERBean;
import com.lorrovia.jihustore.fragments.mainactivity.MainGuangGaoActivity;
import com.lorrovia.jihustore.fragments.mainactivity.MainStoreLongActivity;
import com.lorrovia.jihustore.phoneoffer.PhoneOfferActivity;
import com.lorrovia.jihustore.views.AwardRecordRecyclerView;
import com.lzy.okhttputils.callback.StringCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @ClassName: ShouYeiFragment
 * @Description: 主页第一个标签
 */
@SuppressLint("ValidFragment")
public class ShouYeiFragment extends MainBaseFragment {

	/**
	 * Inflated layout returned from onCreateView; every view lookup in initView searches under it.
	 */
	private View root_view;

	private LinearLayout linear_jiedai;

	Pools.SimplePool<TextView> textViewPool;

	/**
	 * Date formatter with the pattern yyyy-MM-dd, created in initView and used once to turn the
	 * previous day's date into monthParam.
	 */
	private SimpleDateFormat df;



	/**
	 * The previous day's date as yyyy-MM-dd, sent as searchDate by getAccountBalanceWealth. It is
	 * computed only once, in initView, so later calls from onResume keep using the day before the
	 * view was created.
	 */
	private String monthParam = "";


	private LinearLayout Linear_dianpujianli, linear_bendifuwu;

	/**
	 * Each of these three rows has its own case in the click listener, which opens its activity
	 * without a role check.
	 */
	private View Linear_dianpu, Linear_dianyuan, Linear_huiyuan;

	/**
	 * Last user-info response kept by refreshInfo_dianpu; onStoreInfoClick reads its role, so this
	 * field has to be set before that method runs. refreshInfo parses into a local variable of the
	 * same name and leaves this field untouched.
	 */
	private InterRefreshuserinfoBean interRefreshuserinfoBean;

	// SwipeRefreshLayout
	private SwipeRefreshLayout mRefreshLayout;

	/**
	 * Parsed banner response from initlaxin, read inside its callback for the code and the image
	 * URL.
	 */
	private ShouYeLaXinBean shouYeLaXinBean;

	/**
	 * Bound to the same R.id.image_laxin view as image_laxin, so taps on the banner arrive at the
	 * listener case for that id.
	 */
	private ImageView image_guangao;

	/**
	 * Shows the comma-grouped balance written by handler message 101, or the cached value or "0"
	 * when offline.
	 */
	private TextView main_zhanghuyue_str;

	private TextView text_zuorishouye;

	/**
	 * Response from initLunBo; handler message 103 reads this field rather than msg.obj, so it is
	 * assigned before the message is sent.
	 */
	private MainLunBoBean mainLunBoBean;

	/**
	 * Raw balance text from the last wealth reply, empty until one arrives. When it is non-empty,
	 * the offline branch shows the cached value instead of "0", and the page-1 path passes it to
	 * the balance page.
	 */
	private String zhanghuyue_str;

	private ImageView iv_dianyuan, iv_fensi, iv_shenqingdianpu;

	// 手机报价按钮
	private ImageView but_shoujibaojia;

	// 微众银行
	private ImageView iv_weizhongyinhang;

	//充值回收
	private ImageView iv_congzhihuishou;

	// 联通服务
	private Button but_liantongfuwu;

	// 联通奖励
	private Button but_liantongjiangli;

	// 立即提现按钮
	private Button but_tixian;

	private ImageView image_mingxi;

	private Button but_dpjl_long;

	/**
	 * Gets a RollAdapter and a vertical LinearLayoutManager in handler message 103, but only when
	 * the record list is non-empty.
	 */
	private AwardRecordRecyclerView rv_roll;

	private String[] texts;

	private ImageView image_laxin;

	private LinearLayout llContainer;

	/**
	 * Body of the latest employee store-state reply from queryXiaoErStoreState or
	 * querystorestate_dianxiaoer; it is null when the reply carries no body.
	 */
	QueryStoreERBean.BodyBean body4;

	/**
	 * Body from querystorestate_dianxiaoer_dianpu, handed on to onStoreInfoClick_er.
	 */
	private QueryStoreERBean.BodyBean body2;
	/**
	 * The two service buttons set this just before getUnicomActivityInfo. It is read only when the
	 * activity-status reply arrives, so it reflects the button pressed last.
	 */
	private boolean isVstore;

	/**
	 * Single progress dialog shared by every request here. It is created at the start of initView,
	 * which must run before any offline branch calls isShowing or dismiss on it.
	 */
	WaitingDialog waitingDialog;

	/**
	 * Passes the host activity to MainBaseFragment. The lint suppression covers the check that
	 * flags fragments with non-default constructors.
	 */
	@SuppressLint("ValidFragment")
	public ShouYeiFragment(Activity activity) {
		super(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Inflates against the container for layout parameters without attaching to it; the
		// framework adds the returned view.
		root_view = LayoutInflater.from(getActivity()).inflate(R.layout.main_newfragment_layout, container, false);
		// Order matters here. initView binds the views, creates the dialog and starts the balance,
		// income, record and banner requests. refreshInfo comes after it because it calls
		// setRefreshing on mRefreshLayout, and the version check runs last.
		initView(root_view);
		refreshInfo();
		onUpApk();

		return root_view;
	}

	/**
	 * Hands the version check to UpdateVertionUtils with the host activity; what it shows is
	 * decided there.
	 */
	private void onUpApk() {

		UpdateVertionUtils updateVerUtils = new UpdateVertionUtils(getActivity());
		updateVerUtils.getCheckVersion();

	}

	/**
	 * Binds every view, attaches the shared click listener, derives monthParam and then starts the
	 * first requests. The lookups must come first, because shenHeZhuangTai changes but_tixian and
	 * the offline branches of the requests use waitingDialog.
	 */
	private void initView(View rootView) {
		rv_roll = (AwardRecordRecyclerView) rootView.findViewById(R.id.rv_roll);
		waitingDialog = new WaitingDialog(getActivity());

		main_zhanghuyue_str = (TextView) rootView.findViewById(R.id.main_zhanghuyue_str);

		mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.me_relative);
		mRefreshLayout.setColorSchemeResources(R.color.detail_red, R.color.login_btn,
				R.color.red_general, R.color.bluebg);
		// A pull posts to the layout's message queue, so the spinner is turned on and refreshInfo
		// runs after the current touch event. refreshInfo turns the spinner off again at its end,
		// right after it starts the request.
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefreshLayout.post(new Runnable() {
					@Override
					public void run() {
						mRefreshLayout.setRefreshing(true);
						refreshInfo();
					}
				});
			}
		});
		Linear_dianpu = rootView.findViewById(R.id.Linear_dianpu);
		Linear_dianyuan = rootView.findViewById(R.id.Linear_dianyuan);
		Linear_huiyuan = rootView.findViewById(R.id.Linear_huiyuan);

		//广告按钮
		image_guangao = (ImageView) rootView.findViewById(R.id.image_laxin);

		Linear_dianpujianli = (LinearLayout) rootView.findViewById(R.id.Linear_dianpujianli);
		linear_jiedai = (LinearLayout) rootView.findViewById(R.id.linear_jiedai);
		iv_dianyuan = (ImageView) rootView.findViewById(R.id.iv_dianyuan);
		iv_fensi = (ImageView) rootView.findViewById(R.id.iv_fensi);
		iv_shenqingdianpu = (ImageView) rootView.findViewById(R.id.iv_shenqingdianpu);

		linear_bendifuwu = (LinearLayout) rootView.findViewById(R.id.linear_bendifuwu);
		but_shoujibaojia = (ImageView) rootView.findViewById(R.id.but_shoujibaojia);

		//联通服务
		but_liantongfuwu = (Button) rootView.findViewById(R.id.but_liantongfuwu);
		//联通奖励
		but_liantongjiangli = (Button) rootView.findViewById(R.id.but_liantongjiangli);

		iv_weizhongyinhang = (ImageView) rootView.findViewById(R.id.iv_weizhongyinhang);

		//充值回收
		iv_congzhihuishou = (ImageView) rootView.findViewById(R.id.iv_congzhihuishou);
		// One listener instance serves every clickable view and dispatches on the view id.
		iv_weizhongyinhang.setOnClickListener(listener);

		but_tixian = (Button) rootView.findViewById(R.id.but_tixian);
		image_mingxi = (ImageView) rootView.findViewById(R.id.image_mingxi);

		but_dpjl_long = (Button) rootView.findViewById(R.id.but_dpjl_long);

		text_zuorishouye = (TextView) rootView.findViewById(R.id.text_zuorishouye);

		image_laxin = (ImageView) rootView.findViewById(R.id.image_laxin);

		// These four icons stay local because only their click listener is needed after setup.
		ImageView iv_taobaolaxinicon = (ImageView) rootView.findViewById(R.id.iv_taobaolaxinicon);
		ImageView iv_shandianhuanjiicon = (ImageView) rootView.findViewById(R.id.iv_shandianhuanjiicon);
		ImageView iv_baidulaxinicon = (ImageView) rootView.findViewById(R.id.iv_baidulaxinicon);
		ImageView iv_haibaojingliicon = (ImageView) rootView.findViewById(R.id.iv_haibaojingliicon);

		iv_taobaolaxinicon.setOnClickListener(listener);
		iv_shandianhuanjiicon.setOnClickListener(listener);
		iv_baidulaxinicon.setOnClickListener(listener);
		iv_haibaojingliicon.setOnClickListener(listener);

		iv_congzhihuishou.setOnClickListener(listener);
		Linear_dianpu.setOnClickListener(listener);
		Linear_dianyuan.setOnClickListener(listener);
		Linear_huiyuan.setOnClickListener(listener);
		image_guangao.setOnClickListener(listener);
		iv_dianyuan.setOnClickListener(listener);
		iv_fensi.setOnClickListener(listener);
		iv_shenqingdianpu.setOnClickListener(listener);
		but_shoujibaojia.setOnClickListener(listener);
		but_liantongfuwu.setOnClickListener(listener);
		but_liantongjiangli.setOnClickListener(listener);
		but_tixian.setOnClickListener(listener);
		image_mingxi.setOnClickListener(listener);
		but_dpjl_long.setOnClickListener(listener);

		// 获取当前时间
		df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();// 获取当前时间
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(date);// 把当前时间赋给日历
		calendar.add(Calendar.DAY_OF_MONTH, -1); // 设置为前1天

		// Calendar.add rolls over the month and the year, so on the first day of a month the
		// result is the last day of the previous month. df then formats it as yyyy-MM-dd.
		date = calendar.getTime(); // 得到前一天的时间
		monthParam = df.format(date);
		llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);

		// Reads the role already stored in AppPreferences, since no user-info reply has arrived
		// yet. Passing false means a stored role of 20 only greys out but_tixian and does not open
		// the checking page.
		shenHeZhuangTai(false);
		refreshWealthInfo();
        getAccountBalanceWealth();

		initLunBo();
		initlaxin();
	}

	/**
	 * Loads the banner into image_laxin. With code 0 and a non-empty image URL, Glide loads the
	 * URL and shows main_guangao while loading and on failure. An empty URL, or no network, sets
	 * main_guangao as the background instead. Any exception while parsing or loading is caught and
	 * printed.
	 */
	private void initlaxin() {
		if (Ap.isNetworkConnected()) {
			HashMap<String, String> map = new HashMap<>();
			// Token, channel, device id and version make up the common parameter set that most
			// requests in this class repeat.
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) +  "queryIndexBannerInfo.do", map, this, new StringCallback() {


				@Override
				public void onSuccess(String s, Call call, Response response) {
					System.out.println("-------------"+s);
					try {
						shouYeLaXinBean = GsonUtils.fromJson(s, ShouYeLaXinBean.class);
						// getCode returns a string, and Integer.parseInt turns it into a number
						// for the comparisons with 0 and Ap.TOKENERROR.
						if (!TextUtils.isEmpty(shouYeLaXinBean.getCode())) {
							int code = Integer.parseInt(shouYeLaXinBean.getCode());
							if (code == 0) {
								if (!TextUtils.isEmpty(shouYeLaXinBean.getBody().getImgUrl())) {
									Glide.with(getActivity()).
											load(shouYeLaXinBean.getBody().getImgUrl()).
											placeholder(R.drawable.main_guangao).
											dontAnimate().
											error(R.drawable.main_guangao).
											into(image_laxin);
								} else {
									// Here the default image is set as the view background, not as
									// its image content.
									Drawable imageDrawable = getActivity().getBaseContext().getResources().getDrawable(R.drawable.main_guangao);
									image_laxin.setBackgroundDrawable(imageDrawable);
								}
							} else if (code == Ap.TOKENERROR) {
								Ap.userKicked();
							}
						} else {
							// An empty code still goes through Glide, this time with an empty
							// model and the same placeholder and error drawables.
							Glide.with(getActivity()).
									load("").
									placeholder(R.drawable.main_guangao).
									dontAnimate().
									error(R.drawable.main_guangao).
									into(image_laxin);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} else {
			Drawable imageDrawable = getActivity().getBaseContext().getResources().getDrawable(R.drawable.main_guangao);
			image_laxin.setBackgroundDrawable(imageDrawable);
		}
	}

	/**
	 * Fetches the record list for rv_roll. On code "0" the bean is stored in mainLunBoBean and
	 * message 103 is sent, and the handler builds the adapter from that field. A failed request
	 * dismisses the shared dialog; when offline the method also shows the network hint.
	 */
	private void initLunBo() {
		if (Ap.isNetworkConnected()) {
			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) +  "queryIndexMessage.do", map, this, new StringCallback() {


				@Override
				public void onSuccess(String s, Call call, Response response) {
					System.out.println("ww-----------"+s);
					mainLunBoBean = GsonUtils.fromJson(s, MainLunBoBean.class);

					// The code is compared as a string first. The numeric conversion for the token
					// check happens only when the code is not "0".
					if (mainLunBoBean.getCode().equals("0")) {

						Message mesge = new Message();
						mesge.obj = mainLunBoBean;
						mesge.what = 103;
						handler.sendMessage(mesge);


					} else if (Integer.valueOf(mainLunBoBean.getCode()) == Ap.TOKENERROR) {
						Ap.userKicked();
					}
				}


				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					if (waitingDialog != null) {
						waitingDialog.dismiss();

					}

				}
			});
		}else {
			if(waitingDialog.isShowing()){
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}

	}

/**
 * Asks the status service whether the task is open before opening its page. A body status of -1
 * starts a separate activity. Any other status builds a URL from a string resource plus the token,
 * version, a fixed appChannel of 2 and the device id from SystemUtil, then starts an activity with
 * that URL as the "url" extra. The status query itself sends an empty parameter map.
 */
private void requsetIsOpen(){
	if (Ap.isNetworkConnected()) {
		String url = getString(R.string.datiServiceUrl) + Constants.QUERYBAIDUNEWCOMERSSTATUS;
		HashMap<String, String> map = new HashMap<>();
		new SampleOkhttpUtilnetwork <QueryBaiduNewComersStatusBean>(getActivity())
				.requestNetwork(url, map, this, QueryBaiduNewComersStatusBean.class,
						new SampleOkhttpUtilnetwork.SampleCallback <QueryBaiduNewComersStatusBean>() {
							@Override public void onSuccess(String url, String result,
							                                QueryBaiduNewComersStatusBean resultBean) {
								if (resultBean.getBody().getStatus() == -1) {
									Intent starter = new Intent(getActivity(), BaiDuOverActivity.class);
									getActivity().startActivity(starter);
								} else {
									String baiduUrl = "";
									baiduUrl = getString(R.string.BAIDULAXINURL) + "?token="
											+ AppPreferences.loadTicket() + "&version="
											+UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName())
											+ "&appChannel=2&device=" + SystemUtil.getIMEI(
											getActivity());
									Intent bd_intent = new Intent(getActivity(), TaoBaoLaXinActivity.class);
									bd_intent.putExtra("url", baiduUrl);
									startActivity(bd_intent);
								}

							}

							@Override public boolean isShowToast(String chuCanRucan) {
								return true;
							}

							@Override public boolean onErro(String s, Call call, Response response,
							                                Exception e) {
								return true;
							}
						});

	} else {
		if (waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		AppToast.show(getString(R.string.plzchecknet));
	}

}

	/**
	 * Checks whether the card-application task is open. A taskIsOpen of "1" starts
	 * NewCreditCardActivity and any other value starts XinYongKaOverActivity. An empty result
	 * string starts neither, and exceptions such as a missing body are caught and printed.
	 */
	private void requestNetWork() {

		String url = getString(R.string.jihustoreServiceUrl) + "applyCreditCardRule.do";
		HashMap<String, String> map = new HashMap<>();

		System.out.println("-------" + url + new Gson().toJson(map));

		new SampleOkhttpUtilnetwork <ApplyCreditCardRuleBean>(getActivity()).requestNetwork(url, map, this, ApplyCreditCardRuleBean.class,
				new SampleOkhttpUtilnetwork.SampleCallback <ApplyCreditCardRuleBean>() {
					@Override public void onSuccess(String url, String result, ApplyCreditCardRuleBean resultBean) {
						try {

							if (!TextUtils.isEmpty(result)) {
								if (resultBean.getBody().getTaskIsOpen().equals("1")) {
									//申请信用卡
									NewCreditCardActivity.start(getActivity());

								} else {
									Intent intent = new Intent(getActivity(), XinYongKaOverActivity.class);
									startActivity(intent);
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override public boolean isShowToast(String s) {
						return false;
					}

					@Override public boolean onErro(String s, Call call, Response response,
					                                Exception e) {
						return true;
					}
				});
	}

	/**
	 * Built without a Looper argument, so it runs on the looper of the thread that constructs the
	 * fragment. Message codes: 100 user info, 101 balance, 102 the previous day's income, 103
	 * record list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				// The role and sid from the body go to AppPreferences, where shenHeZhuangTai and
				// the click handlers read them later.
				InterRefreshuserinfoBean refreshuserinfoBean = (InterRefreshuserinfoBean) msg.obj;
				int role = refreshuserinfoBean.getBody().getRole();
				AppPreferences.saveUserType(role);
				int storeId = refreshuserinfoBean.getBody().getSid();
				AppPreferences.saveStoreID(storeId);

				// Roles 1, 20 and 30 lose the withdraw button and every other role gets it back,
				// so a role change reported by the server shows on the next refresh. For example,
				// role 2 makes the button clickable with the white background.
				if (role == 1 || role == 20 || role == 30) {
					but_tixian.setClickable(false);
					but_tixian.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.button_circle_hui));
				} else {
					but_tixian.setClickable(true);
					but_tixian.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.button_circle_white));
				}

			} else if (msg.what == 101) {
				QueryUserWealthBeanNew queryUserWealth = (QueryUserWealthBeanNew) msg.obj;
				// Saves the raw wealth text in AppPreferences and the comma-grouped form under
				// ZHANGHUYUE, which the offline branch of refreshWealthInfo shows later.
				AppPreferences.saveUserWealth(queryUserWealth.getBody().getWealth() + "");
				zhanghuyue_str = queryUserWealth.getBody().getWealth() + "";
				if (!TextUtils.isEmpty(zhanghuyue_str)) {
					// addComma parses with Double.parseDouble, so the text must be numeric;
					// "1234567.5" becomes "1,234,568".
					main_zhanghuyue_str.setText(addComma(zhanghuyue_str));
					SharePreferenceUtils.putString(getActivity(), "ZHANGHUYUE", addComma(zhanghuyue_str));
				} else {
					main_zhanghuyue_str.setText("0");
					SharePreferenceUtils.putString(getActivity(), "ZHANGHUYUE", "0");
				}
			} else if (msg.what == 102) {

				InterGetwealthBean interGetwealthBean = (InterGetwealthBean) msg.obj;
				// The income is shown exactly as returned, without addComma grouping.
				text_zuorishouye.setText("昨日收益：+ "+interGetwealthBean.getBody().getIncomeWealth());

			} else if (msg.what == 103) {

				// Reads the list from the mainLunBoBean field. An empty list leaves rv_roll with
				// whatever adapter it already had.
				if(mainLunBoBean.getBody().getWealthList().size()>0) {

					RollAdapter rollAdapter = new RollAdapter(mainLunBoBean.getBody().getWealthList(), UIUtils.getContext());

					rv_roll.setAdapter(rollAdapter);
					rv_roll.setLayoutManager(new LinearLayoutManager(getContext()));
				}
			}
		}
	};

	/**
	 * Fetches the user's role and store id again. On code 0 the bean goes to handler message 100,
	 * which saves both and sets up but_tixian. Many click paths call this first, but the role they
	 * test right afterwards is whatever AppPreferences already held, because the save happens only
	 * when the handler processes the reply.
	 */
	private void refreshInfo() {
		if (Ap.isNetworkConnected()) {
			// The dialog is built and shown here only when the field is null. initView creates it
			// first, so in that case this block is skipped.
			if (waitingDialog == null) {
				waitingDialog = new WaitingDialog(getActivity());
				waitingDialog.show();
			}
			String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println("-------" + strUrlPath);

			OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {
					// The dialog is dismissed before parsing, so an exception thrown by Gson later
					// does not leave it on screen.
					if (waitingDialog != null && waitingDialog.isShowing()) {
						waitingDialog.dismiss();

					}
					if (!TextUtils.isEmpty(s)) {
						Gson gson = new Gson();
						InterRefreshuserinfoBean interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
						if (Integer.parseInt(interRefreshuserinfoBean.getCode()) == 0) {

							Message mesge = new Message();
							mesge.obj = interRefreshuserinfoBean;
							mesge.what = 100;
							handler.sendMessage(mesge);
						} else if (Integer.parseInt(interRefreshuserinfoBean.getCode()) == Ap.TOKENERROR) {
							Ap.userKicked();

						}
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					if (waitingDialog != null && waitingDialog.isShowing()) {
						waitingDialog.dismiss();
					}
					if (response != null && !TextUtils.isEmpty(response.message())) {
					}
				}
			});

		} else {
			AppToast.show(getString(R.string.plzchecknet));
			waitingDialog.dismiss();
		}

		// Runs right after the request is started or the offline toast is shown, so the
		// pull-to-refresh spinner stops without waiting for the reply.
		mRefreshLayout.setRefreshing(false);

	}

	//用户账户的基本信息
	private void refreshWealthInfo() {
		// Fetches the account balance; code "0" sends message 101. When offline it shows the
		// ZHANGHUYUE cache only if zhanghuyue_str is non-empty, meaning a balance already arrived
		// while this fragment was alive, and "0" otherwise.
		if (Ap.isNetworkConnected()) {
			String strUrlPath = getString(R.string.jihustoreServiceUrl) + "queryUserWealthAccountInfo.do";
			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println("-------" + strUrlPath);

			OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {

					if (!TextUtils.isEmpty(s)) {
						Gson gson = new Gson();
						if (!s.equals("") && !TextUtils.isEmpty(s)) {
							QueryUserWealthBeanNew queryUserWealth = gson.fromJson(s, QueryUserWealthBeanNew.class);

							if ("0".equals(queryUserWealth.getCode())) {
								Message mesge = new Message();
								mesge.obj = queryUserWealth;
								mesge.what = 101;
								handler.sendMessage(mesge);
							} else if (Integer.parseInt(queryUserWealth.getCode()) == Ap.TOKENERROR) {

								Ap.userKicked();
							}
						} else {
							LogUtil.e("mainmenu", "返回数据为空");
						}
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					waitingDialog.dismiss();
				}
			});
		} else {
			if (!TextUtils.isEmpty(zhanghuyue_str)) {
				String zhye = SharePreferenceUtils.getString(getActivity(), "ZHANGHUYUE", "");
				main_zhanghuyue_str.setText(zhye);
			} else {
				main_zhanghuyue_str.setText("0");
			}
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}
	//查询前一天的收益
	private void getAccountBalanceWealth() {
		// Requests the income for the single date in monthParam; code "0" sends message 102. Any
		// non-empty reply dismisses the dialog. onResume calls this method again each time the
		// fragment resumes.
		if (Ap.isNetworkConnected()) {

			String str_UrlPath = getString(R.string.jihustoreServiceUrl) + "queryUserWealthDetailByDate.do";
			HashMap<String, String> map = new HashMap<>();

			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
			// searchDate is the only parameter this request adds to the common four.
			map.put("searchDate", monthParam);
			System.out.println("-------" + str_UrlPath);
			OkhttpUtilnetwork.requestNetwork(str_UrlPath, map, getActivity(), new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {

					if (!TextUtils.isEmpty(s)) {
						Gson gson = new Gson();
						InterGetwealthBean interGetwealthBean = gson.fromJson(s, InterGetwealthBean.class);
						if (interGetwealthBean.getCode().equals("0")) {

							Message mesge = new Message();
							mesge.obj = interGetwealthBean;
							mesge.what = 102;
							handler.sendMessage(mesge);


						} else if (Integer.parseInt(interGetwealthBean.getCode()) == Ap.TOKENERROR) {
							{
								Ap.userKicked();
							}
						}
						if (waitingDialog != null && waitingDialog.isShowing()) {
							waitingDialog.dismiss();
						}
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					waitingDialog.dismiss();
				}
			});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}



	/**
	 * Groups the integer part in threes and drops the fraction using DecimalFormat's half-even
	 * rounding: "12345.67" gives "12,346" and "2.5" gives "2". Empty or non-numeric input makes
	 * Double.parseDouble throw NumberFormatException, so handler message 101 checks for empty text
	 * first.
	 */
	public static String addComma(String str) {
		DecimalFormat decimalFormat = new DecimalFormat(",###");
		return decimalFormat.format(Double.parseDouble(str));// format 返回的是字符串
	}



	/**
	 * 联通服务 / 联通奖励
	 */
	private void getUnicomActivityInfo() {

		// Routes the two service buttons by stored role. Role 2 queries the employee store state,
		// 3 queries the owner store state, and 1 opens WuQuanXianActivity with the message and
		// button-label extras. Any other role, such as 0, 20 or 30, only gets a toast. Both query
		// paths end in getUnicomActivityStatusInfo unless the store is frozen.
		int role = AppPreferences.loadUserType();

		if (role == 2) {
			queryXiaoErStoreState();
		} else if (role == 3) {
			queryBossStoreState();
		} else if (role == 1) {
			startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
					.putExtra("message", getString(R.string.wuquanxian_message))
					.putExtra("btnname", getText(R.string.mashang_shenqing)));
		} else {
			UIUtils.showToast("店铺申请正在审核，请耐心等待");
		}

	}

	/**
	 * 查询店小二身份的店铺状态
	 */
	private void queryXiaoErStoreState() {
		// Employee store query for the service buttons. When the stored state is -2 after the
		// reply, DongJieActivity opens; anything else continues to getUnicomActivityStatusInfo. An
		// empty reply shows a toast but still continues, because the stored state was left at 0.
		if (Ap.isNetworkConnected()) {

			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println(
					"-------" + getString(R.string.jihustoreServiceUrl) + getString(
							R.string.store_state_dianxiaoer));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state_dianxiaoer), map, this,
					new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {

							// The stored state is reset to 0 here, and this response is parsed as
							// QueryStoreERBean; on success the checked store status is saved.
							AppPreferences.saveSTORESState(0);
							if (!TextUtils.isEmpty(s)) {

								QueryStoreERBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreERBean.class);
								body4 = queryStoreBean.getBody();
								if (queryStoreBean.getCode().equals("0") && body4 != null) {
									AppPreferences.saveSTORESState(body4.getCheckedStoreStatus());
								}

								// The token check runs only for codes other than "0", so a "0"
								// reply never reaches Integer.valueOf.
								if (!queryStoreBean.getCode().equals("0")
										&& Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
									Ap.userKicked();
								}

							} else {
								UIUtils.showToast("服务器异常");
							}
							// 冻结店铺不允许进入我的店铺
							if (AppPreferences.loadSTORESState() == -2) {
								startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
										getString(R.string.wodecaifu_dongjie_message)));
							} else {
								getUnicomActivityStatusInfo();


							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							waitingDialog.dismiss();
						}
					});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}



	/**
	 * 查询店铺的状态
	 */
	private void queryBossStoreState_shouzhi(final int page) {
		// Owner store query shared by several buttons; page picks the destination after the reply.
		// Page 1 is the balance page, 2 UpShopActivity, 3 New_MainSDHJActivity, 5 MyFansActivity,
		// 6 MyEmployeesActivity and 7 TiXian. Any other value, such as 4, starts nothing. The
		// state is reset to 0 before parsing, so an empty reply or a non-zero code leaves 0 and
		// lets the navigation go ahead.
		if (Ap.isNetworkConnected()) {

			// Shown here; onSuccess dismisses it as its first step and onError dismisses it too.
			waitingDialog.show();

			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println(
					"-------" + getString(R.string.jihustoreServiceUrl) + getString(
							R.string.store_state_dianxiaoer));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map,
					this, new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {

							waitingDialog.dismiss();

							AppPreferences.saveSTORESState(0);
							if (!TextUtils.isEmpty(s)) {

								QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
								QueryStoreBean.BodyBean body = queryStoreBean.getBody();
								if (queryStoreBean.getCode().equals("0")) {
									int _storeState = body.getStoreStatus();
									AppPreferences.saveSTORESState(_storeState);
								} else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {

									Ap.userKicked();
								}


							} else {
								UIUtils.showToast("服务器异常");
							}


							// 冻结店铺不允许进入我的店铺
							if (AppPreferences.loadSTORESState() == -2 && page != 1) {
								startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
										getString(R.string.wodecaifu_dongjie_message)));
							} else {
								if (page == 1) {
									// 跳转到账户余额页面
									refreshWealthInfo();
									// refreshWealthInfo replies later, so this extra carries the
									// balance text held before the tap.
									Intent zhanghuyue = new Intent(getActivity(), AccountBalanceActivity.class);
									zhanghuyue.putExtra("zhanghuyue_str", zhanghuyue_str);
									startActivity(zhanghuyue);
								} else if (page == 2) {

									startActivity(new Intent(getActivity(), UpShopActivity.class));

								} else if (page == 3) {
									startActivity(new Intent(getActivity(), New_MainSDHJActivity.class));
								} else if (page == 5) {
									//  我的粉丝
									startActivity(new Intent(getActivity(), MyFansActivity.class));
								} else if (page == 6) {
									//  我的店员
									startActivity(new Intent(getActivity(), MyEmployeesActivity.class));
								} else if (page == 7) {
									// 提现
									if (Ap.isNetworkConnected()) {

										Intent intent = new Intent(getActivity(), TiXian.class);
										startActivity(intent);
									} else {
										AppToast.show(getString(R.string.plzchecknet));
									}
								}
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							waitingDialog.dismiss();
						}
					});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}
	/**
	 * 查询店铺的状态
	 */
	private void queryBossStoreState() {
		// Owner counterpart of queryXiaoErStoreState. It reads storeStatus from QueryStoreBean on
		// code "0" and dismisses the dialog as soon as the reply arrives. It then opens
		// DongJieActivity for a stored -2, or continues to getUnicomActivityStatusInfo. Because
		// the state is reset to 0 first, an empty reply or an error code does not block on an
		// older -2.
		if (Ap.isNetworkConnected()) {

			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println(
					"-------" + getString(R.string.jihustoreServiceUrl) + getString(
							R.string.store_state_dianxiaoer));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, this,
					new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {


							waitingDialog.dismiss();

							AppPreferences.saveSTORESState(0);
							if (!TextUtils.isEmpty(s)) {

								QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);

								QueryStoreBean.BodyBean body = queryStoreBean.getBody();

								if (queryStoreBean.getCode().equals("0")) {

									// body is read only on code "0"; other codes never touch it.
									int _storeState = body.getStoreStatus();
									AppPreferences.saveSTORESState(_storeState);

								} else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {

									Ap.userKicked();

								}


							} else {
								UIUtils.showToast("服务器异常");
							}
							// 冻结店铺不允许进入我的店铺
							if (AppPreferences.loadSTORESState() == -2) {
								startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
										getString(R.string.wodecaifu_dongjie_message)));
							} else {
								getUnicomActivityStatusInfo();

							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							waitingDialog.dismiss();

						}
					});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	/**
	 * @description 获取联通活动状态（是否开启任务）
	 */
	private void getUnicomActivityStatusInfo() {

		// Asks whether the service task is open, sending an empty parameter map. isVstore splits
		// the result. When it is true, MWebActivity opens with the linkUrl if taskIsOpen is "1",
		// and VStoreOverActivity opens otherwise. When it is false, the same test chooses between
		// BonusActivity and BonusOverActivity.
		if(Ap.isNetworkConnected()){
			String url = getString(R.string.jihustoreServiceUrl) + Constants.UNICOM_ACTIVITY_STATUS;
			HashMap<String, String> map = new HashMap <>();

			System.out.println("-------" + url + new Gson().toJson(map));

			new SampleOkhttpUtilnetwork <UnicomStatus>(getActivity()).requestNetwork(url, map, this,
					UnicomStatus.class,
					new SampleOkhttpUtilnetwork.SampleCallback <UnicomStatus>() {
						@Override
						public void onSuccess(String url, String result,
								UnicomStatus resultBean) {
							if (isVstore) {
								if (resultBean.getBody().getTaskIsOpen().equals("1")) {

									MWebActivity.skipTo(getActivity(),MWebActivity.class,"联通服务",resultBean.getBody().getLinkUrl());

								} else {
									VStoreOverActivity.start(getActivity());
								}
							} else {
								if (resultBean.getBody().getTaskIsOpen().equals("1")) {
									BonusActivity.start(getActivity());

								} else {
									BonusOverActivity.start(getActivity());
								}

							}

						}

						@Override
						public boolean isShowToast(String chuCanRucan) {
							return true;
						}

						@Override
						public boolean onErro(String s, Call call, Response response,
								Exception e) {
							// Only the error path dismisses the shared dialog here; a success
							// leaves it as it is.
							waitingDialog.dismiss();
							return true;
						}
					});

		}else {
			if(waitingDialog.isShowing()){
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}


	}

	private void checkStatus() {

		// Routes BaoJiaActivity through the store query that matches the stored role: 2 uses the
		// employee query, 3 the owner query, 1 opens the permission page, and any other role gets
		// a toast.
		int role = AppPreferences.loadUserType();
		int storesStatus = AppPreferences.loadSTORESState();
		if (role == 2) {
			querystorestate_dianxiaoer(BaoJiaActivity.class);

		} else if (role == 3) {
			querystorestate(BaoJiaActivity.class);

		} else if (role == 1) {
			startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
					.putExtra("message", getString(R.string.wuquanxian_message))
					.putExtra("btnname", getText(R.string.mashang_shenqing)));
		} else {
			UIUtils.showToast("店铺申请正在审核，请耐心等待");
		}
	}

	private void querystorestate_dianxiaoer(final Class <?> cls) {
		// Employee store query that opens cls through onStoreInfoClick_Er. The frozen test there
		// uses the response body, and this method saves no status beyond the reset to 0. Any
		// non-null body that is not a token error goes on to onStoreInfoClick_Er, even with a
		// non-zero code; a null body opens nothing.
		if (Ap.isNetworkConnected()) {

			HashMap <String, String> map = new HashMap <>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println(
					"-------" + getString(R.string.jihustoreServiceUrl) + getString(
							R.string.store_state_dianxiaoer));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state_dianxiaoer), map, this,
					new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {

							AppPreferences.saveSTORESState(0);
							if (!TextUtils.isEmpty(s)) {

								QueryStoreERBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreERBean.class);

								body4 = queryStoreBean.getBody();
								if (!queryStoreBean.getCode().equals("0")
										&& Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
									Ap.userKicked();
								} else if (body4 != null) {
									onStoreInfoClick_Er(cls, body4);
								}

							} else {
								UIUtils.showToast("服务器异常");
							}

						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							waitingDialog.dismiss();
						}
					});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	private void querystorestate(final Class <?> cls) {

		// Owner store query. It saves storeStatus on code "0" and 0 otherwise, then calls
		// onStoreInfoClick2 whether the reply was empty, a token error or a success.
		if (Ap.isNetworkConnected()) {

			HashMap <String, String> map = new HashMap <>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println(
					"-------" + getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, this,
					new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {

							AppPreferences.saveSTORESState(0);
							if (!TextUtils.isEmpty(s)) {

								QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
								QueryStoreBean.BodyBean body = queryStoreBean.getBody();
								if (queryStoreBean.getCode().equals("0")) {

									int _storeState = body.getStoreStatus();
									AppPreferences.saveSTORESState(_storeState);
								} else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
									Ap.userKicked();
								}

							} else {
								UIUtils.showToast("服务器异常");
							}
							onStoreInfoClick2(cls);

						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							waitingDialog.dismiss();
						}
					});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}



	/**
	 * 按用户类型和店铺状态跳转到目标页面
	 */
	private void onStoreInfoClick2(final Class <?> cls) {
		// 用户类型 0：未注册用户（前台用户） 1：已注册用户（刚发展下线，还未申请店铺） 2：店小二 3：店主 10：平台 11：后台 20：附近店铺注册审核中（生成店铺信息，审核阶段） 30：商圈注册审核中（店铺信息录入审核中）
		int role = AppPreferences.loadUserType();
		// The frozen test reads the state saved by querystorestate. Roles 2 and 3 open cls only
		// when its class name differs from the chatactivity_name string resource; 20 and 30 show
		// the shop_applyfor toast; 1 opens the permission page; any other role does nothing.
		if (AppPreferences.loadSTORESState() == -2) {

			startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
					getString(R.string.wodecaifu_dongjie_message)));

		} else {
			switch (role) {
				case 1: // 已注册用户(刚发展下线)，还未申请店铺
					startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
							.putExtra("message", getString(R.string.wuquanxian_message))
							.putExtra("btnname", getText(R.string.mashang_shenqing)));

					break;
				case 2: // 已经是店小二身份
					if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
						startActivity(new Intent(getActivity(), cls));
					}
					break;
				case 3: // 已申请过店铺是店主
					if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
						startActivity(new Intent(getActivity(), cls));
					}
					break;
				case 20: // 附近店铺，申请中
					Toast.makeText(getActivity(), R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
					break;
				case 30: // 商圈申请，申请中
					Toast.makeText(getActivity(), R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Same role switch as onStoreInfoClick2: roles 2 and 3 open cls unless its class name matches
	 * the chatactivity_name resource, 20 and 30 show a toast, and 1 opens the permission page. The
	 * one difference is where the frozen status is read.
	 */
	private void onStoreInfoClick_Er(Class <?> cls, QueryStoreERBean.BodyBean body) {
		// 用户类型 0：未注册用户（前台用户） 1：已注册用户（刚发展下线，还未申请店铺） 2：店小二 3：店主 10：平台 11：后台 20：附近店铺注册审核中（生成店铺信息，审核阶段） 30：商圈注册审核中（店铺信息录入审核中）
		int role = AppPreferences.loadUserType();
		// For the employee path the frozen check uses the status carried in the response body, not
		// AppPreferences. The caller passes only a non-null body.
		if (body.getCheckedStoreStatus() == -2) {


			startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
					getString(R.string.wodecaifu_dongjie_message)));

		} else {




			switch (role) {
				case 1: // 已注册用户(刚发展下线)，还未申请店铺
					startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
							.putExtra("message", getString(R.string.wuquanxian_message))
							.putExtra("btnname", getText(R.string.mashang_shenqing)));
					break;
				case 2: // 已经是店小二身份
					if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
						startActivity(new Intent(getActivity(), cls));
					}
					break;
				case 3: // 已申请过店铺是店主
					if (!cls.getName().equals(getString(R.string.chatactivity_name))) {
						startActivity(new Intent(getActivity(), cls));
					}
					break;
				case 20: // 附近店铺，申请中

					Toast.makeText(getActivity(), R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
					break;
				case 30: // 商圈申请，申请中
					Toast.makeText(getActivity(), R.string.shop_applyfor, Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
			}


		}
	}


	/**
	 * 查询淘宝拉新任务是否开启
	 */
	private void IsShowZhiFuBaoButton() {


		// Asks whether the task is open, sending an empty parameter map. On code "0", a taskIsOpen
		// of 0 and a taskIsOpen of 1 each start their own activity, and any other value starts
		// nothing. A non-zero code is only compared with Ap.TOKENERROR.
		if(Ap.isNetworkConnected()){
			String url = getString(R.string.jihustoreServiceUrl) + "queryApplyTaobaoTaskStatus.do";
			HashMap <String, String> map = new HashMap <>();

			System.out.println("-------" + url + new Gson().toJson(map));

			new SampleOkhttpUtilnetwork <ZhifubaoBena>(getActivity()).requestNetwork(url, map, this,
					ZhifubaoBena.class,
					new SampleOkhttpUtilnetwork.SampleCallback <ZhifubaoBena>() {
						@Override
						public void onSuccess(String url, String result,
								ZhifubaoBena resultBean) {
							if (resultBean.getCode().equals("0")) {
								if (resultBean.getBody().getTaskIsOpen() == 0) {

									ZhiFuBaoOverActivity.start(getActivity());
								} else if (resultBean.getBody().getTaskIsOpen() == 1) {
									Intent zfb_intent = new Intent(getActivity(), TaoBaoLaXinActivity.class);
									startActivity(zfb_intent);

								}

							} else if(Integer.valueOf(resultBean.getCode()) == Ap.TOKENERROR){
								Ap.userKicked();
							}

						}

						@Override
						public boolean isShowToast(String chuCanRucan) {
							return false;
						}

						@Override
						public boolean onErro(String s, Call call, Response response,
								Exception e) {
							return false;
						}
					});

		}else {
			if(waitingDialog.isShowing()){
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}

	}



	//360金融任务详情
	private void get360DetailData() {
		// Queries the task detail with a fixed channelId of "2" and opens one of two activities:
		// one for a taskIsOpen of 1, the other for any other value. Unlike the other requests, it
		// is sent without a connectivity check.
		String url = getString(R.string.datiServiceUrl) + Constants.QUERY_FINANCE_CHANNEL_DETAIL;
		HashMap <String, String> map = new HashMap <>();
		map.put("channelId", "2");
		System.out.println("-------" + url + new Gson().toJson(map));
		new SampleOkhttpUtilnetwork <ElectricCreditDetail>(getActivity())
				.requestNetwork(url, map, this, ElectricCreditDetail.class,
						new SampleOkhttpUtilnetwork.SampleCallback <ElectricCreditDetail>() {
							@Override
							public void onSuccess(String url, String result, ElectricCreditDetail resultBean) {
								if (resultBean.getBody().getTaskIsOpen() == 1) {
									Finance360Activity.start(getActivity());
								} else {
									Finance360OverActivity.start(getActivity());
								}
							}

							@Override
							public boolean isShowToast(String chuCanRucan) {
								return false;
							}

							@Override
							public boolean onErro(String s, Call call, Response response,
							                      Exception e) {
								waitingDialog.dismiss();
								return true;
							}
						});
	}
	/**
	 * 刷新店铺信息--点击店铺跳转使用
	 * 0：未注册用户（前台用户）
	 * 1：已注册用户（刚发展下线，还未申请店铺）
	 * 2：店小二
	 * 3：店主
	 * 10：平台
	 * 11：后台
	 * 20：附近店铺注册审核中（生成店铺信息，审核阶段）
	 * 30：商圈注册审核中（店铺信息录入审核中）
	 */
	private void refreshInfo_dianpu() {
		// Start of the store-button flow. It fetches the role and store id again, saves them, and
		// keeps the bean in interRefreshuserinfoBean for onStoreInfoClick. It then routes by the
		// new role: 2 goes to the employee store query, 3 to the owner store query, 20 to
		// StoreCheckingActivity, 30 to StooreRegiRenZhengActivity with Mine_role "30", and
		// anything else to StoreInfoSelectActivity.
		if (Ap.isNetworkConnected()) {
			if (waitingDialog == null) {
				waitingDialog = new WaitingDialog(getActivity());
				waitingDialog.show();
			}

			String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_refreshuserinfo);
			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println("-------" + strUrlPath);

			OkhttpUtilnetwork.requestNetwork(strUrlPath, map, getActivity(), new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {

					if (waitingDialog != null && waitingDialog.isShowing()) {
						waitingDialog.dismiss();
					}
					if (!TextUtils.isEmpty(s)) {
						Gson gson = new Gson();
						interRefreshuserinfoBean = gson.fromJson(s, InterRefreshuserinfoBean.class);
						int code = Integer.parseInt(interRefreshuserinfoBean.getCode());
						if (code == 0) {

							int role = interRefreshuserinfoBean.getBody().getRole();
							AppPreferences.saveUserType(role);
							int storeId = interRefreshuserinfoBean.getBody().getSid();
							AppPreferences.saveStoreID(storeId);

							if (role == 2) {
								querystorestate_dianxiaoer_dianpu();
							} else if (role == 3) {
								querystorestate_dianpu();
							} else if (role == 20) {
								startActivity(new Intent(getActivity(), StoreCheckingActivity.class));
							} else if (role == 30) {
								Intent intent_role30 = new Intent(getActivity(), StooreRegiRenZhengActivity.class);
								intent_role30.putExtra("Mine_role", "30");
								startActivity(intent_role30);

							} else {
								startActivity(new Intent(getActivity(), StoreInfoSelectActivity.class));
							}

						} else if (code == Ap.TOKENERROR) {
							Ap.userKicked();

						}
					}
					UIUtils.getHandler().postDelayed(new Runnable() {
						@Override public void run() {

						}
					},1000);
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					if (waitingDialog != null) {
						waitingDialog.dismiss();
					}
				}
			});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	/**
	 * 查询店铺的状态
	 */
	private void querystorestate_dianpu() {
		// Owner step of the store-button flow. After saving storeStatus, which is 0 when the reply
		// is empty or its code is not "0", it calls onStoreInfoClick. That method reads
		// interRefreshuserinfoBean, so it depends on refreshInfo_dianpu having set the field
		// first.
		if (Ap.isNetworkConnected()) {

			HashMap <String, String> map = new HashMap <>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println(
					"-------" + getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state), map, this,
					new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {

							AppPreferences.saveSTORESState(0);
							if (!TextUtils.isEmpty(s)) {

								QueryStoreBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreBean.class);
								QueryStoreBean.BodyBean body = queryStoreBean.getBody();
								if (queryStoreBean.getCode().equals("0")) {

									int _storeState = body.getStoreStatus();
									AppPreferences.saveSTORESState(_storeState);
								} else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
									Ap.userKicked();
								}

							} else {
								UIUtils.showToast("服务器异常");
							}
							onStoreInfoClick();

						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							waitingDialog.dismiss();
						}
					});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	/**
	 * 查询店小二店铺的状态
	 */
	private void querystorestate_dianxiaoer_dianpu() {

		// Employee step of the store-button flow. Code "0" passes body2 to onStoreInfoClick_er,
		// and a token error logs the user out. "-1" is tested only after the token check and shows
		// a store-state toast. Any other code shows the server message unless it is empty or
		// contains "error". Only the empty-reply branch and onError dismiss the dialog here.
		if (Ap.isNetworkConnected()) {

			HashMap <String, String> map = new HashMap <>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			System.out.println(
					"-------" + getString(R.string.jihustoreServiceUrl) + getString(
							R.string.store_state_dianxiaoer));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.store_state_dianxiaoer), map, this,
					new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {

							AppPreferences.saveSTORESState(0);
							if (!TextUtils.isEmpty(s)) {

								QueryStoreERBean queryStoreBean = GsonUtils.fromJson(s, QueryStoreERBean.class);
								body2 = queryStoreBean.getBody();

								if (queryStoreBean.getCode().equals("0")) {

									onStoreInfoClick_er(body2);

								} else if (Integer.valueOf(queryStoreBean.getCode()) == Ap.TOKENERROR) {
									Ap.userKicked();

								} else if (queryStoreBean.getCode().equals("-1")) {
									UIUtils.showToast("店铺状态异常!");

								} else {

									if (TextUtils.isEmpty(queryStoreBean.getMsg()) || queryStoreBean.getMsg().indexOf("error") != -1) {
									} else {

										UIUtils.showToast(queryStoreBean.getMsg());
									}

								}

							} else {
								waitingDialog.dismiss();
								UIUtils.showToast("服务器异常");
							}

						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							if (waitingDialog != null) {
								waitingDialog.dismiss();
							}
						}
					});
		} else {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	/**
	 * 点击店铺，如果没有店铺，跳转到创建店铺界面并且以店主的身份
	 * 如果有店铺，跳转到我的店铺
	 */
	private void onStoreInfoClick_er(QueryStoreERBean.BodyBean body) {
		// 用户类型 0：未注册用户（前台用户） 1：已注册用户（刚发展下线，还未申请店铺） 2：店小二 3：店主 10：平台 11：后台 20：附近店铺注册审核中（生成店铺信息，审核阶段） 30：商圈注册审核中（店铺信息录入审核中）
		int role = AppPreferences.loadUserType();
		// The frozen status comes from the employee response body. Otherwise the role picks the
		// store page: 1 StoreInfoSelectActivity, 2 EmployeeStoreInfoActivity, 3
		// StooreRegiRenZhengActivity with Mine_role "3", 20 StoreCheckingActivity, and 30 the same
		// activity as role 3 with Mine_role "30". Other roles open nothing.
		if (body.getCheckedStoreStatus() == -2) {

			startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
					getString(R.string.wodecaifu_dongjie_message)));

		} else {

			switch (role) {
				case 1: // 已注册用户(刚发展下线)，还未申请店铺
					// 进入申请店铺流程
					startActivity(new Intent(getActivity(), StoreInfoSelectActivity.class));
					break;
				case 2: // 已经是店小二身份
					// 进入店铺信息
					Intent intent0 = new Intent(getActivity(), EmployeeStoreInfoActivity.class);
					startActivity(intent0);
					break;
				case 3: // 已申请过店铺是店主
					// 添加店主申请个人补充信息的页面跳转
					Intent intent_role3 = new Intent(getActivity(), StooreRegiRenZhengActivity.class);
					intent_role3.putExtra("Mine_role", "3");
					startActivity(intent_role3);

					break;
				case 20: // 附近店铺，申请中
					startActivity(new Intent(getActivity(), StoreCheckingActivity.class));
					break;
				case 30: // 商圈申请，申请中
					Intent intent_role30 = new Intent(getActivity(), StooreRegiRenZhengActivity.class);
					intent_role30.putExtra("Mine_role", "30");
					startActivity(intent_role30);
					break;

				default:
					break;
			}

		}
	}


	/**
	 * 点击店铺，如果没有店铺，跳转到创建店铺界面并且以店主的身份
	 * 如果有店铺，跳转到我的店铺
	 */
	private void onStoreInfoClick() {
		// 用户类型 0：未注册用户（前台用户） 1：已注册用户（刚发展下线，还未申请店铺） 2：店小二 3：店主 10：平台 11：后台 20：附近店铺注册审核中（生成店铺信息，审核阶段） 30：商圈注册审核中（店铺信息录入审核中）
		int role = interRefreshuserinfoBean.getBody().getRole();
		// The role comes from interRefreshuserinfoBean, not AppPreferences, and is written back to
		// AppPreferences. The frozen test uses the state saved by querystorestate_dianpu, and the
		// role-to-page mapping is the same as in onStoreInfoClick_er.
		AppPreferences.saveUserType(role);
		if (AppPreferences.loadSTORESState() == -2) {
			startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
					getString(R.string.wodecaifu_dongjie_message)));
		} else {
			switch (role) {
				case 1: // 已注册用户(刚发展下线)，还未申请店铺
					// 进入申请店铺流程
					startActivity(new Intent(getActivity(), StoreInfoSelectActivity.class));
					break;
				case 2: // 已经是店小二身份
					// 进入店铺信息
					Intent intent0 = new Intent(getActivity(), EmployeeStoreInfoActivity.class);
					startActivity(intent0);
					break;
				case 3: // 已申请过店铺是店主
					// 添加店主申请个人补充信息的页面跳转
					Intent intent_role3 = new Intent(getActivity(), StooreRegiRenZhengActivity.class);
					intent_role3.putExtra("Mine_role", "3");
					startActivity(intent_role3);
					break;
				case 20: // 附近店铺，申请中
					startActivity(new Intent(getActivity(), StoreCheckingActivity.class));
					break;
				case 30: // 商圈申请，申请中
					Intent intent_role30 = new Intent(getActivity(), StooreRegiRenZhengActivity.class);
					intent_role30.putExtra("Mine_role", "30");
					startActivity(intent_role30);

					break;

				default:
					break;
			}

		}
	}

	/**
	 * Casts mActivity to MainNewActivity, so the host must be that class or the cast throws
	 * ClassCastException. It then runs the user-info, balance and income requests again.
	 */
	@Override
	public void onClickRedioButton(boolean b) {
		((MainNewActivity) mActivity).isshowhi(false);
		refreshInfo();
		refreshWealthInfo();
		getAccountBalanceWealth();

	}

	/**
	 * Gate used by most buttons. It returns false only for a stored role of 20, after greying
	 * but_tixian and, when b is true, opening StoreCheckingActivity. Any other role restores the
	 * white button and returns true.
	 */
	public boolean shenHeZhuangTai(boolean b) {
		if (AppPreferences.loadUserType() == 20) {
			if(b){
              startActivity(new Intent(getActivity(), StoreCheckingActivity.class));
			}
			but_tixian.setBackgroundResource(R.drawable.button_circle_white_c);
			but_tixian.setClickable(false);
			return false;
		} else {

			but_tixian.setBackgroundResource(R.drawable.button_circle_white);
			but_tixian.setClickable(true);
			return true;
		}

	}

	// 判断是否开启手机报价
	private void IsStartPhoneOffer() {

		// Shows the dialog and asks whether phone offers are open. PhoneOfferActivity opens only
		// for code "0" with a body status of 1. Any other status, or a code that is neither "0"
		// nor the token error, shows the not-open toast; an empty reply shows a server-error
		// toast.
		if(Ap.isNetworkConnected()){

			waitingDialog.show();

			HashMap <String, String> map = new HashMap <>();
			map.put("token", AppPreferences.loadTicket());
			map.put("appChannel", getString(R.string.appChannel));
			map.put("device", Ap.getIMEI());
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));

			OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + "queryOfferIsOpen.do", map, this, new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {

					// Dismissed first, so every outcome below, including an empty reply, closes
					// the dialog.
					waitingDialog.dismiss();
					if(!TextUtils.isEmpty(s)){

						IsStarePhoneOfferBean isStarePhoneOfferBean = GsonUtils.fromJson(s, IsStarePhoneOfferBean.class);

						if (isStarePhoneOfferBean.getCode().equals("0")) {
							if (isStarePhoneOfferBean.getBody().getStatus() == 1) {
								// 手机报价入口

								Intent intentOffer = new Intent(getActivity(), PhoneOfferActivity.class);
								startActivity(intentOffer);

							} else {
								UIUtils.showToast("暂未开启");
							}
						} else if (Integer.valueOf(isStarePhoneOfferBean.getCode()) == Ap.TOKENERROR) {
							Ap.userKicked();

						} else {
							UIUtils.showToast("暂未开启");
						}

					}else{
						waitingDialog.dismiss();

						UIUtils.showToast("服务器异常");
					}
				}

				@Override public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					if(waitingDialog!=null)
					{
						waitingDialog.dismiss();

					}


				}
			});
		}else {
			if(waitingDialog.isShowing()){
				waitingDialog.dismiss();
			}
			AppToast.show(getString(R.string.plzchecknet));
		}


	}

	/**
	 * Each case reads the role and store state from AppPreferences when the tap happens. Cases
	 * that call refreshInfo first still test the role stored before that refresh, because the
	 * saved role changes only when handler message 100 runs. The usual pattern is shenHeZhuangTai
	 * to block role 20, then role 1 to the permission page, then a store-state query or a
	 * task-status request.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {


		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.iv_weizhongyinhang://微众银行
					new WeiZhongUtils(getActivity()).start();
					break;
				case R.id.image_mingxi:
					//收支明细
					refreshInfo();
					// Goes straight to the owner store query with page 1, with no role gate; the
					// frozen test is skipped for this page.
					queryBossStoreState_shouzhi(1);
					break;

				case R.id.but_tixian:
					//立即提现
					refreshInfo();
					// Passing true sends a role-20 user to StoreCheckingActivity when the gate
					// refuses.
					if (shenHeZhuangTai(true)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						} else {
							// Page 7 opens TiXian after the store query unless the store is
							// frozen.
							queryBossStoreState_shouzhi(7);
						}

					}

					break;
				// This row and the next open their activity directly, with no role or store check.
				case R.id.Linear_dianpu:
					//跳转到用户授测
					Intent yonghusouceintent = new Intent(getActivity(), YongHuShouCheActivity.class);
					startActivity(yonghusouceintent);

					break;
				case R.id.Linear_dianyuan:
					Intent intent3=new Intent(getActivity(), ChengShiDaiLIActivity.class);
					startActivity(intent3);

					break;

				case R.id.Linear_huiyuan:
					refreshInfo();
					Intent intent = new Intent(getActivity(), JiShiBaoActivity.class);
					startActivity(intent);
					break;


				// Gates on the stored role without shenHeZhuangTai: 1 goes to the permission page,
				// 20 to StoreCheckingActivity, and any other role to HuiShouKaActivity.
				case R.id.iv_congzhihuishou:
					//充值回收
					int role = AppPreferences.loadUserType();
					//普通用户不能进入店铺，需注册店铺才能进入
					if (role == 1){
						startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
								.putExtra("message", getString(R.string.wuquanxian_message))
								.putExtra("btnname", getText(R.string.mashang_shenqing)));

					}else if(role==20){
						startActivity(new Intent(getActivity(), StoreCheckingActivity.class));
					}else{
						Intent intent1 = new Intent(getActivity(), HuiShouKaActivity.class);
						startActivity(intent1);
					}
					break;

				case R.id.but_shoujibaojia:

					//手机报价
					refreshInfo();
					if (shenHeZhuangTai(true)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						} else {
							IsStartPhoneOffer();
						}
					}

					break;

				case R.id.image_laxin:
					// Role 3 sends the bussiner string as the GuangGao extra; every other role
					// sends the shoper string.
					int juese = AppPreferences.loadUserType();

					//图片点击进广告详情
					Intent gg_intent = new Intent(getActivity(), MainGuangGaoActivity.class);

					if (juese == 3) {
						//店主
						gg_intent.putExtra("GuangGao", getString(R.string.bussiner));

					} else {
						//店员 或 其他
						gg_intent.putExtra("GuangGao", getString(R.string.shoper));
					}
					startActivity(gg_intent);

					break;

				case R.id.but_dpjl_long:
					//店铺
					Intent long_intent = new Intent(getActivity(), MainStoreLongActivity.class);
					startActivity(long_intent);
					break;


				case R.id.iv_taobaolaxinicon://淘宝

					// There is no refreshInfo call here, and the frozen test reads whatever state
					// the last store query saved.
					if (shenHeZhuangTai(true)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						}else{
							// 冻结店铺不允许进入我的店铺
							if (AppPreferences.loadSTORESState() == -2) {

								startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
										getString(R.string.wodecaifu_dongjie_message)));
							}else{
								IsShowZhiFuBaoButton();
							}
						}



					}

					break;
				case R.id.iv_shandianhuanjiicon://闪电换机
					refreshInfo();
					if (shenHeZhuangTai(true)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						} else {
								// Page 3 opens New_MainSDHJActivity unless the store query reports
								// a frozen store.
								queryBossStoreState_shouzhi(3);
						}

					}

					break;


				case R.id.iv_baidulaxinicon://百度拉新

					// Same gate and frozen test as the icon above, but the status request goes
					// through requsetIsOpen.
					if (shenHeZhuangTai(true)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						}else{
							// 冻结店铺不允许进入我的店铺
							if (AppPreferences.loadSTORESState() == -2) {

								startActivity(new Intent(getActivity(), DongJieActivity.class).putExtra("message",
										getString(R.string.wodecaifu_dongjie_message)));
							}else{
								requsetIsOpen();
							}
						}



					}

					break;


				case R.id.iv_haibaojingliicon://海报精灵
					refreshInfo();
					if (shenHeZhuangTai(true)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						} else {
							// Page 2 opens UpShopActivity after the store query.
							queryBossStoreState_shouzhi(2);
						}

					}

					break;


				case R.id.iv_dianyuan:
					//我的店员

						refreshInfo();
					// Passes false and opens StoreCheckingActivity itself in the else branch, so
					// role 20 lands on the same page as it would with true; other roles go to page
					// 6.
					if (shenHeZhuangTai(false)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						} else {
							queryBossStoreState_shouzhi(6);
						}

					}
					else{
						startActivity(new Intent(getActivity(), StoreCheckingActivity.class));
					}

					break;


				case R.id.iv_fensi://我的粉丝
					refreshInfo();
					if (shenHeZhuangTai(true)) {
						if (AppPreferences.loadUserType() == 1) {
							startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
									.putExtra("message", getString(R.string.wuquanxian_message))
									.putExtra("btnname", getText(R.string.mashang_shenqing)));
						} else {
								// Page 5 opens MyFansActivity after the store query.
								queryBossStoreState_shouzhi(5);
						}

					}


					break;
				case R.id.iv_shenqingdianpu://申请店铺
							refreshInfo();
							// Skips the role-20 gate. Every role other than 1 starts
							// refreshInfo_dianpu, which then routes by the role the server
							// currently reports.
							if (AppPreferences.loadUserType() == 1) {
								startActivity(new Intent(getActivity(), WuQuanXianActivity.class)
										.putExtra("message", getString(R.string.wuquanxian_message))
										.putExtra("btnname", getText(R.string.mashang_shenqing)));
							} else {
								refreshInfo_dianpu();

							}



						break;
				case R.id.but_liantongfuwu://联通服务
					refreshInfo();
					// The flag is set before getUnicomActivityInfo, because
					// getUnicomActivityStatusInfo reads it when its reply arrives.
					isVstore=true;
					getUnicomActivityInfo();
					break;
				case R.id.but_liantongjiangli://联通奖励
					refreshInfo();
					isVstore=false;
					getUnicomActivityInfo();
					break;

			}
		}
	};




	/**
	 * Requests the income again each time the fragment resumes, using the monthParam computed in
	 * initView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getAccountBalanceWealth();
	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
