/*
 * Plain data holder for a response with a code, a msg and a body of withdrawal rule values. The
 * body mixes types. Limits and the open flag are ints, while the three yes/no style flags are
 * Strings. Callers must therefore compare those flags as text, not as booleans. Nothing here
 * enforces the limits; the class only stores and returns them.
 */
package com.lorrovia.jihustore.bean;

public class queryWithdrawCashRuleBean {

    /**
     * Null until setBody runs, so callers must null-check it before reading any rule.
     */
    private BodyBean body;
    private String code;
    private String msg;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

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

    /**
     * Int fields default to 0 when unset, so a limit of 0 cannot be told apart from a missing
     * limit. String flags default to null.
     */
    public static class BodyBean {

        /**
         * No check ties dayLimitCount to maxLimitCount. For example, a daily limit of 5 with a
         * maximum of 3 is stored without complaint.
         */
        private int dayLimitCount;
        /**
         * Free text held as given.
         */
        private String abnormalDiscript;
        private int maxLimitCount;
        /**
         * Held as a String rather than a boolean. It can be null, so string comparisons should be
         * written to tolerate null.
         */
        private String isBindingStroe;//是否绑定过店铺
        private String isBindingIdCard;//是否认证过身份证
        private String isEditInfo;//信息是否修改过

        /**
         * An int flag whose values are not interpreted here; it defaults to 0 when unset.
         */
        private int isOpen;
        /**
         * Stored only. Nothing in this class compares an amount against this minimum.
         */
        private int minWealthCount;//最小兑换金额

        public String getIsEditInfo() {
            return isEditInfo;
        }

        public void setIsEditInfo(String isEditInfo) {
            this.isEditInfo = isEditInfo;
        }

        public int getMinWealthCount() {
            return minWealthCount;
        }

        public void setMinWealthCount(int minWealthCount) {
            this.minWealthCount = minWealthCount;
        }

        public String getIsBindingStroe() {
            return isBindingStroe;
        }

        public void setIsBindingStroe(String isBindingStroe) {
            this.isBindingStroe = isBindingStroe;
        }

        public String getIsBindingIdCard() {
            return isBindingIdCard;
        }

        public void setIsBindingIdCard(String isBindingIdCard) {
            this.isBindingIdCard = isBindingIdCard;
        }

        public int getDayLimitCount() {
            return dayLimitCount;
        }

        public void setDayLimitCount(int dayLimitCount) {
            this.dayLimitCount = dayLimitCount;
        }

        public String getAbnormalDiscript() {
            return abnormalDiscript;
        }

        public void setAbnormalDiscript(String abnormalDiscript) {
            this.abnormalDiscript = abnormalDiscript;
        }

        public int getMaxLimitCount() {
            return maxLimitCount;
        }

        public void setMaxLimitCount(int maxLimitCount) {
            this.maxLimitCount = maxLimitCount;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }
    }
}
