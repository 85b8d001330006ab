/*
 * Holds a code and msg pair and a body whose employeeList has one entry per employee: id, name,
 * mobile, logo, state, creation time and an int wealth. Callers walk from body to employeeList to
 * each entry, and body and the list stay null when never set. Every entry field except wealth is a
 * String, so ids and states are compared with equals, not ==.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class EmployeeListResponse {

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

        /**
         * The getter returns the stored list itself, so removing or re-ordering entries through it
         * changes this body.
         */
        private List<EmployeeListBean> employeeList;

        public List<EmployeeListBean> getEmployeeList() {
            return employeeList;
        }

        public void setEmployeeList(List<EmployeeListBean> employeeList) {
            this.employeeList = employeeList;
        }

        /**
         * userId and userState are Strings; userState "2" = applying to join, "-1" = removed.
         */
        public static class EmployeeListBean {

            private String userId;
            private String userName;
            private String mobile;
            private String userLogo;
            /**
             * Compare userState with the literal first, as in "2".equals(state), which also copes
             * with a null state.
             */
            private String userState;
            /**
             * createTime is kept as raw text, and nothing here parses it into a date.
             */
            private String createTime;
            /**
             * wealth is an int that defaults to 0, so an entry whose wealth was never set reads as
             * 0.
             */
            private int wealth;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getUserLogo() {
                return userLogo;
            }

            public void setUserLogo(String userLogo) {
                this.userLogo = userLogo;
            }

            public String getUserState() {
                return userState;
            }

            public void setUserState(String userState) {
                this.userState = userState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getWealth() {
                return wealth;
            }

            public void setWealth(int wealth) {
                this.wealth = wealth;
            }
        }
    }
}
