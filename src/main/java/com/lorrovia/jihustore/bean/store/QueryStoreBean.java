/*
 * Holds the store response: code and msg, then a flat body with the store's state, region,
 * picture, owner and licence details. Region data comes twice, as the pName, cName and aName
 * Strings and as the int ids provinceId, cityId and areaId, and nothing here keeps the two in
 * step. Ints read 0 when never set and Strings read null, so an unset storeStatus cannot be told
 * apart from a status of 0.
 */
package com.lorrovia.jihustore.bean.store;

/**
 * The user's store and its review state (storeStatus).
 */
public class QueryStoreBean {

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
         * An int kept as set; this class gives its values no meaning and does not check their
         * range.
         */
        private int storeStatus;
        /**
         * The three short-named fields are Strings set apart from the int ids below; setting one
         * does not touch the others.
         */
        private String pName;
        private String cName;
        private String aName;
        private String storePic;
        private String address;
        private String storeName;
        private String ownerName;
        private String contact;
        /**
         * licenseUrl and storePic are picture addresses kept as text and are not checked.
         */
        private String licenseUrl;
        /**
         * Kept as set; nothing here ties it to storeStatus, so it can hold text whatever the
         * status is.
         */
        private String refuseReason;
        /**
         * These region ids are ints that default to 0 when absent; they share their type with the
         * id in QueryRegionBean.
         */
        private int cityId;
        private int provinceId;
        private int areaId;
        /**
         * agentMobile and contact are plain Strings with no format check, so any text passes
         * through unchanged.
         */
        private String agentMobile;
        private String categoryName;

        public int getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(int storeStatus) {
            this.storeStatus = storeStatus;
        }

        public String getPName() {
            return pName;
        }

        public void setPName(String pName) {
            this.pName = pName;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public String getAName() {
            return aName;
        }

        public void setAName(String aName) {
            this.aName = aName;
        }

        public String getStorePic() {
            return storePic;
        }

        public void setStorePic(String storePic) {
            this.storePic = storePic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getLicenseUrl() {
            return licenseUrl;
        }

        public void setLicenseUrl(String licenseUrl) {
            this.licenseUrl = licenseUrl;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAgentMobile() {
            return agentMobile;
        }

        public void setAgentMobile(String agentMobile) {
            this.agentMobile = agentMobile;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
