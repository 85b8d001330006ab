/*
 * An ExpandableListView that animates expanding and collapsing by flagging a group in its adapter
 * for one animation period. Expanding sets the flag and expands at once, so the rows bound during
 * the expand get the slide-in. Collapsing sets the flag, rebinds the visible rows so they slide
 * out, and collapses only after the period. In both cases a delayed task clears the flag when the
 * period ends.
 */
package com.lorrovia.jihustore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close with their children sliding and fading in or
 * out. The animation needs an {@link AnimatedExpandableListAdapter}; with any other adapter the
 * groups open and close at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Used both for the animation length and for the delay before the flag is cleared, so the two
     * end together.
     */
    private static final int DURATION = 300;
    private AnimatedExpandableListAdapter animatedAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // With a plain adapter this is null, and the animated methods fall back to an immediate
        // expand or collapse.
        animatedAdapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    public boolean expandGroupWithAnimation(final int groupPos) {
        if (animatedAdapter != null) {
            // The flag must be set before expandGroup, because that call binds the child rows that
            // read it.
            animatedAdapter.animating.put(groupPos, true);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag afterwards stops rows that are bound later, for example by
                    // scrolling, from animating again.
                    animatedAdapter.animating.delete(groupPos);
                }
            }, DURATION);
        }
        // Returns expandGroup's own result. The flag is set even when the group was already open.
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(final int groupPos) {
        // A group that is already closed, or a list with a plain adapter, closes at once.
        if (animatedAdapter == null || !isGroupExpanded(groupPos)) {
            return collapseGroup(groupPos);
        }
        animatedAdapter.animating.put(groupPos, false);
        // Rebinds the visible rows so that getChildView starts the slide-out on each child of this
        // group.
        animatedAdapter.notifyDataSetChanged();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animatedAdapter.animating.delete(groupPos);
                // The group really collapses only after the animation ends, and the flag is
                // cleared first.
                collapseGroup(groupPos);
            }
        }, DURATION);
        // Returns true at once, although the group is still expanded for the length of the
        // animation.
        return true;
    }

    /**
     * Adapter for the list: subclasses give their child rows through getRealChildView and
     * getRealChildrenCount; the adapter adds the opening or closing animation to each row.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /** Group position -> true while it opens, false while it closes. */
        final SparseBooleanArray animating = new SparseBooleanArray();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * final, so subclasses cannot bypass getRealChildrenCount.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // indexOfKey tells a missing group apart from one flagged false, which a plain get
            // would mix up.
            if (animating.indexOfKey(groupPosition) >= 0) {
                boolean opening = animating.get(groupPosition);
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(opening ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
                // When opening, the row moves from one of its own heights above into place. When
                // closing, it moves back up by the same amount.
                set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, opening ? -1f : 0f, Animation.RELATIVE_TO_SELF, opening ? 0f : -1f));
                set.setDuration(DURATION);
                // Rows that are closing stay faded and raised after the animation until the real
                // collapse removes them.
                set.setFillAfter(!opening);
                view.startAnimation(set);
            } else if (view.getAnimation() != null && view.getAnimation().getFillAfter()) {
                // A recycled row that was faded out by a closing group must show again.
                view.clearAnimation();
            }
            return view;
        }
    }
}
