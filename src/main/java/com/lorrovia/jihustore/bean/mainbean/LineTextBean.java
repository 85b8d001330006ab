/*
 * Maps the notice reply: code and msg wrap a body with one contents string.
 */
package com.lorrovia.jihustore.bean.mainbean;

/**
 * The scrolling notice on the main screen (HTML); code "-1" means none.
 */
public class LineTextBean {

    /**
     * code is a String, so the "-1" check must compare text with equals, not numbers; body can
     * still be null whatever the code says.
     */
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

        private String contents;

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }
    }
}
