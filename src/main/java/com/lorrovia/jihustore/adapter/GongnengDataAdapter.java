/*
 * Binds items to a RecyclerView, where each bean's isXuanzhong flag decides whether its row shows
 * a marker image and a highlighted title background. Only this selection state is bound; the icon
 * and title keep whatever the layout defines. rootItemView is a single adapter-wide field that
 * every new holder overwrites, so it refers to the most recently created item view.
 */
package com.lorrovia.jihustore.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.GongnengDataBean;

import java.util.ArrayList;

public class GongnengDataAdapter extends RecyclerView.Adapter<GongnengDataAdapter.ViewHolder> {
    /**
     * Overwritten in each ViewHolder's initView, so it holds only the last inflated item.
     */
    public View rootItemView;
    private ArrayList<GongnengDataBean> list;
    private Activity mContext;

    public GongnengDataAdapter(Activity context, ArrayList<GongnengDataBean> list1) {
        this.list = list1;
        mContext = context;
    }

    @Override
    public GongnengDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = UIUtils.inflate(R.layout.gongnengdataadapter_item);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GongnengDataAdapter.ViewHolder viewHolder, int i) {
        // The selected branch sets the title background; unselected rows restore the layout's
        // original background, so recycled holders do not keep the highlight.
        if(list.get(i).isXuanzhong){
            viewHolder.iv_xuanzhongbiaozhi.setVisibility(View.VISIBLE);
            viewHolder.tv_biaoti.setBackgroundResource(R.drawable.gongnegnhui);
        }else {
            viewHolder.iv_xuanzhongbiaozhi.setVisibility(View.GONE);
            viewHolder.tv_biaoti.setBackgroundDrawable(viewHolder.biaotiBackground);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_biaoti;
        public ImageView iv_xuanzhongbiaozhi;
        /**
         * Read from the freshly inflated layout before any highlight is applied, so it holds the
         * layout's default background used to restore unselected rows.
         */
        public Drawable biaotiBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            rootItemView=itemView;
            iv_icon= (ImageView) rootItemView.findViewById(R.id.iv_icon);
            tv_biaoti= (TextView) rootItemView.findViewById(R.id.tv_biaoti);
            biaotiBackground= tv_biaoti.getBackground();
            iv_xuanzhongbiaozhi= (ImageView) rootItemView.findViewById(R.id.iv_xuanzhongbiaozhi);
        }
    }
}
