/*
 * Feeds a pager with one ClassifyItemFragment per top-level category, each created in advance with
 * that category's name and id as String arguments. The pager returns those prebuilt fragments by
 * position and uses the category names as page titles.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPagerAdapter extends FragmentPagerAdapter {


    private Context context;

    private List<ShengGouOneMainBean.BodyBean.DataBean> mList;
    private ArrayList<Fragment> fragments;

    public ClassifyPagerAdapter(Context context, FragmentManager supportFragmentManager, List<ShengGouOneMainBean.BodyBean.DataBean> data) {
        super(supportFragmentManager);
        this.context = context;
        mList = data;
        fragments = new ArrayList<>();
        // All fragments are built here at once, so data must be non-null; the page count always
        // matches the list size.
        for (int i = 0; i < mList.size(); i++) {
            ClassifyItemFragment classifyItemFragment = new ClassifyItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", mList.get(i).getCategoryName());
            // The id is passed as a String because ClassifyItemFragment reads it back with a
            // String cast.
            bundle.putString("classId", mList.get(i).getCategoryId() + "");
            classifyItemFragment.setArguments(bundle);
            fragments.add(classifyItemFragment);
        }

    }

    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as item ids, which holds because the fragment list never changes after
        // construction.
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getCategoryName();
    }
}
