/*
 * Maps a reply of code, msg and a body holding one task flag.
 */
package com.lorrovia.jihustore.bean;

/**
 * Whether the Alipay task is open (body.taskIsOpen, 0 = ended, 1 = open).
 */
public class ZhifubaoBena {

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
         * An absent key leaves 0, the same value as an ended task; the field is spelled taskIsOpen
         * with a capital I, so a key spelled taskisopen, as in WebankOffBean, would not fill it.
         */
        private int taskIsOpen;

        public int getTaskIsOpen() {
            return taskIsOpen;
        }

        public void setTaskIsOpen(int taskIsOpen) {
            this.taskIsOpen = taskIsOpen;
        }
    }
}
