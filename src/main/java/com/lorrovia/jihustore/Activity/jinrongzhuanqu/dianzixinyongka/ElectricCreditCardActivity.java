/*
 * Electronic credit card application page. On load it posts channelId 1 to the detail service. If
 * the task is open, it renders the description and picture and stores cardUrl and urlType;
 * otherwise it opens ElecCreditCarOverActivity and finishes. The button validates a name and an
 * 11-character phone, then shows a confirm dialog. On confirm it posts both to the apply service
 * and routes by the stored urlType. A ClearBean event on the EventBus empties both inputs; the bus
 * registration lasts from initWidget to onDestroy.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.dianzixinyongka;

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
import com.lorrovia.jihustore.Activity.MWebActivity;
import com.lorrovia.jihustore.Activity.MyJActivity;
import com.lorrovia.jihustore.Activity.ScanForCreditCardActivity;
import com.lorrovia.jihustore.Ad.Constants;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.SampleOkhttpUtilnetwork;
import com.lorrovia.jihustore.bean.ClearBean;
import com.lorrovia.jihustore.bean.ElectricCreditDetail;
import com.lorrovia.jihustore.bean.UpdateUserPeriodsQuestionStatusBean;
import com.lorrovia.jihustore.customView.ConfirmInfoDialog;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：电子信用卡
 * 文件：ElectricCreditCardActivity.java
 */

public class ElectricCreditCardActivity extends MyJActivity {

	/**
	 * Receives the card description, which is filled only when the detail response reports the
	 * task open.
	 */
	private TextView tv_content;
	private View rl_content, rl2;
	private Button btn1;
	private ImageView iv;
    private EditText etInputName;
    private EditText etInputPhone;
    /**
     * Created on the first valid click and reused for later ones.
     */
    private ConfirmInfoDialog confirmInfoDialog;
    /**
     * Target of the jump after applying, set from the detail response. It stays null if that
     * response never arrived or the task was closed.
     */
    private String cardUrl;
    /**
     * Chooses the route after applying: 1 opens cardUrl in MWebActivity, 2 opens
     * ScanForCreditCardActivity. It starts at 1, so before a detail response the jump depends only
     * on whether cardUrl is set.
     */
    private int urlType = 1;

	@Override
	protected int getContentView() {
		return R.layout.activity_electric_credit_card;
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		// Pairs with the unregister in onDestroy and lets onReceive get ClearBean events.
		EventBus.getDefault().register(this);
		setTitle("电子信用卡");

		findViews();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		getDetailData();
	}

	@Override
	public void onButtonClick(View v) {
		// Checks run in order and stop at the first failure with a toast: empty name, empty phone,
		// then phone length. Only the trimmed length is tested, so " 1380013800 " (10 characters
		// after trimming) is rejected while any 11-character text passes.
		if (v == btn1) {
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
			if (confirmInfoDialog == null) {
				confirmInfoDialog = new ConfirmInfoDialog(this);
			}
			confirmInfoDialog.show();
			confirmInfoDialog.setName(name);
			confirmInfoDialog.setMobile(phone);
			// A new listener replaces the previous one on every click, so confirming posts the
			// name and phone validated in this click.
			confirmInfoDialog.setOnClickListener(new ConfirmInfoDialog.OnClickListener() {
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
		Intent starter = new Intent(context, ElectricCreditCardActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Binds the views that the network callbacks and the button handler write to or read, and
	 * registers this activity as the button's click listener.
	 */
	private void findViews() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn1 = (Button) findViewById(R.id.btn1);
		iv = (ImageView) findViewById(R.id.iv);

		etInputName = (EditText) findViewById(R.id.et_input_name);
		etInputPhone = (EditText) findViewById(R.id.et_input_phone);

		rl_content = (View) findViewById(R.id.rl_content);
		btn1.setOnClickListener(this);
        rl2 = (View) findViewById(R.id.rl2);
    }

	private void getDetailData() {
		// channelId "1" selects this card's entry; the 360 page asks with "2".
		String url = getString(R.string.datiServiceUrl)  + Constants.QUERYELECTRONICCREDITDETAIL;
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("channelId", "1");
        new SampleOkhttpUtilnetwork<String>(this)
				.requestNetwork(url, map, this, ElectricCreditDetail.class, new SampleOkhttpUtilnetwork.SampleCallback<ElectricCreditDetail>() {
                    @Override
                    public void onSuccess(String url, String result, ElectricCreditDetail resultBean) {
						// A taskIsOpen of 1 fills the page; any other value, for example 0,
						// replaces this page with the closed-state page.
						if (resultBean.getBody().getTaskIsOpen() == 1) {
							// Html.fromHtml turns markup in the server text into styled text.
							tv_content.setText(Html.fromHtml(resultBean.getBody().getCardDesc()));
							Glide.with(ElectricCreditCardActivity.this).load(resultBean.getBody().getCardPic()).into(iv);
							cardUrl = resultBean.getBody().getCardUrl();
							urlType = resultBean.getBody().getUrlType();
						} else {
							ElecCreditCarOverActivity.start(ElectricCreditCardActivity.this);
							// Finishing after starting the closed page means back does not return
							// to an empty form.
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
	 * Sends the confirmed name and mobile. The response bean is not read; reaching onSuccess alone
	 * triggers the jump.
	 */
	private void postData(String name, String phone) {
		String url = getString(R.string.datiServiceUrl) + Constants.APPLYELECTRONICCREDIT;
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("userName", name);
		map.put("mobile", phone);
		new SampleOkhttpUtilnetwork<String>(this).requestNetwork(url, map, this, UpdateUserPeriodsQuestionStatusBean.class, new SampleOkhttpUtilnetwork.SampleCallback<UpdateUserPeriodsQuestionStatusBean>() {
			@Override
			public void onSuccess(String url, String result, UpdateUserPeriodsQuestionStatusBean resultBean) {
				// Uses the urlType and cardUrl stored by getDetailData. With type 1 and an empty
				// cardUrl nothing opens, and types other than 1 or 2 also leave the page as is.
				if (urlType == 1) {
					if (!TextUtils.isEmpty(cardUrl)) {
						MWebActivity.skipTo(ElectricCreditCardActivity.this, MWebActivity.class, "电子信用卡", cardUrl);
					}
				} else if (urlType == 2) {
					ScanForCreditCardActivity.start(ElectricCreditCardActivity.this, cardUrl);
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
		// Clears phone, then name, and puts focus back on the name field so the form is ready for
		// fresh input; ThreadMode.MAIN makes the view changes run on the UI thread.
		etInputPhone.setText("");
		etInputName.setText("");
        etInputName.requestFocus();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops further ClearBean events from reaching this
		// destroyed page.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
