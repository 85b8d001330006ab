/*
 * Reads the three extras in onCreate and shows the name, plus the round picture when one is given.
 * userId is kept in a field for the click handler. A single onClick serves the back button and
 * both record links, choosing by view id.
 */
package com.lorrovia.jihustore.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.HuanJiJiLuActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.SDHJMoreActivity_New;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.CircleTransform;

/**
 * 店员详情: an employee of the owner's store, opened from MyEmployeesActivityAdapter with the
 * extras "name", "usericon" and "userId". Shows the employee's picture and name, and opens the
 * employee's trade-in records (HuanJiJiLuActivity) and submitted IMEIs (SDHJMoreActivity_New),
 * both of which read the employee's id under "user_Id".
 */
public class DianYuanXiangXiYeiMianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept from the starting intent so each click can forward it. It is null when the extra is
     * absent and is then passed on as null.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianyuan_xiangxi);
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        String icon = getIntent().getStringExtra("usericon");
        // An empty or missing icon URL leaves the layout's default image. Otherwise Glide loads
        // the URL through CircleTransform.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(this).load(icon).transform(new CircleTransform(this)).into((ImageView) findViewById(R.id.iv_icon));
        }
        findViewById(R.id.im_titlebar_left).setOnClickListener(this);
        findViewById(R.id.tv_records).setOnClickListener(this);
        findViewById(R.id.tv_submitted).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.tv_records:
                // The key changes from "userId" to "user_Id" here, because both record screens
                // read the id under that key.
                startActivity(new Intent(this, HuanJiJiLuActivity.class).putExtra("user_Id", userId));
                break;
            case R.id.tv_submitted:
                startActivity(new Intent(this, SDHJMoreActivity_New.class).putExtra("user_Id", userId));
                break;
        }
    }
}
