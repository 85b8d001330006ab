/*
 * Binds each device record to a row showing a short registration date header and a nested list of
 * its own entries. The nested list is given a new SDHJNewMoreItemAdapter on every bind. Its layout
 * manager cannot scroll, so scrolling is left to the outer list. The data list is kept by
 * reference, so whoever owns it must call notifyDataSetChanged after changing it.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.sdhjmore_new_adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.SdhjNewBean;
import com.lorrovia.jihustore.views.irecycleview.IRecyclerView;

import java.util.List;

public class SDHJNewMoreAdapter extends RecyclerView.Adapter<SDHJNewMoreAdapter.MyViewHolder> {
    private Context context;
    private List<SdhjNewBean.BodyBean.ImelListBean> list_data;
    /**
     * Overwritten on every bind, so it holds only the adapter for the row bound most recently.
     */
    public SDHJNewMoreItemAdapter sdhjNewMoreItemAdapter;

    public SDHJNewMoreAdapter(Context context, List<SdhjNewBean.BodyBean.ImelListBean> list_data) {
        this.context = context;
        this.list_data = list_data;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sdhj_newadapter_title, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SdhjNewBean.BodyBean.ImelListBean cartBean = list_data.get(position);
        // Stores the record on the row view so code holding only the view can get back to its
        // data.
        holder.itemView.setTag(cartBean);
        // Vertical scrolling is turned off so touches scroll the outer list and the nested rows
        // are not scrolled on their own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // When regDate is empty the header text is not set, and a recycled holder keeps the text
        // from its previous row.
        if(!TextUtils.isEmpty(list_data.get(position).getRegDate())){
            String regdate = list_data.get(position).getRegDate();
            // Keeps the last five characters, which needs at least five to avoid an exception. A
            // value ending in "MM-dd" turns into "MM月dd日" through the hyphen replace and the "日"
            // suffix.
            regdate = regdate.substring(regdate.length()-5, regdate.length());
            if(regdate.indexOf("-")!=-1){
                regdate = regdate.toString().replace("-","月");
            }
            regdate = regdate+"日";
            holder.sdhj_title_time.setText(regdate);
        }


        // A new item adapter is built per bind from the record's own list, and the record itself
        // is passed along.
        sdhjNewMoreItemAdapter = new SDHJNewMoreItemAdapter(context, cartBean.getList(),cartBean);
        holder.sdhjmoreadapter_irecyclerview.setLayoutManager(linearLayoutManager);
        holder.sdhjmoreadapter_irecyclerview.setAdapter(sdhjNewMoreItemAdapter);
        holder.sdhjmoreadapter_irecyclerview.setFocusableInTouchMode(false);
        holder.sdhjmoreadapter_irecyclerview.requestFocus();



    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    /**
     * Looks up the header text and nested list views once per row view, so binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private IRecyclerView sdhjmoreadapter_irecyclerview;
        private TextView sdhj_title_time;
        public MyViewHolder(View itemView) {
            super(itemView);
            sdhj_title_time = (TextView) itemView.findViewById(R.id.sdhj_title_time);
            sdhjmoreadapter_irecyclerview = (IRecyclerView) itemView.findViewById(R.id.sdhjmoreadapter_irecyclerview);
        }
    }
}
