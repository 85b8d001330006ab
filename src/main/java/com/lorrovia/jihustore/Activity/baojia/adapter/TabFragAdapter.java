/*
 * Shows category names in a grid, one recycled TextView per cell, over a list it shares with its
 * caller. update() changes that shared list in place, so any reference the caller holds, such as
 * the one its click handler reads, stays in step with what is shown. It then asks the grid to
 * redraw.
 */
package com.lorrovia.jihustore.Activity.baojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.PBModel.BrandCategroyBean;
import com.lorrovia.jihustore.R;

import java.util.List;

/**
 * Grid of a brand's phone series, one name a cell. update() refills the list the adapter was
 * built with (the caller's own list, which its click handler reads), never a new one.
 */
public class TabFragAdapter extends BaseAdapter {

    private Context mContext;
    private List<BrandCategroyBean.Categroy> categroys;

    public TabFragAdapter(Context context, List<BrandCategroyBean.Categroy> categroys) {
        this.mContext = context;
        this.categroys = categroys;
    }

    /**
     * Clears first, so a null argument empties the grid instead of leaving the old series. The
     * argument must not be the adapter's own list: clear() would empty it before addAll, leaving
     * the grid blank.
     */
    public void update(List<BrandCategroyBean.Categroy> list) {
        categroys.clear();
        if (list != null) {
            categroys.addAll(list);
        }
        // Without this call the grid keeps drawing the old count and names, although the list has
        // already changed.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categroys.size();
    }

    @Override
    public Object getItem(int position) {
        return categroys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_category;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tabfragadapter_item, parent, false);
            tv_category = (TextView) convertView.findViewById(R.id.tv_category);
            convertView.setTag(tv_category);
        } else {
            tv_category = (TextView) convertView.getTag();
        }
        // The name is read at bind time, so a change to the list shows only after the next
        // refresh.
        tv_category.setText(categroys.get(position).getCategoryName());
        return convertView;
    }
}
