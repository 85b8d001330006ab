/*
 * The activity is the click listener for all three views. onClick picks the action by view id:
 * back closes this page, and each of the other two starts its own screen.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.me.store.StoreRegisterActivity;
import com.lorrovia.jihustore.R;

/**
 * 申请开店：选择创建店铺（掌柜）或加入店铺（店员）。
 * Stays open under the chosen screen; StoreRegisterActivity and ApplyJoinStoreActivity close it
 * through ActivityCloseUtils (BaseActivity registers it with MyActivityManager) once they succeed.
 */
public class StoreInfoSelectActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info_select);
        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        TextView tv_create_store = (TextView) findViewById(R.id.tv_create_store);
        TextView tv_join_store = (TextView) findViewById(R.id.tv_join_store);
        im_titlebar_left.setOnClickListener(this);
        tv_create_store.setOnClickListener(this);
        tv_join_store.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.tv_create_store:
                // Started with plain startActivity, so no result comes back here. This page learns
                // of success only by being closed from outside.
                startActivity(new Intent(this, StoreRegisterActivity.class));
                break;
            case R.id.tv_join_store:
                startActivity(new Intent(this, ApplyJoinStoreActivity.class));
                break;
        }
    }
}
