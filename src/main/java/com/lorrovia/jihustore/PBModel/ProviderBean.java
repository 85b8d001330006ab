/*
 * Holds one dealer's details in the common envelope: a name, a delivery place, a WeChat id, a
 * business licence value and a list of contacts. Each contact pairs a name with a mobile number.
 * All values are strings kept exactly as set, with no format checks. An absent contact list reads
 * back as null, not as empty.
 */
package com.lorrovia.jihustore.PBModel;

import java.util.List;

public class ProviderBean {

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

        private String dealerName;
        private String placedelivery;
        private String dealerWechat;
        /**
         * businessLicense is an opaque string to this class; nothing here parses or checks it.
         */
        private String businessLicense;
        /**
         * The list is kept by reference in the order given, so a caller showing contacts sees them
         * in that order and must handle a null list.
         */
        private List<ContactListBean> contactList;

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getPlacedelivery() {
            return placedelivery;
        }

        public void setPlacedelivery(String placedelivery) {
            this.placedelivery = placedelivery;
        }

        public String getDealerWechat() {
            return dealerWechat;
        }

        public void setDealerWechat(String dealerWechat) {
            this.dealerWechat = dealerWechat;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        public List<ContactListBean> getContactList() {
            return contactList;
        }

        public void setContactList(List<ContactListBean> contactList) {
            this.contactList = contactList;
        }

        public static class ContactListBean {

            private String contactName;
            /**
             * The mobile number is held as text, so leading zeros, spaces or a plus sign survive
             * unchanged, and no numeric conversion can overflow.
             */
            private String contactMobile;

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getContactMobile() {
                return contactMobile;
            }

            public void setContactMobile(String contactMobile) {
                this.contactMobile = contactMobile;
            }
        }
    }
}
