/*
 * Carries code and msg and a body with appList, one entry per app: package name, download URL,
 * name, id, logo, a download flag, a download count and a price. Every value except isDownload is
 * a String, so counts and prices are text the reader must parse. Each entry also holds
 * xiazaistate, a field that only the client writes.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * Apps offered for download in a channel, with the wealth each pays.
 */
public class QueryChannelApplicationListBean {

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

        private List<AppListBean> appList;

        public List<AppListBean> getAppList() {
            return appList;
        }

        public void setAppList(List<AppListBean> appList) {
            this.appList = appList;
        }

        public static class AppListBean {

            private String packageName;
            /** Download state shown on the row; kept on the client only. */
            public transient String xiazaistate;
            private String downloadUrl;
            private String appName;
            private String appId;
            /**
             * isDownload is an int and reads 0 when never set, while isDownloadNum, despite the
             * similar name, is a separate String.
             */
            private int isDownload;
            private String appLogo;
            private String isDownloadNum;
            /**
             * price is a String, so comparing or summing prices needs parsing first, and a null or
             * non-numeric value must be handled by the caller.
             */
            private String price;

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public int getIsDownload() {
                return isDownload;
            }

            public void setIsDownload(int isDownload) {
                this.isDownload = isDownload;
            }

            public String getAppLogo() {
                return appLogo;
            }

            public void setAppLogo(String appLogo) {
                this.appLogo = appLogo;
            }

            public String getIsDownloadNum() {
                return isDownloadNum;
            }

            public void setIsDownloadNum(String isDownloadNum) {
                this.isDownloadNum = isDownloadNum;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
