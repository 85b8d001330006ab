package com.lorrovia.jihustore.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that does not scroll by itself: it is laid out as tall as its rows so an outer
 * scrolling parent moves it.
 */
public class NoscrollRecyclerView extends RecyclerView {

    public NoscrollRecyclerView(Context context) {
        super(context);
        init();
    }

    public NoscrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNestedScrollingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
