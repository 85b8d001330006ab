/*
 * Shows a fixed status screen titled "开通中" from its layout; it loads no data and reacts to no
 * clicks, and start opens it with an explicit intent carrying no extras.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.R;

public class OpenTaoBaoCheckingActivity extends MyJActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_open_tao_bao_checking;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("开通中");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onButtonClick(View v) {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, OpenTaoBaoCheckingActivity.class);
        context.startActivity(starter);
    }
}
