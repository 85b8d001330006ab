/*
 * Maps the detail reply for one shop's price list: code and msg wrap a body of five strings.
 */
package com.lorrovia.jihustore.bean.phoneoffer;

/**
 * One shop's phone price list: shop, title, phone, address and the quotation picture.
 */
public class PhoneOfferListDetailBean {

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
         * Every body field stays null when its key is absent, and body itself is null when the
         * reply has none.
         */
        private String shopName;
        private String offerTitle;
        /**
         * phone is a String, so leading zeros, spaces and signs are kept exactly as sent; nothing
         * in this bean checks its form.
         */
        private String phone;
        private String address;
        /**
         * quotation is one string, not a list, so the detail carries at most one quotation
         * picture.
         */
        private String quotation;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getOfferTitle() {
            return offerTitle;
        }

        public void setOfferTitle(String offerTitle) {
            this.offerTitle = offerTitle;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getQuotation() {
            return quotation;
        }

        public void setQuotation(String quotation) {
            this.quotation = quotation;
        }
    }
}
