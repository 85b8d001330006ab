/*
 * Shows the image whose address arrives in the intent extra "yyzz_url", resized so the view keeps
 * its own width and takes a height that matches the bitmap's aspect ratio, under a title bar added
 * at runtime. onCreate must inflate the layout first, because initTitleData and the ImageView
 * lookup both search it. getParams_2 runs last because its Glide callback writes into that
 * ImageView.
 */
package com.lorrovia.jihustore.Activity.me.store.renzheng.yingyezhizhaorenzheng;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrovia.jihustore.Activity.utilactivity.BaseNetWorkActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.TitleBarData;

/**
 * 开店，营业执照的  审核中
 */
public class YingYeZhiZhaoShenHeActivity extends BaseNetWorkActivity {

    /**
     * Container from the inflated layout that receives the title bar's root view.
     */
    private FrameLayout rl_title;
    private String shenhezhuantai;
    private String yyzz_url;

    private ImageView yingyezhizhao_image_xianshi;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.yingyezhizhao_shenhe_layout);
        initTitleData();
        yingyezhizhao_image_xianshi = (ImageView) findViewById(R.id.yingyezhizhao_image_xianshi);
        getParams_2();
    }

    private void getParams_2() {
        shenhezhuantai = (String) getIntent().getSerializableExtra("shenhezhuantai");
        yyzz_url = (String) getIntent().getSerializableExtra("yyzz_url");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra skips loading and the
        // view keeps its layout size.
        if (!TextUtils.isEmpty(yyzz_url)) {
            // asBitmap with a SimpleTarget hands back the decoded bitmap instead of filling the
            // view, so the view can be sized before the image is shown.
            Glide.with(this).load(yyzz_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    // Posted to the view so the sizing runs on its UI thread after work already
                    // queued there, such as a pending layout, before getWidth is read.
                    yingyezhizhao_image_xianshi.post(new Runnable() {
                        @Override
                        public void run() {
                            int with = yingyezhizhao_image_xianshi.getWidth();
                            int imageWith = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            // The height is the view width divided by the bitmap's width-to-height
                            // ratio; for example, a 1080 px wide view and an 800x600 bitmap give
                            // 1080 / 1.333 = 810.
                            int height = (int) (with / ((float)imageWith / imageHeight));
                            ViewGroup.LayoutParams params = yingyezhizhao_image_xianshi.getLayoutParams();
                            params.height = height;
                            params.width = with;
                            yingyezhizhao_image_xianshi.setLayoutParams(params);
                            yingyezhizhao_image_xianshi.setImageBitmap(resource);
                        }
                    });
                }
            });
        }
    }

    /**
     * Needs the content view set first, since rl_title is looked up in it.
     */
    private void initTitleData() {
        TitleBarData tb = new TitleBarData(this);
        rl_title = (FrameLayout) findViewById(R.id.rl_title);
        if (tb == null) {
            tb = new TitleBarData(this);
        }
        tb.getTitle().setText("审核中");
        rl_title.addView(tb.rootView);
    }


}
