/*
 * Feeds a ListView with shop offers, one row per RowsBean, each showing the shop picture and name.
 * getView inflates phoneoffer_listadapter_item only when no recycled view is given, and caches its
 * child views in a ViewHolder stored as the view's tag so later calls reuse them. Tapping a row's
 * LinearLayout opens PhoneOfferListDetailActivity with that row's id under the "list_id" extra.
 */
package com.lorrovia.jihustore.adapter.phoneofferadapter;

import android.content.Intent;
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
import com.lorrovia.jihustore.bean.phoneoffer.PhoneOfferListBean;
import com.lorrovia.jihustore.phoneoffer.PhoneOfferListActivity;
import com.lorrovia.jihustore.phoneoffer.PhoneOfferListDetailActivity;

import java.util.List;

public class PhoneOfferListAdapter extends BaseAdapter {
    private List<PhoneOfferListBean.BodyBean.RowsBean> list;
    /**
     * Serves both as the lifecycle owner for Glide image loads and as the context that starts the
     * detail screen.
     */
    private PhoneOfferListActivity phoneOfferListActivity;

    public PhoneOfferListAdapter(PhoneOfferListActivity phoneOfferListActivity, List<PhoneOfferListBean.BodyBean.RowsBean> list) {

        this.phoneOfferListActivity = phoneOfferListActivity;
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
        // The position itself is returned as the id, so an id follows the slot rather than the
        // item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new PhoneOfferListAdapter.ViewHolder();
            convertView = UIUtils.inflate(R.layout.phoneoffer_listadapter_item);
            holder.phoneoffer_item_image = (ImageView) convertView.findViewById(R.id.phoneoffer_item_image);
            holder.phoneoffer_item_text = (TextView) convertView.findViewById(R.id.phoneoffer_item_text);
            holder.lin_phoneoffer_id = (LinearLayout) convertView.findViewById(R.id.lin_phoneoffer_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide is asked to load only when the URL string is non-empty; otherwise the image view
        // keeps whatever it already held.
        if (!TextUtils.isEmpty(list.get(position).getShopPicture())) {
            Glide.with(phoneOfferListActivity).load(list.get(position).getShopPicture()).into(holder.phoneoffer_item_image);
        }
        if (!TextUtils.isEmpty(list.get(position).getShopName())) {
            holder.phoneoffer_item_text.setText(list.get(position).getShopName());
        }
        // The listener is replaced on every bind, so a recycled view opens the item at its current
        // position, not the one it showed before.
        holder.lin_phoneoffer_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(phoneOfferListActivity, PhoneOfferListDetailActivity.class);
                intent.putExtra("list_id", list.get(position).getId());
                phoneOfferListActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView phoneoffer_item_image;
        private TextView phoneoffer_item_text;
        private LinearLayout lin_phoneoffer_id;
    }
}
