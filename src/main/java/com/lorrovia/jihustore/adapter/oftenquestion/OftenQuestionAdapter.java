/*
 * Adapts a caller-owned list of model entries to the animated expandable list: each entry becomes
 * a group row, and its detail list supplies that group's child rows. Child counts and views come
 * through getRealChildrenCount and getRealChildView. Groups and children are identified by
 * position only, so their ids change whenever the list is refilled.
 */
package com.lorrovia.jihustore.adapter.oftenquestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovia.jihustore.PBModel.BaoDetailBean;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.views.AnimatedExpandableListView;

import java.util.List;

/**
 * Frequently asked questions, served as a quote list: each model entry is a question (its name)
 * and its detail entries are the answer lines, shown when the question is opened. The list is the
 * caller's, refilled in place.
 */
public class OftenQuestionAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Not copied: the adapter always reads the caller's current contents.
     */
    private List<BaoDetailBean.BodyBean.ModelListBean> list;
    private LayoutInflater inflater;

    public OftenQuestionAdapter(Context context, List<BaoDetailBean.BodyBean.ModelListBean> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getDetailList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; hasStableIds returns false, so the list does not rely on
        // them being unique.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer lines are text only and cannot be selected.
        return false;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        List<BaoDetailBean.BodyBean.ModelListBean.DetailListBean> details = list.get(groupPosition).getDetailList();
        // A group with no detail list counts as having no answer lines, so it opens empty.
        return details == null ? 0 : details.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // No holder is kept, so the text view is looked up again on every call, even for a reused
        // convertView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oftenquestionadapter_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_question)).setText(list.get(groupPosition).getModelName());
        // The arrow's selected state follows the expansion, so a state-list drawable can show the
        // open or closed look.
        convertView.findViewById(R.id.iv_arrow).setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oftenquestionadapter_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_answer)).setText(
                list.get(groupPosition).getDetailList().get(childPosition).getDetailName());
        return convertView;
    }
}
