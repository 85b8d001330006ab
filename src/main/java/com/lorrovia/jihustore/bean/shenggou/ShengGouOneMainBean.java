/*
 * Holds a category list response: code and msg, then a body whose data list pairs each int
 * categoryId with a categoryName. The list is null until set and is stored and returned as the
 * same reference.
 */
package com.lorrovia.jihustore.bean.shenggou;

import java.util.List;

/**
 * Shopping categories (id and name).
 */
public class ShengGouOneMainBean {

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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * An int here, while the store categories keep categoryId as a String, so ids from the
             * two beans cannot be compared without converting; an unset id reads as 0.
             */
            private int categoryId;
            private String categoryName;

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }
        }
    }
}
