/*
 * RecyclerView adapter over a list of task steps that inflates one row per step from the task
 * detail layout, with a status view and a name view. The list is held by reference and exposed
 * through getmList, so callers can change it and then notify the adapter.
 */
package com.lorrovia.jihustore.adapter.oftenquestion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.Activity.baojia.bean.TasksBean;
import com.lorrovia.jihustore.R;

import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.MyHolder>{
    private Context mContext;
    private List<TasksBean.StepBean> mList;
    public TasksAdapter(Context mContext, List<TasksBean.StepBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params of the XML root are not applied,
        // and RecyclerView supplies default ones.
        return new MyHolder(View.inflate(mContext, R.layout.gaoe_detail_item_layout, null));
    }

    @Override
    public void onBindViewHolder(TasksAdapter.MyHolder holder, int position) {
        final TasksBean.StepBean stepBean = mList.get(position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_status;
        TextView tv_task_name;
        public MyHolder(View itemView) {
            super(itemView);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_task_name = (TextView) itemView.findViewById(R.id.tv_task_name);
        }
    }

    /**
     * Returns the live list, not a copy, so changes by the caller alter what the adapter shows.
     */
    public List<TasksBean.StepBean> getmList() {
        return mList;
    }
}
