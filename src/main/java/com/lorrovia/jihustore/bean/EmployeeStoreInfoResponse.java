/*
 * Holds a code and msg pair and a body with five String details of one store: address, contact,
 * ownerName, storeName and categoryName. No field is checked or formatted here, and any of them
 * may be null. Callers that show these details should check body for null first.
 */
package com.lorrovia.jihustore.bean;

public class EmployeeStoreInfoResponse {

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

        private String address;
        /**
         * contact is a free String, and nothing here checks it against a phone or mail format.
         */
        private String contact;
        private String ownerName;
        private String storeName;
        private String categoryName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
