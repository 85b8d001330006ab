/*
 * Holds a region response: code and msg, then a body whose areaList gives each region's name and
 * int id. The list is null until set, and the same reference is stored and returned.
 */
package com.lorrovia.jihustore.bean.store;

import java.util.List;

/**
 * Provinces, cities or districts below a parent region.
 */
public class QueryRegionBean {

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

        private List<AreaListBean> areaList;

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        public static class AreaListBean {

            private String name;
            /**
             * An int, so a missing id reads as 0; it shares its int type with the provinceId,
             * cityId and areaId of QueryStoreBean.
             */
            private int id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
