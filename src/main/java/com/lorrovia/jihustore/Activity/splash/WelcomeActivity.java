/*
 * Runs the launch screen: it wipes the app data directory, sets up ads, guide flags and downloads,
 * then counts down and opens the main, login or guide screen depending on saved login and guide
 * state. The countdown is driven by MyHandler re-posting delayed messages. It reads the shared
 * recLen counter, and the skip button can force it to zero. jumpTo is guarded by isRun so
 * navigation happens once per run. Other helpers build requests to a version endpoint, two ad
 * endpoints, impression tracking URLs and a position endpoint, each posting its result through an
 * OkHttpUtils callback.
 */
package com.lorrovia.jihustore.Activity.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Activity.main.MainNewActivity;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.Model.AppModel;
import com.lorrovia.jihustore.Util.AdUtils;
import com.lorrovia.jihustore.Util.DataCleanManagerUtil;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.IPUtil;
import com.lorrovia.jihustore.Util.LocationUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.HongDaAdBean;
import com.lorrovia.jihustore.bean.HongDaRequest;
import com.lorrovia.jihustore.bean.HongDaRequestBaseBean;
import com.lorrovia.jihustore.bean.HongDaResponseBean;
import com.lorrovia.jihustore.bean.ResponseBean;
import com.lorrovia.jihustore.bean.UpdataVersionBean;
import com.lorrovia.jihustore.bean.VlionResponseBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okserver.download.DownloadService;

import app.ads.AdManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseNetWorkActivity {
	public static boolean isIntent = true;
	/**
	 * Seconds left on the countdown; the skip button sets it to 0 and MyHandler decrements it and
	 * jumps to the next screen when it reaches 0.
	 */
	private volatile int recLen = 1;
	private TextView tvtimer;
	private TextView tvVersionName;
	private MyHandler handler = new MyHandler();
	/**
	 * Guard so jumpTo starts a next screen only once; cleared after the first navigation and set
	 * again by isShowRootView.
	 */
	private boolean isRun = true;
    private View rootView;
	private AppModel model;
	private WaitingDialog waitingDialog;
	private ImageView hongtu_iv;
	/**
	 * Written on the worker thread started by getWaiWangIp; the request builders read the saved
	 * copy from AppPreferences instead.
	 */
	private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        UIUtils.welcomeActivity = this;
        //清除应用数据目录
        try {
            // The app's data directory path is passed to DataCleanManagerUtil on every launch; if
            // it throws IOException the text is only toasted and startup continues.
            DataCleanManagerUtil.removeAppData("data/data/" + this.getPackageName());
        } catch (IOException e) {
            Toast.makeText(WelcomeActivity.this, e.toString(), Toast.LENGTH_LONG).show();
        }
        rootView = View.inflate(this, R.layout.welcome, null);
        setContentView(rootView);
        // Both init calls go to the AdManager instance returned for this context, in this order,
        // each with its own id and secret pair.
        AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", true);
        AdManager.getInstance(this).init("YOUR_APP_ID_2", "YOUR_APP_SECRET_2", true);
        setState();
        // Every queued task in DownloadService's download manager is dropped on each launch.
        DownloadService.getDownloadManager().removeAllTask();
        tvtimer = (TextView) findViewById(R.id.timer);
        tvVersionName = (TextView) findViewById(R.id.tv_versionName);
        hongtu_iv = (ImageView) findViewById(R.id.iv);
        tvVersionName.setText("V" + UIUtils.getStringVersionName());

        tvtimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assignment inside the argument zeroes recLen and posts a message with what 0
                // and no delay, so MyHandler sees recLen 0 and calls jumpTo right away.
                handler.sendEmptyMessageDelayed(recLen = 0, 0);
            }
        });
    }

	/**
	 * Saves true for six guide keys on every launch, so the guide feature for each of those pages
	 * is switched back on each time the app starts.
	 */
	private void setState() {
		//默认显示各页面的引导功能
		AppPreferences.saveWeakGuided("redian", true);
		AppPreferences.saveWeakGuided("huodong", true);
		AppPreferences.saveWeakGuided("downloadlist", true);
		AppPreferences.saveWeakGuided("mine", true);
		AppPreferences.saveWeakGuided("signin", true);
		AppPreferences.saveWeakGuided("main", true);
	}
	private void getWaiWangIp() {
		// The IP lookup runs off the main thread because Android rejects network calls on the UI
		// thread; the result is saved to AppPreferences for later ad requests.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ip = IPUtil.getNetIp();
				AppPreferences.saveWaiWangIP(ip);
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Starts the countdown one second after each resume; if resume happens again while a
        // message is pending, two chains can run, but the isRun guard keeps navigation to one.
        handler.sendEmptyMessageDelayed(1, 1000);
	}

	/**
	 * Logged-in users go to MainNewActivity; otherwise users who finished the guide go to
	 * LoginActivity and others to GuideActivity; in every branch this activity finishes and isRun
	 * is cleared.
	 */
	public void jumpTo() {
		if (isRun) {
			if (AppPreferences.loadUserIsLogin()) {
				// The token is loaded from preferences but the returned value is not used here.
				AppPreferences.loadRongImToken();
                startActivity(new Intent(WelcomeActivity.this, MainNewActivity.class));
				this.finish();
			} else {
				if (AppPreferences.loadIsGuided()) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					startActivity(new Intent(this, GuideActivity.class));
				}
				this.finish();
			}

			isRun = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are removed from both handlers so no delayed message reaches jumpTo
		// after the activity is gone; the static reference set in onCreate is also cleared.
		UIUtils.getHandler().removeMessages(0);
		handler.removeCallbacksAndMessages(null);
        UIUtils.welcomeActivity = null;
		super.onDestroy();

	}

	/**
	 * The branch is chosen from recLen, not from msg.what. With recLen 1: the first tick after one
	 * second shows "0S 跳过" and reschedules, and the next tick sees 0 and calls jumpTo, so about
	 * two seconds pass in total.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (recLen != 0) {
				tvtimer.setText((--recLen) + "S 跳过");
				handler.sendEmptyMessageDelayed(1, 1000);

			} else {
				jumpTo();

			}

		}
	}

	/**
	 * 版本更新功能
	 */
	private void getCheckVersion() {
        // Offline, only a toast is shown and no request is sent.
        if (Ap.isNetworkConnected()) {
        } else {
            UIUtils.showToast(getString(R.string.no_network));
            return;
        }
		HashMap<String, String> map = new HashMap<>();
		map.put("type", "1");
		// The local version name goes through getVersionNameZhuanhoutai before being sent, the
		// same conversion isUpdataVersion applies to both names before comparing them.
		map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
		map.put("appChannel", getString(R.string.appChannel));
		map.put("device", Ap.getIMEI());
        Gson gson = new Gson();
        ((PostRequest) OkHttpUtils.post(getString(R.string.jihustoreServiceUrl) + "getCurrentPackage.do?").params("data", gson.toJson(map)).tag(this)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("===========", s);
                        // An empty body is only logged. A parsed body reaches isUpdataVersion only
                        // when its code is "0".
                        if (!s.equals("") && !TextUtils.isEmpty(s)) {
                            Gson json = new Gson();
                            UpdataVersionBean uvb = json.fromJson(s, UpdataVersionBean.class);
                            if (uvb.getCode().equals("0")) {
                                isUpdataVersion(uvb);
                            }
                        } else {
                            Log.e("getCurrentPackage", "返回数据为空");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    @Override
    protected boolean isShowRootView() {
        setContentView(rootView);
        isRun = true;
        jumpTo();
        return false;
    }

    /**
     * Shows the update dialog only when the converted server version is larger. Both converted
     * names must parse as integers, otherwise Integer.valueOf throws NumberFormatException.
     */
    private void isUpdataVersion(UpdataVersionBean uvb) {
		final UpdataVersionBean.BodyBean contentBody = uvb.getBody();
		String versionName = UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName());
		String networkversionName = UIUtils.getVersionNameZhuanhoutai(uvb.getBody().getVersion());
		if (Integer.valueOf(versionName) < Integer.valueOf(networkversionName)) {
			LogUtil.e("版本更新======", versionName + "===" + networkversionName);
			// Removes pending what-1 ticks so the countdown pauses behind the dialog; a skip
			// message with what 0 is not removed.
			this.handler.removeMessages(1);
			View view = View.inflate(this, R.layout.updata_version_dialog, null);
			final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
			dialog.setContentView(view);
			dialog.show();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog restarts the tick chain one second later, so the
					// countdown resumes where recLen stopped.
					handler.sendEmptyMessageDelayed(1, 1000);
					dialog.cancel();
				}
			});
			Button btn = (Button) view.findViewById(R.id.btn);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button only opens the package path with ACTION_VIEW; the dialog stays
					// open and the countdown stays paused.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(contentBody.getPackagePath()));
					startActivity(intent);
				}
			});

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap anywhere on the dialog view resumes the countdown and dismisses the
					// dialog.
					handler.sendEmptyMessageDelayed(1, 1000);
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Fills a HongDaRequest with the ad id and a HongDaRequestBaseBean of device details, posts it
	 * as JSON with a replaced User-Agent, and on code 200 shows the main image and reports
	 * impressions.
	 */
	private void getHongDaRequest(String adid, Context context) {
		//初始化请求bean
		HongDaRequest bean = new HongDaRequest();
		bean.setAdId(adid);

		//初始化基本信息
		HongDaRequestBaseBean baseBean = new HongDaRequestBaseBean();
		String androidId = "";
		androidId = AdUtils.getInstance().getAndroidId(context);
		baseBean.setDeId(androidId);
		baseBean.setDeIdMd5(AdUtils.getInstance().getMD5Method(androidId));

		String deviceId = "";
		deviceId = AdUtils.getInstance().getAdDeviceid(context);
		baseBean.setDeImei(deviceId);
		baseBean.setDeImeiMd5(AdUtils.getInstance().getMD5Method(deviceId));
		String imsi = AdUtils.getInstance().getImsiId(context);
		baseBean.setDeImsi(imsi);
		HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);
		baseBean.setDeNetworkConnectionType(item.get("netType"));
		// The connection subtype is set only when mobileType is 11 or above; smaller values leave
		// that field unset.
		if (item.get("mobileType") >= 11) {
			baseBean.setDeNetworkConnectionTypeC(item.get("mobileType"));
		}
		baseBean.setDeIp(AppPreferences.loadWaiWangIP());
		baseBean.setDeMac(AdUtils.getInstance().getMacId(context));
		baseBean.setDeOs("android");
		baseBean.setDeVersion(AdUtils.getInstance().getOsRelease());
		baseBean.setDeMake(AdUtils.getInstance().getMake());
		baseBean.setDeBrand(AdUtils.getInstance().getBrand());
		baseBean.setDeModel(AdUtils.getInstance().getModel());
		// Without a known location, fixed latitude and longitude strings are sent instead.
		Location location = LocationUtils.getInstance(WelcomeActivity.this).showLocation();
		if (location != null) {
			baseBean.setDeLatitude(String.valueOf(location.getLatitude()));
			baseBean.setDeLongitude(String.valueOf(location.getLongitude()));
		} else {
			baseBean.setDeLatitude("40.7127");
			baseBean.setDeLongitude("47.0027");
		}

		baseBean.setDeMcc("460");
		baseBean.setDeIso("cn");

		//获取运营商
		int serverNet = AdUtils.getInstance().getYunYingShang(context);
		// Carrier codes 2 and 3 map to their own names; any other code, including failures, falls
		// to the default name.
		switch (serverNet) {
			case 2:
				baseBean.setDeCn("中国联通");
				break;
			case 3:
				baseBean.setDeCn("中国电信");
				break;
			default:
				baseBean.setDeCn("中国移动");
				break;
		}

		int[] result = AdUtils.getInstance().getHeightWidth(context);
		// Index 0 is sent as width and index 1 as height, for example {1080, 1920} gives
		// "1080x1920".
		baseBean.setDeScreenResolution(result[0] + "x" + result[1]);
		baseBean.setDeWidth(String.valueOf(result[0]));
		baseBean.setDeHeight(String.valueOf(result[1]));
		baseBean.setAppVersion(AdUtils.getInstance().getAppVersionName(context));

		//判断手机类型
		boolean isTablet = AdUtils.getInstance().isPad(context);
		if (isTablet) {
			// Tablets are sent as type 3, all other devices as type 1.
			baseBean.setDeType(3);
		} else {
			baseBean.setDeType(1);
		}

		//基本信息加入bean
		bean.setDeviceInfo(baseBean);

		String request = GsonUtils.toJson(bean);
		Log.d("wehongtu","request param" + request);
		String UserAgent = AdUtils.getInstance().initUserAgent(this);
		Log.d("wehongtu","User-Agent:" + UserAgent);
		PostRequest postRequest = OkHttpUtils.post("http://api.22lianmeng.com/api/getAd")
				.removeHeader("User-Agent").headers("User-Agent", UserAgent);
		postRequest.tag(this)
				.upJson(request).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Log.e("wehongtu", "the content:" + s);
				Type type = new TypeToken<HongDaResponseBean>() {
				}.getType();
				final HongDaResponseBean bean = GsonUtils.fromJson(s, type);
				Log.e("wehongtu", "the parse end");
				if(bean.getCode() == 200){
					HongDaAdBean info = bean.getAdData();
					Log.e("************", info.getMainImg());
					final String mainimgUrl = info.getMainImg();
					final ArrayList<String> showurl = info.getShowFollowURL();

					// Tracking URLs are requested only once the image has loaded, and only for
					// items where getAdHongTuUrl returns false for this image and URL.
					Glide.with(WelcomeActivity.this).load(mainimgUrl).into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
							hongtu_iv.setImageDrawable(glideDrawable);

							if (showurl != null && showurl.size() > 0) {
								for (String item : showurl) {
									if(!AdUtils.getInstance().getAdHongTuUrl(WelcomeActivity.this, mainimgUrl, item)){
										getData(item);
									}
								}
							}
						}
					});
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
			}
		});

	}

	/**
	 * Sends the ad request as GET query parameters built from app and device details, then shows
	 * the returned image and reports its impression URLs for status 0 or 101.
	 */
	private void getVlionRequest(String tagid, int adt, Context context){
		String url = "http://a.vlion.cn/ssp?";
		HashMap<String, String> params = new HashMap<>();

		params.put("tagid", tagid);//广告位id

		//应用信息
		params.put("appid", "YOUR_VLION_APP_ID");
		params.put("appname", Uri.encode("及时宝"));
		params.put("pkgname", "com.example.demoapp");
		params.put("appversion", AdUtils.getInstance().getAppVersionName(context));

		//设备信息
		params.put("os", String.valueOf(1));
		params.put("osv", AdUtils.getInstance().getOsRelease());
		params.put("carrier", String.valueOf(AdUtils.getInstance().getYunYingShang(context)));
		HashMap<String, Integer> item = AdUtils.getInstance().getNetTypeAndMobileType(context);
		int netType = item.get("netType");
		int mobileType = item.get("mobileType");
		// Maps netType and mobileType to conn: netType 2 gives 1; netType 3 with mobileType 11, 12
		// or 13 gives 2, 3 or 4, and any other mobileType gives 5; any other netType stays 0. For
		// example, netType 3 and mobileType 12 send conn 3.
		int conn = 0;
		if(netType == 2){
			conn = 1;
		}else if(netType == 3){
			if(mobileType == 11){
				conn = 2;
			}else if(mobileType == 12){
				conn = 3;
			}else if(mobileType == 13){
				conn = 4;
			}else{
				conn = 5;
			}
		}
		params.put("conn", String.valueOf(conn));
		params.put("ip", AppPreferences.loadWaiWangIP());
		params.put("make", AdUtils.getInstance().getMake());
		params.put("model", AdUtils.getInstance().getModel());
		params.put("imei", AdUtils.getInstance().getAdDeviceid(context));
		params.put("idfa", "");//ios
		params.put("anid", AdUtils.getInstance().getAndroidId(context));
		int[] wh = AdUtils.getInstance().getHeightWidth(context);
		params.put("sw", String.valueOf(wh[0]));
		params.put("sh", String.valueOf(wh[1]));

		//判断手机类型
		boolean isTablet = AdUtils.getInstance().isPad(context);
		if (isTablet) {
			// Tablets are sent as devicetype 2, other devices as 1, unlike the type numbers used
			// in getHongDaRequest.
			params.put("devicetype", String.valueOf(2));
		} else {
			params.put("devicetype", String.valueOf(1));
		}

		// Creating a WebView to read its user agent must happen on the UI thread.
		String UserAgent = new WebView(this).getSettings().getUserAgentString();
		params.put("ua", UserAgent);

		//广告类型
		params.put("adt", String.valueOf(adt));

		((GetRequest) OkHttpUtils.get(url).params(params).tag(this)
		).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				Log.e("ruishi", "the content:" + s);
				Type type = new TypeToken<VlionResponseBean>(){}.getType();
				VlionResponseBean bean = GsonUtils.fromJson(s, type);
				Log.e("ruishi", "the parse end");
				if(bean.getStatus() == 0){
					//单图
					String imgurl = bean.getImgurl();
					// Status 0 loads the image only if the URL is non-empty; status 101 loads it
					// without that check.
					if(!TextUtils.isEmpty(imgurl)){
						Glide.with(WelcomeActivity.this).load(imgurl).into(hongtu_iv);
					}
					ArrayList<String> showurl = bean.getImp_tracking();
					if(showurl.size()>0){
						uploadHTScanData(showurl);
					}
				}else if(bean.getStatus() == 101){
					String imgurl = bean.getImgurl();
					Glide.with(WelcomeActivity.this).load(imgurl).into(hongtu_iv);

					ArrayList<String> showurl = bean.getImp_tracking();
					if(showurl.size()>0){
						uploadHTScanData(showurl);
					}
				}else if(bean.getStatus() == 102){
					//无默认广告，且无广告
					Log.e("ruishi", "无默认广告且无广告返回");
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
			}
		});
	}

	//上报曝光效果
	public void uploadHTScanData(ArrayList<String> showFollowURL) {
		// Fires one getData request per URL in list order; the calls are asynchronous, so their
		// results can arrive in any order.
		for(int i = 0; i<showFollowURL.size(); i++){
			String url = showFollowURL.get(i);
			getData(url);
		}
	}

	/**
	 * Sends a GET to a tracking URL with the same User-Agent swap as the ad request; success and
	 * failure are only logged.
	 */
	private void getData(String url){
		String UserAgent = AdUtils.getInstance().initUserAgent(this);
		GetRequest postRequest = (GetRequest) OkHttpUtils.get(url)
				.removeHeader("User-Agent").headers("User-Agent", UserAgent);
		postRequest.tag(this)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Log.e("ruishi", "上报成功" + s);
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
						Log.e("ruishi", "上报请求失败" + e);
					}
				});
	}

	/**
	 * 上传位置信息
	 */
	private void upDataServer() {
		// Posts the saved ticket, channel, device and version with the current position; without a
		// location the same fixed coordinates as the ad request are sent.
		String url = getString(R.string.yzmServiceUrl) + getString(R.string.positionInfo);
		HashMap<String, String> map = new HashMap<>();
		map.put("token", AppPreferences.loadTicket());
		map.put("appChannel", getString(R.string.appChannel));
		map.put("device", Ap.getIMEI());
		map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
		//获取位置信息
        String positionX,positionY;
		Location location = LocationUtils.getInstance(WelcomeActivity.this).showLocation();
		if (location != null) {
		    positionX = String.valueOf(location.getLatitude());
		    positionY =String.valueOf(location.getLongitude());
		} else {
            positionX ="40.7127";
            positionY = "47.0027";
        }
		map.put("positionX", positionX);
		map.put("positiony", positionY);
		OkhttpUtilnetwork.requestNetwork(url, map, this, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				// A response code of "0" shows a success toast; other codes show nothing, and only
				// a failed request shows the failure toast.
				ResponseBean responseBeane = GsonUtils.fromJson(s, ResponseBean.class);
				if (responseBeane.getCode().equals("0")) {
					AppToast.show("上传成功!");
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				AppToast.show("上传失败!");
			}
		});

	}

	/**
	 * The dialog is created once and reused, and show is skipped while it is already visible.
	 */
	private void showLoading() {
		if (waitingDialog == null) {
			waitingDialog = new WaitingDialog(this);
		}
		if (!waitingDialog.isShowing()) {
			waitingDialog.show();
		}
	}

	private void dismissLoading() {
		// Safe to call before showLoading, because a null or hidden dialog is left alone.
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

}
