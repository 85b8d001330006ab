/*
 * Draws each address row's default mark from the entry's isXuanZhong flag and wires its three
 * action labels to RowClick listeners made fresh on every bind. RowClick fills in the bean at its
 * bound position and posts it. Handling therefore happens in whatever subscribes to that bean
 * type, and a redraw after the subscriber changes the flags shows the new marks.
 */
package com.lorrovia.jihustore.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.ShouHuoDiZhiActivityBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Address rows with three actions: default address (tv_morendizhi), edit (tv_bianji) and delete
 * (tv_shanchu). A tap does nothing here: it posts the row's own bean on EventBus with name set to
 * the tapped view's id name, view to the tapped view and position to the row, and the screen
 * (ShouHuoDiZhiActivity.onItemClick) acts on it. Posting the list entry itself lets the screen's
 * selection change stay in the list.
 */
public class ShouHuoDiZhiActivityAdapter extends BaseAdapter {

    /**
     * Owned by the caller. RowClick also writes into its entries, so the list and the posted event
     * share the same objects.
     */
    private ArrayList<ShouHuoDiZhiActivityBean> list;

    public ShouHuoDiZhiActivityAdapter(ArrayList<ShouHuoDiZhiActivityBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shouhuodizhiactivityadapter_item, parent, false);
            holder = new ViewHolder();
            holder.tv_morendizhi = (TextView) convertView.findViewById(R.id.tv_morendizhi);
            holder.tv_bianji = (TextView) convertView.findViewById(R.id.tv_bianji);
            holder.tv_shanchu = (TextView) convertView.findViewById(R.id.tv_shanchu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The mark shows the entry's state; the screen swaps it on a tap.
        Drawable mark = parent.getContext().getResources().getDrawable(
                list.get(position).isXuanZhong ? R.drawable.shouhuoxuanzhong : R.drawable.shouhuoweixuanzhong);
        // setCompoundDrawables draws only within bounds already set on the drawable, so they are
        // set first from its minimum size.
        mark.setBounds(0, 0, mark.getMinimumWidth(), mark.getMinimumHeight());
        holder.tv_morendizhi.setCompoundDrawables(mark, null, null, null);

        // The listeners are replaced on every bind, so a recycled row reports its current position
        // and not the one it was first inflated for.
        holder.tv_morendizhi.setOnClickListener(new RowClick("tv_morendizhi", position));
        holder.tv_bianji.setOnClickListener(new RowClick("tv_bianji", position));
        holder.tv_shanchu.setOnClickListener(new RowClick("tv_shanchu", position));
        return convertView;
    }

    /**
     * Remembers which label and which row a listener belongs to. The name string is what the
     * subscriber tells the three actions apart by.
     */
    private class RowClick implements View.OnClickListener {
        private final String name;
        private final int position;

        RowClick(String name, int position) {
            this.name = name;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The same bean object is changed and posted on each tap, so its name, view and
            // position describe only the latest tap on that row.
            ShouHuoDiZhiActivityBean bean = list.get(position);
            bean.name = name;
            bean.view = v;
            bean.position = position;
            EventBus.getDefault().post(bean);
        }
    }

    static class ViewHolder {
        TextView tv_morendizhi;
        TextView tv_bianji;
        TextView tv_shanchu;
    }
}
