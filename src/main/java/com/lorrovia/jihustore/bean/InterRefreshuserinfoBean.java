/*
 * Holds a code and msg pair and a body describing one user: int role, sid, state and wealth, plus
 * String pic, name, storeCode and inviteCode. The outer class and the body both implement
 * Serializable, so the whole object can be written out and read back as one.
 */
package com.lorrovia.jihustore.bean;

import java.io.Serializable;

/**
 * User info answer; Serializable because it is passed on as the "userinfo" extra.
 */
public class InterRefreshuserinfoBean implements Serializable {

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
     * BodyBean must stay Serializable as well, or writing the outer object fails with
     * NotSerializableException.
     */
    public static class BodyBean implements Serializable {

        /**
         * The four ints default to 0 when never set, so a role, sid, state or wealth of 0 cannot
         * be told apart from a missing one.
         */
        private int role;
        private int sid;
        private int state;
        /**
         * wealth is an int here, while InterGetwealthBean keeps its wealth totals as Strings.
         */
        private int wealth;
        private String pic;
        private String name;
        private String storeCode;
        private String inviteCode;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getWealth() {
            return wealth;
        }

        public void setWealth(int wealth) {
            this.wealth = wealth;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
