/*
 * Carries one server reply: a code and msg pair, plus a body with a head image, a name and a roles
 * value. Callers read code and msg first, then body, which is null when never set.
 */
package com.lorrovia.jihustore.bean;

public class KeJuDaHui2ActivityBean {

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

        private String headImage;
        private String name;
        /**
         * roles is kept as one String, not a list, so any splitting of several roles is left to
         * whoever reads the field.
         */
        private String roles;

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }
    }
}
