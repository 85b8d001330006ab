/*
 * Shows a header row followed by one row per CustomObject, each wrapping an AppSummaryObject for
 * an app offer. Position 0 is the header, and position n maps to list element n-1, which is also
 * the index into the parallel icon URL array. Item rows show a name, slogan and icon. When the
 * chosen extra task exists, they also show a reward equal to half the offer's total points, where
 * the total adds the base points to those of extra tasks with status 0 or 1. Tapping such a row
 * opens YouMiGaoEDetailActivity, and the header's more icon opens the waps offer list for the
 * stored user id.
 */
package com.lorrovia.jihustore.adapter.oftenquestion;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.baojia.YouMiGaoEDetailActivity;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.CustomObject;

import ddd.eee.fff.os.df.AppExtraTaskObject;
import ddd.eee.fff.os.df.AppExtraTaskObjectList;
import ddd.eee.fff.os.df.AppSummaryObject;

import java.util.ArrayList;

public class GaoEYouMiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<CustomObject> customObjectArrayList;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMON = 1;
    /**
     * Icon URLs indexed like customObjectArrayList. The array must have at least as many entries
     * as the list, or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] iconUrlArray;

    public GaoEYouMiAdapter(Context mContext, ArrayList<CustomObject> customObjectArrayList, String[] iconUrlArray) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.customObjectArrayList = customObjectArrayList;
        this.iconUrlArray = iconUrlArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_TITLE, which getItemViewType returns for position 0, gets the header layout.
        if (viewType == TYPE_COMMON) {
            return new MyViewHolder(inflater.inflate(R.layout.gaoe_item_layaout, parent, false));
        } else {
            return new TitleViewHolder(inflater.inflate(R.layout.right_now_title_item_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // The header occupies position 0, so item rows read element position - 1.
            CustomObject item = customObjectArrayList.get(position - 1);
            MyViewHolder mvh = ((MyViewHolder) holder);
            final AppSummaryObject appSummaryObject = item.getAppSummaryObject();

            mvh.tv_name.setText(appSummaryObject.getAppName());
            mvh.tv_desc.setText(appSummaryObject.getAdSlogan());
            appSummaryObject.getAdTaskStatus();
            AppExtraTaskObjectList extraTaskList = appSummaryObject.getExtraTaskList();

            Glide.with(mContext).load(iconUrlArray[position - 1]).into(mvh.iv);
            // The wealth text and click listener are cleared before any early return, so a
            // recycled row cannot keep the values of the row it showed before.
            mvh.tv_wealth.setText("");
            mvh.itemView.setOnClickListener(null);
            // Without extra tasks the row keeps its name and icon, but the wealth text and click
            // listener stay cleared.
            if (extraTaskList == null) return;
            CustomObject customObject = customObjectArrayList.get(position - 1);
            if (customObject == null) return;
            // The extra task shown is picked by the object's own stored index; a null entry at
            // that index also leaves the row without a reward and a click action.
            final AppExtraTaskObject appExtraTaskObject = extraTaskList.get(customObject.getShowExtraTaskIndex());
            if (appExtraTaskObject == null) return;
            final int totalPoints = getTotalPoints(appSummaryObject);
            // The cast truncates instead of rounding, e.g. 151 total points give 75.5, shown as
            // 75.
            int wealth = (int) (totalPoints * 0.5);
            mvh.tv_wealth.setText(wealth + "财富");
            mvh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, YouMiGaoEDetailActivity.class);
                    intent.putExtra("ad", appSummaryObject);
                    // The detail screen gets the full total points, not the halved figure shown in
                    // the row.
                    intent.putExtra("totalPoints", totalPoints);
                    // A ValidBean is filled from the offer so the detail screen gets the same
                    // "detailBean" extra as rows from GaoEAdapter. Its url field holds the
                    // summary's icon URL, while its icon field holds the array URL.
                    GaoEBean.TableBean.ValidBean detailBean = new GaoEBean.TableBean.ValidBean();
                    detailBean.setAdid(appSummaryObject.getAdId()+"");
                    detailBean.setIcon(iconUrlArray[position-1]);
                    detailBean.setUrl(appSummaryObject.getIconUrl());
                    detailBean.setTitle(appSummaryObject.getAppName());
                    intent.putExtra("detailBean", detailBean);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder mTvh = ((TitleViewHolder) holder);
            mTvh.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The saved user id is passed to showOffers as a string.
                    int userid = AppPreferences.loadUserId();
                    System.out.print("GAOE"+userid);
                    AppConnect.getInstance(mContext).showOffers(mContext,userid+"");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header row, so an empty list still shows the header.
        return customObjectArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_COMMON;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv_more;

        public TitleViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_wealth;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_wealth = (TextView) itemView.findViewById(R.id.tv_wealth);
        }
    }

    /**
     * Sums the offer's base points with the points of each extra task whose status is 0 or 1,
     * skipping other statuses. E.g. base 100 with extras (status 0, 20), (status 1, 30) and
     * (status 2, 40) gives 150.
     */
    private int getTotalPoints(AppSummaryObject appSummaryObject) {
        int totalpoints = appSummaryObject.getPoints();
        AppExtraTaskObjectList tempList = appSummaryObject.getExtraTaskList();
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                AppExtraTaskObject extraTaskObject = tempList.get(i);
                if (extraTaskObject.getStatus() == 0 || extraTaskObject.getStatus() == 1) {
                    totalpoints += extraTaskObject.getPoints();
                }
            }
        }
        return totalpoints;
    }
}
