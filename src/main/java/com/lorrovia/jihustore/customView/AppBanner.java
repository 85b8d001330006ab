/*
 * Shows a list of banner entries as a swipeable pager of images and can turn the pages on a timer.
 * setData copies the given list into the private data list that the adapter reads, and the turn
 * Runnable advances the pager through that same list; both run on the UI thread through the view's
 * postDelayed. The timer is armed by bannerPlay, re-armed when the view is attached or when data
 * changes while an interval is set, and dropped on detach.
 */
package com.lorrovia.jihustore.customView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.PBModel.AppBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of the one-touch page: one page per entry showing its image; an entry marked clickable
 * (isClick 1) opens its click_url when tapped. bannerPlay turns the pages by itself.
 */
public class AppBanner extends FrameLayout {
    private final ViewPager pager;
    private final List<AppBannerBean.BodyBean> data = new ArrayList<>();
    private int interval;

    /**
     * Moves forward one page and re-posts itself; with 3 entries the pages go 0, 1, 2, 0, since (2
     * + 1) % 3 = 0. It stops when interval is 0 or less or there is at most one entry, and it is
     * not posted again until setData, bannerPlay or attach starts it.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (interval > 0 && data.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
                postDelayed(this, interval);
            }
        }
    };

    public AppBanner(Context context) {
        this(context, null);
    }

    public AppBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final AppBannerBean.BodyBean bean = data.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(bean.getImgUrl()).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(bean);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the
                // images follow the new list instead of keeping old pages.
                return POSITION_NONE;
            }
        });
    }

    /**
     * The entries are copied into data, so later adds or removes on the caller's list do not reach
     * the pager; null gives an empty banner.
     */
    public void setData(List<AppBannerBean.BodyBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        if (interval > 0) {
            // Removing before posting keeps only one pending turn, so repeated setData calls do
            // not make the pages turn faster.
            removeCallbacks(turn);
            postDelayed(turn, interval);
        }
    }

    /** Turns to the next page every ms milliseconds (after the last comes the first). */
    public void bannerPlay(int ms) {
        // A value of 0 or less still posts turn once, but turn then does nothing because it checks
        // interval before it advances.
        interval = ms;
        removeCallbacks(turn);
        postDelayed(turn, ms);
    }

    private void open(AppBannerBean.BodyBean bean) {
        if (bean.getIsClick() != 1 || TextUtils.isEmpty(bean.getClick_url())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getClick_url()));
        // Needed because getContext() may not be an Activity, and starting an activity from a
        // non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser on the device: the tap does nothing.
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (interval > 0) {
            removeCallbacks(turn);
            postDelayed(turn, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping pending turns on detach stops the timer while the view is off screen;
        // onAttachedToWindow restarts it with the same interval.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
