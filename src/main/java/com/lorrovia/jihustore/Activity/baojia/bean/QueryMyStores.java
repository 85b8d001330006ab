/*
 * Holds a reply made of a status code, a message and a body that carries a list of store entries.
 * It has only plain getters and setters and no logic.
 */
package com.lorrovia.jihustore.Activity.baojia.bean;

import java.util.List;

public class QueryMyStores {

    /**
     * The status code is kept as text, so callers compare it as a string, not as a number.
     */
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
         * The entries declare no fields, so the size of this list is the only thing a caller can
         * get from it.
         */
        private List<StoreUerListBean> storeUerList;

        public List<StoreUerListBean> getStoreUerList() {
            return storeUerList;
        }

        public void setStoreUerList(List<StoreUerListBean> storeUerList) {
            this.storeUerList = storeUerList;
        }

        /**
         * No field of an entry is read by the code yet.
         */
        public static class StoreUerListBean {

        }
    }
}
