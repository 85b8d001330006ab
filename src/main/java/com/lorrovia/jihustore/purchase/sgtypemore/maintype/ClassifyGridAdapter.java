/*
 * RecyclerView adapter that shows the given sub-category beans as cells with their category names
 * and forwards a tapped cell's bean to an optional listener. The list is used as passed, so the
 * caller must call the adapter's notify methods after changing it. The listener field is read at
 * tap time, so setting it after the cells are bound still takes effect.
 */
package com.lorrovia.jihustore.purchase.sgtypemore.maintype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.shenggou.ShengGouOneMainBean;

import java.util.List;

/**
 * Sub-categories of one shop category, a name a cell; a tap hands the cell's category to the
 * listener set with setOnGridItemClickListener (none set: taps do nothing).
 */
public class ClassifyGridAdapter extends RecyclerView.Adapter<ClassifyGridAdapter.ViewHolder> {

    /**
     * Receives the bean of the tapped cell.
     */
    public interface OnGridItemClickListener {
        void onItemClick(ShengGouOneMainBean.BodyBean.DataBean bean);
    }

    private Context context;
    private List<ShengGouOneMainBean.BodyBean.DataBean> data;
    private OnGridItemClickListener onGridItemClickListener;

    public ClassifyGridAdapter(Context context, List<ShengGouOneMainBean.BodyBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, as RecyclerView
        // requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.classify_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener made in this bind keeps this position's bean; a recycled
        // holder gets a new listener on its next bind.
        final ShengGouOneMainBean.BodyBean.DataBean bean = data.get(position);
        holder.tv_name.setText(bean.getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing.
                if (onGridItemClickListener != null) {
                    onGridItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
