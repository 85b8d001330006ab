/*
 * Placeholder screen for the same reward, titled like BonusActivity, that only displays a fixed
 * message saying the event is not yet open. It loads no data and handles no clicks.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

/**
 * 活动结束的Activity
 */
public class BonusOverActivity extends MyJActivity {
    private TextView tv_message;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("联通奖励");
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setText("活动暂未开启，敬请期待");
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
     * Static launcher for callers; it passes no extras because the screen reads none.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BonusOverActivity.class);
        context.startActivity(starter);
    }
}
