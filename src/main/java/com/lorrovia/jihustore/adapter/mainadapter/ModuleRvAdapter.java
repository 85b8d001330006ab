/*
 * Lays out a row of module icons in a RecyclerView, each item sized to a fraction of the screen
 * width chosen by how many modules there are. Each holder loads its module's icon as a bitmap
 * through Glide and sets it as the ImageView background. Taps on the icon go to an
 * OnMyItemClickListener with the bound position, but only if the listener was set before the item
 * was bound.
 */
package com.lorrovia.jihustore.adapter.mainadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.mainbean.ModuleBean;

import java.util.List;

public class ModuleRvAdapter extends RecyclerView.Adapter<ModuleRvAdapter.ViewHolder> {
    private List<ModuleBean.BodyBean.RetListBean> mData;
    /**
     * Static, so every adapter instance and the static ViewHolder share the context passed to the
     * most recent constructor; the holder uses it for Glide.with.
     */
    private static Context mContext;
    private int viewWith;
    private int ImageWith;
    private OnMyItemClickListener listener;

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    //监听点击事件
    public interface OnMyItemClickListener {
        public void myClick(View v, int position);
    }

    //更新数据
    public void updateItemsData(List<ModuleBean.BodyBean.RetListBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public ModuleRvAdapter(List<ModuleBean.BodyBean.RetListBean> data, Context mcontext) {
        this.mData = data;
        this.mContext = mcontext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_module_item, parent, false);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Item width: fewer than three modules gives each item half the screen width, exactly
        // three gives a third, and four or more gives a quarter. For example, a 1080 px wide
        // screen with five modules gives 270 px items. The width is fixed when the holder is
        // created, from the list size at that moment.
        if (mData.size() < 3) {
            viewWith = dm.widthPixels / 2;
        } else if (mData.size() == 3) {
            viewWith = dm.widthPixels / 3;
        } else {
            viewWith = dm.widthPixels / 4;
        }
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(viewWith, RecyclerView.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(layoutParams);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (listener != null) {
            // The click listener captures the position of this bind. It is attached only if a
            // listener exists, so setOnMyItemClickListener must be called before items are bound.
            holder.mIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.myClick(v, position);
                }
            });
        }
        holder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onCreateViewHolder is never reached with null data.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        /**
         * Glide target of this holder's latest load, kept so the next bind can cancel it.
         */
        SimpleTarget<Bitmap> mTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.item_iv);
        }

        public void setData(ModuleBean.BodyBean.RetListBean bean) {
            // The bitmap is set as the background rather than as the image, so it stretches to the
            // view's bounds. A load started for an earlier row is cancelled on rebind so it cannot
            // overwrite the image for the current row.
            if (mTarget != null) {
                Glide.clear(mTarget);
            }
            // asBitmap decodes the icon to a Bitmap so it can be wrapped in a BitmapDrawable; the
            // returned target is stored in mTarget.
            mTarget = Glide.with(mContext).load(bean.getIconUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = new BitmapDrawable(resource);
                    mIv.setBackground(drawable);
                }
            });
        }
    }
}
