/*
 * Holds a code and msg pair and a body that is itself a list of entries, each with a name, desc,
 * icon and url, rather than a wrapper around one.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class HotCardBean {

    private String code;
    private String msg;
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
     * No field of an entry is read by the code yet.
     */
    public static class BodyBean {

        /**
         * Entries have getters but no setters, so code outside this class cannot fill these
         * fields. They stay null unless written by reflection.
         */
        private String name;
        private String desc;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
