/*
 * Serves a fixed list of fragments to a ViewPager and titles each page from the category list of a
 * ShengGouOneMainBean at the same index.
 */
package com.lorrovia.jihustore.purchase.mainfragmentadapter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;

import java.util.List;

/**
 * One page per shop category; page i is titled with the name of category i of the bean the pages
 * were made from, so both must be in the same order.
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private ShengGouOneMainBean sgBean;

    public OrderViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, ShengGouOneMainBean sgBean) {
        super(fm);
        this.fragmentList = fragmentList;
        this.sgBean = sgBean;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment instances in the list are handed to the pager as they are.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the bean's data must hold at least
        // as many categories, since getPageTitle reads it at the same position.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sgBean.getBody().getData().get(position).getCategoryName();
    }
}
