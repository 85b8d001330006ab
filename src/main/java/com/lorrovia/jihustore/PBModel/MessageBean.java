/*
 * Holds a message list reply in the common envelope. Each entry carries content, send time, id and
 * type through getter and setter pairs, plus readState as a bare public field. readState starts at
 * 0 when an entry object is created, so every message stays at 0 until some code writes to it.
 * That change lives only in this object and is not sent anywhere by this class.
 */
package com.lorrovia.jihustore.PBModel;

import java.util.List;

public class MessageBean {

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
         * Kept by reference as set, so marking an entry's readState through this list changes the
         * same object any other holder of the list sees.
         */
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        /**
         * readState is a public field the adapter sets to 1 once shown; messageType (1 or 2) is set
         * by the client.
         */
        public static class MessageListBean {

            public int readState;
            private String messageContent;
            private String sendTime;
            /**
             * messageId is a String here but an int in NmsgBean, so matching entries across the
             * two needs a conversion; for example, the int 42 must be compared with the String
             * "42".
             */
            private String messageId;
            /**
             * messageType is an int that defaults to 0 until set, and 0 is outside the 1 or 2 the
             * client assigns.
             */
            private int messageType;

            public String getMessageContent() {
                return messageContent;
            }

            public void setMessageContent(String messageContent) {
                this.messageContent = messageContent;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            public int getMessageType() {
                return messageType;
            }

            public void setMessageType(int messageType) {
                this.messageType = messageType;
            }
        }
    }
}
