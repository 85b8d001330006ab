/*
 * Sets the waiting layout and wires the title-bar back button to finish(). The page holds no state
 * and loads nothing, so leaving and reopening it shows the same screen.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lorrovia.jihustore.R;

/**
 * 店铺审核中：店员申请加入店铺后（用户类型 20）等待店长审核时看到的页面；只有返回。
 */
public class StoreCheckingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_checking);
        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
