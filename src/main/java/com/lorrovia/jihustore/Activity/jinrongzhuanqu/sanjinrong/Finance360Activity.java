/*
 * 360 loan application page that follows the same flow as the electronic credit card page but asks
 * for channel 2. On load it fetches the channel detail and either shows the description and
 * picture or hands off to Finance360OverActivity and finishes. A confirmed name and phone are
 * posted to the apply service, after which urlType picks Finance360H5Activity or
 * ScanForCreditCardActivity. ClearBean events reset the form while the page is registered on the
 * EventBus.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.Finance360H5Activity;
import com.lorrovia.jihustore.Activity.MyJActivity;
import com.lorrovia.jihustore.Activity.ScanForCreditCardActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.bean.ClearBean;
import com.lorrovia.jihustore.bean.ElectricCreditDetail;
import com.lorrovia.jihustore.bean.UpdateUserPeriodsQuestionStatusBean;
import com.lorrovia.jihustore.customView.Confirm360Dialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：360借条
 * 文件：Finance360Activity.java
 */

public class Finance360Activity extends MyJActivity {

	/**
	 * Filled with the channel description only when the task is open.
	 */
	private TextView tvContent;
	private Button btn1;
	private ImageView iv;
    private EditText etInputName;
    private EditText etInputPhone;
    /**
     * Built once on the first valid click, then reused.
     */
    private Confirm360Dialog confirm360Dialog;
    /**
     * Jump target stored from the detail response; null until then, and it stays null if the task
     * is closed.
     */
    private String cardUrl;
    /**
     * 1 opens cardUrl in Finance360H5Activity, 2 opens ScanForCreditCardActivity; the default of 1
     * means an early confirm opens nothing while cardUrl is empty.
     */
    private int urlType = 1;

	private void findViews() {
		tvContent = (TextView) findViewById(R.id.tv_content);
		iv = (ImageView) findViewById(R.id.iv);
		etInputName = (EditText) findViewById(R.id.et_input_name);
		etInputPhone = (EditText) findViewById(R.id.et_input_phone);
		btn1 = (Button) findViewById(R.id.btn1);
		// The activity itself is set as the button's click listener; onButtonClick compares the
		// view against btn1.
		btn1.setOnClickListener(this);
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		// Registration is undone in onDestroy; it enables onReceive.
		EventBus.getDefault().register(this);
		setTitle("360借条");
		findViews();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_finance360;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		getDetailData();
	}

	@Override
	public void onButtonClick(View v) {
		if (v == btn1) {
			// Validation stops at the first failure: empty name, empty phone, then length. Only
			// the length is checked, so "1380013800" (10 characters) fails and any 11 characters
			// pass.
			final String name = etInputName.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				showToast("请先输入您的姓名");
				return;
			}
			final String phone = etInputPhone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("请先输入您的手机号");
				return;
			}
			if (phone.length() != 11) {
				showToast("请输入11位的手机号");
				return;
			}
			if (confirm360Dialog == null) {
				confirm360Dialog = new Confirm360Dialog(this);
			}
			confirm360Dialog.show();
			confirm360Dialog.setName(name);
			confirm360Dialog.setMobile(phone);
			// The listener is set again on each click, so the confirm posts the final name and
			// phone captured in this call.
			confirm360Dialog.setOnClickListener(new Confirm360Dialog.OnClickListener() {
				@Override
				public void onConfirm() {
					postData(name,phone);
				}

				@Override
				public void onCancel() {

				}
			});

		}
	}

	public static void start(Context context) {
		Intent starter = new Intent(context, Finance360Activity.class);
		context.startActivity(starter);
	}
	
	private void getDetailData() {
		// Same request shape as the credit card page, but uses the finance channel endpoint with
		// channelId "2".
		String url = getString(R.string.datiServiceUrl)  + Constants.QUERY_FINANCE_CHANNEL_DETAIL;
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("channelId", "2");
        new SampleOkhttpUtilnetwork<String>(this)
				.requestNetwork(url, map, this, ElectricCreditDetail.class, new SampleOkhttpUtilnetwork.SampleCallback<ElectricCreditDetail>() {
                    @Override
                    public void onSuccess(String url, String result, ElectricCreditDetail resultBean) {
						// Only a taskIsOpen of 1 shows the form; any other value opens
						// Finance360OverActivity and closes this page so back skips it.
						if (resultBean.getBody().getTaskIsOpen() == 1) {
							// The description arrives as markup and is rendered through
							// Html.fromHtml.
							tvContent.setText(Html.fromHtml(resultBean.getBody().getCardDesc()));
							Glide.with(Finance360Activity.this).load(resultBean.getBody().getCardPic()).into(iv);
							cardUrl = resultBean.getBody().getCardUrl();
							urlType = resultBean.getBody().getUrlType();
						} else {
							Finance360OverActivity.start(Finance360Activity.this);
							finish();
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
	 * The apply response is not inspected; success alone leads to the jump chosen by urlType.
	 */
	private void postData(String name, String phone) {
		String url = getString(R.string.datiServiceUrl) + Constants.APPLY_FINANCE_CHANNEL_INFO;
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("userName", name);
		map.put("mobile", phone);
		new SampleOkhttpUtilnetwork<String>(this).requestNetwork(url, map, this, UpdateUserPeriodsQuestionStatusBean.class, new SampleOkhttpUtilnetwork.SampleCallback<UpdateUserPeriodsQuestionStatusBean>() {
			@Override
			public void onSuccess(String url, String result, UpdateUserPeriodsQuestionStatusBean resultBean) {
				// Reads the fields stored by getDetailData. Type 1 with an empty cardUrl, or a
				// type other than 1 or 2, leaves the user on this page.
				if (urlType == 1) {
					if (!TextUtils.isEmpty(cardUrl)) {
						Finance360H5Activity.skipTo(Finance360Activity.this, Finance360H5Activity.class, "360金融", cardUrl);
					}
				} else if (urlType == 2) {
					ScanForCreditCardActivity.start(Finance360Activity.this, cardUrl);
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

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceive(ClearBean clearBean) {
		// Clears phone and name and refocuses the name field; it runs on the main thread because
		// it changes views.
		etInputPhone.setText("");
		etInputName.setText("");
        etInputName.requestFocus();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no event reaches the destroyed page.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
