/*
 * Backs a grid from two parallel arrays, names and icon resource ids, both indexed by position;
 * the count comes from names alone. Each call reuses a tagged holder and writes the name. It then
 * either shows the icon or hides it while the cell keeps its space.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

/**
 * Grid of tiles, each an icon above a name; names and icons are matched by index. An icon of 0
 * leaves its cell without an image (the filler cell of an incomplete row).
 */
public class WoDeFragmentAdapter extends BaseAdapter {

    private Context mContext;
    private String[] names;
    private int[] icons;

    /**
     * icons must be at least as long as names, since getView reads icons at every position the
     * count allows.
     */
    public WoDeFragmentAdapter(Context context, String[] names, int[] icons) {
        this.mContext = context;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wodefragmentadapter_item, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(names[position]);
        // A resource id of 0 is never valid, which is why it can mark a cell with no icon.
        if (icons[position] != 0) {
            holder.iv_icon.setImageResource(icons[position]);
            holder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            // Clearing the image keeps a recycled cell from showing an old icon. INVISIBLE rather
            // than GONE keeps the cell's height equal to its neighbours.
            holder.iv_icon.setImageDrawable(null);
            holder.iv_icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
