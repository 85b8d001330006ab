/*
 * Lists contact rows of name and mobile number. A tap on the number becomes a Message to the
 * handler the screen passed in, so the dialing itself is done by the screen, not by the adapter.
 * The contact list is held by reference, and rows are recycled through a ViewHolder kept as the
 * row's tag.
 */
package com.lorrovia.jihustore.Activity.baojia.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.PBModel.ProviderBean;
import com.lorrovia.jihustore.R;

import java.util.List;

/**
 * A supplier's contacts, name and phone number a row. Tapping the number asks the screen to dial
 * it: the handler gets what = 200 with the number as obj.
 */
public class ProviderAdapter extends BaseAdapter {

    /**
     * Public so the receiving handler can compare msg.what against this constant rather than a
     * bare literal.
     */
    public static final int CALL_PHONE = 200;

    private Activity mContext;
    private Handler handler;
    private List<ProviderBean.BodyBean.ContactListBean> list;

    public ProviderAdapter(Activity context, Handler handler, List<ProviderBean.BodyBean.ContactListBean> list) {
        this.mContext = context;
        this.handler = handler;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_provider_phone, parent, false);
            holder = new ViewHolder();
            holder.provider_contract_name = (TextView) convertView.findViewById(R.id.provider_contract_name);
            holder.item_phone = (TextView) convertView.findViewById(R.id.item_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture it.
        final ProviderBean.BodyBean.ContactListBean contact = list.get(position);
        holder.provider_contract_name.setText(contact.getContactName());
        holder.item_phone.setText(contact.getContactMobile());
        // A new listener is set on every bind. A recycled row's old listener would otherwise still
        // capture the contact of the position it showed before, and a tap would send the wrong
        // number.
        holder.item_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage fills what and obj in one step. The message is queued, so the
                // screen's code runs on the handler's thread after this click returns.
                Message msg = handler.obtainMessage(CALL_PHONE, contact.getContactMobile());
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's two TextViews so a recycled row is rebound without looking them up again.
     */
    static class ViewHolder {
        TextView provider_contract_name;
        TextView item_phone;
    }
}
