/*
 * Feeds an endlessly scrolling RecyclerView of messages, each showing a user image and text on
 * alternating orange and pink backgrounds. getItemCount reports Integer.MAX_VALUE, and
 * onBindViewHolder maps each position back into the message list by modulo, so the list repeats
 * without end. The first three positions stay invisible as blank space before the first message.
 * Every position stays blank while the list is empty.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.MainLunBoBean;
import com.lorrovia.jihustore.customView.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class RollAdapter extends RecyclerView.Adapter<RollAdapter.ViewHolder> {
    private Context context;
    private List<MainLunBoBean.BodyBean.WealthListBean> mList;
    private ArrayList<ViewHolder> viewHolders = new ArrayList<>();

    public RollAdapter(List<MainLunBoBean.BodyBean.WealthListBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_roll, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 前三条占位不显示
        if (position < 3 || mList.isEmpty()) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        //把第三条消息以下的所有消息都显示出来。
        holder.itemView.setVisibility(View.VISIBLE);
        // Maps the endless position back into the list, e.g. with 5 messages position 9 gives
        // (9-3)%5 = 1; an empty list is left blank above.
        int newPosition = (position - 3) % mList.size();
        MainLunBoBean.BodyBean.WealthListBean wealthListBean = mList.get(newPosition);
        // With a null context the row is made visible, but its image, text and background are not
        // set.
        if (context != null) {
            Glide.with(context).load(wealthListBean.getUserImage()).into(holder.iv);
            holder.tv.setText(wealthListBean.getMessageContent());
            // The colour follows the raw position, not the message index. Neighbouring rows always
            // differ: position 4 is orange and 5 is pink. With 3 messages, message 0 appears at
            // position 3 in pink and at position 6 in orange.
            if (position % 2 == 0) {
                holder.cl.setBackgroundResource(R.drawable.orange_corner_bg);
            } else {
                holder.cl.setBackgroundResource(R.drawable.pink_corner_bg);
            }
            wealthListBean.isAnim();
        }
    }

    @Override
    public int getItemCount() {
        // Makes the list effectively endless. The modulo in onBindViewHolder keeps every position
        // inside the message list.
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircularImage iv;
        TextView tv;
        View cl;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
            cl = itemView.findViewById(R.id.cl);
        }
    }
}
