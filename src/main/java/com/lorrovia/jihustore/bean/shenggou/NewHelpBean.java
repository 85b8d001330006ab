/*
 * Holds a response whose body wraps one DataBean with a single help picture address; code and msg
 * sit beside it, and each level is null until its setter runs, so reading the address means
 * checking body and data first.
 */
package com.lorrovia.jihustore.bean.shenggou;

/**
 * The shopping help picture.
 */
public class NewHelpBean {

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

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Plain text kept as set, with no check that it is a usable address.
             */
            private String helpPicUrl;

            public String getHelpPicUrl() {
                return helpPicUrl;
            }

            public void setHelpPicUrl(String helpPicUrl) {
                this.helpPicUrl = helpPicUrl;
            }
        }
    }
}
