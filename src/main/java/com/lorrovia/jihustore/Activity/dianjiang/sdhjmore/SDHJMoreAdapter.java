/*
 * Binds each submission record of the shared list to a row of item_sdhjmore_layout, reusing
 * recycled rows through a ViewHolder stored in the view's tag. For each row, the record's status
 * code picks a status label or hides it, its type code picks an identifier prefix, and its two
 * income amounts are shown or hidden depending on their values and the status. Because rows are
 * recycled, each shown case sets both visibility and text.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.SDHJBean;

import java.util.List;

public class SDHJMoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list reference, not a copy: getCount and getView read whatever the activity has
     * put into it since the last notifyDataSetChanged.
     */
    private List<SDHJBean.BodyBean.WealthLogListBean> list;


    public SDHJMoreAdapter(Context context, List<SDHJBean.BodyBean.WealthLogListBean> list) {
        this.context = context;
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
        // The row position is used as the id, so ids are not stable across refreshes that change
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up only when a row is first inflated. Later calls get them back from
        // the tag instead of repeating findViewById.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.item_sdhjmore_layout);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.a_1_1);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.a_1_2);
            viewHolder.tv_imei = (TextView) convertView.findViewById(R.id.a_2_1);
            viewHolder.tv_orig_income = (TextView) convertView.findViewById(R.id.a_3_1);
            viewHolder.tv_final_income = (TextView) convertView.findViewById(R.id.a_3_2);
            viewHolder.re_3 = (RelativeLayout) convertView.findViewById(R.id.re_3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_time.setText(list.get(position).getCreateTime() + "");
        // Maps the status code to a label: 0 quality check in progress, 1 approved, 2 check
        // failed, 3 under review, -1 rejected. Any other code hides the label.
        if (list.get(position).getStatus() == 0) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("质量监测中");
        } else if (list.get(position).getStatus() == 1) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("审核成功");
        } else if (list.get(position).getStatus() == 2) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("监测失败");
        } else if (list.get(position).getStatus() == 3) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("审核中");
        } else if (list.get(position).getStatus() == -1) {
            viewHolder.tv_status.setVisibility(View.VISIBLE);
            viewHolder.tv_status.setText("审核失败");
        } else {
            viewHolder.tv_status.setVisibility(View.GONE);
        }
        // Types 0 and 1 both get the "IMEI1:" prefix, 2 gets "IMEI2:" and 3 gets "MEID:". The
        // prefix is joined with + into plain text in front of the identifier.
        if (list.get(position).getImelType() == 0) {
            String label = "<font color='#333333'>IMEI1:</font>";
            Spanned text = Html.fromHtml(label);
            viewHolder.tv_imei.setText(text + list.get(position).getImel() + "");
        } else if (list.get(position).getImelType() == 1) {
            String label = "<font color='#333333'>IMEI1:</font>";
            Spanned text = Html.fromHtml(label);
            viewHolder.tv_imei.setText(text + list.get(position).getImel() + "");
        } else if (list.get(position).getImelType() == 2) {
            String label2 = "<font color='#333333'>IMEI2:</font>";
            Spanned text2 = Html.fromHtml(label2);
            viewHolder.tv_imei.setText(text2 + list.get(position).getImel() + "");
        } else if (list.get(position).getImelType() == 3) {
            String label3 = "<font color='#333333'> MEID:</font>";
            Spanned text3 = Html.fromHtml(label3);
            viewHolder.tv_imei.setText(text3 + list.get(position).getImel() + "");
        }
        // The expected-income line is hidden when the amount is 0. Otherwise it reads, for
        // example, "预计到账5财富" for an amount of 5.
        if (!TextUtils.isEmpty(list.get(position).getOrigIncome() + "")) {
            if (list.get(position).getOrigIncome() == 0) {
                viewHolder.tv_orig_income.setVisibility(View.GONE);
            } else {
                viewHolder.tv_orig_income.setVisibility(View.VISIBLE);
                viewHolder.tv_orig_income.setText("预计到账" + list.get(position).getOrigIncome() + "财富");
            }

        } else {
            viewHolder.tv_orig_income.setVisibility(View.GONE);
        }
        // The actual-income line appears only for status 1 or 2, for example "实际到账5财富". It is
        // hidden for status 0, 3 and -1.
        if (!TextUtils.isEmpty(list.get(position).getFinalIncome() + "")) {
            if (list.get(position).getStatus() == 0 || list.get(position).getStatus() == 3) {
                viewHolder.tv_final_income.setVisibility(View.GONE);
            } else if (list.get(position).getStatus() == 2) {
                viewHolder.tv_final_income.setVisibility(View.VISIBLE);
                viewHolder.tv_final_income.setText("实际到账" + list.get(position).getFinalIncome() + "财富");
            } else if (list.get(position).getStatus() == -1) {
                viewHolder.tv_final_income.setVisibility(View.GONE);
            } else if (list.get(position).getStatus() == 1) {
                viewHolder.tv_final_income.setVisibility(View.VISIBLE);
                viewHolder.tv_final_income.setText("实际到账" + list.get(position).getFinalIncome() + "财富");
            }
        } else {
            viewHolder.tv_final_income.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without new lookups; one
     * instance is created per inflated row.
     */
    private class ViewHolder {
        TextView tv_time;
        TextView tv_status;
        TextView tv_imei;
        TextView tv_orig_income;
        TextView tv_final_income;
        RelativeLayout re_3;
    }


}
