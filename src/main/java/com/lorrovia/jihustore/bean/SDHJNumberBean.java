/*
 * Plain data holder for a response with a code, a msg and a body of seven int counters. The
 * classes only store and return values, with no arithmetic between them. In particular,
 * totalSuccessNum is not computed from successNum, and the fail, success and verify counts are not
 * checked to add up. Because every counter is a primitive int, any count that was never set reads
 * as 0 instead of null.
 */
package com.lorrovia.jihustore.bean;

public class SDHJNumberBean {

    /**
     * Null until setBody runs, so callers must null-check it before reading counters.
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
     * All seven counters are independent ints with no range checks. Negative values are accepted
     * as given, and no relation between them is enforced. For example, a failNum of 2 and a
     * successNum of 3 do not force verifyNum to be 5.
     */
    public static class BodyBean {

        private int failNum;
        private int imelMobileNum;
        private int monitoredNum;
        private int successNum;
        private int totalSuccessNum;
        private int verifyNum;
        /**
         * Stored as given and never derived from the per-item counts.
         */
        private int totalFinalIncomeNum;

        public int getTotalFinalIncomeNum() {
            return totalFinalIncomeNum;
        }

        public void setTotalFinalIncomeNum(int totalFinalIncomeNum) {
            this.totalFinalIncomeNum = totalFinalIncomeNum;
        }

        public int getImelMobileNum() {
            return imelMobileNum;
        }

        public void setImelMobileNum(int imelMobileNum) {
            this.imelMobileNum = imelMobileNum;
        }

        public int getFailNum() {
            return failNum;
        }

        public void setFailNum(int failNum) {
            this.failNum = failNum;
        }

        public int getMonitoredNum() {
            return monitoredNum;
        }

        public void setMonitoredNum(int monitoredNum) {
            this.monitoredNum = monitoredNum;
        }

        public int getTotalSuccessNum() {
            return totalSuccessNum;
        }

        public void setTotalSuccessNum(int totalSuccessNum) {
            this.totalSuccessNum = totalSuccessNum;
        }

        public int getSuccessNum() {
            return successNum;
        }

        public void setSuccessNum(int successNum) {
            this.successNum = successNum;
        }

        public int getVerifyNum() {
            return verifyNum;
        }

        public void setVerifyNum(int verifyNum) {
            this.verifyNum = verifyNum;
        }
    }
}
