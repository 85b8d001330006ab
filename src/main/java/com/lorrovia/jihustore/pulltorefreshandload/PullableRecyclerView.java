/*
 * Answers the Pullable questions for a RecyclerView. Pulling down is allowed when there is no
 * adapter, no items, or item 0 is first visible with its top at or below the list's top edge.
 * Pulling up needs an adapter, and then is allowed when it has no items or the last item is
 * visible with its bottom within the measured height.
 */
package com.lorrovia.jihustore.pulltorefreshandload;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/*
* 实现recyclerview pull功能继承自Pullable
* */
public class PullableRecyclerView extends RecyclerView implements Pullable {
    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 判断是否可以下拉
     */
    @Override
    public boolean canPullDown() {
        // The layout manager is cast to LinearLayoutManager, so any other manager type makes the
        // cast throw; a null manager skips the position check.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        Adapter adapter = this.getAdapter();
        //没有adapter或者没有item，下拉刷新有效
        if ((adapter == null) || (adapter.getItemCount() == 0)) {
            return true;
        }
        //第一个item顶部完全可见，下拉刷新有效
        else if (manager != null && (manager.findFirstVisibleItemPosition() == 0) && (getChildAt(0).getTop() >= 0)) {
            return true;
        } else {//其他情况都没效
            return false;
        }

    }

    /**
     * 判断是否可以上拉
     */
    @Override
    public boolean canPullUp() {
        boolean isSub = false;
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        Adapter adapter = this.getAdapter();
        if (getAdapter() != null){
            if (adapter != null && (adapter.getItemCount() == 0)) {
                isSub = true;
            } else if (manager != null && getAdapter() != null && (manager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1)) {
                //最后一个可见item的底部在可见区域内时，上拉有效
                View child = getChildAt(manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition());
                if (child != null && child.getBottom() <= getMeasuredHeight()) {
                    isSub = true;
                }
            }
        }
        return isSub;
    }
}
