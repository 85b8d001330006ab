/*
 * Plain data holder for a response with a code, a msg and a body. It has the same layout as
 * WeiDaoWealthBean, except that the body adds totalCheckFailWealth and each list item adds
 * checkFailWealth. All classes only store and return values. No totals are computed from the
 * items, and no income field is derived from another. Readers must null-check the body and the
 * list, and should note that any unset int reads as 0.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class WeiDaoWealthBeanNew {

    /**
     * Null until setBody runs, so callers need a null check before reading totals or items.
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
     * Holds three independent int totals and the item list. The class sums nothing, so
     * totalCheckFailWealth is not the sum of the items' checkFailWealth.
     */
    public static class BodyBean {

        private int alreadAccount;
        private int totalIncome;

        /**
         * A primitive int that reads as 0 when it was never set. That makes it indistinguishable
         * from a real zero.
         */
        private int totalCheckFailWealth;
        /**
         * Null when unset and kept by reference. Changes to the passed list remain visible through
         * the getter.
         */
        private List<TempWealthListBean> tempWealthList;

        public int getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(int totalIncome) {
            this.totalIncome = totalIncome;
        }

        public int getAlreadAccount() {
            return alreadAccount;
        }

        public void setAlreadAccount(int alreadAccount) {
            this.alreadAccount = alreadAccount;
        }

        public int getTotalCheckFailWealth() {
            return totalCheckFailWealth;
        }

        public void setTotalCheckFailWealth(int totalCheckFailWealth) {
            this.totalCheckFailWealth = totalCheckFailWealth;
        }

        public List<TempWealthListBean> getTempWealthList() {
            return tempWealthList;
        }

        public void setTempWealthList(List<TempWealthListBean> tempWealthList) {
            this.tempWealthList = tempWealthList;
        }

        /**
         * One entry of tempWealthList. Int fields default to 0 and String fields default to null.
         */
        public static class TempWealthListBean {

            /**
             * Stored independently of origIncome and finalIncome; no arithmetic links the three.
             */
            private int checkFailWealth;
            private String imeiType;
            /**
             * Kept as a raw string; it is neither parsed nor compared here.
             */
            private String opeateTime;
            /**
             * An int code whose values are not interpreted by this class.
             */
            private int status;
            private String imei;
            private int origIncome;
            private int finalIncome;
            private String opeateName;

            public String getOpeateTime() {
                return opeateTime;
            }

            public void setOpeateTime(String opeateTime) {
                this.opeateTime = opeateTime;
            }

            public String getImeiType() {
                return imeiType;
            }

            public void setImeiType(String imeiType) {
                this.imeiType = imeiType;
            }

            public int getCheckFailWealth() {
                return checkFailWealth;
            }

            public void setCheckFailWealth(int checkFailWealth) {
                this.checkFailWealth = checkFailWealth;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getFinalIncome() {
                return finalIncome;
            }

            public void setFinalIncome(int finalIncome) {
                this.finalIncome = finalIncome;
            }

            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public int getOrigIncome() {
                return origIncome;
            }

            public void setOrigIncome(int origIncome) {
                this.origIncome = origIncome;
            }

            public String getOpeateName() {
                return opeateName;
            }

            public void setOpeateName(String opeateName) {
                this.opeateName = opeateName;
            }
        }
    }
}
