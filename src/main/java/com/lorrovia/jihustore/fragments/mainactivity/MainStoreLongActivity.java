/*
 * Static text page on the shared start_text_page layout, with the title and body both taken from
 * string resources and a back icon that finishes the activity.
 */
package com.lorrovia.jihustore.fragments.mainactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;

/**
 * The store-reward page (店铺奖励) that the home tab's long button opens.
 */
public class MainStoreLongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No intent extras are read, so the content is the same on every launch.
        setContentView(R.layout.start_text_page);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.start_store_long_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.start_store_long_text);
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
