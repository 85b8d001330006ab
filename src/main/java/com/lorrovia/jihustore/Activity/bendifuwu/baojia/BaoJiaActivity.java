/*
 * Sets up a title bar whose back button finishes the screen, and places one BaoJiaFragment into
 * fl_content. Subclasses change only the title, through getTitleRes.
 */
package com.lorrovia.jihustore.Activity.bendifuwu.baojia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.bendifuwu.baojia.fragment.BaoJiaFragment;
import com.lorrovia.jihustore.R;

/**
 * The quote module's host: shows BaoJiaFragment under a title bar.
 */
public class BaoJiaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_host);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new BaoJiaFragment()).commit();
        }
    }

    /**
     * Called during onCreate, before any subclass initialises its own fields, so an override
     * should return a constant.
     */
    protected int getTitleRes() {
        return R.string.start_baojia_title;
    }
}
