/*
 * Maps one list reply of shops: code and msg wrap a body whose rows each give a picture link, a
 * shop name and an id.
 */
package com.lorrovia.jihustore.bean.phoneoffer;

import java.util.List;

/**
 * Shops that publish phone price lists; a row's id is passed on as a String extra.
 */
public class PhoneOfferListBean {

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
         * Null when the rows key is absent; empty for an empty array.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            private String shopPicture;
            private String shopName;
            /**
             * id is a String here, unlike the int id in HotPhoneOfferBean, so it can go into an
             * extra unchanged; any numeric use needs a parse.
             */
            private String id;

            public String getShopPicture() {
                return shopPicture;
            }

            public void setShopPicture(String shopPicture) {
                this.shopPicture = shopPicture;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
