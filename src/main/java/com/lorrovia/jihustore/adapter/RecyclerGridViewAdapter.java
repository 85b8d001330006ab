/*
 * Shows a grid of images in a RecyclerView, one cell per drawable resource id in an int array,
 * with each id set as the background of the cell's image view. setNotifyData swaps in a new array
 * and redraws the whole grid. A null array is ignored and the old data stays.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrovia.jihustore.R;

public class RecyclerGridViewAdapter extends RecyclerView.Adapter<RecyclerGridViewAdapter.ViewHolder> {

    private Context mContext;

    private LayoutInflater inf;
    private int[] imgdata;

    public RecyclerGridViewAdapter(Context context, int[] imgdata) {
        this.mContext = context;
        this.imgdata = imgdata;
        inf = LayoutInflater.from(context);
    }

    /**
     * Replaces the array reference and refreshes every cell. Passing null leaves the current data
     * and skips the refresh.
     */
    public void setNotifyData(int[] theContentList) {
        if (theContentList != null) {
            this.imgdata = theContentList;
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerGridViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false, so the cell gets layout params from
        // the RecyclerView and the RecyclerView attaches it itself.
        View v = inf.inflate(R.layout.pipei_item,viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerGridViewAdapter.ViewHolder viewHolder, int i) {
        if(viewHolder!=null){
            viewHolder.imageView.setBackgroundResource(imgdata[i]);
        }
    }

    @Override
    public int getItemCount() {
        // The cell count follows the array length, so an empty array gives an empty grid.
        return imgdata.length;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.iv_roundImg);
        }
    }
}
