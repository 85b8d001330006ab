/*
 * Holds the promotion response: code and msg, then a flat body with store and promoter details, a
 * poster picture and two state Strings. status and codeStatus are both text, so the values in the
 * class comment must be compared as strings ("-1" rather than -1), and an unset value is null,
 * which matches none of them.
 */
package com.lorrovia.jihustore.bean.store;

/**
 * The store promotion request and its state ("0", "1", "2", "-1").
 */
public class TuiGuangStateBean {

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
         * storeMobile and spreadMobile are plain Strings with no format check, so leading zeros or
         * a plus sign survive unchanged.
         */
        private String storeMobile;
        private String legalName;
        private String storeName;
        /**
         * Kept apart from codeStatus; neither is derived from the other, and nothing checks that
         * the value is one of the four listed.
         */
        private String status;
        private String storePic;
        private String spreadName;
        private String spreadMobile;
        /**
         * An address kept as text; nothing here loads or checks it.
         */
        private String posterPic;
        private String codeStatus;

        public String getStoreMobile() {
            return storeMobile;
        }

        public void setStoreMobile(String storeMobile) {
            this.storeMobile = storeMobile;
        }

        public String getLegalName() {
            return legalName;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStorePic() {
            return storePic;
        }

        public void setStorePic(String storePic) {
            this.storePic = storePic;
        }

        public String getSpreadName() {
            return spreadName;
        }

        public void setSpreadName(String spreadName) {
            this.spreadName = spreadName;
        }

        public String getSpreadMobile() {
            return spreadMobile;
        }

        public void setSpreadMobile(String spreadMobile) {
            this.spreadMobile = spreadMobile;
        }

        public String getPosterPic() {
            return posterPic;
        }

        public void setPosterPic(String posterPic) {
            this.posterPic = posterPic;
        }

        public String getCodeStatus() {
            return codeStatus;
        }

        public void setCodeStatus(String codeStatus) {
            this.codeStatus = codeStatus;
        }
    }
}
