/*
 * Scrollable picker drawn by hand. onDraw works out which items to paint from totalScrollY and
 * initPosition, and getSelectedPosition rounds the same value to an index. Drags change
 * totalScrollY directly on the main thread. A fling schedules InertiaTimerTask on a single-thread
 * executor, which posts to handler; settle then runs settleStep on the main thread until an item
 * is centred, after which MSG_SELECTED posts selectedRunnable. A new touch cancels both the fling
 * and the settle animation, and without loop mode totalScrollY is kept between the first and last
 * item.
 */
package com.lorrovia.jihustore.phoneoffer.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wheel of strings (e.g. city names): drag or fling it, it settles on the nearest item, and the
 * listener is told the index and text of the item it settles on (once per new item).
 * totalScrollY is the scroll distance in px from initPosition; a fling runs InertiaTimerTask every
 * 10 ms on a worker thread, which reports back through the handler: 1000 redraws, 2000 settles.
 */
public class WheelView extends View {
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;
    /**
     * Sent when a settle animation ends with an item centred; it posts selectedRunnable only when
     * a listener is set.
     */
    static final int MSG_SELECTED = 3000;
    /**
     * The number of rows shown at once, which fixes the default height and how many rows onDraw
     * paints.
     */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Never null, because setItems swaps a null list for an empty one.
     */
    List<String> items = new ArrayList<>();
    /**
     * The index shown in the centre when totalScrollY is 0; setItems clamps it into the list.
     */
    int initPosition;
    /**
     * volatile so that changes made on one thread are seen by the other, namely the main thread
     * and the fling executor's thread.
     */
    volatile int totalScrollY;
    boolean isLoop = false;
    /**
     * Row height in px (40dp); every conversion between scroll and index divides by it.
     */
    float itemHeightOuter;
    OnItemSelectedListener onItemSelectedListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    /**
     * Created on the first fling and shut down when the view leaves the window.
     */
    private ScheduledExecutorService executor;
    /**
     * The running fling, or null; onTouchEvent uses null to tell that no fling will ask for the
     * settle.
     */
    private ScheduledFuture<?> future;
    private final OnItemSelectedRunnable selectedRunnable = new OnItemSelectedRunnable(this);

    /**
     * Bound to the main looper, so messages from the fling thread run their UI work on the main
     * thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SETTLE:
                    settle();
                    break;
                case MSG_SELECTED:
                    if (onItemSelectedListener != null) {
                        post(selectedRunnable);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** One step of the settle animation: moves a fifth of the way (at least 1 px) to the nearest item. */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            int offset = alignOffset();
            if (offset == 0) {
                // Aligned, so the chain stops rescheduling and the selection report goes through
                // the handler.
                handler.sendEmptyMessage(MSG_SELECTED);
                return;
            }
            // Moving a fifth of the remaining offset every 10 ms eases out: an offset of 40 moves
            // 8, then 6, 5, 4 and so on, with the last few px moving 1 each.
            int step = offset / 5;
            if (step == 0) {
                step = offset > 0 ? 1 : -1;
            }
            totalScrollY += step;
            invalidate();
            // Re-posts itself until aligned; removeCallbacks(settleStep) is what interrupts it.
            handler.postDelayed(this, 10);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 40dp rows and 16dp text in px, so density 2 gives 80 px rows.
        itemHeightOuter = 40 * density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        // centerPaint copies the size and alignment of textPaint and differs only in colour; it is
        // used for the row in the middle band.
        centerPaint.set(textPaint);
        centerPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops both the fling and the settle animation, so the finger takes
                // over at the current offset.
                cancelFuture();
                handler.removeCallbacks(settleStep);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises totalScrollY and
                // brings later items to the centre; the int cast drops fractions.
                totalScrollY += (int) distanceY;
                clampIfNotLoop();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any fling still running is cancelled, so only one task moves the wheel.
                cancelFuture();
                if (executor == null) {
                    executor = Executors.newSingleThreadScheduledExecutor();
                }
                // Runs now and then every 10 ms until cancelFuture cancels it.
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setItems(List<String> list, int initPosition) {
        cancelFuture();
        handler.removeCallbacks(settleStep);
        items = list == null ? new ArrayList<String>() : list;
        // Clamps initPosition into 0..size-1, or 0 for an empty list, so 10 with 5 items gives 4;
        // the reset offset then centres that item.
        this.initPosition = Math.max(0, Math.min(initPosition, Math.max(0, items.size() - 1)));
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Index of the item nearest the middle, or -1 when there are no items. */
    public int getSelectedPosition() {
        int count = items.size();
        if (count == 0) {
            return -1;
        }
        // Rounds the scroll to whole rows: with 80 px rows, totalScrollY 130 is 1.625 rows, so
        // initPosition 2 gives index 4.
        int index = initPosition + Math.round(totalScrollY / itemHeightOuter);
        if (isLoop) {
            // The double modulo keeps negatives in range, so index -1 with 5 items becomes 4.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    void cancelFuture() {
        // cancel(true) also interrupts the task if it is running; clearing future lets
        // onTouchEvent see that no fling is active.
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    private void clampIfNotLoop() {
        if (isLoop || items.isEmpty()) {
            return;
        }
        // The allowed scroll runs from the first item to the last: with 5 items, initPosition 2
        // and 80 px rows, the range is -160..160.
        int min = (int) (-initPosition * itemHeightOuter);
        int max = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
        totalScrollY = Math.max(min, Math.min(max, totalScrollY));
    }

    /** Px to scroll so that an item sits exactly in the middle. */
    private int alignOffset() {
        // The row height is truncated to int, so all the arithmetic is in whole px.
        int h = (int) itemHeightOuter;
        // rest is the distance past the previous row boundary, made non-negative for negative
        // scrolls: -30 with 80 px rows gives 50.
        int rest = ((totalScrollY % h) + h) % h;
        // Past half a row it moves forward to the next boundary, otherwise back: a rest of 50
        // gives +30 and a rest of 30 gives -30.
        return rest > h / 2 ? h - rest : -rest;
    }

    private void settle() {
        // Stops any fling and clamps before animating, so the settle never aims at a row outside
        // the list.
        cancelFuture();
        clampIfNotLoop();
        // Removing the pending step first keeps only one settle chain running.
        handler.removeCallbacks(settleStep);
        handler.post(settleStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Settles on release only when no fling was started; a fling asks for its own settle
        // through MSG_SETTLE.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && future == null) {
            settle();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the worker thread and drops pending messages and settle steps, so nothing keeps
        // running for a detached view.
        cancelFuture();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The default height is seven rows; resolveSize lets an exact or smaller parent height
        // win.
        int height = resolveSize((int) (itemHeightOuter * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float half = itemHeightOuter / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        // base is the number of whole rows scrolled, floored so negative scrolls round down, and
        // shift is the leftover px: 130 px with 80 px rows gives base 1 and shift 50.
        int base = (int) Math.floor(totalScrollY / itemHeightOuter);
        float shift = totalScrollY - base * itemHeightOuter;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The offset from a row's centre to the text baseline, so the text is vertically centred
        // on y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One extra row above and below the visible seven (i from -4 to 4) is drawn, so rows
        // sliding in at the edges appear.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + base + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeightOuter - shift;
            // The row inside the band between the two lines is drawn with centerPaint.
            boolean center = Math.abs(y - centerY) < half;
            canvas.drawText(items.get(index), getWidth() / 2f, y + baseline, center ? centerPaint : textPaint);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
