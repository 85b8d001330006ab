/*
 * Shows a list of offer entries held as ValidBean objects, one row per list element, each with an
 * icon, a title, a second text line and a reward equal to half the entry's score. Tapping a row
 * first reports the click to DRSdk and then opens GaoEDetailActivity with the tapped bean. The
 * caller owns the list, and the adapter reads it on every count and bind, so changes to it show
 * after a notify call.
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

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.Activity.baojia.GaoEDetailActivity;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.yql.dr.rmtj.sdk.DRSdk;
import com.yql.dr.rmtj.util.DRParams;

import java.util.ArrayList;

public class GaoEAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final LayoutInflater inflater;
    private Context mContext;
    /**
     * Backing list supplied by the caller and kept by reference; position n binds element n.
     */
    private ArrayList<GaoEBean.TableBean.ValidBean> mList;
    /**
     * TYPE_TITLE selects the header layout in onCreateViewHolder, but getItemViewType below
     * returns TYPE_COMMON for every position.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMON = 1;
    public GaoEAdapter(Context mContext, ArrayList<GaoEBean.TableBean.ValidBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_COMMON gets the title layout.
        if (viewType == TYPE_COMMON) {
            return new MyViewHolder(inflater.inflate(R.layout.gaoe_item_layaout, parent, false));
        }
        return new TitleViewHolder(inflater.inflate(R.layout.right_now_title_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows are bound; a TitleViewHolder would keep just its inflated contents.
        if (holder instanceof MyViewHolder) {
            GaoEBean.TableBean.ValidBean validBean = mList.get(position);
            MyViewHolder mvh = ((MyViewHolder) holder);
            mvh.tv_name.setText(validBean.getTitle());
            mvh.tv_desc.setText(validBean.getText2());
            String score = validBean.getScore();
            // The score arrives as a string and must parse as an int, or parseInt throws
            // NumberFormatException. Half of it is rounded, e.g. "15" gives 7.5, rounded to 8,
            // shown as "8财富".
            mvh.tv_wealth.setText((Math.round(Integer.parseInt(score) * 0.5))+"财富");
            // Glide loads the icon URL asynchronously into the row's image view, replacing
            // whatever a recycled row showed.
            Glide.with(mContext).load(validBean.getIcon()).into(mvh.iv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported to DRSdk with type 8 plus the entry's cid and adid
                    // before the detail screen opens.
                    DRParams params = new DRParams();
                    params.put("type",8);
                    params.put("cid", validBean.getCid());
                    params.put("adid", validBean.getAdid());
                    DRSdk.onAdClicked(params, mContext);
                    Intent intent = new Intent(mContext, GaoEDetailActivity.class);
                    // The detail screen receives the whole bean under the key "detailBean".
                    intent.putExtra("detailBean",validBean);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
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

    @Override
    public int getItemViewType(int position) {
        // Both branches yield TYPE_COMMON, so every position, including 0, gets a MyViewHolder.
        return position == 0 ? TYPE_COMMON : TYPE_COMMON;
    }

    /**
     * Holds the four views of one item row, looked up once when the row is inflated.
     */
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
