/*
 * Plain data holder for a response with a code, a msg and a body. The body holds two int totals
 * and a list of per-item records, each with status and income ints plus descriptive strings. The
 * classes only store and return values and compute nothing. totalIncome is not summed from the
 * list, and finalIncome is not derived from origIncome. Readers must handle a null body or list
 * and treat unset ints as 0.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class WeiDaoWealthBean {

    /**
     * Null until setBody is called, so callers must null-check it before reading totals or the
     * list.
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
     * Groups the two totals with the item list. None of these values is derived from another
     * inside this class.
     */
    public static class BodyBean {

        private int alreadAccount;
        /**
         * Set directly from outside, not summed from tempWealthList. If they must agree, that has
         * to be ensured where the bean is filled.
         */
        private int totalIncome;
        /**
         * Null when never set, and stored by reference without copying. An empty list and a
         * missing list are therefore different states.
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

        public List<TempWealthListBean> getTempWealthList() {
            return tempWealthList;
        }

        public void setTempWealthList(List<TempWealthListBean> tempWealthList) {
            this.tempWealthList = tempWealthList;
        }

        /**
         * One record in tempWealthList. Its int fields default to 0 and its String fields default
         * to null when unset.
         */
        public static class TempWealthListBean {

            /**
             * An int code with no mapping to meanings in this class.
             */
            private int status;
            private String imeiType;
            /**
             * Stored on its own; not calculated from origIncome.
             */
            private int finalIncome;
            /**
             * Kept as text; no time parsing is done here.
             */
            private String opeateTime;
            private String imei;
            private int origIncome;
            private String opeateName;

            public String getImeiType() {
                return imeiType;
            }

            public void setImeiType(String imeiType) {
                this.imeiType = imeiType;
            }

            public String getOpeateTime() {
                return opeateTime;
            }

            public void setOpeateTime(String opeateTime) {
                this.opeateTime = opeateTime;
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
