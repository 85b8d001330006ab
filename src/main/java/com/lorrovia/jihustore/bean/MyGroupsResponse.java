/*
 * Models a groups reply: code and msg, and a body whose groupList gives each group's picture and
 * name. Readers go code, body, groupList, entry, and body and groupList are null until set.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class MyGroupsResponse {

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

    public static class BodyBean {

        private List<GroupListBean> groupList;

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        /**
         * Each entry has only a picture and a name, with no id, so two groups with the same name
         * and picture cannot be told apart from this data alone.
         */
        public static class GroupListBean {

            private String groupPic;
            private String groupName;

            public String getGroupPic() {
                return groupPic;
            }

            public void setGroupPic(String groupPic) {
                this.groupPic = groupPic;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }
    }
}
