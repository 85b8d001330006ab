/*
 * Carries code and msg and a body with wealthLogList, one entry per record. Each entry pairs a
 * creation time and the imel String with four ints: status, imelType, origIncome and finalIncome.
 * The two incomes are separate fields, so the difference between expected and final income is left
 * for the reader to compute if needed.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * Wealth log of the user's submitted IMEIs (imelType 0..3, status codes, expected and final income).
 */
public class SDHJBean {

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

        private List<WealthLogListBean> wealthLogList;

        public List<WealthLogListBean> getWealthLogList() {
            return wealthLogList;
        }

        public void setWealthLogList(List<WealthLogListBean> wealthLogList) {
            this.wealthLogList = wealthLogList;
        }

        public static class WealthLogListBean {

            private String createTime;
            /**
             * status and imelType are ints with no named constants here; both read 0 when never
             * set, which matches a real 0 value.
             */
            private int status;
            private int imelType;
            private String imel;
            /**
             * The incomes are int, not String like the wealth values in other replies, so sums
             * work directly, but a large total can overflow int arithmetic unless widened to long
             * first.
             */
            private int origIncome;
            private int finalIncome;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getImelType() {
                return imelType;
            }

            public void setImelType(int imelType) {
                this.imelType = imelType;
            }

            public String getImel() {
                return imel;
            }

            public void setImel(String imel) {
                this.imel = imel;
            }

            public int getOrigIncome() {
                return origIncome;
            }

            public void setOrigIncome(int origIncome) {
                this.origIncome = origIncome;
            }

            public int getFinalIncome() {
                return finalIncome;
            }

            public void setFinalIncome(int finalIncome) {
                this.finalIncome = finalIncome;
            }
        }
    }
}
