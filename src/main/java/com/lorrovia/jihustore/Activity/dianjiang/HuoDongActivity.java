/*
 * Builds three page fragments and passes them, with titles from a string array, to an OfferAdapter
 * behind a ViewPager. It then links the TabLayout to the pager, so the tabs come from the pager's
 * adapter and move with it.
 */
package com.lorrovia.jihustore.Activity.dianjiang;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.BaseActivity;
import com.lorrovia.jihustore.Activity.baojia.adapter.OfferAdapter;
import com.lorrovia.jihustore.Activity.dianjiang.fragment.HuoDongFirstFragment;
import com.lorrovia.jihustore.Activity.dianjiang.fragment.HuoDongTwoFragment;
import com.lorrovia.jihustore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity module's host: the activity tiles (HuoDongFirstFragment) and the two picture pages
 * (HuoDongTwoFragment of type 1 and 2) as tabs.
 */
public class HuoDongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_tabs);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.start_huodong_title);
        findViewById(R.id.im_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Titles and pages are handed over as two separate lists, so the array's order and length
        // should match the pages added below.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.start_huodong_tabs));
        List<Fragment> pages = new ArrayList<>();
        pages.add(new HuoDongFirstFragment());
        // The int chooses which picture page this HuoDongTwoFragment shows. The two instances
        // differ only in this value.
        pages.add(new HuoDongTwoFragment(1));
        pages.add(new HuoDongTwoFragment(2));
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        // Fragments are created anew in each onCreate and passed to an adapter that uses the
        // support fragment manager.
        vp.setAdapter(new OfferAdapter(getSupportFragmentManager(), titles, pages));
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(vp);
    }
}
