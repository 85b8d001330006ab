/*
 * Carries code and msg and a body with three Strings: the total wealth, the wealth under review
 * and the allow flag.
 */
package com.lorrovia.jihustore.bean;

/**
 * The user's wealth, the wealth still under review and whether a withdrawal is allowed ("0" = not).
 */
public class QueryUserWealthBean {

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
         * Both wealth values are text, so any sum or comparison needs parsing, with null and
         * non-numeric text handled by the caller.
         */
        private String userWealth;
        private String tempWealth;
        /**
         * isAllow is compared as text; null is not "0", so a check written only as equals("0")
         * treats a missing flag as allowed.
         */
        private String isAllow;

        public String getUserWealth() {
            return userWealth;
        }

        public void setUserWealth(String userWealth) {
            this.userWealth = userWealth;
        }

        public String getTempWealth() {
            return tempWealth;
        }

        public void setTempWealth(String tempWealth) {
            this.tempWealth = tempWealth;
        }

        public String getIsAllow() {
            return isAllow;
        }

        public void setIsAllow(String isAllow) {
            this.isAllow = isAllow;
        }
    }
}
