/*
 * Carries code and msg and a body with one int status.
 */
package com.lorrovia.jihustore.bean;

/**
 * Whether the Baidu newcomer campaign runs; body.status -1 means it has ended.
 */
public class QueryBaiduNewComersStatusBean {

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
         * status defaults to 0 when never set, so only an explicit -1 marks the ended case; a
         * missing body must be checked before getStatus is called.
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
