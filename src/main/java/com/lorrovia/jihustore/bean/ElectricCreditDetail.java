/*
 * Holds a code and msg pair and a body describing one card offer: an int taskIsOpen flag, a
 * description, a picture, a link and an int urlType. The two ints default to 0 when never set, so
 * a 0 cannot be told apart from a missing value.
 */
package com.lorrovia.jihustore.bean;

public class ElectricCreditDetail {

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
         * taskIsOpen is an int here, while ApplyCreditCardRuleBean keeps it as a String, so the
         * two are checked in different ways.
         */
        private int taskIsOpen;
        private String cardDesc;
        private String cardPic;
        private String cardUrl;
        /**
         * urlType is stored as a raw int, and nothing in this class limits its range.
         */
        private int urlType;

        public int getTaskIsOpen() {
            return taskIsOpen;
        }

        public void setTaskIsOpen(int taskIsOpen) {
            this.taskIsOpen = taskIsOpen;
        }

        public String getCardDesc() {
            return cardDesc;
        }

        public void setCardDesc(String cardDesc) {
            this.cardDesc = cardDesc;
        }

        public String getCardPic() {
            return cardPic;
        }

        public void setCardPic(String cardPic) {
            this.cardPic = cardPic;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public void setCardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }
    }
}
