/*
 * Wraps a reply whose body carries one picture address string. The caller reaches it through
 * getBody().getImgUrl(), and either level is null until set.
 */
package com.lorrovia.jihustore.bean;

/**
 * The invitation picture on the home screen.
 */
public class ShouYeLaXinBean {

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
         * Stored as given; nothing here checks that it is non-empty or a well-formed address.
         */
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
