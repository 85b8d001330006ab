/*
 * Shows a RecyclerView list of banks by name, each row with a check icon that the user toggles by
 * tapping. The checked state is stored in the bank items themselves through getIsChecked and
 * setIsChecked, so the caller's list is changed in place and the caller can read the selections
 * back from it. When isDialog is true the rows show only the name, with no check icon and no tap
 * handling.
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

public class MyQueryBanksListAdapter extends RecyclerView.Adapter<MyQueryBanksListAdapter.ViewHolder> {
    private List<QueryBanksListBean.BodyBean.AreaListBean> areaList;
    private LingQuJiangLiFragment lingQuJiangLiFragment;
    /**
     * When true, rows are display-only: the check icon is hidden and no click listener is set.
     */
    private boolean isDialog = false;
    public MyQueryBanksListAdapter(List<QueryBanksListBean.BodyBean.AreaListBean> areaList, LingQuJiangLiFragment lingQuJiangLiFragment,boolean isDialog) {
        this.areaList = areaList;
        this.lingQuJiangLiFragment = lingQuJiangLiFragment;
        this.isDialog = isDialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(UIUtils.inflate(R.layout.myquerybankslist_item));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_content.setText(areaList.get(position).getBankName());
        if(isDialog){
            holder.iv_check.setVisibility(View.GONE);
        }else{
            // Binding sets the icon from the item's stored flag, so a recycled row shows the state
            // of the bank it now holds.
            if (areaList.get(position).getIsChecked()) {
                holder.iv_check.setBackgroundResource(R.drawable.xinyongka_xuanzhong);
            } else {
                holder.iv_check.setBackgroundResource(R.drawable.xinyongka_weixuanzhong);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The tap flips the stored flag first and then redraws from it. An
                        // unchecked bank becomes checked with black text and the selected icon. A
                        // checked one becomes unchecked with the lighter text colour.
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
     * Caches the check icon and the name view so binding does not look them up again.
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
