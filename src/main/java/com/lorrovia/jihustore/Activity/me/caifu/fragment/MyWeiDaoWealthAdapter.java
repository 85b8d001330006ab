/*
 * Backs a list view of wealth entries that have not yet arrived. Each row shows the operation
 * time, then "[operator]" followed by the IMEI type and IMEI, then expected income, and actual
 * income only when status is non-zero. Rows are recycled through convertView, with the child view
 * lookups cached in a ViewHolder stored as the view tag.
 */
package com.lorrovia.jihustore.Activity.me.caifu.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.WeiDaoWealthBean;

import java.util.List;

/*
* 未到账
* */
public class MyWeiDaoWealthAdapter extends BaseAdapter {

    private List<WeiDaoWealthBean.BodyBean.TempWealthListBean> list;
    private LayoutInflater inflater;

    public MyWeiDaoWealthAdapter(Context mcontext, List<WeiDaoWealthBean.BodyBean.TempWealthListBean> list) {
        this.inflater = LayoutInflater.from(mcontext);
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
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; otherwise the cached holder
        // is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.weidao_wealth_item, null);
            holder.tv_shijian = (TextView) convertView.findViewById(R.id.tv_shijian);
            holder.tv_imei = (TextView) convertView.findViewById(R.id.tv_imei);
            holder.tv_yuji = (TextView) convertView.findViewById(R.id.tv_yuji);
            holder.tv_shiji = (TextView) convertView.findViewById(R.id.tv_shiji);
            holder.lin_caifu = (LinearLayout) convertView.findViewById(R.id.lin_caifu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(list.get(position).getOpeateTime())) {
            holder.tv_shijian.setText(list.get(position).getOpeateTime());
        } else {
            // Empty times are cleared explicitly so a recycled row does not show the previous
            // entry's time.
            holder.tv_shijian.setText("");
        }
        holder.tv_imei.setText("[" + list.get(position).getOpeateName() + "]" + list.get(position).getImeiType() + list.get(position).getImei());
        // Prefixing with "" turns each income into a string, so the income block hides only when
        // both incomes render as empty strings.
        if (TextUtils.isEmpty("" + list.get(position).getOrigIncome()) && TextUtils.isEmpty("" + list.get(position).getFinalIncome())) {
            holder.lin_caifu.setVisibility(View.GONE);
        } else {
            // recycled rows may have been hidden before
            holder.lin_caifu.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty("" + list.get(position).getOrigIncome())) {
                holder.tv_yuji.setText("预计收入" + list.get(position).getOrigIncome() + "财富");
            }

            if (!TextUtils.isEmpty("" + list.get(position).getFinalIncome())) {
                // A status of 0 hides the actual income even when it has a value.
                if (list.get(position).getStatus() == 0) {
                    holder.tv_shiji.setVisibility(View.GONE);
                } else {
                    holder.tv_shiji.setVisibility(View.VISIBLE);
                    holder.tv_shiji.setText("实际收入" + list.get(position).getFinalIncome() + "财富");
                }
            }

        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_shijian;
        private TextView tv_imei;
        private TextView tv_yuji;
        private TextView tv_shiji;
        private LinearLayout lin_caifu;
    }
}
