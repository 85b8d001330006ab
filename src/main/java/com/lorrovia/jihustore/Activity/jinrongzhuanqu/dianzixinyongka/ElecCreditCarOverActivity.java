/*
 * Closed-state page for the electronic credit card, opened when the detail service reports the
 * task closed. It sets the title, reuses the activity_open_tao_bao_over layout, and loads no data.
 * Button clicks are ignored.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.dianzixinyongka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.Activity.MyJActivity;
import com.lorrovia.jihustore.R;

/**
 * 功能：电子信用卡"已结束"页面
 * 文件：ElecCreditCarOverActivity.java
 */

public class ElecCreditCarOverActivity extends MyJActivity {

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		setTitle("电子信用卡");
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_open_tao_bao_over;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onButtonClick(View view) {

	}

	/**
	 * Launches the page with no extras, since the page needs no input.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, ElecCreditCarOverActivity.class);
		context.startActivity(starter);
	}
}
