/*
 * Horizontal swipe-to-reveal row built on the view's own scroll offset. onMeasure sums the menu
 * children's widths into menuWidth, onLayout places all children side by side from x 0, and
 * scrolling right by up to menuWidth slides the menu into view. Touch handling takes over a drag
 * once it passes the touch slop horizontally, follows the finger while it moves, and on release
 * hands the snap to a Scroller that computeScroll advances frame by frame. menuWidth is valid only
 * after a measure pass.
 */
package com.lorrovia.jihustore.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row with a hidden menu: the first child is the row's content and fills the width; the other
 * children are menu buttons laid out to its right. Swiping left opens the menu, swiping right or
 * a short swipe closes it. While swiping is disabled the row stays closed.
 */
public class SwipeMenuLayout extends ViewGroup {
    private boolean swipeEnable = true;
    /**
     * The minimum finger travel in px before a move counts as a swipe; it comes from the system,
     * so it scales with screen density.
     */
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * Sum of the measured widths of the visible menu children, which is also the largest scroll
     * allowed.
     */
    private int menuWidth;
    /**
     * downX is where the gesture started and is used for the slop test; lastX is the previous move
     * position and is used for the per-move delta.
     */
    private float downX;
    private float lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Stops any running snap before resetting, or computeScroll would keep scrolling the
            // closed row open again.
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and add nothing to menuWidth.
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // The content child is forced to the full width; menu children may be at most that
            // wide and otherwise follow their own layout width.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width);
            // Children get the parent's height spec, so the row's height is the tallest child's.
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        // Menu buttons that match the parent's height take the row's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                // Remeasured with an exact width so only the height changes; this second pass is
                // needed because the row height is known only after every child has been measured.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // resolveSize lets an exact or at-most parent height limit the children's height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed one after another from 0, and the first fills the row, so the
            // menu starts just past the right edge and appears when the row scrolls right.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the start for the slop check; nothing is intercepted yet, so the child
                // below still gets this down event.
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is tested, so a vertical move of any size never starts
                // a swipe.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    // Stops a scrolling parent, such as a list, from taking over the rest of the
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true sends the rest of the gesture to onTouchEvent, and the child
                    // receives a cancel.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event keeps the gesture coming here when no child handled it.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx and opens the menu further: lastX 200
                // with a new x of 180 scrolls 20 px more.
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                // Clamped to 0..menuWidth, so the row never scrolls past closed or past fully
                // open.
                scrollTo(Math.max(0, Math.min(menuWidth, getScrollX() + dx)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The menu snaps open past the halfway point: with menuWidth 160, a release at
                // scroll 90 opens it and a release at 70 closes it.
                boolean open = getScrollX() > menuWidth / 2;
                // A 200 ms animation from the current offset; invalidate starts the redraws that
                // call computeScroll.
                scroller.startScroll(getScrollX(), 0, (open ? menuWidth : 0) - getScrollX(), 0, 200);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; each frame applies the new
        // position and asks for another frame until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
