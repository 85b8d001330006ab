/*
 * Demo screen that animates one image from the layout. Both buttons are wired in onCreate: cancel
 * shakes the image side to side, and start slides it down. Two helper methods build slide-in and
 * slide-out animations measured in parent widths, and another loads an animation from an XML
 * resource.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrovia.jihustore.R;

public class TestActivity2 extends BaseActivity {

    ImageView main_img;
    Button start;
    Button cancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test3);
        main_img = (ImageView) findViewById(R.id.main_img);

        start = (Button) findViewById(R.id.main_start);
        cancel = (Button) findViewById(R.id.main_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rrrr3(main_img);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                translate(main_img);
            }
        });
    }
 /**
  * Starts one full parent width to the left (-1.0) and ends at the view's own place, so the view
  * slides in over 500 ms and speeds up as it goes.
  */
 protected Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Mirror of the slide-in: it moves from 0 to -1.0 parent widths, taking the view fully off the
     * left edge in 500 ms.
     */
    protected Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * 左右来回平移，实现震动效果
     * @param view
     */
    public void rrrr3(View view) {
        // Deltas are pixels from the view's layout position, so x swings from +100 to -100 while y
        // stays put.
        TranslateAnimation animation = new TranslateAnimation(100, -100, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        // Three repeats give four passes of 100 ms each, and REVERSE runs every other pass
        // backward, so the image goes right-left-right-left in about 400 ms.
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        //使用动画实现震动
        view.startAnimation(animation);
    }

    /**
     * 用动画类来实现
     * @param view
     */
    public void translate2(View view){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ceshi);
        // setAnimation only attaches the animation to the view, and startAnimation is what starts
        // it now.
        view.setAnimation(animation);
        view.startAnimation(animation);


    }

    /**
     * 实现公式的转换x2和x1是否相等，如果x2和x1相等，那么就不会移动只会在y方向移动；y2和y1相等的时候就不会在y方向移动
     * @param view
     */
    public void translate(View view){
        // fromX equals toX (100), so there is no sideways travel: the view sits 100 px right and
        // moves from 50 to 100 px down over two seconds, then snaps back because fill-after is not
        // set.
        TranslateAnimation animation = new TranslateAnimation(100, 100, 50, 100);
        animation.setDuration(2000);
        view.setAnimation(animation);
        view.startAnimation(animation);


    }
}
