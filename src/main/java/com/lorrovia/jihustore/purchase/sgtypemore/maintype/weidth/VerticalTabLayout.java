/*
 * Keeps a vertical LinearLayout of QTabView tabs inside a scroll view and keeps its selection in
 * step with a ViewPager. setupWithViewPager rebuilds the tabs from the pager's adapter and
 * registers one listener; a tab tap turns the pager, a page change selects a tab, and both go
 * through setTabSelected, which tracks the one checked index and scrolls it into view. Tabs are
 * built once, so a later change to the adapter's pages needs another setupWithViewPager call.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype.weidth;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Column of tabs, one per page of the ViewPager it is set up with (titled by the adapter's page
 * titles). Tapping a tab turns the pager to its page; turning the pager selects its tab.
 */
public class VerticalTabLayout extends ScrollView {
    /**
     * The scroll view's only child; tab i is child i.
     */
    private final LinearLayout tabs;
    private ViewPager viewPager;
    /**
     * Index of the checked tab, -1 before any selection.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.VERTICAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A single listener instance, so it can be removed from the previous pager when another one is
     * set up.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setTabSelected(position);
        }
    };

    public void setupWithViewPager(ViewPager pager) {
        // Detaches from the old pager first, else its page changes would still move these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabs.removeAllViews();
        selected = -1;
        // No pager or no adapter: the tabs stay empty and nothing is listened to.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty string.
            QTabView tab = new QTabView(getContext()).setTitle(title == null ? "" : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab selects itself as well; when the pager's listener then reports the
                    // same page, setTabSelected returns early since that index is already
                    // selected.
                    viewPager.setCurrentItem(position);
                    setTabSelected(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // selected was reset to -1, so the pager's current page is checked here whenever it has a
        // tab, e.g. page 0 for a fresh pager.
        setTabSelected(pager.getCurrentItem());
    }

    public TypeTabView getTabAt(int position) {
        return (TypeTabView) tabs.getChildAt(position);
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    private void setTabSelected(int position) {
        // Same index or out of range: nothing changes, so repeated reports of one page do no work.
        if (position == selected || position < 0 || position >= tabs.getChildCount()) {
            return;
        }
        if (selected >= 0 && selected < tabs.getChildCount()) {
            getTabAt(selected).setChecked(false);
        }
        selected = position;
        TypeTabView tab = getTabAt(position);
        tab.setChecked(true);
        // Keep the selected tab in view.
        int top = tab.getTop(), bottom = tab.getBottom();
        if (top < getScrollY()) {
            smoothScrollTo(0, top);
        } else if (bottom > getScrollY() + getHeight()) {
            smoothScrollTo(0, bottom - getHeight());
        }
    }
}
