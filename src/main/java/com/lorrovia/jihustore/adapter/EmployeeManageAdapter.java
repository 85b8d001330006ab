/*
 * Lists employees with name, mobile and a status icon, and passes taps on that icon to an optional
 * OnStatusClickListener. The listener receives the row's position, its numeric state and the
 * record. The icon's image comes from the record's userState, and the icon is hidden when
 * AppPreferences reports user type 2. Taps made before a listener is set are ignored.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.EmployeeListResponse;

import java.util.List;

public class EmployeeManageAdapter extends RecyclerView.Adapter {

    private List<EmployeeListResponse.BodyBean.EmployeeListBean> mList;
    private Context mContext;

    public void setOnStatusClickListener(OnStatusClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }

    private OnStatusClickListener onStatusClickListener;


    public EmployeeManageAdapter(Context context, List<EmployeeListResponse.BodyBean.EmployeeListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.employee_manage_item_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        final EmployeeListResponse.BodyBean.EmployeeListBean employeeListBean = mList.get(position);
        String userName = employeeListBean.getUserName();
        final String userState = employeeListBean.getUserState();
        String mobile = employeeListBean.getMobile();
        holder.tv_name.setText(userName);
        holder.tv_tel.setText(mobile);
        // Only "2" and "1" set an image; any other state leaves the image the recycled holder last
        // showed.
        if (userState.equals("2")) {
            holder.iv_status.setImageResource(R.drawable.employee_manage_check);
        } else if (userState.equals("1")) {
            holder.iv_status.setImageResource(R.drawable.employee_manage_delete);
        }

        int type = AppPreferences.loadUserType();
        // Visibility is changed only for type 2. For other types the icon keeps the layout's own
        // visibility.
        if (type == 2) {
            holder.iv_status.setVisibility(View.GONE);
        }

        holder.iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onStatusClickListener != null) {
                    // The state string is parsed here, so userState "1" reaches the listener as 1.
                    // The position is the one from this bind.
                    onStatusClickListener.onClick(position, Integer.parseInt(userState), employeeListBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<EmployeeListResponse.BodyBean.EmployeeListBean> getmList() {
        return mList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_tel;
        ImageView iv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * Receives status-icon taps; state is the employee's userState parsed as an int.
     */
    public interface OnStatusClickListener {
        void onClick(int position, int state, EmployeeListResponse.BodyBean.EmployeeListBean employeeListBean);
    }
}
