/*
 * Holds a list of picture entries in the common code, message and body envelope. Each RetListBean
 * entry holds a menu name, a picture description and a picture reference, all as strings. Entries
 * are kept in list order with no checks, and an unset list reads back as null, not as an empty
 * list.
 */
package com.lorrovia.jihustore.PBModel;

import java.util.List;

public class MainPictureBean {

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
         * Stored by reference exactly as set; callers iterating it must handle null.
         */
        private List<RetListBean> retList;

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        public static class RetListBean {

            private String menuName;
            private String picDesc;
            private String menuPic;

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getPicDesc() {
                return picDesc;
            }

            public void setPicDesc(String picDesc) {
                this.picDesc = picDesc;
            }

            public String getMenuPic() {
                return menuPic;
            }

            public void setMenuPic(String menuPic) {
                this.menuPic = menuPic;
            }
        }
    }
}
