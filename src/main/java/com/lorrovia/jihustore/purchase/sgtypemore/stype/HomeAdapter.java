/*
 * First-level list adapter: each row shows a category title with a grid of that group's items
 * beneath it. The titles come from dataBean_1's data list and the grid contents come from
 * foodDatas, both indexed by the same position. The row count follows dataBean_1, so foodDatas
 * must hold at least that many entries, or getView throws IndexOutOfBoundsException. Each row is
 * kept at least list_hight tall.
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
 * 第一层适配器
 */
public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<ShengGouOneMainBean.BodyBean> foodDatas;
    ShengGouOneMainBean.BodyBean dataBean_1;
    int list_hight;

    public HomeAdapter(Context context, List<ShengGouOneMainBean.BodyBean> foodDatas, ShengGouOneMainBean.BodyBean dataBean_1, int list_hight) {
        this.context = context;
        this.foodDatas = foodDatas;
        this.dataBean_1 = dataBean_1;
        this.list_hight = list_hight;
    }

    @Override
    public int getCount() {
        return dataBean_1.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return foodDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShengGouOneMainBean.BodyBean dataBean = foodDatas.get(position);
        List<ShengGouOneMainBean.BodyBean.DataBean> dataList = dataBean.getData();
        ViewHold viewHold;
        // Rows are recycled: a new view is inflated only when there is none to reuse, and its
        // child views are cached in a ViewHold tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.s_type_item_home, null);
            viewHold = new ViewHold();
            viewHold.gridView = (GridViewForScrollView) convertView.findViewById(R.id.gridView);
            viewHold.blank = (TextView) convertView.findViewById(R.id.blank);
            viewHold.tv_titile = (TextView) convertView.findViewById(R.id.tv_titile);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        // The minimum height is applied on every bind because a recycled row keeps whatever height
        // it was last given.
        convertView.setMinimumHeight(list_hight);
        //第一层listView，item里面第一个GridView的适配器
        final HomeItemAdapter adapter = new HomeItemAdapter(context, dataList);
        viewHold.tv_titile.setText(dataBean_1.getData().get(position).getCategoryName());
        viewHold.gridView.setAdapter(adapter);
        return convertView;
    }

    private static class ViewHold {
        private TextView tv_titile;
        private GridViewForScrollView gridView;
        private TextView blank;
    }
}
