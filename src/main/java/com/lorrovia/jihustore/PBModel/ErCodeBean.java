/*
 * The same code, message and body envelope as the other reply beans, here with a body that holds
 * one appQRCode string. Every field stays null until set, so a caller reading
 * getBody().getAppQRCode() must first check that the body is present.
 */
package com.lorrovia.jihustore.PBModel;

public class ErCodeBean {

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

        private String appQRCode;

        public String getAppQRCode() {
            return appQRCode;
        }

        public void setAppQRCode(String appQRCode) {
            this.appQRCode = appQRCode;
        }
    }
}
