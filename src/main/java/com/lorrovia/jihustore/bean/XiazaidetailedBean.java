/*
 * Maps the detail reply for one downloadable app: code and msg wrap a body with logo, name,
 * description, price, download link, package name and a list of screenshots.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * Detail page of one app offered for download.
 */
public class XiazaidetailedBean {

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

        private String appLogo;
        /**
         * price is kept as a String, so it is shown exactly as sent; turning it into a number
         * needs a parse that fails on empty or non-numeric text.
         */
        private String price;
        private String appName;
        private String appDesc;
        /**
         * downLoadUrl and packageName are kept as sent and are null when absent.
         */
        private String downLoadUrl;
        /**
         * Null when no picList key is sent; each entry wraps one image link under imageUrl, not
         * picUrl or imgUrl as in the other picture wrappers.
         */
        private List<PicListBean> picList;
        private String packageName;

        public String getAppLogo() {
            return appLogo;
        }

        public void setAppLogo(String appLogo) {
            this.appLogo = appLogo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppDesc() {
            return appDesc;
        }

        public void setAppDesc(String appDesc) {
            this.appDesc = appDesc;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public static class PicListBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
