/*
 * Fills a RecyclerView with one row per device record, taken from a list that the caller supplies.
 * Each row shows a status button styled by the record's numeric status, and up to three identifier
 * fields that appear only when they are non-empty. Tapping a row uses the same status to choose
 * one of four detail screens. It hands that screen the trimmed identifiers, both income values and
 * the creation time as string extras. The status mapping appears twice, in binding and in the
 * click handler, so the two must be changed together.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore_new.sdhjmore_new_adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeFailActivity;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeiAuditActivity;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeiDetectionActivity;
import com.lorrovia.jihustore.Activity.dianjiang.imeistate.ImeiSuccessActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.bean.SdhjNewBean;

import java.util.List;

public class SDHJNewMoreItemAdapter  extends RecyclerView.Adapter<SDHJNewMoreItemAdapter.MyItemViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy. Changes the caller makes appear after the
     * usual adapter notify calls, and a null list fails as soon as the item count is asked for.
     */
    private List<SdhjNewBean.BodyBean.ImelListBean.ListBean> list_data;
    SdhjNewBean.BodyBean.ImelListBean imelListBean;
    private LayoutInflater inflater;


    public SDHJNewMoreItemAdapter(Context context, List<SdhjNewBean.BodyBean.ImelListBean.ListBean> List, SdhjNewBean.BodyBean.ImelListBean imelList){
        this.mContext = context;
        this.list_data = List;
        this.imelListBean = imelList;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public MyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView. The RecyclerView then attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sdhj_newadapter_item, parent, false);
        return new MyItemViewHolder(view);
    }

    /**
     * The row's look comes from this record alone. Status 0 shows the quality-check label on the
     * huan drawable, 1 shows the success label on lv, 2 and -1 share the failure label on hong,
     * and 3 shows the under-review label on lan.
     */
    @Override
    public void onBindViewHolder(MyItemViewHolder holder, final int position) {

        if (list_data.get(position).getStatus() == 0){
            holder.zhuatai.setText("质量检测中");
            holder.zhuatai.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_sdhj_huan));
        }else if (list_data.get(position).getStatus() == 1){
            holder.zhuatai.setText("审核成功");
            holder.zhuatai.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_sdhj_lv));
        }else if(list_data.get(position).getStatus() == 2 ||list_data.get(position).getStatus() == -1){
            holder.zhuatai.setText("审核失败");
            holder.zhuatai.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_sdhj_hong));
        }else if (list_data.get(position).getStatus() == 3){
            holder.zhuatai.setText("审核中");
            holder.zhuatai.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_sdhj_lan));
        }else {
            // Any other status, for example 4, hides the button entirely. The click handler below
            // also ignores such a status.
            holder.zhuatai.setVisibility(View.GONE);
        }

        // Each identifier is handled the same way below. When it is null or "", TextUtils.isEmpty
        // is true and both of its views are set to GONE. Otherwise both views become visible and
        // the value is shown.
        String imei1 = list_data.get(position).getImel1();
        String imei2 = list_data.get(position).getImel2();
        String imeid = list_data.get(position).getMeId();
        if (!TextUtils.isEmpty(imei1)){
            holder.imei_1.setVisibility(View.VISIBLE);
            holder.imei_1_1.setVisibility(View.VISIBLE);
            holder.imei_1.setText(""+imei1);
        }else{
            holder.imei_1.setVisibility(View.GONE);
            holder.imei_1_1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imei2)){
            holder.imei_2.setVisibility(View.VISIBLE);
            holder.imei_2_2.setVisibility(View.VISIBLE);
            holder.imei_2.setText(""+imei2);
        }else{
            holder.imei_2.setVisibility(View.GONE);
            holder.imei_2_2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(imeid)){
            holder.imei_3.setVisibility(View.VISIBLE);
            holder.imei_3_3.setVisibility(View.VISIBLE);
            holder.imei_3.setText(""+imeid);
        }else{
            holder.imei_3_3.setVisibility(View.GONE);
            holder.imei_3.setVisibility(View.GONE);
        }

        // Stores the bound record on the row's root view, so code holding only the view can reach
        // its data.
        holder.itemView.setTag(list_data.get(position));

        // The listener goes on the inner layout rather than itemView. It keeps the position passed
        // to this bind call and reads list_data at that position only when the tap happens.
        holder.sdhj_adap_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches test the same status values as the binding above, so a row labelled
                // under review (3) opens ImeiAuditActivity. Every branch sends the same six extra
                // keys, and only the target activity differs.
                if (list_data.get(position).getStatus() == 0){
                    Intent intent_success = new Intent(mContext, ImeiDetectionActivity.class);
                    // imel1, imel2 and meId are trimmed; a null field is sent as "", just as the
                    // binding above hides such fields without error.
                    intent_success.putExtra("imei1",""+ StringUtils.trimOrEmpty(list_data.get(position).getImel1()));
                    intent_success.putExtra("imei2", ""+StringUtils.trimOrEmpty(list_data.get(position).getImel2()));
                    intent_success.putExtra("imeid", ""+StringUtils.trimOrEmpty(list_data.get(position).getMeId()));
                    // The ""+ prefix turns each value into text by string concatenation. A numeric
                    // income of 12.5 therefore arrives as "12.5", and a null object reference
                    // would arrive as the text null.
                    intent_success.putExtra("yuji", ""+list_data.get(position).getOrigIncome());
                    intent_success.putExtra("shiji", ""+list_data.get(position).getFinalIncome());
                    intent_success.putExtra("imeiriqi", ""+list_data.get(position).getCreateTime());
                    mContext.startActivity(intent_success);
                }else if(list_data.get(position).getStatus() == 1){
                    Intent intent_success = new Intent(mContext, ImeiSuccessActivity.class);
                    intent_success.putExtra("imei1",""+ StringUtils.trimOrEmpty(list_data.get(position).getImel1()));
                    intent_success.putExtra("imei2", ""+StringUtils.trimOrEmpty(list_data.get(position).getImel2()));
                    intent_success.putExtra("imeid", ""+StringUtils.trimOrEmpty(list_data.get(position).getMeId()));
                    intent_success.putExtra("yuji", ""+list_data.get(position).getOrigIncome());
                    intent_success.putExtra("shiji", ""+list_data.get(position).getFinalIncome());
                    intent_success.putExtra("imeiriqi", ""+list_data.get(position).getCreateTime());
                    mContext.startActivity(intent_success);
                }else if(list_data.get(position).getStatus() == 2 ||list_data.get(position).getStatus() == -1){
                    Intent intent_success = new Intent(mContext, ImeFailActivity.class);
                    intent_success.putExtra("imei1",""+ StringUtils.trimOrEmpty(list_data.get(position).getImel1()));
                    intent_success.putExtra("imei2", ""+StringUtils.trimOrEmpty(list_data.get(position).getImel2()));
                    intent_success.putExtra("imeid", ""+StringUtils.trimOrEmpty(list_data.get(position).getMeId()));
                    intent_success.putExtra("yuji", ""+list_data.get(position).getOrigIncome());
                    intent_success.putExtra("shiji", ""+list_data.get(position).getFinalIncome());
                    intent_success.putExtra("imeiriqi", ""+list_data.get(position).getCreateTime());
                    mContext.startActivity(intent_success);
                }else if (list_data.get(position).getStatus() == 3){
                    Intent intent_success = new Intent(mContext, ImeiAuditActivity.class);
                    intent_success.putExtra("imei1",""+ StringUtils.trimOrEmpty(list_data.get(position).getImel1()));
                    intent_success.putExtra("imei2", ""+StringUtils.trimOrEmpty(list_data.get(position).getImel2()));
                    intent_success.putExtra("imeid", ""+StringUtils.trimOrEmpty(list_data.get(position).getMeId()));
                    intent_success.putExtra("yuji", ""+list_data.get(position).getOrigIncome());
                    intent_success.putExtra("shiji", ""+list_data.get(position).getFinalIncome());
                    intent_success.putExtra("imeiriqi", ""+list_data.get(position).getCreateTime());
                    mContext.startActivity(intent_success);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always equals the list size at the moment RecyclerView asks, and an empty
        // list produces no rows.
        return list_data.size();
    }


    /**
     * Caches the row's child views once, so each bind call reuses them instead of searching the
     * view tree again.
     */
    class MyItemViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout sdhj_adap_linear;
        private TextView imei_1_1;
        private TextView imei_1;
        private TextView imei_2_2;
        private TextView imei_2;
        private TextView imei_3_3;
        private TextView imei_3;
        private Button zhuatai;
        public MyItemViewHolder(View itemView) {
            super(itemView);
            // The lookups depend on the ids in sdhj_newadapter_item. An id missing from that
            // layout leaves its field null, and the first bind that uses the field then throws.
            sdhj_adap_linear = (LinearLayout)itemView.findViewById(R.id.sdhj_adap_linear);
            imei_1_1 = (TextView)itemView.findViewById(R.id.imei_1_1);
            imei_1 = (TextView)itemView.findViewById(R.id.imei_1);
            imei_2_2 = (TextView)itemView.findViewById(R.id.imei_2_2);
            imei_2 = (TextView)itemView.findViewById(R.id.imei_2);
            imei_3_3 = (TextView)itemView.findViewById(R.id.imei_3_3);
            imei_3 = (TextView)itemView.findViewById(R.id.imei_3);
            zhuatai = (Button)itemView.findViewById(R.id.zhuatai);
        }
    }
}
