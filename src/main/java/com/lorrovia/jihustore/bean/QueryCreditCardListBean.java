package com.lorrovia.jihustore.bean;

import java.util.List;

public class QueryCreditCardListBean {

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

        private RetListBean retList;

        public RetListBean getRetList() {
            return retList;
        }

        public void setRetList(RetListBean retList) {
            this.retList = retList;
        }

        public static class RetListBean {

            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {
            }
        }
    }
}
