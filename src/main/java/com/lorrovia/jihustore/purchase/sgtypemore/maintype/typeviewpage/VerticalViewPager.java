/*
 * Turns ViewPager into a vertical pager by transforming pages and remapping touch coordinates:
 * each event's y, scaled to the width, is fed to the horizontal logic as x, and its x, scaled to
 * the height, as y. onInterceptTouchEvent restores the event after asking the superclass, so child
 * views still get the original coordinates.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype.typeviewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose pages are stacked top to bottom and turned by vertical swipes.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Undo the horizontal slide and move the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // position is the page's offset in pages, so -1 gives translationY of minus one
                // height and puts the page directly above the current one.
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    /** Swaps x and y (scaled to the view) so the horizontal pager logic sees vertical moves. */
    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        // Before layout there is no size to scale by, so the event is returned unchanged.
        if (w == 0 || h == 0) {
            return ev;
        }
        // e.g. on a 1080x1920 view a touch at x 540, y 480 becomes x 270 (480/1920*1080) and y 960
        // (540/1080*1920).
        float newX = (ev.getY() / h) * w;
        float newY = (ev.getX() / w) * h;
        // setLocation alters the given event itself, so the caller's event carries the swapped
        // coordinates.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, because the mapping is its own
        // inverse.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
