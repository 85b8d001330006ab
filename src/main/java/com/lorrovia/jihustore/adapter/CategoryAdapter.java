/*
 * Supplies a RecyclerView with one cell per string of a resource array, read once in the
 * constructor. Each bind only writes the string at that position into the cell's label, so the
 * list's length and order stay fixed for the adapter's life.
 */
package com.lorrovia.jihustore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

/**
 * Fixed strip of the earning page's sections (names in R.array.adapters_category_names), one
 * label per cell; it loads nothing.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Activity mContext;
    private String[] names;

    public CategoryAdapter(Activity context) {
        mContext = context;
        // Nothing reloads this array later, so changing the shown sections needs a new adapter.
        names = context.getResources().getStringArray(R.array.adapters_category_names);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.categoryadapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // The cell count is the array's length, so binding never indexes past the end of names.
        return names.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
