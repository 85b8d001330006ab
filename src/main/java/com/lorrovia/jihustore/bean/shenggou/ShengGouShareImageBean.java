/*
 * Holds a response of code and msg and a body with a single goodsPic address, stored directly in
 * the body rather than under a data level.
 */
package com.lorrovia.jihustore.bean.shenggou;

/**
 * The picture to share for a goods item.
 */
public class ShengGouShareImageBean {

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
         * Kept as text and never checked; it is null if the body was built without it.
         */
        private String goodsPic;

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }
    }
}
