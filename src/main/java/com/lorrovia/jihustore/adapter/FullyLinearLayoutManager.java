/*
 * Measures a linear RecyclerView by sizing every adapter item, not only the visible ones.
 * onMeasure asks measureItem for each position, sums the item sizes along the orientation, takes
 * the largest size across it, and then adds padding. measureItem borrows a view from the recycler,
 * measures it with an unbounded spec along the list, and hands it back to the recycler.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A LinearLayoutManager that measures every item, so a RecyclerView placed inside a ScrollView
 * takes the full size of its content instead of the height of one screen.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // The state's item count covers every position, on screen or not. With zero items the size
        // is padding only, unless the parent gives an exact size.
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            int[] size = measureItem(recycler, i, widthSpec, heightSpec);
            // A position the recycler cannot supply adds nothing to either dimension.
            if (size == null) {
                continue;
            }
            // Vertical example: two items 40 and 60 px tall and 100 and 120 px wide give a height
            // of 100 and a width of 120 before padding.
            if (getOrientation() == VERTICAL) {
                height += size[1];
                width = Math.max(width, size[0]);
            } else {
                width += size[0];
                height = Math.max(height, size[1]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // An exact size from the parent wins; otherwise the content size is used.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        // Under AT_MOST or UNSPECIFIED the summed content size is used as it is, without being
        // reduced to widthSize or heightSize.
        setMeasuredDimension(width, height);
    }

    /**
     * Returns {width, height} of the item at position, margins included, or null when the
     * recycler cannot give a view for it.
     */
    private int[] measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Along the list the item may be as long as it likes.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (getOrientation() == VERTICAL) {
            heightSpec = unspecified;
        } else {
            widthSpec = unspecified;
        }
        // getChildMeasureSpec takes padding and margins off the parent spec and combines the rest
        // with the item's own layout width or height (exact, MATCH_PARENT or WRAP_CONTENT).
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        // Margins are added back so the sums in onMeasure include the space around each item.
        int[] size = new int[]{
                view.getMeasuredWidth() + p.leftMargin + p.rightMargin,
                view.getMeasuredHeight() + p.topMargin + p.bottomMargin};
        // Handing the view back lets the real layout pass reuse it instead of inflating another.
        recycler.recycleView(view);
        return size;
    }
}
