/*
 * Menu screen with three clickable views. onCreate binds the title-bar back button and two text
 * entries to one shared listener, the activity itself, and onClick branches on the clicked view's
 * id to either close the screen or start the next one. No state is kept between clicks, and each
 * tap starts a new activity instance.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.dianjiang.NEWIMEIEditActivity;
import com.lorrovia.jihustore.Activity.dianjiang.sdhjmore.HuanJiJiLuActivity;
import com.lorrovia.jihustore.R;

/**
 * 闪电换机：the quick trade-in hub. It opens the IMEI entry (NEWIMEIEditActivity, whose title
 * button leads on to the submitted list) and the monthly trade-in records (HuanJiJiLuActivity,
 * which opens SDHJStatusActivity per status).
 */
public class New_MainSDHJActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main_sdhj);
        ImageButton im_titlebar_left = (ImageButton) findViewById(R.id.im_titlebar_left);
        TextView tv_sdhj_imei = (TextView) findViewById(R.id.tv_sdhj_imei);
        TextView tv_sdhj_jilu = (TextView) findViewById(R.id.tv_sdhj_jilu);
        // All three views share this activity as listener, so a new entry needs both a
        // setOnClickListener here and a matching case in onClick.
        im_titlebar_left.setOnClickListener(this);
        tv_sdhj_imei.setOnClickListener(this);
        tv_sdhj_jilu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
            case R.id.im_titlebar_left:
                finish();
                break;
            case R.id.tv_sdhj_imei:
                startActivity(new Intent(this, NEWIMEIEditActivity.class));
                break;
            case R.id.tv_sdhj_jilu:
                startActivity(new Intent(this, HuanJiJiLuActivity.class));
                break;
        }
    }
}
