/*
 * Shows the activity_open_baidu_over screen with its heading taken from the "title" intent extra,
 * and the title-bar back button closes it.
 */
package com.lorrovia.jihustore.Activity.utilactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.StringUtils;

public class BaiDuOverActivity extends BaseActivity implements  View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_baidu_over);
        initView();
    }


    private void initView() {
        findViewById(R.id.im_titlebar_left).setOnClickListener(this);
        TextView tv_name = findViewById(R.id.tv_name);
        String title = getIntent().getStringExtra("title");
        // With a missing or empty extra, the heading keeps whatever text the layout defines.
        if (!StringUtils.isEmpty(title)) {
            tv_name.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button registers this listener, so any click here closes the
        // screen.
        finish();
    }

}
