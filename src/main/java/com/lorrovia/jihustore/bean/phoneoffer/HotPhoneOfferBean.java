/*
 * Maps a reply of code, msg and a list of cities, each with an int id and a name.
 */
package com.lorrovia.jihustore.bean.phoneoffer;

import java.util.List;

/**
 * Cities with phone price lists.
 */
public class HotPhoneOfferBean {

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

    public static class BodyBean {

        /**
         * id is an int, so an absent id gives 0; PhoneOfferListBean keeps its ids as Strings, so
         * an id moved between the two needs a conversion.
         */
        private int id;
        private String hotCityName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHotCityName() {
            return hotCityName;
        }

        public void setHotCityName(String hotCityName) {
            this.hotCityName = hotCityName;
        }
    }
}
