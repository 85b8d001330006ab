/*
 * ListView adapter for the tasks of one YouMi offer that shows each task's description, a reward
 * of half its points and a status badge. While binding, each finished task (status 2) not yet
 * stored in RecentDao for this offer id and user id is saved, and its halved points are added to a
 * running total. When the last row is bound and that total is nonzero, the total is passed to the
 * listener. The id set by setAdId is part of each stored record, so it must be set before rows are
 * bound.
 */
package com.lorrovia.jihustore.adapter.oftenquestion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.bean.TaskDescObject;
import com.lorrovia.jihustore.db.RecentDao;

import java.util.List;

public class YouMiTaskAdapter extends BaseAdapter {
    private Context mContext;
    List<TaskDescObject> mList;
    private RecentDao recentDao;
    /**
     * Half points of tasks newly recorded as finished, summed over the adapter's lifetime. It is
     * never reset, so each report carries the whole sum so far.
     */
    private int totalNewFinishedTaskPoinits;
    private OnTaskFinishListener onTaskFinishListener;
    private String adid;

    public YouMiTaskAdapter(Context mContext, List<TaskDescObject> list) {
        this.mContext = mContext;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView =View.inflate(mContext, R.layout.gaoe_detail_item_layout, null);
            myHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            myHolder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        final TaskDescObject descObject = mList.get(position);
        myHolder.tv_task_name.setText(descObject.getDesc());
        // The cast truncates, e.g. 15 points show as 7.
        int wealth = (int) (descObject.getPoints() * 0.5);
        myHolder.tv_task_name.setText(descObject.getDesc() + "    获得" + wealth + "财富");

        // Statuses outside 0 to 3 match no case, so a recycled row keeps its previous badge.
        switch (descObject.getStatus()) {
            case 0://0-等待完成
                myHolder.tv_status.setText("未开始");
                myHolder.tv_status.setBackgroundResource(R.drawable.task_get_background);
                myHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case 1://1-正在进行
                myHolder.tv_status.setText("可进行");
                myHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
                myHolder.tv_status.setBackgroundResource(R.drawable.task_youmi_running_bg);
                break;
            case 2://2-已经完成
                myHolder.tv_status.setText("已完成");
                myHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
                myHolder.tv_status.setBackgroundResource(R.drawable.task_youmi_finish_bg);
                // The DAO is created lazily on the first finished task and then reused.
                if (recentDao == null) {
                    recentDao = new RecentDao(mContext);
                }
                // The check keys on task, offer id and user id, so a task is counted only the
                // first time it is seen finished by this user for this offer, even across rebinds.
                boolean exist = recentDao.isExist(descObject, adid, "" + AppPreferences.loadUserId());
                if (!exist) {
                    recentDao.insert(descObject, adid, ""+AppPreferences.loadUserId());
                    int points = descObject.getPoints();
                    // The compound assignment casts the sum back to int, e.g. 3 plus 7 points
                    // times 0.5 is 6.5, stored as 6.
                    totalNewFinishedTaskPoinits += points * 0.5;
                }
                break;
            case 3://3-已经过期
                myHolder.tv_status.setText("已过期");
                myHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.grey_ba));
                myHolder.tv_status.setBackgroundResource(R.drawable.task_youmi_out_of_date_bg);
                break;
        }
        // The report fires every time the last row is bound, such as after scrolling back to it,
        // and passes the cumulative total as a string.
        if (position == mList.size() - 1 && onTaskFinishListener != null && totalNewFinishedTaskPoinits != 0) {
            onTaskFinishListener.onTaskFinish(""+totalNewFinishedTaskPoinits);
        }
        return convertView;
    }

    private final class MyHolder {
        TextView tv_status;
        TextView tv_task_name;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setAdId(String adid) {
       this.adid = adid;
    }


    public void setOnTaskFinishListener(OnTaskFinishListener onTaskFinishListener) {
        this.onTaskFinishListener = onTaskFinishListener;
    }

    /**
     * Receives the running total of newly finished task wealth as a decimal string.
     */
    public interface OnTaskFinishListener {
        void onTaskFinish(String totalNewFinishedTaskPoinits);
    }

}
