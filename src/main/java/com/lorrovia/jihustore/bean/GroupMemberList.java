/*
 * Holds a code and msg pair and a body whose memberList has one entry per member: id, name, role
 * name, picture and a selected flag. The outer class, the body and each entry all implement
 * Serializable, so the whole tree can be written out as one object. Adding a non-serializable,
 * non-transient field at any level would make that write fail at run time.
 */
package com.lorrovia.jihustore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group members; Serializable because the member list travels as the "allMembers" extra.
 */
public class GroupMemberList implements Serializable {

    private String code;
    private String msg;
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * BodyBean must stay Serializable too, because the outer object holds it and Java
     * serialization writes every non-transient field.
     */
    public static class BodyBean implements Serializable {

        /**
         * The list's runtime type, such as ArrayList, must also be serializable for the write to
         * succeed.
         */
        private List<MemberListBean> memberList;

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        /**
         * selected is the tick state kept on the client.
         */
        public static class MemberListBean implements Serializable {

            private String memberId;
            private String memberName;
            private String rolesName;
            private String memberPic;
            /**
             * selected defaults to false, so every member starts unticked until setSelected(true)
             * is called.
             */
            private boolean selected;

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getRolesName() {
                return rolesName;
            }

            public void setRolesName(String rolesName) {
                this.rolesName = rolesName;
            }

            public String getMemberPic() {
                return memberPic;
            }

            public void setMemberPic(String memberPic) {
                this.memberPic = memberPic;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
