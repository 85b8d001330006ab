/*
 * Holds a response of code and msg and a body with one int, checkedStoreStatus; because it is an
 * int, a body built without it reads 0, the same as an explicit 0.
 */
package com.lorrovia.jihustore.bean.store;

/**
 * The review state of the store's second step (checkedStoreStatus).
 */
public class QueryStoreERBean {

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
         * This class gives its values no meaning and checks no range.
         */
        private int checkedStoreStatus;

        public int getCheckedStoreStatus() {
            return checkedStoreStatus;
        }

        public void setCheckedStoreStatus(int checkedStoreStatus) {
            this.checkedStoreStatus = checkedStoreStatus;
        }
    }
}
