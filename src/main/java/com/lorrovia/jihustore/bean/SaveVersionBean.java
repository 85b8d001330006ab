/*
 * Wraps a version check reply: code and msg at the top and a body with one string flag. A caller
 * reads getBody().getIsHasUpdate(), so body must be checked for null first.
 */
package com.lorrovia.jihustore.bean;

/**
 * Version check: isHasUpdate "0" when there is no newer app.
 */
public class SaveVersionBean {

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
         * A String, not a boolean, so any check must compare text. Null means it was never set.
         */
        private String isHasUpdate;

        public String getIsHasUpdate() {
            return isHasUpdate;
        }

        public void setIsHasUpdate(String isHasUpdate) {
            this.isHasUpdate = isHasUpdate;
        }
    }
}
