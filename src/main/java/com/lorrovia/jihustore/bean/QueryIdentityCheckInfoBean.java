/*
 * Carries code and msg and a body with the check status, the two card photo URLs and a refusal
 * reason, all as Strings.
 */
package com.lorrovia.jihustore.bean;

/**
 * The identity-card check: authStatus "0".."3", the two card photos and a refusal reason.
 */
public class QueryIdentityCheckInfoBean {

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
         * authStatus is a String, so comparisons must use equals with the quoted digits, and a
         * null value matches none of them; calling equals on the constant side avoids a
         * NullPointerException.
         */
        private String authStatus;
        private String idCardFaceUrl;
        private String idCardBackUrl;
        /**
         * refuseReason is independent of msg, and nothing here clears it when authStatus changes,
         * so an old reason stays until set again.
         */
        private String refuseReason;

        public String getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(String authStatus) {
            this.authStatus = authStatus;
        }

        public String getIdCardFaceUrl() {
            return idCardFaceUrl;
        }

        public void setIdCardFaceUrl(String idCardFaceUrl) {
            this.idCardFaceUrl = idCardFaceUrl;
        }

        public String getIdCardBackUrl() {
            return idCardBackUrl;
        }

        public void setIdCardBackUrl(String idCardBackUrl) {
            this.idCardBackUrl = idCardBackUrl;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }
    }
}
