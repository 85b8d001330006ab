/*
 * Holds a store category response: code and msg, then a body whose categoryList pairs a
 * categoryName with a categoryId. The list is null until set, and the same reference is stored and
 * returned.
 */
package com.lorrovia.jihustore.bean.store;

import java.util.List;

/**
 * Store categories a new store can pick.
 */
public class StoreBean {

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

        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public static class CategoryListBean {

            private String categoryName;
            /**
             * A String here but an int in the shopping categories, so ids from the two sources
             * cannot be compared directly; a missing id is null rather than 0.
             */
            private String categoryId;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }
        }
    }
}
