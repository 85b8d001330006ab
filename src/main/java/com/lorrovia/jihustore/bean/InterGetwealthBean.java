/*
 * Holds a code and msg pair and a body with two String totals, incomeWealth and expendWealth, plus
 * wealthLogList. The list has one entry per logged change: time, type text, user name, log type
 * and amount. Every value is a String, so sums and ordering need parsing by the caller. Callers
 * walk from body to the list to each entry, and each level is null if never set.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class InterGetwealthBean {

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
         * The totals are text, so adding "30" and "20" as Strings gives "3020". Parse them before
         * any arithmetic.
         */
        private String incomeWealth;
        private String expendWealth;
        /**
         * The getter returns the stored list itself, so callers that sort it change the order in
         * this body.
         */
        private List<WealthLogListBean> wealthLogList;

        public String getIncomeWealth() {
            return incomeWealth;
        }

        public void setIncomeWealth(String incomeWealth) {
            this.incomeWealth = incomeWealth;
        }

        public String getExpendWealth() {
            return expendWealth;
        }

        public void setExpendWealth(String expendWealth) {
            this.expendWealth = expendWealth;
        }

        public List<WealthLogListBean> getWealthLogList() {
            return wealthLogList;
        }

        public void setWealthLogList(List<WealthLogListBean> wealthLogList) {
            this.wealthLogList = wealthLogList;
        }

        public static class WealthLogListBean {

            /**
             * rec_time, type_desc, log_type and wealth_count keep snake_case names beside the
             * camelCase userName. Renaming any of them also renames the getters callers use.
             */
            private String rec_time;
            private String type_desc;
            private String userName;
            /**
             * log_type is a String, so compare it with equals rather than ==.
             */
            private String log_type;
            private String wealth_count;

            public String getRec_time() {
                return rec_time;
            }

            public void setRec_time(String rec_time) {
                this.rec_time = rec_time;
            }

            public String getType_desc() {
                return type_desc;
            }

            public void setType_desc(String type_desc) {
                this.type_desc = type_desc;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getLog_type() {
                return log_type;
            }

            public void setLog_type(String log_type) {
                this.log_type = log_type;
            }

            public String getWealth_count() {
                return wealth_count;
            }

            public void setWealth_count(String wealth_count) {
                this.wealth_count = wealth_count;
            }
        }
    }
}
