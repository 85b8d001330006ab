/*
 * Shows the image from the intent extra "yyzz_url" under a title bar added at runtime, reading the
 * same extras as YingYeZhiZhaoShenHeActivity but with its own layout and title text.
 */
package com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.TitleBarData;

/**
 * 开店，营业执照的  审核中  成功
 */
public class YingYeZhiZhaoShenHeSuccessActivity extends BaseNetWorkActivity {

    private FrameLayout rl_title;
    private String shenhezhuantai;
    private String yyzz_url;

    private ImageView yingyezhizhao_image_xianshi;
    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.yingyezhizhao_shenhesuccess_layout);
        initTitleData();
        yingyezhizhao_image_xianshi = (ImageView) findViewById(R.id.yingyezhizhao_image_xianshi);
        getParams_2();
    }

    private void getParams_2() {
        shenhezhuantai = (String) getIntent().getSerializableExtra("shenhezhuantai");
        yyzz_url = (String) getIntent().getSerializableExtra("yyzz_url");
        // Null and empty addresses are both skipped, leaving the view as the layout defines it.
        if (!TextUtils.isEmpty(yyzz_url)) {
            // Glide loads straight into the view, so the view's layout dimensions decide the
            // display size and no height is computed here.
            Glide.with(this).load(yyzz_url).into(yingyezhizhao_image_xianshi);
        }

    }

    /**
     * Must run after setContentView, since rl_title is found in the inflated layout; the title
     * bar's root view is appended to it.
     */
    private void initTitleData() {
        TitleBarData tb = new TitleBarData(this);
        rl_title = (FrameLayout) findViewById(R.id.rl_title);
        if (tb == null) {
            tb = new TitleBarData(this);
        }
        tb.getTitle().setText("营业执照");

        rl_title.addView(tb.rootView);
    }
}
