/*
 * Binds a caller-owned list of hot-card entries to RecyclerView rows. Text fields are set
 * directly, and Glide loads the icon asynchronously from the entry's icon value. Each bind
 * installs a click listener that starts the web-view screen with the entry's url under the extra
 * key "linkUrl". The list may be null, which shows no rows.
 */
package com.lorrovia.jihustore.adapter.yichujifa;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.BannerWebViewActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.HotCardBean;

import java.util.List;

/**
 * The finance channel's hot cards: icon, name and description a row; a tap opens the card's page
 * (BannerWebViewActivity with "linkUrl").
 */
public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {

    private Activity mContext;
    private List<HotCardBean.BodyBean> list;

    /**
     * An Activity context lets startActivity run without a new-task flag and ties Glide's loading
     * to this screen's lifecycle.
     */
    public HotAdapter(Activity context, List<HotCardBean.BodyBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hotadapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final, so the click listener captures this row's entry; a recycled holder gets a new
        // listener on its next bind.
        final HotCardBean.BodyBean bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_desc.setText(bean.getDesc());
        // Glide cancels any earlier request on the same ImageView, so a recycled row does not end
        // up with the previous entry's icon.
        Glide.with(mContext).load(bean.getIcon()).into(holder.iv_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BannerWebViewActivity.class);
                intent.putExtra("linkUrl", bean.getUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_desc;

        ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
