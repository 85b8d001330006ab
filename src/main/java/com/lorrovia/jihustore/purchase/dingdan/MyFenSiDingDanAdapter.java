/*
 * Binds fans' order records to list rows for the fans' order screen. It shares the activity's list
 * by reference, so new rows appear after notifyDataSetChanged. getView recycles rows through a
 * ViewHolder tag, fills the text fields from the record at that position, and loads the
 * store-channel icon and the goods picture with Glide. It uses the fans' row layout and caches
 * each image's source data on disk.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.shenggou.MyDingDanBean;

import java.util.List;

public class MyFenSiDingDanAdapter extends BaseAdapter{
    private Context mContext;
    private List<MyDingDanBean.BodyBean.DataBean> list;

    /**
     * The list is kept by reference, not copied; the owning activity adds and clears rows and must
     * notify this adapter afterwards.
     */
    public MyFenSiDingDanAdapter(Context context, List<MyDingDanBean.BodyBean.DataBean> mList){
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
        // The id is the row position, so it changes whenever the list is cleared and refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up only when a row is inflated; recycled rows read the cached
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.s_myfensidingdand_item);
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
            holder.lin_fensidingdan=(LinearLayout)convertView.findViewById(R.id.lin_fensidingdan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so scrolling back
        // re-decodes the image from there rather than fetching it again.
        Glide.with(mContext)
                .load(list.get(position).getChannelIconUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image_lifttop_image);
        holder.text_shopName.setText(list.get(position).getTaobaoStoreName());
        holder.text_start.setText(list.get(position).getStatusName());
        // The goods picture uses the same disk strategy; loading into the holder's ImageView
        // replaces whatever a recycled row was showing.
        Glide.with(mContext)
                .load(list.get(position).getOrderGoodsMainPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.image_icon);
        holder.text_desc.setText(list.get(position).getGoodsName());
        // The per-item amount gets a currency prefix. Example: "8" becomes " ¥ 8".
        holder.text_right_top.setText(" ¥ "+list.get(position).getOrderAmount());
        // The count is cleared when it is empty, so a recycled row never shows another order's
        // count. Example: "2" shows as "x2".
        if (!TextUtils.isEmpty(list.get(position).getGoodsCount())){
            holder.text_number.setText("x"+list.get(position).getGoodsCount());
        }else {
            holder.text_number.setText("");
        }
        holder.text_money.setText(" ¥ "+list.get(position).getOrderSumAmount());
        // Example: a saved amount of "1.5" shows as "已省1.5".
        holder.text_jiesheng.setText("已省"+list.get(position).getSavedAmount());
        return convertView;
    }
    /**
     * Caches the row's child views so getView can skip findViewById on recycled rows; it is stored
     * with setTag and read back with getTag.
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
        private LinearLayout lin_fensidingdan;

    }
}
