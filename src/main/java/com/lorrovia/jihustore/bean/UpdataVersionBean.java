/*
 * Wraps a reply with code and msg and a body of four strings describing the newest app build. A
 * caller reads getBody() first and then each field; none of them is checked or parsed here.
 */
package com.lorrovia.jihustore.bean;

/**
 * The newest app version: number, download path, isCompulsion "1" = forced, and the notes (HTML).
 */
public class UpdataVersionBean {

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
         * Kept as text, so comparing two versions as strings orders them by characters, not by
         * numbers. For example, "1.10" sorts before "1.9".
         */
        private String version;
        private String packagePath;
        /**
         * A String, so a forced-update check compares text and must allow for null.
         */
        private String isCompulsion;
        private String contents;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getPackagePath() {
            return packagePath;
        }

        public void setPackagePath(String packagePath) {
            this.packagePath = packagePath;
        }

        public String getIsCompulsion() {
            return isCompulsion;
        }

        public void setIsCompulsion(String isCompulsion) {
            this.isCompulsion = isCompulsion;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }
    }
}
