/*
 * Holds a code and msg pair plus a nested body with taskIsOpen, applyUrl, discribe and a list of
 * picture entries, each holding only an imageUrl. Callers go from body to picList to each entry's
 * imageUrl. Any of these levels is null if it was never set, so each step needs its own null check
 * before the next one.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class ApplyCreditCardRuleBean {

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
         * taskIsOpen is a String here, while ElectricCreditDetail keeps a field of the same name
         * as an int, so this one must be compared as text.
         */
        private String taskIsOpen;
        private String applyUrl;
        private String discribe;
        /**
         * The getter hands out the stored list itself rather than a copy, so changes a caller
         * makes to it show up in this body.
         */
        private List<PicListBean> picList;

        public String getTaskIsOpen() {
            return taskIsOpen;
        }

        public void setTaskIsOpen(String taskIsOpen) {
            this.taskIsOpen = taskIsOpen;
        }

        public String getApplyUrl() {
            return applyUrl;
        }

        public void setApplyUrl(String applyUrl) {
            this.applyUrl = applyUrl;
        }

        public String getDiscribe() {
            return discribe;
        }

        public void setDiscribe(String discribe) {
            this.discribe = discribe;
        }

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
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
