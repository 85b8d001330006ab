/*
 * Lucky-draw main screen; it only sets its layout on top of the BaseActivity setup.
 */
package com.lorrovia.jihustore.luckdraw;

import android.os.Bundle;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 *
 * 描述: 幸运抽奖 主方法
 */
public class LuckDrawMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckdraw_main_layout);



    }
}
