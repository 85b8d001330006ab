/*
 * Carries code and msg and a body with three Strings: wealth, dayWithdraw and tempWealth. Unlike
 * QueryUserWealthBean it has no allow flag and names the balance wealth instead of userWealth, so
 * the two classes cannot be read interchangeably.
 */
package com.lorrovia.jihustore.bean;

/**
 * The user's wealth, daily withdrawal limit and wealth still under review, as the server writes them.
 */
public class QueryUserWealthBeanNew {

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

        private String wealth;
        /**
         * dayWithdraw is a limit kept as text; checking a request against it means parsing both
         * values first.
         */
        private String dayWithdraw;
        private String tempWealth;

        public String getWealth() {
            return wealth;
        }

        public void setWealth(String wealth) {
            this.wealth = wealth;
        }

        public String getDayWithdraw() {
            return dayWithdraw;
        }

        public void setDayWithdraw(String dayWithdraw) {
            this.dayWithdraw = dayWithdraw;
        }

        public String getTempWealth() {
            return tempWealth;
        }

        public void setTempWealth(String tempWealth) {
            this.tempWealth = tempWealth;
        }
    }
}
