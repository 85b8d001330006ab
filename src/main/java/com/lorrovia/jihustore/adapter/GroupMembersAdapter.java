/*
 * Fills a list of group members with an avatar, name, role badge and a selection marker driven by
 * each member's isSelected flag. Names starting with "jh_" that are 14 characters or longer are
 * cut to their first 8 characters plus "...". The role badge is hidden for the role "用户", and its
 * background depends on whether the role is "掌柜". getItem and getItemId return fixed placeholders,
 * so callers index mList themselves.
 */
package com.lorrovia.jihustore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.bean.GroupMemberList;

import java.util.List;

public class GroupMembersAdapter extends BaseAdapter {
    private List<GroupMemberList.BodyBean.MemberListBean> mList;
    private Context mContext;

    public GroupMembersAdapter(List<GroupMemberList.BodyBean.MemberListBean> memberListBeen, Context context) {
        this.mList = memberListBeen;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns null for every position rather than the member.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.group_member_item_layout, null);
            viewHolder.iv = (ImageView) view.findViewById(R.id.riv);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_role = (TextView) view.findViewById(R.id.tv_role);
            viewHolder.is_select_iv = (ImageView) view.findViewById(R.id.is_select_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GroupMemberList.BodyBean.MemberListBean memberListBeen = mList.get(i);
        if(memberListBeen.isSelected()){
            viewHolder.is_select_iv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.is_select_iv.setVisibility(View.GONE);
        }
        String memName = memberListBeen.getMemberName();
        if (!TextUtils.isEmpty(memName)) {
            // Example: "jh_1234567890ab" (15 characters) becomes "jh_12345...". A 13-character
            // "jh_" name and any name without the prefix are shown whole.
            if (memName.startsWith("jh_")) {
                if (memName.length() >= 14) {
                    memName = memName.substring(0, 8) + "...";
                }
            }
        }
        String rolesName = memberListBeen.getRolesName();
        // getRolesName must not be null here. INVISIBLE keeps the badge's space in the row, so
        // names stay aligned whether or not a role is shown.
        if (rolesName.equals("用户")) {
            viewHolder.tv_role.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tv_role.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_role.setText(rolesName);
        if(rolesName.equals("掌柜")){
            viewHolder.tv_role.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_member_role_bg));
        }else{
            viewHolder.tv_role.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_member_role_bg_blue));
        }
        viewHolder.tv_name.setText(memName);
        viewHolder.tv_role.setText(memberListBeen.getRolesName());
        // Shows the placeholder until the picture loads, and loading into the same ImageView
        // replaces any request left over from a recycled row.
        Glide.with(mContext).load(memberListBeen.getMemberPic()).placeholder(R.drawable.jihutouxiang).into(viewHolder.iv);
        return view;
    }

    public static class ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_role;
        ImageView is_select_iv;
    }
}
