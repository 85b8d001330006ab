/*
 * Wraps a reply whose body holds one picture address string, read through getBody().getUserPic().
 */
package com.lorrovia.jihustore.bean;

/**
 * The user's picture after an upload.
 */
public class UserInfoBean {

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

    /**
     * Has the same one-string body shape as ShouYeLaXinBean, but it is a separate class with its
     * own field name, so the two cannot be swapped.
     */
    public static class BodyBean {

        private String userPic;

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }
    }
}
