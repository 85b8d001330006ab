package com.lorrovia.jihustore.Util;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.PBModel.MainBannerBean;

import java.util.List;

/**
 * 首页图片轮播：让 ViewPager 每隔几秒自动翻到下一页，用户拖动时暂停。
 */
public class BannerUtils {

    /** Time each banner stays before the pager turns to the next. */
    public static final long TURN_INTERVAL_MS = 4000;

    private final ViewPager viewPager;
    private final List<MainBannerBean.BodyBean.RetListBean> list;
    private boolean dragging;

    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (!dragging && adapter != null && list.size() > 1
                    && viewPager.getCurrentItem() + 1 < adapter.getCount()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            viewPager.postDelayed(this, TURN_INTERVAL_MS);
        }
    };

    public BannerUtils(ViewPager viewPager, List<MainBannerBean.BodyBean.RetListBean> list) {
        this.viewPager = viewPager;
        this.list = list;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Restart the wait, so the page the user chose stays a full interval.
                    BannerUtils.this.viewPager.removeCallbacks(turner);
                    BannerUtils.this.viewPager.postDelayed(turner, TURN_INTERVAL_MS);
                }
            }
        });
        viewPager.postDelayed(turner, TURN_INTERVAL_MS);
    }

    /**
     * Endless banner pages: the page count is far larger than the list and position p shows item
     * p % size, so the pager can be started in the middle (size * 300) and swiped either way.
     */
    public static class MyVpAdater extends PagerAdapter {
        private static final int LOOPS = 1000;

        private final Activity activity;
        private final List<MainBannerBean.BodyBean.RetListBean> list;

        public MyVpAdater(Activity activity, List<MainBannerBean.BodyBean.RetListBean> list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null || list.isEmpty() ? 0 : list.size() * LOOPS;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MainBannerBean.BodyBean.RetListBean item = list.get(position % list.size());
            Glide.with(activity).load(item.getBannerUrl()).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
