/*
 * Shows a fixed screen titled "淘宝拉新" from its own layout, with no data loading and no click
 * handling; start opens it with an explicit intent.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovia.jihustore.R;

public class OpenTaoBaoOverActivity extends MyJActivity {
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setTitle("淘宝拉新");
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

    public static void start(Context context) {
        Intent starter = new Intent(context, OpenTaoBaoOverActivity.class);
        context.startActivity(starter);
    }
}
