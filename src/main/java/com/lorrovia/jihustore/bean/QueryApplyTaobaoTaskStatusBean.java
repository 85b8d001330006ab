/*
 * Carries code and msg and a body with an int check status and two QR code Strings. The two QR
 * codes are independent fields, so either may be null while the other is set.
 */
package com.lorrovia.jihustore.bean;

/**
 * State of the Alipay/Taobao invitation task and the QR codes to show for it.
 */
public class QueryApplyTaobaoTaskStatusBean {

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
         * checkStatus is an int whose values are not defined in this class; it reads 0 when never
         * set, which looks the same as a real 0.
         */
        private int checkStatus;
        private String alipayQRCode;
        private String thirdQRCode;

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getAlipayQRCode() {
            return alipayQRCode;
        }

        public void setAlipayQRCode(String alipayQRCode) {
            this.alipayQRCode = alipayQRCode;
        }

        public String getThirdQRCode() {
            return thirdQRCode;
        }

        public void setThirdQRCode(String thirdQRCode) {
            this.thirdQRCode = thirdQRCode;
        }
    }
}
