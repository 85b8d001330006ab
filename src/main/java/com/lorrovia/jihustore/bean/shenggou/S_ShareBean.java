/*
 * Holds a share response: code and msg, and a body carrying four texts: a cover picture address, a
 * description, a link and a title. The body holds these directly, with no nested data level; all
 * start null and none is checked when set.
 */
package com.lorrovia.jihustore.bean.shenggou;

/**
 * What a share of a goods item shows: cover, text, link and title.
 */
public class S_ShareBean {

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

        private String coverUrl;
        private String shareDesc;
        /**
         * Text as set; nothing parses it, so an empty or malformed link reaches the caller
         * unchanged.
         */
        private String url;
        private String title;

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
