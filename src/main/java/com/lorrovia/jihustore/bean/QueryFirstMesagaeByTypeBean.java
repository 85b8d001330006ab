/*
 * Plain data holder for a response that wraps a body with a code and msg string pair. The outer
 * class and its nested BodyBean only store and return values through getters and setters, with no
 * validation, parsing or copying. Every body value, including the time fields, is kept as a raw
 * String. Readers must therefore parse any time themselves and handle null for any field that was
 * never set.
 */
package com.lorrovia.jihustore.bean;

public class QueryFirstMesagaeByTypeBean {

    /**
     * Stays null until setBody is called, so callers must null-check it before reading any message
     * fields.
     */
    private BodyBean body;
    private String code;
    private String msg;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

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

    /**
     * Holds three message strings, each paired with a time string. The setters do not check that
     * the two halves of a pair are set together, so either half may be null on its own.
     */
    public static class BodyBean {

        private String xitongmemessage;
        private String message;
        /**
         * Kept as text exactly as supplied; no date parsing or ordering is applied here.
         */
        private String messageTime;
        private String wealthMessage;
        private String wealthTime;
        private String xitongmessageTime;

        public String getXitongmemessage() {
            return xitongmemessage;
        }

        public void setXitongmemessage(String xitongmemessage) {
            this.xitongmemessage = xitongmemessage;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessageTime() {
            return messageTime;
        }

        public void setMessageTime(String messageTime) {
            this.messageTime = messageTime;
        }

        public String getWealthMessage() {
            return wealthMessage;
        }

        public void setWealthMessage(String wealthMessage) {
            this.wealthMessage = wealthMessage;
        }

        public String getWealthTime() {
            return wealthTime;
        }

        public void setWealthTime(String wealthTime) {
            this.wealthTime = wealthTime;
        }

        public String getXitongmessageTime() {
            return xitongmessageTime;
        }

        public void setXitongmessageTime(String xitongmessageTime) {
            this.xitongmessageTime = xitongmessageTime;
        }
    }
}
