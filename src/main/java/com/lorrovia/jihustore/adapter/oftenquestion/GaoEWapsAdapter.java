/*
 * Shows a list of AdInfo entries from the cn.waps SDK, one row per entry, using the same item
 * layout as the other offer lists. Each row displays the ad name, description, point count and
 * icon bitmap. Unlike the halved figures in the other adapters, the points are shown unchanged.
 * Rows have no click handling, and every row is created as a MyViewHolder.
 */
package com.lorrovia.jihustore.adapter.oftenquestion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waps.AdInfo;

import com.lorrovia.jihustore.R;

import java.util.List;

public class GaoEWapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * The caller's list, kept by reference; getItemCount and binding read it live.
     */
    private List<AdInfo> mAdInfoList;
    public GaoEWapsAdapter(Activity mContext,List<AdInfo> adInfoList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        mAdInfoList=adInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type maps to the item layout, so onBindViewHolder only ever sees a
        // MyViewHolder.
        return  new MyViewHolder(inflater.inflate(R.layout.gaoe_item_layaout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder mvh = ((MyViewHolder) holder);
            AdInfo adInfo = mAdInfoList.get(position);
            mvh.tv_name.setText(adInfo.getAdName());
            mvh.tv_desc.setText(adInfo.getDescription());
            int adPoints = adInfo.getAdPoints();
            // Points are shown as given, e.g. 30 points becomes "30财富".
            mvh.tv_wealth.setText((adPoints)+"财富");
            Bitmap adIcon = adInfo.getAdIcon();
            // The icon is a Bitmap already held by the AdInfo, so it is set directly without an
            // image loader.
            mvh.iv.setImageBitmap(adIcon);
        }
    }

    @Override
    public int getItemCount() {
        return mAdInfoList.size();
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
}
