/*
 * Shows a title bar and hosts the shopping goods fragment in its content container. Category 0 is
 * passed to that fragment.
 */
package com.lorrovia.jihustore.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.purchase.mainfragmentadapter.shenggoumainfragemnt.ShengGouMainFragment;

/**
 * 商城, opened from the quiz tab: the goods of every category (category 0), in the shopping tab's
 * goods list.
 */
public class ShoppingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_shopping_layout);
        ((TextView) findViewById(R.id.title_text)).setText("商城");
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shopping_content, new ShengGouMainFragment(this, 0)).commit();
        }
    }
}
