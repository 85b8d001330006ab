/*
 * Carries code and msg and a body with one String, rongYunToken.
 */
package com.lorrovia.jihustore.bean;

/**
 * The chat (RongYun) token for the signed-in user.
 */
public class RongImTokenResponse {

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
         * The token is kept as plain text with no expiry or check here, so a null body or token
         * has to be checked before the token is used.
         */
        private String rongYunToken;

        public String getRongYunToken() {
            return rongYunToken;
        }

        public void setRongYunToken(String rongYunToken) {
            this.rongYunToken = rongYunToken;
        }
    }
}
