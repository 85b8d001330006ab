/*
 * Holds a response as code, msg and a body carrying the hot word list; every field stays null
 * until its setter runs, and no setter checks what it is given.
 */
package com.lorrovia.jihustore.bean.shenggou;

import java.util.List;

/**
 * The hot search words of the shopping search.
 */
public class HottagsBean {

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
         * The list is stored and returned as the same reference, so edits made through getHot
         * change the stored words; order is whatever the given list has.
         */
        private List<String> hot;

        public List<String> getHot() {
            return hot;
        }

        public void setHot(List<String> hot) {
            this.hot = hot;
        }
    }
}
