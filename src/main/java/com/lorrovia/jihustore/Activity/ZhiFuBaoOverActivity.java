/*
 * Fills the MyJActivity hooks: getContentView supplies the layout and initWidget a default title.
 * The static start() launches the screen without extras.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.StringUtils;

public class ZhiFuBaoOverActivity extends MyJActivity {

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("支付宝拉新");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_open_tao_bao_over;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A non-empty "title" extra is set as the title; start() adds no extra, so a launch
        // through it keeps the default title.
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)){
            setTitle(title);
        }
    }

    @Override
    public void onButtonClick(View v) {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ZhiFuBaoOverActivity.class);
        context.startActivity(starter);
    }
}
