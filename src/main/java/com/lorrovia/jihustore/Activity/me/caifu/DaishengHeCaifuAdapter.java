/*
 * Renders each pending-review wealth record as one row showing operation time, an
 * operator-and-device line, expected and actual income, and audit-failed wealth. It reads the list
 * instance the activity passed in, so rows appear once the activity appends to that list and calls
 * notifyDataSetChanged. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.WeiDaoWealthBeanNew;

import java.util.List;

public class DaishengHeCaifuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list itself, read directly by getCount, getItem and getView.
     */
    private List<WeiDaoWealthBeanNew.BodyBean.TempWealthListBean> list;

    public DaishengHeCaifuAdapter(Context mcontext, List<WeiDaoWealthBeanNew.BodyBean.TempWealthListBean> list) {
        inflater = LayoutInflater.from(mcontext);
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
        // The position doubles as the id; no record field is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for a new row; a recycled row reuses
        // the holder saved in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_my_daishenghe_item, null);

            holder.tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
            holder.tv_imei = (TextView) convertView.findViewById(R.id.tv_imei);
            holder.tv_yuji = (TextView) convertView.findViewById(R.id.tv_yuji);
            holder.tv_shiji = (TextView) convertView.findViewById(R.id.tv_shiji);
            holder.lin_caifu = (LinearLayout) convertView.findViewById(R.id.lin_caifu);
            holder.tv_jihe = (TextView) convertView.findViewById(R.id.tv_jihe);
            holder.text_jihe = (TextView) convertView.findViewById(R.id.text_jihe);
            holder.text_shiji = (TextView) convertView.findViewById(R.id.text_shiji);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fields are written on each call, blanks included, because a recycled row still holds the
        // previous record's text.
        if (!TextUtils.isEmpty(list.get(position).getOpeateTime())) {
            holder.tv_shijian.setText(list.get(position).getOpeateTime());
        } else {
            holder.tv_shijian.setText("");
        }

        // Builds "[operator]" followed by the device type and number with no separator; for
        // example, name A, type X and number 123 give "[A]X123".
        holder.tv_imei.setText("[" + list.get(position).getOpeateName() + "]" + list.get(position).getImeiType() + list.get(position).getImei());

        if (TextUtils.isEmpty("" + list.get(position).getOrigIncome())
                && TextUtils.isEmpty("" + list.get(position).getFinalIncome())) {
            holder.lin_caifu.setVisibility(View.GONE);
        } else {

            if (!TextUtils.isEmpty("" + list.get(position).getOrigIncome())) {
                holder.tv_yuji.setText("" + list.get(position).getOrigIncome());
            }
            if (!TextUtils.isEmpty("" + list.get(position).getFinalIncome())) {
                // Status 0 blanks both the actual-income label and its value; any other status
                // shows the label and finalIncome.
                if (list.get(position).getStatus()==0){
                    holder.tv_shiji.setText("");
                    holder.text_shiji.setText("");
                }else{
                    holder.text_shiji.setText("实际收入财富");
                    holder.tv_shiji.setText("" + list.get(position).getFinalIncome());
                }

            }


        }

        if (!TextUtils.isEmpty("" + list.get(position).getCheckFailWealth())) {
            // Only a positive audit-failed amount shows its label and value; zero or a negative
            // amount clears both.
            if (list.get(position).getCheckFailWealth() > 0) {
                holder.text_jihe.setText("稽核失败财富");
                holder.tv_jihe.setText("" + list.get(position).getCheckFailWealth());
            } else {
                holder.tv_jihe.setText("");
                holder.text_jihe.setText("");
            }
        }


        return convertView;
    }

    private class ViewHolder {
        private TextView text_jihe;
        private TextView tv_shijian, tv_imei, tv_yuji, tv_shiji, tv_jihe, text_shiji;
        private LinearLayout lin_caifu;
    }
}
