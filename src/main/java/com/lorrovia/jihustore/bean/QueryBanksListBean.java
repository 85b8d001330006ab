/*
 * Carries code and msg and a body with areaList, each entry a bank id, a name and a checked flag.
 * The id and name come with the data, while the flag is state the client changes on the same
 * objects, so entries from a freshly loaded list start unchecked unless isChecked is set on them.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * Banks offered for the credit-card reward; the checked flag follows the user's picks in the grid.
 */
public class QueryBanksListBean {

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

            private String id;
            /** Whether the user picked this bank in the grid. */
            private boolean isChecked;
            private String bankName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * The accessor pair is getIsChecked and setIsChecked rather than isChecked, so tools
             * that find bean properties by getter name see a property named isChecked.
             */
            public boolean getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }
        }
    }
}
