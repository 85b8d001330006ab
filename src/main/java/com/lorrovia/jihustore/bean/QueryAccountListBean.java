/*
 * Carries the account reply: code and msg plus a body with the Alipay account, its status, the
 * holder name, the card number and a card image URL. Both classes implement Serializable so the
 * whole tree can be written out by Java serialization and read back elsewhere.
 */
package com.lorrovia.jihustore.bean;

import java.io.Serializable;

/**
 * The user's withdrawal account (Alipay and identity card). Passed whole to ImproveInfo as the extra "info".
 */
public class QueryAccountListBean implements Serializable {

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

    /**
     * BodyBean must stay Serializable too: serializing the outer bean writes body as well, and a
     * non-serializable nested class would make that throw NotSerializableException.
     */
    public static class BodyBean implements Serializable {

        private String alipay;
        /**
         * alipayStatus is an int and reads 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int alipayStatus;
        private String userName;
        private String idCard;
        private String idCardUrl;

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public int getAlipayStatus() {
            return alipayStatus;
        }

        public void setAlipayStatus(int alipayStatus) {
            this.alipayStatus = alipayStatus;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdCardUrl() {
            return idCardUrl;
        }

        public void setIdCardUrl(String idCardUrl) {
            this.idCardUrl = idCardUrl;
        }
    }
}
