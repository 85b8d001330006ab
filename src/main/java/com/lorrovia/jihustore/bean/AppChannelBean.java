/*
 * Plain data holder for a server answer whose body is a list of channels, each with an int id, a
 * name and an int maxCount; code and msg sit beside it as strings.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class AppChannelBean {

    private String code;
    private String msg;
    /**
     * A list rather than a single body object; null when it has not been set.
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

    public static class BodyBean {

        private int id;
        private String channellName;
        /**
         * An int field, so an unset value reads as 0.
         */
        private int maxCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getChannellName() {
            return channellName;
        }

        public void setChannellName(String channellName) {
            this.channellName = channellName;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }
}
