/*
 * Category-list response for a brand: a code and a message, plus a body that wraps a list of
 * categories. Only the category type is Serializable, so a single category can travel alone as an
 * extra, while the wrappers cannot.
 */
package com.lorrovia.jihustore.PBModel;

import java.io.Serializable;
import java.util.List;

public class BrandCategroyBean {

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
         * Null when the reply carries no cateList.
         */
        private List<Categroy> cateList;

        public List<Categroy> getCateList() {
            return cateList;
        }

        public void setCateList(List<Categroy> cateList) {
            this.cateList = cateList;
        }
    }

    /**
     * Serializable: passed to OfferDetailActivity as the "brand_info" extra.
     */
    public static class Categroy implements Serializable {

        private String categoryName;
        /**
         * Each category carries its own brandId, so one category passed alone holds both the brand
         * id and the category id.
         */
        private String brandId;
        /**
         * Like the other ids, this is text rather than a number.
         */
        private String categoryId;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }
    }
}
