/*
 * Binds the user's order records to list rows for the order list screen. It reads the same list
 * object the activity appends to, so getCount follows that list once the activity calls
 * notifyDataSetChanged. getView reuses row views through a ViewHolder stored as the view's tag. It
 * fills each field from the record at that position and loads two images with Glide.
 */
package com.lorrovia.jihustore.purchase.dingdan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.shenggou.MyDingDanBean;

import java.util.List;

public class MyDingDanAdapter extends BaseAdapter{
    private Context mContext;
    private List<MyDingDanBean.BodyBean.DataBean> list;

    /**
     * The list is kept by reference, not copied; the caller owns it and must notify this adapter
     * after changing it.
     */
    public MyDingDanAdapter(Context context, List<MyDingDanBean.BodyBean.DataBean> mList){
        this.mContext=context;
        this.list=mList;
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
        // The id is just the row position, so ids are not stable across refreshes that reorder or
        // remove rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; recycled rows get them back
        // from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.s_mydingdand_item);
            holder.image_lifttop_image = (ImageView) convertView.findViewById(R.id.image_lifttop_image);
            holder.text_shopName = (TextView) convertView.findViewById(R.id.text_shopName);
            holder.text_start = (TextView) convertView.findViewById(R.id.text_start);
            holder.image_icon = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.text_desc = (TextView) convertView.findViewById(R.id.text_desc);
            holder.text_type = (TextView) convertView.findViewById(R.id.text_type);
            holder.text_right_top = (TextView) convertView.findViewById(R.id.text_right_top);
            holder.text_number = (TextView) convertView.findViewById(R.id.text_number);
            holder.text_money = (TextView) convertView.findViewById(R.id.text_money);
            holder.text_jiesheng = (TextView) convertView.findViewById(R.id.text_jiesheng);
            holder.lin_dingdan=(LinearLayout)convertView.findViewById(R.id.lin_dingdan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind starts a new Glide load into the holder's ImageView, so a recycled row shows
        // this position's icon.
        Glide.with(mContext)
                .load(list.get(position).getChannelIconUrl())
                .into(holder.image_lifttop_image);
        holder.text_shopName.setText(list.get(position).getTaobaoStoreName());
        holder.text_start.setText(list.get(position).getStatusName());
        Glide.with(mContext)
                .load(list.get(position).getOrderGoodsMainPic())
                .into(holder.image_icon);
        holder.text_desc.setText(list.get(position).getGoodsName());
        // Amounts are shown as given, with a currency prefix. Example: "12.5" becomes " ¥ 12.5".
        holder.text_right_top.setText(" ¥ "+list.get(position).getOrderAmount());
        // The else branch clears the field, so a recycled row does not keep the previous row's
        // count. Example: "3" shows as "x3", and an empty count shows nothing.
        if (!TextUtils.isEmpty(list.get(position).getGoodsCount())){
            holder.text_number.setText("x"+list.get(position).getGoodsCount());
        }else {
            holder.text_number.setText("");
        }
        holder.text_money.setText(" ¥ "+list.get(position).getOrderSumAmount());
        // The saved amount follows a fixed label. Example: "5.20" shows as "已省5.20".
        holder.text_jiesheng.setText("已省"+list.get(position).getSavedAmount());

        return convertView;
    }
    /**
     * Holds the row's child views so getView can skip findViewById on recycled rows; it is
     * attached with setTag and read back with getTag.
     */
    static class ViewHolder {
        private ImageView image_lifttop_image;
        private TextView text_shopName;
        private TextView text_start;
        private ImageView image_icon;
        private TextView text_desc;
        private TextView text_type;
        private TextView text_right_top;
        private TextView text_number;
        private TextView text_money;
        private TextView text_jiesheng;
        private LinearLayout lin_dingdan;

    }
}
