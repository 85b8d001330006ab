/*
 * Wraps a reply with code, msg and a body holding a description, an image address and two int
 * flags. Only the body is Serializable, so it can be handed on by itself through Java
 * serialization; the outer class does not implement it.
 */
package com.lorrovia.jihustore.bean;

import java.io.Serializable;

/**
 * State of the Taobao store invitation task; its body is passed to OpenTaoBaoInviteActivity.
 */
public class TaoBaoStatus {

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
     * Has no serialVersionUID, so the JVM computes one from the class shape. Adding or removing a
     * field changes it, and a copy written with the old shape can no longer be read back.
     */
    public static class BodyBean implements Serializable {

        private String discribe;
        private String imageUrl;
        /**
         * taskIsOpen and checkStatus are ints with no constants here. The same name is an int in
         * TaobaoQRCode but a String in UnicomStatus, so values cannot be compared across these
         * classes as they are.
         */
        private int taskIsOpen;
        private int checkStatus;

        public String getDiscribe() {
            return discribe;
        }

        public void setDiscribe(String discribe) {
            this.discribe = discribe;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getTaskIsOpen() {
            return taskIsOpen;
        }

        public void setTaskIsOpen(int taskIsOpen) {
            this.taskIsOpen = taskIsOpen;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }
    }
}
