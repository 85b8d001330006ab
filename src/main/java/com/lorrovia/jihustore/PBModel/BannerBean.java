/*
 * Banner-list response whose body wraps a retList of entries. Each entry pairs an image with a
 * link and carries an ad type and two tracking URL lists, so one entry type can serve both server
 * banners and the ad entries built in code.
 */
package com.lorrovia.jihustore.PBModel;

import java.util.ArrayList;
import java.util.List;

public class BannerBean {

    private String code;
    private String msg;
    /**
     * Unlike AppBannerBean, body is an object here, and the list sits one level deeper in retList.
     */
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
         * Null when the reply has no retList; callers should treat it like an empty list.
         */
        private List<RetListBean> retList;

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        /**
         * Also built in code for the HongDa (adType 1) and Vlion (adType 2) banner ads.
         */
        public static class RetListBean {

            private String imgUrl;
            /**
             * The link that the banner's detail page opens, passed along as the "linkUrl" extra.
             */
            private String linkUrl;
            private int id;
            /**
             * 0 by default, so entries that never set it are told apart from the 1 and 2 set for
             * the ads built in code.
             */
            private int adType;
            /**
             * Tracking lists stay null unless set, so a loop over them needs a null check.
             */
            private ArrayList<String> showFollowURL;
            private ArrayList<String> clickFollowURL;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAdType() {
                return adType;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public ArrayList<String> getShowFollowURL() {
                return showFollowURL;
            }

            public void setShowFollowURL(ArrayList<String> showFollowURL) {
                this.showFollowURL = showFollowURL;
            }

            public ArrayList<String> getClickFollowURL() {
                return clickFollowURL;
            }

            public void setClickFollowURL(ArrayList<String> clickFollowURL) {
                this.clickFollowURL = clickFollowURL;
            }
        }
    }
}
