/*
 * Binds a shop's employee list to a RecyclerView whose rows are SwipeMenuLayouts, and runs
 * approve, reject and remove actions on them. onBindViewHolder picks a row's mode from
 * getUserState(): "2" is a pending join request with a review pane and no swipe, while any other
 * value shows wealth, enables swipe and attaches the handlers from onclick. Those handlers open
 * the detail screen or one of two reusable confirm dialogs, whose callbacks call operate to post
 * the new status to updEmplyeeStatus.do. On a "0" reply, approval flips the row in place to member
 * mode, while removal or rejection drops the item and redraws the list.
 */
package com.lorrovia.jihustore.adapter.yichujifa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lorrovia.jihustore.Activity.DianYuanXiangXiYeiMianActivity;
import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.LogUtil;
import com.lorrovia.jihustore.Util.MyBitmapUtil;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.StringUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.EmployeeListResponse;
import com.lorrovia.jihustore.bean.OperateResponse;
import com.lorrovia.jihustore.customView.EmployeeJoinDialog;
import com.lorrovia.jihustore.customView.RemoveEmployeeDialog;
import com.lorrovia.jihustore.customView.SwipeMenuLayout;
import com.lorrovia.jihustore.views.CircleTransform;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyEmployeesActivityAdapter extends RecyclerView.Adapter<MyEmployeesActivityAdapter.ViewHolder> {
    private String TAG = MyEmployeesActivityAdapter.class.getName();
    /**
     * Must be an Activity: rows start activities from it, and showLoading casts it to Activity.
     */
    private Context mContext;
    /**
     * Shared with the caller, who passes it in and can read it back through getmList; operate
     * edits entries in place and removes them.
     */
    private List<EmployeeListResponse.BodyBean.EmployeeListBean> list;
    /**
     * Each dialog is created on first use and reused for every row; each show replaces its
     * listener, so callbacks act on the row last tapped.
     */
    private EmployeeJoinDialog employeeJoinDialog;
    private WaitingDialog waitingDialog;
    private RemoveEmployeeDialog removeEmployeeDialog;

    public MyEmployeesActivityAdapter(Context mContext, List<EmployeeListResponse.BodyBean.EmployeeListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    /**
     * Attaches the handlers for member rows: tapping the row opens the employee detail screen with
     * name, logo and user id (sent as a String), the clear icon asks to remove the employee, and
     * the review pane opens the grant dialog. Called from onBindViewHolder for members and from
     * operate right after an approval.
     */
    private void onclick(final View convertView, final int position, final ViewHolder holder) {
        holder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DianYuanXiangXiYeiMianActivity.class);
                intent.putExtra("name", list.get(position).getUserName());
                intent.putExtra("usericon", list.get(position).getUserLogo());
                intent.putExtra("userId", "" + list.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });
        holder.iv_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showRemoveEmployeeConfirmDialog(position, convertView, holder);
            }
        });

        holder.rl_shenhezhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showGrantJoinDialog(position, list.get(position), holder);

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent; the layout's root must be a SwipeMenuLayout because
        // onBindViewHolder casts itemView to it.
        return new ViewHolder(UIUtils.inflate(R.layout.myemployitem));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        Glide.with(mContext).load(list.get(position).getUserLogo()).transform(new CircleTransform(mContext)).into(holder.iv_icon);
        holder.tv_name.setText(list.get(position).getUserName());
        holder.tv_phone_number.setText(list.get(position).getMobile());

        // A state of "2" marks a pending join request; its row shows the review pane instead of
        // the wealth pane, cannot be swiped, and tapping the pane opens the grant dialog for this
        // position.
        if (list.get(position).getUserState().equals("2")) {//2:申请加入员工
            holder.rl_shenhezhong.setVisibility(View.VISIBLE);
            holder.rl_caifu.setVisibility(View.GONE);
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
            holder.rl_shenhezhong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGrantJoinDialog(position, list.get(position), holder);
                }
            });
        } else {
            // Zero wealth clears the text, so a recycled row does not show another member's wealth.
            if (!StringUtils.isEmpty("" + list.get(position).getWealth()) && list.get(position).getWealth() != 0) {
                // For example, a wealth of 35 shows as "35财富".
                holder.tv_caifu.setText(list.get(position).getWealth() + "财富");
            } else {
                holder.tv_caifu.setText("");
            }
            holder.rl_shenhezhong.setVisibility(View.GONE);
            holder.rl_caifu.setVisibility(View.VISIBLE);
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(true);
            // Member rows get all three handlers, rebound on each bind so they capture the current
            // position.
            onclick(holder.itemView, position, holder);
        }

        // Runs after the state branch so that, for user type 2, it overrides whatever swipe
        // setting that branch chose, leaving every row unswipeable.
        if (AppPreferences.loadUserType() == 2) {
            ((SwipeMenuLayout) holder.itemView).setSwipeEnable(false);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<EmployeeListResponse.BodyBean.EmployeeListBean> getmList() {
        return list;
    }

    /**
     * Posts a status change for one employee; callers here pass 1 to approve and -1 to remove or
     * reject. position and holder name the row to update on success, and convertView is that row,
     * cast to SwipeMenuLayout.
     */
    private void operate(final int status, String employeeId, final View convertView, final int position, final ViewHolder holder) {

        // The request carries the session token, the version name converted by UIUtils, the new
        // status and the employee id, all as string fields.
        final String strUrlPath = mContext.getString(R.string.jihustoreServiceUrl) + "updEmplyeeStatus.do";
        final HashMap<String, String> map = new HashMap<>();
        map.put("token", AppPreferences.loadTicket());
        map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
        map.put("updStatus", "" + status);
        map.put("emplyeeId", employeeId);
        OkhttpUtilnetwork.requestNetwork(strUrlPath, map, mContext, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // 日志中不输出 token
                HashMap<String, String> logMap = new HashMap<>(map);
                logMap.remove("token");
                String content = strUrlPath + "?data=" + GsonUtils.toJson(logMap) + "出参：" + s;
                LogUtil.e(TAG, content);
                // An empty reply is ignored without any message.
                if (!TextUtils.isEmpty(s)) {
                    OperateResponse operateResponse = GsonUtils.fromJson(s, OperateResponse.class);
                    if (operateResponse.getCode().equals("0")) {
                        if (status == 1) {// 同意加入，切换为员工状态

                            holder.rl_shenhezhong.setVisibility(View.GONE);
                            holder.rl_caifu.setVisibility(View.VISIBLE);

                            // Any state other than "2" selects member mode on the next bind, so
                            // writing "-1" keeps later rebinds from reverting the row to the
                            // review pane.
                            list.get(position).setUserState("-1");
                            ((SwipeMenuLayout) convertView).setSwipeEnable(true);

                            // While pending the row carried only the grant handler, so the member
                            // handlers are attached now.
                            onclick(holder.itemView, position, holder);

                        }

                        if (status == -1 || status == 2) { //移除员工
                            Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
                            // Removing and then calling notifyDataSetChanged rebinds every row, so
                            // listeners capture the shifted positions; e.g. after removing index 1
                            // of 4, the item formerly at index 2 is rebound at 1.
                            list.remove(position);
                            notifyDataSetChanged();
                        }

                    } else {
                        // Any code other than "0" shows the server's message and leaves the list
                        // unchanged.
                        Toast.makeText(mContext, operateResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }


                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network or HTTP failure shows a generic failure toast; the list and the row
                // stay as they were.
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Confirm approves the request with status 1; cancel sends -1, which on success removes the
     * applicant's row the same way a removal does.
     */
    private void showGrantJoinDialog(final int position, final EmployeeListResponse.BodyBean.EmployeeListBean employeeInfo, final ViewHolder holder) {
        if (employeeJoinDialog == null) {
            employeeJoinDialog = new EmployeeJoinDialog(mContext);
        }
        employeeJoinDialog.show();
        employeeJoinDialog.initView();
        employeeJoinDialog.setEmployeeInfo(employeeInfo);
        employeeJoinDialog.setOnConfirmClickListerner(new EmployeeJoinDialog.OnConfirmClickListerner() {
            @Override
            public void onConfirm() {
                operate(1, "" + employeeInfo.getUserId(), holder.itemView, position, holder);
            }

            @Override
            public void onCancel() {
                operate(-1, "" + employeeInfo.getUserId(), holder.itemView, position, holder);
            }
        });
    }

    private void showLoading() {
        if (waitingDialog == null) {
            // The cast means mContext must be an Activity; any other Context type throws
            // ClassCastException here.
            waitingDialog = new WaitingDialog((Activity) mContext);
        }
        waitingDialog.show();
    }

    private void dismissLoading() {
        // Guarded, so calling it before showLoading or after the dialog has closed does nothing.
        if (waitingDialog != null && waitingDialog.isShowing())
            waitingDialog.dismiss();
    }

    /**
     * Reads the item at position both when the dialog opens and again on confirm; confirm sends
     * status -1, cancel only closes the dialog.
     */
    private void showRemoveEmployeeConfirmDialog(final int position, final View convertView, final ViewHolder holder) {
        if (removeEmployeeDialog == null) {
            removeEmployeeDialog = new RemoveEmployeeDialog(mContext);
        }
        removeEmployeeDialog.show();
        removeEmployeeDialog.initView();
        removeEmployeeDialog.setEmployeeInfo(list.get(position));
        removeEmployeeDialog.setOnConfirmClickListerner(new RemoveEmployeeDialog.OnConfirmClickListerner() {
            @Override
            public void onConfirm() {

                operate(-1, list.get(position).getUserId(), convertView, position, holder);

            }

            @Override
            public void onCancel() {
                removeEmployeeDialog.dismiss();
            }
        });
    }

    /**
     * 刷新用户头像
     */
    static class RefreshEmployeeLogoTask extends AsyncTask<Void, Void, Uri> {
        private Context context;
        private String employeeId;
        private String userLogo;

        public RefreshEmployeeLogoTask(Context context, String employeeId, String userLogo) {
            this.context = context;
            this.employeeId = employeeId;
            this.userLogo = userLogo;
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            // Glide allows its disk cache to be cleared only off the main thread, which is why
            // this runs in doInBackground.
            Glide.get(context).clearDiskCache();
            // Returns the local portrait Uri that MyBitmapUtil builds from the logo URL and
            // employee id; the value is handed to onPostExecute on the main thread.
            return MyBitmapUtil.getLocalPortrait(context, userLogo, employeeId, 2);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field, since both are set from the
         * constructor argument.
         */
        public View itemView;
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_phone_number;
        public TextView tv_caifu;
        public TextView tv_yeiji;
        public RelativeLayout rl_root;
        public ImageView iv_qingkong;// 移除员工


        /**
         * Typed as plain View because only their visibility and click listeners are used.
         */
        public View rl_shenhezhong;
        public View rl_caifu;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone_number = (TextView) itemView.findViewById(R.id.tv_phone_number);
            tv_caifu = (TextView) itemView.findViewById(R.id.tv_caifu);
            tv_yeiji = (TextView) itemView.findViewById(R.id.tv_yeiji);
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iv_qingkong = (ImageView) itemView.findViewById(R.id.iv_qingkong);

            rl_shenhezhong = itemView.findViewById(R.id.rl_shenhezhong);
            rl_caifu = itemView.findViewById(R.id.rl_caifu);
        }
    }


}
