/*
 * Carries code and msg and a body with a binding flag and a reclaim URL, both Strings.
 */
package com.lorrovia.jihustore.bean;

/**
 * Card reclaim page: isBinding "0" when the user has not bound a card yet.
 */
public class QueryReclaimUrlBean {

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
         * isBinding is a String, so it is compared as text; a null value is neither the unbound
         * "0" nor any other value and must be handled separately.
         */
        private String isBinding;
        /**
         * reclaimUrl is kept as received, with no check on its form.
         */
        private String reclaimUrl;

        public String getIsBinding() {
            return isBinding;
        }

        public void setIsBinding(String isBinding) {
            this.isBinding = isBinding;
        }

        public String getReclaimUrl() {
            return reclaimUrl;
        }

        public void setReclaimUrl(String reclaimUrl) {
            this.reclaimUrl = reclaimUrl;
        }
    }
}
