/*
 * Brand-list response: a code and a message, plus a body that wraps a list of BrandItemBean
 * entries. The entry type lives in its own top-level class, so it can be used without this
 * wrapper.
 */
package com.lorrovia.jihustore.PBModel;

import java.util.List;

public class BrandBean {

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
         * Null when the reply carries no brandList; check before iterating.
         */
        private List<BrandItemBean> brandList;

        public List<BrandItemBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandItemBean> brandList) {
            this.brandList = brandList;
        }
    }
}
