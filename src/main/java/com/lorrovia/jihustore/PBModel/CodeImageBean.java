/*
 * A reply envelope holding a string code, a message and a body that pairs an image path with a
 * verify key. It only holds values: nothing is checked or derived, and each field stays null until
 * its setter runs. A reply without a body therefore gives a null getBody, which callers must check
 * before reading either value.
 */
package com.lorrovia.jihustore.PBModel;

public class CodeImageBean {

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

        private String imagePath;
        private String verifyKey;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getVerifyKey() {
            return verifyKey;
        }

        public void setVerifyKey(String verifyKey) {
            this.verifyKey = verifyKey;
        }
    }
}
