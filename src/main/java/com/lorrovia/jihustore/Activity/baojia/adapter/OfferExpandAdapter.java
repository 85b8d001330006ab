/*
 * Feeds an AnimatedExpandableListView through the real-child methods of its adapter base. Group
 * rows show the model name, with an arrow whose selected state follows expansion. Child rows show
 * a version name above one row per price, and those rows are rebuilt on every bind. The caller's
 * list is read on each call, so changes show only after notifyDataSetChanged.
 */
package com.lorrovia.jihustore.Activity.baojia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.baojia.ProviderActivity;
import com.lorrovia.jihustore.PBModel.BaoDetailBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.AnimatedExpandableListView;

import java.util.List;

/**
 * Quote list: a group per phone model, a child per version of it (detailList), and under each
 * version one line per supplier's price. Tapping a price opens that supplier (ProviderActivity,
 * the price entry as the "bid" extra). The list is the caller's, refilled in place.
 */
public class OfferExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Needs an Activity, not a plain Context, because it inflates rows, formats prices and starts
     * ProviderActivity.
     */
    private Activity mContext;
    /**
     * The caller's list, kept by reference; group positions are its indexes.
     */
    private List<BaoDetailBean.BodyBean.ModelListBean> list;
    private LayoutInflater inflater;

    public OfferExpandAdapter(Activity context, List<BaoDetailBean.BodyBean.ModelListBean> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDetailList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group. Because hasStableIds is false, the list view
        // doesn't rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        List<BaoDetailBean.BodyBean.ModelListBean.DetailListBean> details = list.get(groupPosition).getDetailList();
        // A model with no detailList counts as having no versions, so its group expands to
        // nothing. For example, a detailList of 3 gives 3 children.
        return details == null ? 0 : details.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offerexpandadapter_group, parent, false);
        }
        TextView tv_model = (TextView) convertView.findViewById(R.id.tv_model);
        tv_model.setText(list.get(groupPosition).getModelName());
        // Reused group views are updated on every bind, so the arrow's selected state always
        // matches this group's expansion.
        convertView.findViewById(R.id.iv_arrow).setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offerexpandadapter_child, parent, false);
        }
        BaoDetailBean.BodyBean.ModelListBean.DetailListBean detail = list.get(groupPosition).getDetailList().get(childPosition);
        TextView tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
        LinearLayout ll_price = (LinearLayout) convertView.findViewById(R.id.ll_price);
        tv_detail.setText(detail.getDetailName());
        // A reused child view still holds the price rows of the version it showed before, so they
        // are cleared first. For example, a view reused from a 3-price version for a 2-price one
        // would otherwise show 5 rows.
        ll_price.removeAllViews();
        List<BaoDetailBean.BodyBean.ModelListBean.DetailListBean.PriceListBean> prices = detail.getPriceList();
        // A version with no priceList shows only its name.
        if (prices != null) {
            // price is final so that the row's click listener can capture this entry.
            for (final BaoDetailBean.BodyBean.ModelListBean.DetailListBean.PriceListBean price : prices) {
                // Inflated with ll_price as parent but not attached, so the row gets the
                // container's layout params. addView attaches it afterwards.
                View row = inflater.inflate(R.layout.offerexpandadapter_price, ll_price, false);
                ((TextView) row.findViewById(R.id.tv_supplier)).setText(price.getSupplierName());
                ((TextView) row.findViewById(R.id.tv_price)).setText(mContext.getString(R.string.adapters_price, price.getPrice()));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProviderActivity.class);
                        // The whole price entry goes in as the "bid" extra, which compiles only
                        // because PriceListBean is Serializable or Parcelable.
                        intent.putExtra("bid", price);
                        mContext.startActivity(intent);
                    }
                });
                ll_price.addView(row);
            }
        }
        return convertView;
    }
}
