/*
 * A ViewPager whose touch handling is switched by one flag. When the flag is false, both touch
 * hooks return false without calling ViewPager.
 */
package com.lorrovia.jihustore.purchase.width;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages can be swiped only after setSlide(true); until then it ignores swipes
 * (pages still change through setCurrentItem, e.g. from the tabs).
 */
public class ViewPagerSlide extends ViewPager {
    /**
     * False by default, so swiping is off until setSlide(true) is called.
     */
    private boolean slide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: with slide false, ViewPager never sees the event, never starts a
        // drag, and children receive the touches.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so it passes back to the parent.
        return slide && super.onTouchEvent(ev);
    }
}
