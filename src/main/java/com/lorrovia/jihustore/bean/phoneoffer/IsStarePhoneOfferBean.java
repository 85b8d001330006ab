/*
 * Maps a reply of code, msg and a body with one status flag.
 */
package com.lorrovia.jihustore.bean.phoneoffer;

/**
 * Whether phone price lists are open to the user (body.status 1 = open).
 */
public class IsStarePhoneOfferBean {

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
         * An absent key leaves 0, which reads as not open under the rule above; body itself is
         * null when the reply has none.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
