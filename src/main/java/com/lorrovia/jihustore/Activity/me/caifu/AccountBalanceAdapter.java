/*
 * Renders the wealth log entries from the list that AccountBalanceActivity owns and changes in
 * place, so getCount always reflects its current size. Row views are recycled, each carrying a
 * ViewHolder in its tag to skip repeated lookups. Each row shows the time, the type in brackets,
 * the user name and a signed, coloured amount chosen by the entry's log type.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.InterGetwealthBean;

import java.text.DecimalFormat;
import java.util.List;

public class AccountBalanceAdapter extends BaseAdapter {
    private List<InterGetwealthBean.BodyBean.WealthLogListBean> list;
    private AccountBalanceActivity accountBalanceActivity;

    public AccountBalanceAdapter(AccountBalanceActivity accountBalanceActivity, List<InterGetwealthBean.BodyBean.WealthLogListBean> list) {
        this.accountBalanceActivity = accountBalanceActivity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // An item's id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated only when there is no view to recycle. A reused row gets its
        // holder back from the tag, and every field is rewritten below, so no stale text remains.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.new_my_accountbalance_item);
            holder.Name = (TextView) convertView.findViewById(R.id.Name);
            holder.desc_Namne = (TextView) convertView.findViewById(R.id.desc_Namne);
            holder.desc_Time = (TextView) convertView.findViewById(R.id.desc_Time);
            holder.desc_caifu = (TextView) convertView.findViewById(R.id.desc_caifu);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.desc_Time.setText(list.get(position).getRec_time());
        holder.desc_Namne.setText("[" + list.get(position).getType_desc() + "]");
        holder.Name.setText(list.get(position).getUserName());

        // A log type of "1" shows a grey amount with a minus sign, and any other value a green
        // amount with a plus sign; for example, "1" and "2500" give "-2,500". A null log type
        // throws NullPointerException.
        if (list.get(position).getLog_type().equals("1")) {


            String strText = "<font color='#333333'>-" + addComma(list.get(position).getWealth_count()) + "</font>";
            holder.desc_caifu.setText(Html.fromHtml(strText));

        } else {

            String strText = "<font color='#7EBB8F'>+" + addComma(list.get(position).getWealth_count()) + "</font>";
            holder.desc_caifu.setText(Html.fromHtml(strText));

        }


        return convertView;
    }


    /**
     * Works the same way as AccountBalanceActivity.addComma: "2500.4" becomes "2,500", and a
     * non-numeric count throws NumberFormatException while the row is drawn.
     */
    public static String addComma(String str) {
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(Double.parseDouble(str));
    }



    private class ViewHolder {
        TextView Name, desc_Namne, desc_Time, desc_caifu;
    }


}
