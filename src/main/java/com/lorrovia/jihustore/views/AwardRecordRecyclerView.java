/*
 * A RecyclerView that scrolls on a timer. A Runnable reposts itself every 30 ms and scrolls the
 * list by a few pixels on each tick. The loop is tied to attachment to the window and gated by the
 * running flag.
 */
package com.lorrovia.jihustore.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Ticker of award records: while it is on screen and has items it scrolls itself upward a pixel
 * at a time. Touches are not taken, so the rows cannot be dragged.
 */
public class AwardRecordRecyclerView extends RecyclerView {
    /**
     * About 33 ticks a second. With STEP_PX, that is about 67 px of scroll per second.
     */
    private static final long FRAME_MS = 30;
    private static final int STEP_PX = 2;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that is already queued when the view detaches stops here.
            if (!running) {
                return;
            }
            // With no items or no layout manager the tick skips the scroll but keeps rescheduling,
            // so scrolling starts as soon as items arrive.
            if (getAdapter() != null && getAdapter().getItemCount() > 0 && getLayoutManager() != null) {
                scrollBy(0, STEP_PX);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AwardRecordRecyclerView(Context context) {
        super(context);
    }

    public AwardRecordRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwardRecordRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        // Removes any queued tick first, so reattaching never runs two loops at the same time.
        removeCallbacks(tick);
        postDelayed(tick, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event means child rows never get a touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Not consuming the event lets the touch go back to the parent.
        return false;
    }
}
