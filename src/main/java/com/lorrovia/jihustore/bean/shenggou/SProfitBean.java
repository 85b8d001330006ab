/*
 * Holds a commission response: code and msg, then a body with one DataBean of eight totals. Each
 * total is a String kept as set; nothing here parses, adds or compares them, so a month total is
 * neither checked against the day totals nor worked out from them. Every level starts null, so
 * body and data must both be present before any total is read.
 */
package com.lorrovia.jihustore.bean.shenggou;

/**
 * Shopping commission totals for this/last month and today/yesterday, shown as the server writes them.
 */
public class SProfitBean {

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
             * These fields use underscores, and the accessors keep them (getCurr_month_total_rec
             * and so on), so renaming a field or accessor changes the bean property name that goes
             * with it.
             */
            private String curr_month_total_rec;
            private String prev_month_total_rec;
            /**
             * curr_month_total_rec and curr_month_total_pay_rec are separate values; neither is
             * derived from the other here, and the same holds for the prev_month pair.
             */
            private String curr_month_total_pay_rec;
            private String prev_month_total_pay_rec;
            /**
             * The day fields come as a _num and a _rec for each of curr and prev, while the month
             * fields have no _num; each is set on its own and nothing keeps the pairs consistent.
             */
            private String curr_day_total_pay_num;
            private String curr_day_total_pay_rec;
            private String prev_day_total_pay_num;
            private String prev_day_total_pay_rec;

            public String getCurr_month_total_rec() {
                return curr_month_total_rec;
            }

            public void setCurr_month_total_rec(String curr_month_total_rec) {
                this.curr_month_total_rec = curr_month_total_rec;
            }

            public String getPrev_month_total_rec() {
                return prev_month_total_rec;
            }

            public void setPrev_month_total_rec(String prev_month_total_rec) {
                this.prev_month_total_rec = prev_month_total_rec;
            }

            public String getCurr_month_total_pay_rec() {
                return curr_month_total_pay_rec;
            }

            public void setCurr_month_total_pay_rec(String curr_month_total_pay_rec) {
                this.curr_month_total_pay_rec = curr_month_total_pay_rec;
            }

            public String getPrev_month_total_pay_rec() {
                return prev_month_total_pay_rec;
            }

            public void setPrev_month_total_pay_rec(String prev_month_total_pay_rec) {
                this.prev_month_total_pay_rec = prev_month_total_pay_rec;
            }

            public String getCurr_day_total_pay_num() {
                return curr_day_total_pay_num;
            }

            public void setCurr_day_total_pay_num(String curr_day_total_pay_num) {
                this.curr_day_total_pay_num = curr_day_total_pay_num;
            }

            public String getCurr_day_total_pay_rec() {
                return curr_day_total_pay_rec;
            }

            public void setCurr_day_total_pay_rec(String curr_day_total_pay_rec) {
                this.curr_day_total_pay_rec = curr_day_total_pay_rec;
            }

            public String getPrev_day_total_pay_num() {
                return prev_day_total_pay_num;
            }

            public void setPrev_day_total_pay_num(String prev_day_total_pay_num) {
                this.prev_day_total_pay_num = prev_day_total_pay_num;
            }

            public String getPrev_day_total_pay_rec() {
                return prev_day_total_pay_rec;
            }

            public void setPrev_day_total_pay_rec(String prev_day_total_pay_rec) {
                this.prev_day_total_pay_rec = prev_day_total_pay_rec;
            }
        }
    }
}
