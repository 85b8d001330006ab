/*
 * Holds an order list response: code and msg at the top, and a body whose data list has one
 * DataBean per order row. Every value, amounts and counts included, stays a String as given, so
 * nothing here parses, sums or formats them; a caller that needs numbers must convert them and
 * handle text that is not numeric. Fields are null until set, and the list is stored and returned
 * as the same reference.
 */
package com.lorrovia.jihustore.bean.shenggou;

import java.util.List;

/**
 * The user's (or fans') shopping orders.
 */
public class MyDingDanBean {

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
         * Stays null if never set, which differs from an empty list meaning no orders; callers
         * need to handle both before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * channelIconUrl and orderGoodsMainPic hold image addresses as plain text; nothing
             * checks that they are well formed.
             */
            private String channelIconUrl;
            private String taobaoStoreName;
            private String statusName;
            private String orderGoodsMainPic;
            private String goodsName;
            /**
             * These four values are not linked in this class: orderSumAmount is not computed from
             * orderAmount and goodsCount, and savedAmount is not derived from anything, so each
             * shows only what was set.
             */
            private String orderAmount;
            private String goodsCount;
            private String orderSumAmount;
            private String savedAmount;

            public String getChannelIconUrl() {
                return channelIconUrl;
            }

            public void setChannelIconUrl(String channelIconUrl) {
                this.channelIconUrl = channelIconUrl;
            }

            public String getTaobaoStoreName() {
                return taobaoStoreName;
            }

            public void setTaobaoStoreName(String taobaoStoreName) {
                this.taobaoStoreName = taobaoStoreName;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getOrderGoodsMainPic() {
                return orderGoodsMainPic;
            }

            public void setOrderGoodsMainPic(String orderGoodsMainPic) {
                this.orderGoodsMainPic = orderGoodsMainPic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(String goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getOrderSumAmount() {
                return orderSumAmount;
            }

            public void setOrderSumAmount(String orderSumAmount) {
                this.orderSumAmount = orderSumAmount;
            }

            public String getSavedAmount() {
                return savedAmount;
            }

            public void setSavedAmount(String savedAmount) {
                this.savedAmount = savedAmount;
            }
        }
    }
}
