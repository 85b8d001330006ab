/*
 * Banner-list response whose body is a list directly, unlike BannerBean, whose body wraps retList.
 * Each entry carries an image, a click target, two tracking URL lists and an ad type, so one entry
 * type can describe both server banners and entries built in code.
 */
package com.lorrovia.jihustore.PBModel;

import java.util.ArrayList;
import java.util.List;

public class AppBannerBean {

    private String code;
    private String msg;
    /**
     * body is a List here, so a reply whose body is an object cannot be mapped onto this class.
     */
    private List<BodyBean> body;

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

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Also built in code for the HongDa and Vlion banner ads.
     */
    public static class BodyBean {

        private String imgUrl;
        private int id;
        private int isClick;
        /**
         * The snake_case name differs from the other fields, so the key it is filled from keeps
         * that exact spelling.
         */
        private String click_url;
        /**
         * Both tracking lists are declared as ArrayList rather than List, and they stay null until
         * set.
         */
        private ArrayList<String> showFollowURL;
        private ArrayList<String> clickFollowURL;
        /**
         * adType is 0 by default, when nothing sets it.
         */
        private int adType;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsClick() {
            return isClick;
        }

        public void setIsClick(int isClick) {
            this.isClick = isClick;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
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

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }
    }
}
