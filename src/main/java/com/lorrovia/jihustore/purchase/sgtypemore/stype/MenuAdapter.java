/*
 * Draws a list of category names as rows and marks one row, chosen by index, as selected. Row
 * views are recycled: the row's TextView is kept in the view's tag so later calls skip
 * findViewById. The selected index is shared state that every getView call reads.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.stype;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

import java.util.List;

/**
 * 左侧菜单适配器: one category name a row; the row given to setSelectItem is drawn as selected
 * (white background, accent text), the others grey.
 */
public class MenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> menuList;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectItem says otherwise.
     */
    private int selectItem = 0;

    public MenuAdapter(Context context, List<String> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    /**
     * Only stores the index and does not call notifyDataSetChanged, so rows already drawn keep
     * their old colors until the list binds them again.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_name;
        // When there is no recycled view, the row is inflated and its TextView is cached in the
        // tag. Otherwise the cached TextView is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.s_type_item_menu, null);
            tv_name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(tv_name);
        } else {
            tv_name = (TextView) convertView.getTag();
        }
        // Both branches set both colors because a recycled row may still carry the selected colors
        // from the position it showed before.
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.adapters_menu_selected_bg));
            tv_name.setTextColor(context.getResources().getColor(R.color.adapters_menu_selected_text));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.adapters_menu_bg));
            tv_name.setTextColor(context.getResources().getColor(R.color.adapters_text));
        }
        tv_name.setText(menuList.get(position));
        return convertView;
    }
}
