/*
 * Renders a caller-owned list of type entries as rows that show a name and a check icon chosen
 * from each entry's selected flag. The adapter keeps no selection of its own. After a caller flips
 * a flag, a redraw is needed for the icons to change, and getmList returns the same list object
 * the rows read from.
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
import com.lorrovia.jihustore.bean.UnicomInfo;

import java.util.List;

/**
 * The Unicom offer's kinds, each a name with a check mark that shows the kind's selected flag.
 * The list is the caller's: a tap flips the flag in it (BonusActivity) and the submit reads the
 * selection back through getmList().
 */
public class TypeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Not copied, so changes the caller makes to this list show on the next redraw.
     */
    private List<UnicomInfo.BodyBean.TypeListBean> mList;

    public TypeAdapter(Context context, List<UnicomInfo.BodyBean.TypeListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public List<UnicomInfo.BodyBean.TypeListBean> getmList() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are cached through the tag, so recycled rows skip repeated lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.typeadapter_item, parent, false);
            holder = new ViewHolder();
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnicomInfo.BodyBean.TypeListBean bean = mList.get(position);
        holder.tv_type.setText(bean.getTypeName());
        // Both states are set explicitly, so a recycled row never keeps another entry's check.
        holder.iv_check.setImageResource(bean.isSelected() ? R.drawable.adapters_check_on : R.drawable.adapters_check_off);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_type;
        ImageView iv_check;
    }
}
