/*
 * Two-state footer whose only child is a centred text line. setStatus is the one place where the
 * state and the text's visibility change together. Callers check canLoadMore before asking for a
 * page and set LOADING while it is fetched, so repeated scroll events can't start a second fetch.
 */
package com.lorrovia.jihustore.views.irecycleview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Footer at the end of an IRecyclerView: hidden while idle (GONE), showing a loading line while
 * the next page is fetched (LOADING). A new page may be asked for only while it is idle.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING
    }

    private Status status = Status.GONE;
    private final TextView text;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setText("正在加载...");
        text.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels. At a density of 2.0 the padding is 24 px above and below the
        // text.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs setStatus instead of relying on the field's initial GONE alone, so the text starts
        // hidden as well.
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // Only the text is hidden; the frame itself keeps its own visibility.
        text.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
    }

    public boolean canLoadMore() {
        return status == Status.GONE;
    }
}
