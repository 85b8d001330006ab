/*
 * Shows a page whose left title-bar icon closes it and whose frame holds the root view of a
 * GaoEData built for this activity.
 */
package com.lorrovia.jihustore.bean;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.data.yichujifadata.GaoEData;

/**
 * 挖金矿, the earn-gold page that the quick-launch hub opens: the offer-wall task lists.
 */
public class GetGoldActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the two findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.activity_get_gold);
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((FrameLayout) findViewById(R.id.fl_get_gold)).addView(new GaoEData(this).rootView);
    }
}
