/*
 * Shows one image full size in a dialog anchored to the bottom of the screen. The URL given to the
 * constructor is loaded by Glide into a single-page ViewPager whose only page is a
 * TounChImageView. Tapping that view closes the dialog.
 */
package com.lorrovia.jihustore.phoneoffer;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.purchase.width.BaseDialog;

/**
 * 描述:放大图片
 */
public class PhoneOfferImageDialog extends BaseDialog {
    private ViewPager viewPager;
    /**
     * Holds the page views by position so destroyItem can remove the same view it added; the array
     * length of 1 matches getCount, so position is always 0.
     */
    private ImageView[] mImageViews;
    private Context context;
    private String image_erl;

    public PhoneOfferImageDialog(@NonNull Context context, String url) {
        super(context);
        this.context = context;
        this.image_erl = url;
    }

    @Override
    public int getContentView() {
        return R.layout.phoneoffer_image_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity.BOTTOM anchors the dialog window to the bottom of the screen, and the style
        // supplies its show and hide animation.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        initViewimage(image_erl);


    }

    private void initViewimage(final String image_url) {
        mImageViews = new ImageView[1];
        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TounChImageView photoView = new TounChImageView(context);
                try {
                    // If the Glide call throws, the exception is dropped and the page is still
                    // added, just without an image.
                    Glide.with(context).load(image_url).into(photoView);
                } catch (Exception e) {
                }
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneOfferImageDialog.this.dismiss();
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mImageViews[position] = photoView;
                return photoView;

            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                /*从容器中清除*/
                container.removeView(mImageViews[position]);

            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match test.
                return arg0 == arg1;
            }
        });

    }


}
