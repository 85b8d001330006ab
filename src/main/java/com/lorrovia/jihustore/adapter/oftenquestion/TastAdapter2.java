/*
 * ListView adapter that shows the steps of one offer task, each with its note, a reward of half
 * its score and a claim button styled by the step's state. Before any claim can be sent, the
 * caller must supply the task through setTasksBean and the offer through setDetailBean, since
 * getBonus reads both. A click on a step in state 1, while the task's status is 1, sends the step
 * to DRSdk. A non-empty answer marks the step claimed (state 2) and redraws the list.
 */
package com.lorrovia.jihustore.adapter.oftenquestion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.Activity.baojia.bean.TasksBean;
import com.lorrovia.jihustore.PBModel.GaoEBean;
import com.lorrovia.jihustore.R;
import com.yql.dr.rmtj.http.DRCallback;
import com.yql.dr.rmtj.sdk.DRSdk;
import com.yql.dr.rmtj.util.DRParams;

import java.util.List;

public class TastAdapter2 extends BaseAdapter {
    private GaoEBean.TableBean.ValidBean detailBean;
    private TasksBean tasksBean;
    private Context mContext;
    private List<TasksBean.StepBean> mList;
    /**
     * Half of the offer's score, rounded. It is recomputed by setDetailBean and by every
     * notifyDataSetChanged once a detail bean is set.
     */
    private int total = 0;


    public TastAdapter2(Context mContext, List<TasksBean.StepBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setTasksBean(TasksBean tasksBean) {
        this.tasksBean = tasksBean;
    }

    public void setDetailBean(GaoEBean.TableBean.ValidBean detailBean) {
        this.detailBean = detailBean;
        // The score string must parse as an int, e.g. "25" gives 12.5, rounded to 13.
        total = (int) (Math.round(Integer.parseInt(detailBean.getScore()) * 0.5));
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final MyHolder myHolder;
        // View-holder reuse: a new row is inflated and its views cached in the tag only when
        // ListView offers no recycled view.
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = View.inflate(mContext, R.layout.gaoe_detail_item_layout, null);
            myHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            myHolder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            convertView.setTag(myHolder);
        } else {
            myHolder = (MyHolder) convertView.getTag();
        }
        final TasksBean.StepBean stepBean = mList.get(position);
        int score = stepBean.getScore();
        // Rounded half of the step's score, e.g. 9 gives 4.5, rounded to 5.
        long round = Math.round(score * 0.5);
        myHolder.tv_task_name.setText(stepBean.getNote() + "    获得" + round + "财富");
        // The state drives the button: 1 means claimable (white text on the active background), 2
        // means claimed, and anything else is treated as not done. States 2 and the rest share the
        // grey disabled look.
        final int state = stepBean.getState();
        if(state == 1){
            myHolder.tv_status.setText("可领取");
            myHolder.tv_status.setBackgroundResource(R.drawable.task_get_background);
            myHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if(state == 2){
            myHolder.tv_status.setText("已领取");
            myHolder.tv_status.setBackgroundResource(R.drawable.task_get__unable_background);
            myHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.grey1f));
        }else{//0：未完成
            myHolder.tv_status.setText("领取");
            myHolder.tv_status.setBackgroundResource(R.drawable.task_get__unable_background);
            myHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.grey1f));
        }
        // The listener captures the state read during this bind. After a successful claim the list
        // is redrawn, so the next bind installs a listener with the new state.
        myHolder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 0) {
                    // Unfinished steps only show a short hint (duration 0 is Toast.LENGTH_SHORT);
                    // a claimed step does nothing on click.
                    Toast.makeText(mContext,"请先去做任务",0).show();
                }else if (state == 1 && tasksBean.getStatus() == 1) {
                    getBonus(stepBean,position);
                }
            }
        });

        return convertView;
    }
    /**
     * 提交任务步骤，领取奖励
     */
    private void getBonus(final TasksBean.StepBean stepBean, final int position) {
        // The request combines offer fields (adid, process name) with the task's status and
        // current values and the step's number and state, under type 8.
        DRParams params = new DRParams();
        params.put("type",8);
        params.put("adid", detailBean.getAdid());
        params.put("process_name", detailBean.getProcess_name());
        params.put("status", tasksBean.getStatus());
        params.put("current", tasksBean.getCurrent());
        params.put("step", stepBean.getStep());
        params.put("state", stepBean.getState());
        DRSdk.onAdCallback(params, mContext, new DRCallback() {
            @Override
            public void callback(String data) {
                //data: 提交任务的响应
                System.out.println("提交任务的响应："+data);
                // Any non-empty reply other than the text "null", in any letter case, counts as
                // success. An empty or "null" reply leaves the step unchanged and shows no
                // message.
                if (!TextUtils.isEmpty(data) && !data.toLowerCase().equals("null")) {
                    // The step is changed in the shared list, so the caller also sees state 2
                    // through getmList.
                    mList.get(position).setState(2);
                    notifyDataSetChanged();
                    Toast.makeText(mContext,"领取成功",0).show();
                }
            }
        });
    }

    public Context getmContext() {
        return mContext;
    }

    public List<TasksBean.StepBean> getmList() {
        return mList;
    }

    private final class MyHolder {
        TextView tv_status;
        TextView tv_task_name;
    }

    /**
     * Refreshes total from the current detail bean before the views are redrawn; until
     * setDetailBean has run, total stays 0.
     */
    @Override
    public void notifyDataSetChanged() {
        if (detailBean != null) {
            total = (int) (Math.round(Integer.parseInt(detailBean.getScore()) * 0.5));
        }
        super.notifyDataSetChanged();
    }
}
