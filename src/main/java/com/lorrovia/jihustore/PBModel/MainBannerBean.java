/*
 * Carries a list of banner entries inside the common code, message and body envelope. Each
 * RetListBean entry pairs an image URL with a title, text contents and an id. The bean neither
 * sorts nor filters entries, so any display follows the list's own order. An absent list leaves
 * getRetList null rather than empty.
 */
package com.lorrovia.jihustore.PBModel;

import java.util.List;

public class MainBannerBean {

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
         * The list is kept by reference as set, with no copy and no null-to-empty replacement.
         */
        private List<RetListBean> retList;

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        public static class RetListBean {

            private String bannerUrl;
            private String contents;
            /**
             * The accessors follow the field's spelling, bannerTitile, so a rename must change the
             * field and both accessors together.
             */
            private String bannerTitile;
            /**
             * bannerId is kept as a String, so comparing it with an int id needs a conversion
             * first.
             */
            private String bannerId;

            public String getBannerUrl() {
                return bannerUrl;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            public String getBannerTitile() {
                return bannerTitile;
            }

            public void setBannerTitile(String bannerTitile) {
                this.bannerTitile = bannerTitile;
            }

            public String getBannerId() {
                return bannerId;
            }

            public void setBannerId(String bannerId) {
                this.bannerId = bannerId;
            }
        }
    }
}
