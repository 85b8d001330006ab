/*
 * Shows one text row for each string in the list it was given. Each row's TextView is stored as
 * the row's tag and reused. The list is held by reference, not copied, so any change the caller
 * makes to its contents appears once the adapter is told to refresh.
 */
package com.lorrovia.jihustore.Activity.baojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

import java.util.List;

/**
 * The filter popup's list: one name a row (a model series or a province). It keeps the caller's
 * list, which the caller refills before notifyDataSetChanged.
 */
public class PhoneXilieAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> data;

    public PhoneXilieAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id follows its slot, not its string, and
        // changes when the list is refilled in another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_xilie;
        // A row is inflated only when the ListView has none to recycle. Storing the TextView as
        // the tag lets a recycled row skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phonexilieadapter_item, parent, false);
            tv_xilie = (TextView) convertView.findViewById(R.id.tv_xilie);
            convertView.setTag(tv_xilie);
        } else {
            tv_xilie = (TextView) convertView.getTag();
        }
        // Text is rebound on every call, so a recycled row never keeps the name it showed before.
        tv_xilie.setText(data.get(position));
        return convertView;
    }
}
