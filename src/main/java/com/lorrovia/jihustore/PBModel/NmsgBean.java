/*
 * Holds a list of message ids in the common envelope, each entry carrying only an int messageId.
 * An id that is never set reads as 0. Unlike MessageBean, whose messageId is a String, ids here
 * are ints, so matching the two needs a conversion, such as int 7 against "7".
 */
package com.lorrovia.jihustore.PBModel;

import java.util.List;

public class NmsgBean {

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
         * Stored by reference as set; an absent list stays null.
         */
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        public static class MessageListBean {

            private int messageId;

            public int getMessageId() {
                return messageId;
            }

            public void setMessageId(int messageId) {
                this.messageId = messageId;
            }
        }
    }
}
