/*
 * Response shape for a province-list request. It holds a code and a message, plus a body that
 * wraps a list of province name and id pairs, with each nested class mirroring one level of the
 * reply.
 */
package com.lorrovia.jihustore.Model;

import java.util.List;

public class PrinceBean {

    private String code;
    private String msg;
    /**
     * body stays null when the reply has none, so getBody().getProvinceList() needs a null check
     * first.
     */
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
         * May be null or empty; both mean no provinces to show.
         */
        private List<ProvinceListBean> provinceList;

        public List<ProvinceListBean> getProvinceList() {
            return provinceList;
        }

        public void setProvinceList(List<ProvinceListBean> provinceList) {
            this.provinceList = provinceList;
        }

        public static class ProvinceListBean {

            private String provinceName;
            /**
             * provinceId is a String, so it is passed on as text rather than as a number.
             */
            private String provinceId;

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }
        }
    }
}
