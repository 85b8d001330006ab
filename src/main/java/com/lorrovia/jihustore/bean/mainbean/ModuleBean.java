/*
 * Maps the module reply: code and msg wrap a body whose retList holds one entry per module, each
 * with a name and an icon link.
 */
package com.lorrovia.jihustore.bean.mainbean;

import java.util.List;

/**
 * The module entries (name and icon) of the main screen.
 */
public class ModuleBean {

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
         * Null when retList is absent and empty for an empty array; Gson fills the list in array
         * order, so the entries keep the order the reply sends.
         */
        private List<RetListBean> retList;

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        public static class RetListBean {

            /**
             * Both fields are kept as sent, and either may be null, so an entry can have a name
             * with no icon or the reverse.
             */
            private String moduleName;
            private String iconUrl;

            public String getModuleName() {
                return moduleName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }
    }
}
