/*
 * Closed-state page for the 360 loan, opened by Finance360Activity when the detail response
 * reports the task closed. It sets the title and reuses the activity_open_tao_bao_over layout. It
 * loads no data and ignores clicks.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.sanjinrong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.Activity.MyJActivity;
import com.lorrovia.jihustore.R;

/**
 * 功能：360借条"已结束"页面
 * 文件：Finance360OverActivity.java
 */

public class Finance360OverActivity extends MyJActivity {

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		setTitle("360借条");
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_open_tao_bao_over;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onButtonClick(View v) {

	}

	/**
	 * Starts the page without extras; nothing here reads input.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, Finance360OverActivity.class);
		context.startActivity(starter);
	}
}
