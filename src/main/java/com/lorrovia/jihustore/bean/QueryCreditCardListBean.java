/*
 * Carries code and msg and a body that nests the rows one level deeper, under retList, so readers
 * go body, retList, rows, each step possibly null. Each row gives an applicant name, a mobile
 * number and a creation time, all as Strings.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * One page of the user's credit-card application records (body.retList.rows).
 */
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

        /**
         * retList is a single object, not a list; the list itself is its rows field.
         */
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

            /**
             * One application record; its fields are the ones the record list adapter shows.
             */
            public static class RowsBean {
                /**
                 * RowsBean has getters but no setters, so its three fields cannot be assigned
                 * through methods and stay null unless filled by field-level access.
                 */
                private String applyName;
                private String mobile;
                private String createTime;

                public String getApplyName() {
                    return applyName;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
