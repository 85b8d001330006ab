/*
 * Shows the answer choices of one quiz question, colored from the selected index, the right-answer
 * index and the countdown flag. setSelected records the pick and clears changable, which callers
 * read through isChangable. reset returns every field to its initial value for the next question.
 * getView inflates a fresh row on each call, so no style is carried over from a recycled view.
 */
package com.lorrovia.jihustore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.bean.AllQuestions;

import java.util.ArrayList;
import java.util.List;

public class KeJuDaHui3ActivityAdapter extends BaseAdapter {
    private ArrayList<AllQuestions.BodyBean.QuestionListBean.ChoiceListBean> list;
    /**
     * -1 means nothing is selected; rightChoice uses the same value to mean no correct choice has
     * been set.
     */
    private int selected=-1;
    private boolean changable = true;
    private int rightChoice = -1;
    private boolean isCountDownFinish;

    @Override
    public int getCount() {
        return list.size();
    }

    public KeJuDaHui3ActivityAdapter(List<AllQuestions.BodyBean.QuestionListBean.ChoiceListBean> choiceList) {
        // The caller must pass an ArrayList; any other List type throws ClassCastException at this
        // cast.
        list= (ArrayList<AllQuestions.BodyBean.QuestionListBean.ChoiceListBean>) choiceList;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View rootView=UIUtils.inflate(R.layout.kejuthree_item);
        TextView tv_content;
        ImageView iv_panduan;
        tv_content= (TextView) rootView.findViewById(R.id.tv_content);
        iv_panduan= (ImageView) rootView.findViewById(R.id.iv_panduan);
        // Example with rightChoice 2: selecting row 1 before the countdown ends gives row 1
        // selected_corner, row 2 the correct background and mark, and rows 0 and 3 the wrong mark.
        // Once the countdown ends, row 1 switches to the wrong background and mark. With nothing
        // selected, only row 2 is marked.
        if (selected != -1) {
            if (selected == position) {
                if(isCountDownFinish) {
                    if (selected == rightChoice) {
                        tv_content.setBackgroundResource(R.drawable.zhengquebg);
                        iv_panduan.setVisibility(View.VISIBLE);
                        iv_panduan.setImageResource(R.drawable.datizhengque);
                    } else {
                        tv_content.setBackgroundResource(R.drawable.cuowubg);
                        iv_panduan.setVisibility(View.VISIBLE);
                        iv_panduan.setImageResource(R.drawable.daticuo);
                    }
                }
                else {
                    tv_content.setBackgroundResource(R.drawable.selected_corner);
                    iv_panduan.setVisibility(View.GONE);


                }
            } else {
                if (position == rightChoice) {
                    tv_content.setBackgroundResource(R.drawable.zhengquebg);
                    iv_panduan.setVisibility(View.VISIBLE);
                    iv_panduan.setImageResource(R.drawable.datizhengque);
                }
                else {
                    iv_panduan.setVisibility(View.VISIBLE);
                    iv_panduan.setImageResource(R.drawable.daticuo);
                }
            }
        }
        else if(position==rightChoice){
            tv_content.setBackgroundResource(R.drawable.zhengquebg);
            iv_panduan.setVisibility(View.VISIBLE);
            iv_panduan.setImageResource(R.drawable.datizhengque);
        }
        tv_content.setText(list.get(position).getName());
        return rootView;
    }

    /**
     * No refresh happens here, or in setRightChoice and setCountDownFinish; the caller must call
     * notifyDataSetChanged to show the change.
     */
    public void setSelected(int pos) {
        this.selected = pos;
        changable = false;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Unlocks selection and clears the answer state, but the list is not refreshed until the
     * caller notifies the adapter.
     */
    public void reset() {
        selected = -1;
        rightChoice = -1;
        changable = true;
        isCountDownFinish = false;
    }

    public boolean isChangable() {
        return changable;
    }

    public void setChangable(boolean changable) {
        this.changable = changable;
    }

    public void setRightChoice(int rightChoice) {
        this.rightChoice = rightChoice;
    }

    public boolean isCountDownFinish() {
        return isCountDownFinish;
    }

    public void setCountDownFinish(boolean countDownFinish) {
        isCountDownFinish = countDownFinish;
    }
}
