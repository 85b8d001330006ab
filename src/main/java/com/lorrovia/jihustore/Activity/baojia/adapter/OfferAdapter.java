/*
 * Returns the fragment at each index as that page and the title at the same index as its tab
 * title. The page count comes from fragments alone, so titles must be at least as long as
 * fragments.
 */
package com.lorrovia.jihustore.Activity.baojia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per brand. It keeps the caller's two lists (titles and pages, matched by index), so
 * pages the caller adds to them show after notifyDataSetChanged.
 */
public class OfferAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public OfferAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
