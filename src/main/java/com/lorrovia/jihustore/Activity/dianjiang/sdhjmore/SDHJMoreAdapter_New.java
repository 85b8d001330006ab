/*
 * Binds each identifier record of a shared list to a row of item_sdhjmore_layout_new, reusing
 * recycled rows through a ViewHolder kept in the view's tag. For each of the three identifiers,
 * the value view and its paired view are shown together when there is text and hidden together
 * otherwise. The status code sets the button's label and background drawable, or hides the button.
 * A tap on the row's sdhj_adap_linear2 area reports the row position to the listener given through
 * setOnItemListener.
 */
package com.lorrovia.jihustore.Activity.dianjiang.sdhjmore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.SDHJBean_New;

import java.util.List;

public class SDHJMoreAdapter_New extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the constructor, so the caller must change this list in place and
     * call notifyDataSetChanged for the rows to update.
     */
    private List<SDHJBean_New.BodyBean.ImelListBean> list;
    /**
     * Optional. It stays null until setOnItemListener is called, and row taps are ignored while it
     * is null.
     */
    private OnItemListener onItemListener;

    public SDHJMoreAdapter_New(Context context, List<SDHJBean_New.BodyBean.ImelListBean> list) {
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
        // The row position doubles as the id, so ids shift whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once when a row is inflated and then reused from the tag whenever
        // the list view recycles that row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.item_sdhjmore_layout_new);
            viewHolder.imei_1 = (TextView) convertView.findViewById(R.id.imei_1);
            viewHolder.imei_2 = (TextView) convertView.findViewById(R.id.imei_2);
            viewHolder.imei_3 = (TextView) convertView.findViewById(R.id.imei_3);
            viewHolder.imei_1_1 = (TextView) convertView.findViewById(R.id.imei_1_1);
            viewHolder.imei_2_2 = (TextView) convertView.findViewById(R.id.imei_2_2);
            viewHolder.imei_3_3 = (TextView) convertView.findViewById(R.id.imei_3_3);
            viewHolder.button = (Button) convertView.findViewById(R.id.zhuatai);
            viewHolder.sdhj_adap_linear = (LinearLayout) convertView.findViewById(R.id.sdhj_adap_linear);
            viewHolder.sdhj_adap_linear2 = (RelativeLayout) convertView.findViewById(R.id.sdhj_adap_linear2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The value view and its paired view are toggled together, so no pair shows one without
        // the other.
        if (!TextUtils.isEmpty(list.get(position).getImel1() + "".trim())) {
            viewHolder.imei_1.setVisibility(View.VISIBLE);
            viewHolder.imei_1_1.setVisibility(View.VISIBLE);
            viewHolder.imei_1.setText(list.get(position).getImel1() + "".trim());
        } else {
            viewHolder.imei_1.setVisibility(View.GONE);
            viewHolder.imei_1_1.setVisibility(View.GONE);
        }
        // The second identifier and its paired view follow the same show-or-hide rule as the
        // first.
        if (!StringUtils.isEmpty(list.get(position).getImel2() + "".trim())) {
            viewHolder.imei_2.setVisibility(View.VISIBLE);
            viewHolder.imei_2_2.setVisibility(View.VISIBLE);
            viewHolder.imei_2.setText(list.get(position).getImel2() + "".trim());
        } else {
            viewHolder.imei_2.setVisibility(View.GONE);
            viewHolder.imei_2_2.setVisibility(View.GONE);
        }
        // The third identifier (getMeId) and its paired view follow the same rule.
        if (!StringUtils.isEmpty(list.get(position).getMeId() + "".trim())) {
            viewHolder.imei_3.setVisibility(View.VISIBLE);
            viewHolder.imei_3_3.setVisibility(View.VISIBLE);
            viewHolder.imei_3.setText(list.get(position).getMeId() + "".trim());
        } else {
            viewHolder.imei_3.setVisibility(View.GONE);
            viewHolder.imei_3_3.setVisibility(View.GONE);
        }

        // Each status gets its own label and drawable: 0 quality check in progress, 1 approved, 2
        // check failed, 3 under review, -1 rejected. Any other code hides the button.
        if (list.get(position).getStatus() == 0) {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setBackgroundResource(R.drawable.btn_sdhj_huan);
            viewHolder.button.setText("质量监测中");
        } else if (list.get(position).getStatus() == 1) {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setBackgroundResource(R.drawable.btn_sdhj_lv);
            viewHolder.button.setText("审核成功");

        } else if (list.get(position).getStatus() == 2) {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setBackgroundResource(R.drawable.btn_sdhj_zi);
            viewHolder.button.setText("监测失败");
        } else if (list.get(position).getStatus() == 3) {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setBackgroundResource(R.drawable.btn_sdhj_lan);
            viewHolder.button.setText("审核中");
        } else if (list.get(position).getStatus() == -1) {
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setBackgroundResource(R.drawable.btn_sdhj_hong);
            viewHolder.button.setText("审核失败");
        } else {
            viewHolder.button.setVisibility(View.GONE);
        }
        // The click listener is set again on every bind, so a recycled row reports its current
        // position rather than the one it was first created for.
        viewHolder.sdhj_adap_linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        LinearLayout sdhj_adap_linear;
        TextView imei_1;
        TextView imei_2;
        TextView imei_3;
        TextView imei_1_1;
        TextView imei_2_2;
        TextView imei_3_3;
        Button button;
        RelativeLayout sdhj_adap_linear2;
    }

    /**
     * Can be called at any time, since the click handler reads the field when a tap happens;
     * passing null turns taps off.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * The callback gets the tapped row's index into the adapter's list, which getItem(position)
     * turns back into the record.
     */
    public interface OnItemListener {
        void onClick(int position);
    }
}
