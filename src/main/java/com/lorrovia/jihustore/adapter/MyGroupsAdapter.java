/*
 * Supplies a list view with one row per group from a server response, showing the group's picture
 * and its name. The adapter keeps the caller's list by reference, so getCount, getItem and getView
 * read whatever that list holds when they are called, and getmList returns that same list.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.MyGroupsResponse;

import java.util.List;

public class MyGroupsAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyGroupsResponse.BodyBean.GroupListBean> mList;

    public MyGroupsAdapter(Context mContext, List<MyGroupsResponse.BodyBean.GroupListBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * Returns the very list the adapter reads, so changes made through it show once the list view
     * next asks for data.
     */
    public List<MyGroupsResponse.BodyBean.GroupListBean> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGroupsResponse.BodyBean.GroupListBean groupListBean = mList.get(position);
        // Each call inflates a new row from the layout and looks up its picture and name views.
        View view = View.inflate(mContext, R.layout.my_groups_item_layout, null);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tv_group_name = view.findViewById(R.id.tv_group_name);
        // Glide loads the picture asynchronously into the image view from the group's picture
        // value.
        Glide.with(mContext).load(groupListBean.getGroupPic()).into(iv);
        tv_group_name.setText(groupListBean.getGroupName());
        return view;
    }
}
