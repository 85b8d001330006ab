/*
 * Lists banks by name in a RecyclerView, using the querybankslist_item layout, with a check icon
 * per row that a tap toggles. Selection is kept in each bank item's checked flag, so the list
 * passed in is changed in place and holds the user's choices afterwards. When isDialog is true the
 * check icon is hidden and rows do not react to taps.
 */
package com.lorrovia.jihustore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.jinrongzhuanqu.xinyongka.LingQuJiangLiFragment;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.QueryBanksListBean;

import java.util.List;

public class QueryBanksListAdapter extends RecyclerView.Adapter<QueryBanksListAdapter.ViewHolder> {
    private List<QueryBanksListBean.BodyBean.AreaListBean> areaList;
    private LingQuJiangLiFragment lingQuJiangLiFragment;
    /**
     * True makes rows display-only: no check icon and no click listener.
     */
    private boolean isDialog = false;
    public QueryBanksListAdapter(List<QueryBanksListBean.BodyBean.AreaListBean> areaList, LingQuJiangLiFragment lingQuJiangLiFragment, boolean isDialog) {
        this.areaList = areaList;
        this.lingQuJiangLiFragment = lingQuJiangLiFragment;
        this.isDialog = isDialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(UIUtils.inflate(R.layout.querybankslist_item));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_content.setText(areaList.get(position).getBankName());
        if(isDialog){
            holder.iv_check.setVisibility(View.GONE);
        }else{
            // The icon is set from the item's stored flag on every bind, so a reused row shows the
            // state of its current bank.
            if (areaList.get(position).getIsChecked()) {
                holder.iv_check.setBackgroundResource(R.drawable.xinyongka_xuanzhong);
            } else {
                holder.iv_check.setBackgroundResource(R.drawable.xinyongka_weixuanzhong);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped before the redraw, and the redraw reads the new value.
                    // Checked gives black text and the selected icon. Unchecked gives the lighter
                    // colour and the unselected icon.
                    areaList.get(position).setIsChecked(!areaList.get(position).getIsChecked());
                    if (areaList.get(position).getIsChecked()) {
                        holder.tv_content.setTextColor(UIUtils.getContext().getResources().getColor(R.color.black));
                        holder.iv_check.setBackgroundResource(R.drawable.xinyongka_xuanzhong);
                    } else {
                        holder.tv_content.setTextColor(UIUtils.getContext().getResources().getColor(R.color.transparent3));
                        holder.iv_check.setBackgroundResource(R.drawable.xinyongka_weixuanzhong);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    /**
     * Holds the row's check icon and name view for reuse across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView iv_check;
        public TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
