/*
 * Wraps a reply whose body carries a list of entries, each an avatar image, a line of message text
 * and an anim flag. Code walks code, msg, body, then body.wealthList, and each step may be null if
 * it was never set.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class MainLunBoBean {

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
         * The list reference is stored and returned as given, with no copy, so changes made
         * through the getter show up in this bean.
         */
        private List<WealthListBean> wealthList;

        public List<WealthListBean> getWealthList() {
            return wealthList;
        }

        public void setWealthList(List<WealthListBean> wealthList) {
            this.wealthList = wealthList;
        }

        public static class WealthListBean {

            private String userImage;
            private String messageContent;
            /**
             * anim has no counterpart among the other fields and stays false until setAnim is
             * called.
             */
            private boolean anim;

            public String getUserImage() {
                return userImage;
            }

            public void setUserImage(String userImage) {
                this.userImage = userImage;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public void setMessageContent(String messageContent) {
                this.messageContent = messageContent;
            }

            public boolean isAnim() {
                return anim;
            }

            public void setAnim(boolean anim) {
                this.anim = anim;
            }
        }
    }
}
