/*
 * Adapter for a grid of sub-category names: each cell is one inflated item layout whose name
 * TextView is kept in the cell's tag, so recycled cells skip the lookup. A null list counts as
 * empty.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.stype;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;

import java.util.List;

/**
 * 第二层适配器: the sub-categories of one right-hand row, a name a grid cell.
 */
public class HomeItemAdapter extends BaseAdapter {

    private Context context;
    private List<ShengGouOneMainBean.BodyBean.DataBean> foodDatas;

    public HomeItemAdapter(Context context, List<ShengGouOneMainBean.BodyBean.DataBean> foodDatas) {
        this.context = context;
        this.foodDatas = foodDatas;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getView is never asked to read it.
        return foodDatas == null ? 0 : foodDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return foodDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids follow the order of the list, not the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_name;
        if (convertView == null) {
            // Only a new cell is inflated; its TextView is stored as the tag for later reuse.
            convertView = View.inflate(context, R.layout.s_type_item_home_category, null);
            tv_name = (TextView) convertView.findViewById(R.id.item_home_name);
            convertView.setTag(tv_name);
        } else {
            // A recycled cell comes from this adapter, so its tag is the stored TextView.
            tv_name = (TextView) convertView.getTag();
        }
        tv_name.setText(foodDatas.get(position).getCategoryName());
        return convertView;
    }
}
