/*
 * Binds employee records to a RecyclerView, showing each entry's user name, creation time and
 * wealth followed by "财富". The list is kept by reference and returned by getmList, so a caller
 * that changes it must notify the adapter itself.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.EmployeeListResponse;

import java.util.List;

public class EmployeeBenefitsAdapter extends RecyclerView.Adapter<EmployeeBenefitsAdapter.ViewHolder> {


    private List<EmployeeListResponse.BodyBean.EmployeeListBean> mList;
    private Context mContext;

    public EmployeeBenefitsAdapter(Context context, List<EmployeeListResponse.BodyBean.EmployeeListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout params set on the item's root view, so the
        // LayoutManager supplies default ones.
        return new ViewHolder(View.inflate(mContext, R.layout.employee_benefits_item_layout, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EmployeeListResponse.BodyBean.EmployeeListBean employeeListBean = mList.get(position);
        int wealth = employeeListBean.getWealth();
        String userName = employeeListBean.getUserName();
        String createTime = employeeListBean.getCreateTime();
        holder.tv_name.setText(userName);
        holder.tv_time.setText(createTime);
        holder.tv_wealth.setText(wealth + "财富");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public List<EmployeeListResponse.BodyBean.EmployeeListBean> getmList() {
        return mList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_time, tv_wealth;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_wealth = (TextView) itemView.findViewById(R.id.tv_wealth);
        }
    }
}
