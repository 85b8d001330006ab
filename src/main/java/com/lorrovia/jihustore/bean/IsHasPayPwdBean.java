/*
 * Holds a code and msg pair and a body with two String flags, isHasPwd and isHasAcount.
 */
package com.lorrovia.jihustore.bean;

public class IsHasPayPwdBean {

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
         * Both flags are Strings, so callers compare them with equals. getBody() returns null
         * until it is set, so check it before reading either flag.
         */
        private String isHasPwd;
        private String isHasAcount;

        public String getIsHasPwd() {
            return isHasPwd;
        }

        public void setIsHasPwd(String isHasPwd) {
            this.isHasPwd = isHasPwd;
        }

        public String getIsHasAcount() {
            return isHasAcount;
        }

        public void setIsHasAcount(String isHasAcount) {
            this.isHasAcount = isHasAcount;
        }
    }
}
