/*
 * Plain data holder for a response made of a code, a msg and a body. The body holds two groups of
 * fields, each with an int count, an int check status, a status-name string and a URL string. The
 * classes do nothing beyond storing and returning values. No rule links a status code to its name
 * string, so each must be set on its own.
 */
package com.lorrovia.jihustore.bean;

public class RenZhengStareBaen {

    /**
     * Null until setBody runs, so callers must null-check it before reading any status.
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
     * The int fields are primitives and default to 0 when never set. A status or count of 0
     * therefore cannot be told apart from a missing value. The String fields default to null
     * instead.
     */
    public static class BodyBean {

        private int idCardAcount;
        /**
         * Stored as an int separate from idCardStatusName. Nothing here keeps the number and its
         * display name consistent.
         */
        private int idCardCheckStatus;
        /**
         * Held as a plain string; it is not checked or resolved as a URL here.
         */
        private String idCardFaceUrl;
        private String idCardStatusName;
        private int licenseAcount;
        /**
         * Like idCardCheckStatus, this is independent of licenseStatusName and defaults to 0 when
         * unset.
         */
        private int licenseCheckStatus;
        private String licenseStatusName;
        private String licenseUrl;

        public int getLicenseAcount() {
            return licenseAcount;
        }

        public void setLicenseAcount(int licenseAcount) {
            this.licenseAcount = licenseAcount;
        }

        public int getIdCardCheckStatus() {
            return idCardCheckStatus;
        }

        public void setIdCardCheckStatus(int idCardCheckStatus) {
            this.idCardCheckStatus = idCardCheckStatus;
        }

        public int getLicenseCheckStatus() {
            return licenseCheckStatus;
        }

        public void setLicenseCheckStatus(int licenseCheckStatus) {
            this.licenseCheckStatus = licenseCheckStatus;
        }

        public String getLicenseStatusName() {
            return licenseStatusName;
        }

        public void setLicenseStatusName(String licenseStatusName) {
            this.licenseStatusName = licenseStatusName;
        }

        public String getIdCardFaceUrl() {
            return idCardFaceUrl;
        }

        public void setIdCardFaceUrl(String idCardFaceUrl) {
            this.idCardFaceUrl = idCardFaceUrl;
        }

        public int getIdCardAcount() {
            return idCardAcount;
        }

        public void setIdCardAcount(int idCardAcount) {
            this.idCardAcount = idCardAcount;
        }

        public String getLicenseUrl() {
            return licenseUrl;
        }

        public void setLicenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
        }

        public String getIdCardStatusName() {
            return idCardStatusName;
        }

        public void setIdCardStatusName(String idCardStatusName) {
            this.idCardStatusName = idCardStatusName;
        }
    }
}
