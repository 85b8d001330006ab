/*
 * ListView adapter that renders each row bean from the caller's list into a three-field item,
 * reusing inflated rows through a ViewHolder kept in the view's tag. The list is held by
 * reference, not copied, so rows the owning screen adds to that same list show up the next time
 * the list is drawn.
 */
package com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.bankajilu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.QueryCreditCardListBean;

import java.util.List;

/**
 * One credit-card application a row: applicant's name, mobile number and when it was made. The
 * list is the screen's, which it pages into.
 */
public class BanKaJiLuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller and must not be null, because getCount calls size() on it.
     */
    private List<QueryCreditCardListBean.BodyBean.RetListBean.RowsBean> list;

    public BanKaJiLuAdapter(Context context, List<QueryCreditCardListBean.BodyBean.RetListBean.RowsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and are not tied to a row's content.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when the ListView has no recycled row to offer; then the layout
        // is inflated once and its three TextViews are cached in the tag, so later reuses skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bankajilu_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every call, because a recycled view still shows the previous row's
        // text.
        QueryCreditCardListBean.BodyBean.RetListBean.RowsBean row = list.get(position);
        holder.tv_name.setText(row.getApplyName());
        holder.tv_mobile.setText(row.getMobile());
        holder.tv_time.setText(row.getCreateTime());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_mobile;
        TextView tv_time;
    }
}
