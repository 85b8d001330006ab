/*
 * Holds a code and msg pair and a body whose only field is an int isOpen.
 */
package com.lorrovia.jihustore.bean;

public class ISTiJiaoOpenBean {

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
         * isOpen defaults to 0 when never set, so a missing flag reads the same as a 0. Check body
         * for null before reading it.
         */
        private int isOpen;

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }
    }
}
