/*
 * Holds a code and msg pair and a body with two String totals, incomeWealth and defrayWealth.
 * Because the totals are kept as text, the caller must parse them before any sum or comparison.
 */
package com.lorrovia.jihustore.bean;

public class BueryUserWealthByMonthBean {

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
         * Both totals are Strings, unlike the int wealth in EmployeeListBean, so a value such as
         * "120" has to be parsed before arithmetic.
         */
        private String incomeWealth;
        private String defrayWealth;

        public String getIncomeWealth() {
            return incomeWealth;
        }

        public void setIncomeWealth(String incomeWealth) {
            this.incomeWealth = incomeWealth;
        }

        public String getDefrayWealth() {
            return defrayWealth;
        }

        public void setDefrayWealth(String defrayWealth) {
            this.defrayWealth = defrayWealth;
        }
    }
}
