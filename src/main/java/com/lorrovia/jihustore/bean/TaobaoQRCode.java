/*
 * Wraps a reply with code and msg and a body holding a store code image address, description text
 * and an int flag. A reader goes through getBody() first, which is null until set.
 */
package com.lorrovia.jihustore.bean;

/**
 * The store QR code for the Taobao invitation task and its description (HTML).
 */
public class TaobaoQRCode {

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

        private String storeQRCodeUrl;
        /**
         * Spelled discribe, matching TaoBaoStatus and UnicomInfo. The accessor names follow this
         * spelling, so renaming the field means renaming them too.
         */
        private String discribe;
        /**
         * An int here, so an unset value reads as 0.
         */
        private int taskIsOpen;

        public String getStoreQRCodeUrl() {
            return storeQRCodeUrl;
        }

        public void setStoreQRCodeUrl(String storeQRCodeUrl) {
            this.storeQRCodeUrl = storeQRCodeUrl;
        }

        public String getDiscribe() {
            return discribe;
        }

        public void setDiscribe(String discribe) {
            this.discribe = discribe;
        }

        public int getTaskIsOpen() {
            return taskIsOpen;
        }

        public void setTaskIsOpen(int taskIsOpen) {
            this.taskIsOpen = taskIsOpen;
        }
    }
}
