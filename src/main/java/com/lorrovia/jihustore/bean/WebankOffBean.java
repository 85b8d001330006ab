/*
 * Maps a reply of code, msg and a nested body whose one flag tells whether the campaign still
 * runs.
 */
package com.lorrovia.jihustore.bean;

/**
 * Whether the WeBank campaign is open (body.taskisopen, 0 = ended).
 */
public class WebankOffBean {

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
         * Stays 0 when the key is absent, which is the same value as an ended campaign.
         */
        private int taskisopen;

        public int getTaskisopen() {
            return taskisopen;
        }

        public void setTaskisopen(int taskisopen) {
            this.taskisopen = taskisopen;
        }
    }
}
