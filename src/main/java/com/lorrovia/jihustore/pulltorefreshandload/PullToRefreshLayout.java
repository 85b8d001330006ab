/*
 * Lays out a header bar, one content child and a footer bar in a column shifted by pullY, and
 * turns vertical drags into pull offsets that start a refresh or a load-more. dispatchTouchEvent
 * updates pullY and calls requestLayout, and onLayout places all three views from pullY, so that
 * offset is the only state the drawing depends on. state gates gestures: only IDLE accepts pulls,
 * startRefresh and startLoadMore move to REFRESHING or LOADING and call the listener, and
 * refreshFinish or loadmoreFinish move to DONE and, RESULT_SHOW_MS later, back to IDLE with pullY
 * 0. onFinishInflate must run before measuring, since it picks the content and adds both bars.
 */
package com.lorrovia.jihustore.pulltorefreshandload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one content view (its child in the layout, normally a {@link Pullable}). Pulling the
 * content down past the header's height refreshes, pulling it up past the footer's height loads
 * more; the listener is told and the layout stays open until refreshFinish / loadmoreFinish,
 * which show the result briefly and close it.
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * IDLE is the only state in which a drag moves the layout; DONE holds the result text until
     * the delayed reset in finish.
     */
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;
    /** A pull moves the content by half the finger travel. */
    private static final float RATIO = 2f;
    /**
     * How long the result text stays before the layout closes, in milliseconds.
     */
    private static final long RESULT_SHOW_MS = 800;

    private OnRefreshListener listener;
    private TextView header;
    private TextView footer;
    private View content;
    private int state = IDLE;
    /** Distance the content is pulled down (>0) or up (<0). */
    private float pullY;
    /**
     * Y of the previous event; each move is measured from it, so the pull builds up step by step.
     */
    private float lastY;
    /**
     * Set once the content has been sent ACTION_CANCEL for the current gesture, so the cancel goes
     * out only once and the release is then kept from the content.
     */
    private boolean cancelSent;
    /**
     * Height of both bars in pixels and also the pull distance that triggers refresh or load:
     * 50dp, e.g. 150px at density 3.
     */
    private final int barHeight;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        barHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        header = bar(context, "下拉刷新");
        footer = bar(context, "上拉加载更多");
    }

    private TextView bar(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken as content, and the bars are added after it, so they never
        // become child 0; with no child the content stays null and only the bars are laid out.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Opens the header and refreshes as if the user had pulled. */
    public void autoRefresh() {
        // Ignored while a refresh, a load or a result display is in progress.
        if (state != IDLE) {
            return;
        }
        // Leaves the header fully open, exactly where a pull released at the threshold would leave
        // it.
        pullY = barHeight;
        startRefresh();
    }

    /**
     * Sets DONE whatever the current state was; the layout closes RESULT_SHOW_MS later.
     */
    public void refreshFinish(int refreshResult) {
        header.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    public void loadmoreFinish(int refreshResult) {
        footer.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    /**
     * DONE blocks new pulls during the delay; the posted task then restores IDLE, zero offset and
     * both idle texts, and requestLayout moves the bars back out of view.
     */
    private void finish() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                pullY = 0;
                header.setText("下拉刷新");
                footer.setText("上拉加载更多");
                requestLayout();
            }
        }, RESULT_SHOW_MS);
    }

    /**
     * Called with pullY already at barHeight, so the header stays fully open while the listener
     * works.
     */
    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        requestLayout();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText("正在加载...");
        requestLayout();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /**
     * A Pullable content decides for itself; any other view may be pulled down only when it cannot
     * scroll further up (direction -1). With no content a pull never starts.
     */
    private boolean canPullDown() {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return content != null && !content.canScrollVertically(-1);
    }

    /**
     * Same rule for pulling up: a non-Pullable content must be unable to scroll further down
     * (direction 1).
     */
    private boolean canPullUp() {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                cancelSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger travel divided by RATIO: a 60px move shifts the content 30px.
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                // A pull down continues while pullY is positive and starts from rest only on a
                // downward move with the content at its top; Math.max stops a reversing finger at
                // 0, so the pull never crosses into a pull up within one step.
                if (state == IDLE && (pullY > 0 || (pullY == 0 && dy > 0 && canPullDown()))) {
                    pullY = Math.max(0, pullY + dy);
                } else if (state == IDLE && (pullY < 0 || (pullY == 0 && dy < 0 && canPullUp()))) {
                    // Mirror of the pull down: Math.min stops at 0, so an upward pull that
                    // reverses never turns into a pull down without the canPullDown check.
                    pullY = Math.min(0, pullY + dy);
                } else {
                    // Not idle, or no pull possible: the event reaches the content unchanged.
                    break;
                }
                // Once the pull is back at zero, moves pass to the content again.
                if (pullY != 0) {
                    // Each text switches to its release prompt once the pull reaches barHeight in
                    // its direction; both are updated on every move.
                    header.setText(pullY >= barHeight ? "释放立即刷新" : "下拉刷新");
                    footer.setText(-pullY >= barHeight ? "释放立即加载" : "上拉加载更多");
                    requestLayout();
                    if (!cancelSent) {
                        // The content stops following this gesture while the layout is pulled.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        cancelSent = true;
                    }
                    // Consumed: the content sees no moves while the layout is pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release a pull at or past the threshold snaps to exactly one bar height and
                // starts the action; a shorter one springs back, e.g. 80px with a 150px bar
                // returns to 0.
                if (state == IDLE && pullY != 0) {
                    if (pullY >= barHeight) {
                        pullY = barHeight;
                        startRefresh();
                    } else if (-pullY >= barHeight) {
                        pullY = -barHeight;
                        startLoadMore();
                    } else {
                        pullY = 0;
                        requestLayout();
                    }
                    // The content was cancelled earlier, so it must not receive the release; an
                    // uncancelled gesture passes the release on as usual.
                    if (cancelSent) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            // With no height limit the layout takes the content's height, otherwise the size it is
            // given; the bars are always measured at full width and exactly barHeight.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                height = content.getMeasuredHeight();
            }
        }
        int barWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barWidth, barSpec);
        footer.measure(barWidth, barSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Everything shifts by the pull: the header ends at the content's top and the footer
        // starts at its bottom. At rest the header sits at -barHeight, out of view; with pullY 150
        // and barHeight 150 it spans 0..150 and the content starts at 150.
        int offset = (int) pullY;
        int width = r - l;
        int contentHeight = content != null ? content.getMeasuredHeight() : 0;
        header.layout(0, offset - barHeight, width, offset);
        if (content != null) {
            content.layout(0, offset, width, offset + contentHeight);
        }
        footer.layout(0, offset + contentHeight, width, offset + contentHeight + barHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params fill the layout.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Told when the user pulls far enough down (refresh) or up (load more). */
    public interface OnRefreshListener {
        /**
         * Called with the header held open; the listener must later call refreshFinish, or the
         * state stays REFRESHING and every pull is ignored.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * Called with the footer held open; loadmoreFinish must follow for the layout to close and
         * accept pulls again.
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
