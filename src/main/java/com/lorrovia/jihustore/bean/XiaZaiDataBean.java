/*
 * Maps a list reply: code, msg and a list of app rows, each with package, name, picture, a wealth
 * number and type1. Only the rows implement Serializable, so each row can be written out on its
 * own while the outer reply cannot.
 */
package com.lorrovia.jihustore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Apps recommended for download. Each body entry is kept in the preferences with Java serialization.
 */
public class XiaZaiDataBean {

    private String code;
    private String msg;
    /**
     * Null when the reply has no body key; an empty array gives an empty list.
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
     * Because xiazaistate is transient, Java serialization skips it, and Gson by default neither
     * reads nor writes it, so a row read back from storage or from JSON starts with it null.
     */
    public static class BodyBean implements Serializable {

        private String pack;
        private String name;
        private String pic;
        /**
         * wealth is an int, so a row without the key reads as 0.
         */
        private int wealth;
        /** Download state shown on the row; kept on the client only. */
        public transient String xiazaistate;
        private String type1;

        public String getPack() {
            return pack;
        }

        public void setPack(String pack) {
            this.pack = pack;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getWealth() {
            return wealth;
        }

        public void setWealth(int wealth) {
            this.wealth = wealth;
        }

        public String getType1() {
            return type1;
        }

        public void setType1(String type1) {
            this.type1 = type1;
        }
    }
}
