/*
 * Lets the user bind a mobile number to their account: it checks the phone field, requests an SMS
 * code, locks the code button for a 60-second countdown, then submits the number, code and stored
 * token. Both button listeners validate input first and only then call getCaptcha or toBindNumber.
 * Each request shows the shared waitingDialog and dismisses it in its callbacks. A bind reply with
 * code 0 opens NewMyWealthActivity, Ap.TOKENERROR calls Ap.userKicked, and any other code shows
 * its msg through showMessageDialog.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.login.LoginActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.PBModel.CodeBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.application.MyActivityManager;
import com.lorrovia.jihustore.bean.BindingMobileBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：绑定手机号
 *
 */

public class BindPhone extends BaseActivity {

	public static final String TAG = BindPhone.class.getName();

	EditText et_bindnumber;//输入的手机号
	EditText et_checknumber;//验证码
	Button confirm_btn;//提交
	Button getcaptcha_btn;//获取验证码

	WaitingDialog waitingDialog;
	AlertDialog alertDialog;
	private boolean fromSetting=false;
	ImageButton im_titlebar_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate; getIntent already returns the launching intent at this
		// point, so reading the extra early is fine.
		getParams_2(); //接受上一个界面传递过来的值
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphone);
		waitingDialog = new WaitingDialog(this);
		im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
		im_titlebar_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_bindnumber = (EditText) findViewById(R.id.et_bindnumber);
		et_checknumber = (EditText) findViewById(R.id.et_checknumber);
		getcaptcha_btn = (Button) findViewById(R.id.getcaptcha_btn);
		confirm_btn = (Button) findViewById(R.id.confirm_btn);

		getcaptcha_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code field is not required here, only the phone length checks.
				if(getCaptchaCheckInput()){
					getCaptcha();
				}
			}
		});

		confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the phone and code fields must pass before the bind request is sent.
				if(getCheckInput()){
					toBindNumber();
				}
			}
		});
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts
		// to it.
		Looper looper = Looper.getMainLooper();
		messageHandler = new MessageHandler(looper);//主线程上处理消息的handler

	}

	private void toBindNumber() {
		//判断网络是否正常链接
		if (Ap.isNetworkConnected()) {
			waitingDialog.show();
			HashMap<String, String> map = new HashMap<>();//请求路径中的所有参数 集合键值对 token version mobile verifyCode appChannel device
			map.put("token", AppPreferences.loadTicket());
			// The version comes from getPackageVersionName here, while getCaptcha passes
			// getStringVersionName.
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getPackageVersionName()));
			map.put("mobile", et_bindnumber.getText().toString());//手机号码
			map.put("verifyCode", et_checknumber.getText().toString());//验证码
			map.put("appChannel", getString(R.string.appChannel) );//渠道

			map.put("device", Ap.getIMEI());//获取IMEI


			//接口请求服务器网址
			final String strUrlPath = getString(R.string.jihustoreServiceUrl) + getString(R.string.inter_bindphoneno);
			OkhttpUtilnetwork.requestNetwork(strUrlPath, map, this, new StringCallback() {
				@Override
				public void onSuccess(String s, Call call, Response response) {
					waitingDialog.dismiss();
					// An empty body is reported as submitted for review, with no navigation and no
					// error.
					if (TextUtils.isEmpty(s)) { //判断得到的值是否为空
						AppToast.show("您的信息已提交，请耐心等待审核");
					} else {
						UIUtils.logE(strUrlPath, map, s); //输出地址、参数和返回值
						Gson gson = new Gson();//json解析
						BindingMobileBean bindingMobileBean = gson.fromJson(s, BindingMobileBean.class);
						// The code string must parse as an int; "0" means success.
						int code = Integer.parseInt(bindingMobileBean.getCode());//返回码 0 为成功
						if (code == 0) {
							AppToast.show("绑定成功！");
							// Finishing after the start removes this screen from the back stack,
							// so Back does not return to the bind form.
							startActivity(new Intent(BindPhone.this, NewMyWealthActivity.class));
							finish();
						} else if (code == Ap.TOKENERROR) {
							Ap.userKicked();
						} else { //其他返回状态
							showMessageDialog(bindingMobileBean.getMsg(), false);
						}
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					super.onError(call, response, e);
					// The waiting dialog is dismissed on this path too.
					waitingDialog.dismiss();
					// response can be null when the call fails before any HTTP reply, so a fixed
					// text is shown instead.
					UIUtils.showToast(response != null ? response.message() : "网络错误");
				}

			});
		} else {
			AppToast.show(getString(R.string.plzchecknet));
		}
	}

	private void startTiming() {//开始计时
		// The button is locked immediately, before the timer's first tick, so a second tap cannot
		// start another request.
		getcaptcha_btn.setEnabled(false); //禁用按钮
		getcaptcha_btn.setClickable(false);//不可点击
		// 60000 ms total with 1000 ms ticks; onTick divides by 1000 with truncation, so 59500 ms
		// left shows "59秒".
		time = new TimeCount(60000, 1000);//实例化
		time.start();//开始
	}

	/**
	 * Checks run in order and stop at the first failure. An empty phone only shakes, a phone under
	 * 11 characters toasts and shakes, and an empty code shakes. Only length is checked, so
	 * "1380013800" (10 chars) fails and any 11 or more characters pass.
	 */
	private boolean getCheckInput() {
		boolean can = false; //初始命名为假
		if (et_bindnumber.length() == 0) { //获取输入手机号码框的长度，长度为0的时候
			Ap.startShake(et_bindnumber); //手机号码输入框出现警示用户输入的动画
		} else if (et_bindnumber.length() < 11) { //如果输入手机号小于11
			AppToast.show(getString(R.string.plzinputrightphoneno));//获取字符串弹出toast
			Ap.startShake(et_bindnumber);//输入框警示动画
		} else if (et_checknumber.length() == 0) {//同上
			Ap.startShake(et_checknumber);
		} else {
			can = true; //都输入成功完成之后变为true
		}
		return can; //返回
	}

	/**
	 * Same phone checks as getCheckInput, without the code-field check.
	 */
	private boolean getCaptchaCheckInput() {
		boolean can = false;
		if (et_bindnumber.length() == 0) {
			Ap.startShake(et_bindnumber);
		} else if (et_bindnumber.length() < 11) {
			AppToast.show(getString(R.string.plzinputrightphoneno));
			Ap.startShake(et_bindnumber);
		} else {
			can = true;
		}
		return can;
	}

	private void getCaptcha() { //获取验证码接口
		//判断网络是否正常链接
		if (Ap.isNetworkConnected()) {
			waitingDialog.show();

			HashMap<String, String> map = new HashMap<>();//请求URL路径中的参数
			map.put("mobile", et_bindnumber.getText().toString());//手机号输入框的内容
			map.put("verifyType", "2");//验证码类型 这里为2
			map.put("appChannel", getString(R.string.appChannel));//渠道
			map.put("device",Ap.getIMEI());//获取手机IMEI
			map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));//版本号
			String url_ = getString(R.string.yzmServiceUrl) + getString(R.string.register_code);/*register_code请求接口的路径结尾*/
			// Unlike toBindNumber, the whole map is serialized into one JSON string sent as the
			// form field "data". The request is tagged with this activity and uses the fixed cache
			// key "cacheKey" under CacheMode.DEFAULT.
			OkHttpUtils.post(url_)//注册的post
					.params("data", GsonUtils.toJson(map), new boolean[0]).tag(this)//参数map转为json传递
					.cacheKey("cacheKey")//设置当前请求的缓存
					.cacheMode(CacheMode.DEFAULT)//缓存模式
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {//成功后的回调数据
							Log.e("CodeBean", s);
							UIUtils.logE(getString(R.string.yzmServiceUrl) + getString(R.string.register_code), map, s);//输出请求路径 传递map集合的值 后台返回的值
							waitingDialog.dismiss();//对话框消失
							CodeBean codeBean = GsonUtils.fromJson(s, CodeBean.class);//解析json字符串为bean对象
							// The code is compared as a string, so "0" succeeds and any other
							// value falls through to the msg toast.
							if (codeBean.getCode().equals("0")) {//返回的状态应该为0，成功
								UIUtils.showToast("验证码发送成功");//弹出toast
								// The countdown starts only after the server accepts the send, so
								// a failed send leaves the button usable.
								startTiming();//开始计时60秒，上面有
								waitingDialog.dismiss();//对话框消失
							} else {
								UIUtils.showToast(codeBean.getMsg());//如果没成返回的msg
								waitingDialog.dismiss();//对话框消失
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							waitingDialog.dismiss();
							UIUtils.showToast("网络错误");
						}
					});


		} else {
			AppToast.show(getString(R.string.plzchecknet));
		}
	}


	/**
	 * Builds a non-cancelable dialog with only a confirm button. Confirm clears the stored user,
	 * finishes every activity tracked by MyActivityManager and opens LoginActivity.
	 */
	private void showSucDialog(String content) {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCancelable(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// The layout is set after show(), because AlertDialog installs its own content when first
		// shown and would replace a layout set earlier.
		window.setContentView(R.layout.messagedialog);
		TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
		content_tv.setText(content);
		Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
		Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
		// With cancel hidden, confirm is the only way out of this dialog, since it is also not
		// cancelable.
		cancle_btn.setVisibility(View.GONE);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// 清除登陆信息
				AppPreferences.eraseUser();
				// 注销操作，关闭所有Activity
				MyActivityManager mam = MyActivityManager.getInstance();
				mam.finishAllActivity();
				startActivity(new Intent(BindPhone.this, LoginActivity.class));
				finish();
			}
		});
		cancle_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * When isNetwork is true, cancel is shown and confirm reads "设置网络" and opens network settings
	 * through Ap.openNetworkConfig. When it is false, only "确认" is shown and it just dismisses.
	 * Each call overwrites the shared alertDialog field.
	 */
	private void showMessageDialog(String content, final boolean isNetwork) {

		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.messagedialog);
		TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
		content_tv.setText(content);
		Button confirm_btn = (Button) window.findViewById(R.id.confirm_btn);
		Button cancle_btn = (Button) window.findViewById(R.id.cancle_btn);
		if (isNetwork) {
			cancle_btn.setVisibility(View.VISIBLE);
			confirm_btn.setText("设置网络");
		} else {
			cancle_btn.setVisibility(View.GONE);
			confirm_btn.setText("确认");
		}
		confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetwork) {
					alertDialog.dismiss();
					Ap.openNetworkConfig(BindPhone.this);
				} else {
					alertDialog.dismiss();
				}
			}
		});
		cancle_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	private void getParams_2() {
		// Defaults to false when the launching intent carries no "fromSetting" extra.
		fromSetting=getIntent().getBooleanExtra("fromSetting", false);
	}

	//获取手机验证码的规定时间程序 上面有用到
	private TimeCount time;

	/**
	 * An inner class, so its callbacks can reach the activity's getcaptcha_btn directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original label and re-enables the button once the 60 seconds run out.
			getcaptcha_btn.setText(getString(R.string.get_captcha));
			getcaptcha_btn.setEnabled(true);
			getcaptcha_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			// Disabling again on every tick keeps the button locked for the whole countdown.
			getcaptcha_btn.setEnabled(false);
			getcaptcha_btn.setClickable(false);
			getcaptcha_btn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	private Handler messageHandler;

	class MessageHandler extends Handler {
		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Only what == 9 has an effect, a "暂无数据" toast; every other message is ignored.
			switch (msg.what) {
				case 9:
					UIUtils.showToast("暂无数据");
					break;
				default:
					break;
			}
		}

	}
}
