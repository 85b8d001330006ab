/*
 * Wraps a reply with code and msg and a body holding one int flag.
 */
package com.lorrovia.jihustore.bean;

/**
 * Whether the quiz round has started (body.isStart).
 */
public class VerifyPeriodsQuestionOpenStatuskBean {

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
         * An int, so an unset value reads as 0, the same as an explicit 0. No constants here
         * define which value means started.
         */
        private int isStart;

        public int getIsStart() {
            return isStart;
        }

        public void setIsStart(int isStart) {
            this.isStart = isStart;
        }
    }
}
