/*
 * Shows the group members passed in the intent as a grid, lets the user mark members, and asks the
 * server to remove the marked ones from the group. One member list is shared by the adapter, the
 * tap rules, the selection check and the request builder, and the selection flags live on the
 * member objects. Tapping a member applies role rules before its flag is toggled. The delete
 * button first requires a selection. After a zero reply code the marked entries are removed from
 * the same list and the grid is redrawn. The back button finishes with RESULT_OK.
 */
package com.lorrovia.jihustore.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.lorrovia.jihustore.Dialog.WaitingDialog;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.GsonUtils;
import com.lorrovia.jihustore.Util.OkhttpUtilnetwork;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.Util.UserToast;
import com.lorrovia.jihustore.adapter.GroupMembersAdapter;
import com.lorrovia.jihustore.application.Ap;
import com.lorrovia.jihustore.application.AppPreferences;
import com.lorrovia.jihustore.application.AppToast;
import com.lorrovia.jihustore.bean.GroupMemberList;
import com.lorrovia.jihustore.bean.ResumeBean;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AllGroupMembersActivity extends BaseActivity implements View.OnClickListener {
    private View im_titlebar_left;
    private Button btn_delete;
    GroupMembersAdapter adapter;
    /**
     * Deserialized from the "allMembers" extra and may be null. Entries removed here vanish from
     * the grid once the adapter is notified.
     */
    ArrayList<GroupMemberList.BodyBean.MemberListBean> allMembers;
    WaitingDialog waitingDialog;
    /**
     * Sent as groupId in the delete request.
     */
    String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitingDialog=new WaitingDialog(this);
        setContentView(R.layout.activity_all_group_members);
        im_titlebar_left = findViewById(R.id.im_titlebar_left);
        im_titlebar_left.setOnClickListener(this);
        btn_delete= (Button) findViewById(R.id.btn_delete);
        GridView gv = (GridView) findViewById(R.id.gv);
        allMembers = (ArrayList<GroupMemberList.BodyBean.MemberListBean>) getIntent().getSerializableExtra("allMembers");
        // The adapter is built even for a null or empty list but is attached to the grid only when
        // there are members.
        adapter=new GroupMembersAdapter(allMembers,this);
        if (allMembers!=null&&!allMembers.isEmpty()) {
            gv.setAdapter(adapter);
            //如果群成员只有一个，并且这一个人是掌柜，就disable掉删除按钮
            if (allMembers.size()==1){
                GroupMemberList.BodyBean.MemberListBean memberListBean = allMembers.get(0);
                String roleName = memberListBean.getRolesName();
                if (roleName.contains("掌柜")){
                    btn_delete.setEnabled(false);
                    btn_delete.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_circle_gray));
                }
            }
        }
        targetId=getIntent().getStringExtra("targetId");
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With exactly one member, taps do nothing, so that member can never be marked.
                if (allMembers!=null&&allMembers.size()==1){
                }else {
                    int userId = AppPreferences.loadUserId();
                    String memberId = allMembers.get(position).getMemberId();
                    // Member ids are strings, so the stored numeric user id is compared as decimal
                    // text; user 42 matches memberId "42".
                    if (memberId.equals(userId+"")){
                        UserToast.toSetToast(AllGroupMembersActivity.this,"您不可以刪除自己");
                    }else{
                        //掌柜不能删除，店员也不能删除店员
                        if (allMembers.get(position).getRolesName().equals("掌柜")){
                            UserToast.toSetToast(AllGroupMembersActivity.this,"您不可以删除掌柜");
                        }else{
                            // Null when the current user is absent from the list. The clerk rule
                            // is then skipped and the tap toggles.
                            String myRoleName = getMyRoleName();
                            String roleName = allMembers.get(position).getRolesName();
                            if (myRoleName!=null&&myRoleName.equals("店员")&&roleName.equals("店员")){
                                UserToast.toSetToast(AllGroupMembersActivity.this,"您不可以删除店员");
                            }else{
                                // A tap that passes every rule flips the flag, so a second tap
                                // unmarks the member.
                                if (allMembers.get(position).isSelected()) {
                                    allMembers.get(position).setSelected(false);
                                } else {
                                    allMembers.get(position).setSelected(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请选择要删除的成员
                if (!isHaveSelected()){
                    UserToast.toSetToast(AllGroupMembersActivity.this,"请先选择您要删除的成员");
                }else{
                    deleteMembers();
                }
            }
        });
    }

    /**
     * Matches the stored user id against each member id and returns the first match's role.
     * Returns null for a null or empty list or when no member matches.
     */
    private String getMyRoleName() {
        String roleName=null;
        if (allMembers!=null&&!allMembers.isEmpty()){
            for (int i = 0; i < allMembers.size(); i++) {
                GroupMemberList.BodyBean.MemberListBean memberListBean = allMembers.get(i);
                if(memberListBean.getMemberId().equals(AppPreferences.loadUserId()+"")){
                    roleName=memberListBean.getRolesName();
                    break;
                }
            }
        }
        return roleName;
    }

    /**
     * Stops at the first marked member. Returns false for a null or empty list.
     */
    private boolean isHaveSelected() {
        boolean isHaveSelected=false;
        for (int i = 0; allMembers!=null&&i<allMembers.size(); i++) {
            if (allMembers.get(i).isSelected()){
               isHaveSelected=true;
               break;
            }
        }
        return isHaveSelected;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_titlebar_left:
                // The caller receives RESULT_OK on back, whether or not anything was deleted.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Without a connection only a toast is shown and nothing is sent. Otherwise the waiting dialog
     * is shown and then dismissed on both the success and error paths.
     */
    private void deleteMembers() {
        if (Ap.isNetworkConnected()) {
            waitingDialog.show();
            // 准备参数
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("token", AppPreferences.loadTicket());
            map.put("version", UIUtils.getVersionNameZhuanhoutai(UIUtils.getStringVersionName()));
            map.put("appChannel", getString(R.string.appChannel));
            map.put("device", Ap.getIMEI());
            // The ids come from the flags as they are now, so a comma list of the currently marked
            // members is sent.
            map.put("memberIds", getMemberIds());
            map.put("groupId", targetId);
            OkhttpUtilnetwork.requestNetwork(getString(R.string.jihustoreServiceUrl) + getString(R.string.delete_group_members), map, this, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    waitingDialog.dismiss();
                    if (!TextUtils.isEmpty(s)) {
                        //取到JSON字符串
                        UIUtils.logE(getString(R.string.jihustoreServiceUrl) + getString(R.string.delete_group_members), map, s);
                        ResumeBean resumeBean = GsonUtils.fromJson(s, ResumeBean.class);
                        // An error code is shown or triggers the kick-out, and the members stay.
                        if (!resumeBean.getCode().equals("0")) {
                            // A code equal to Ap.TOKENERROR kicks the user out. Any other non-zero
                            // code only shows the server message.
                            if (Integer.valueOf(resumeBean.getCode()) == Ap.TOKENERROR) {
                                //用户被踢出了
                                Ap.userKicked();
                            } else {
                                UIUtils.showToast(resumeBean.getMsg());
                            }
                            return;
                        }
                        //从adapter中移除选中的成员
                        if (adapter!=null){
                            // A removal shifts later items left, so i steps back to recheck the
                            // same index. With [A*, B*, C], A is removed at 0 and B moves to 0.
                            // The i-- makes the next pass check 0 again, so B is removed too, and
                            // C is kept.
                            for (int i = 0; i < allMembers.size(); i++) {
                                if (allMembers.get(i).isSelected()){
                                    allMembers.remove(i);
                                    i--;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The dialog is closed on failure as well, and the list and marks stay
                    // unchanged.
                    waitingDialog.dismiss();
                }
            });
        } else {
            AppToast.show(getString(R.string.plzchecknet));
        }
    }

    /**
     * Joins the marked member ids with commas and drops the trailing one. Marked 7 and 9 give
     * "7,9". No marks give an empty string.
     */
    private String getMemberIds() {
        StringBuilder stringBuilder=new StringBuilder();
        for (int i = 0; allMembers!=null&& i < allMembers.size(); i++) {
            if (allMembers.get(i).isSelected()){
                stringBuilder.append(allMembers.get(i).getMemberId());
                stringBuilder.append(",");
            }
        }
        // The guard keeps deleteCharAt from running on an empty builder.
        if (stringBuilder.length()>0)
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        return stringBuilder.toString();
    }
}
