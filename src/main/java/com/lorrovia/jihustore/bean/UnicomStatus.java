/*
 * Wraps a reply with code and msg and a body holding a task flag and a link, both stored as
 * strings.
 */
package com.lorrovia.jihustore.bean;

/**
 * Whether the Unicom task is open (taskIsOpen "1") and its link.
 */
public class UnicomStatus {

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
         * A String, unlike the int taskIsOpen in TaoBaoStatus and TaobaoQRCode. Checks must
         * therefore compare text, and the value is null when unset.
         */
        private String taskIsOpen;
        /**
         * Not validated here; it may be null or empty.
         */
        private String linkUrl;

        public String getTaskIsOpen() {
            return taskIsOpen;
        }

        public void setTaskIsOpen(String taskIsOpen) {
            this.taskIsOpen = taskIsOpen;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
