/*
 * Carries code and msg and a body with messageList, each message a creation time, a text and a
 * title as Strings. Since the whole bean is also posted as an event, every subscriber receives the
 * same object, and a change one of them makes to the list is seen by the others.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * System messages (title, text, time). Also posted on the EventBus.
 */
public class QuerySystemMsgBean {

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
         * The list is stored as passed, not copied.
         */
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        public static class MessageListBean {

            /**
             * createTime is stored as text with no parsing, so sorting messages by it works only
             * if the text sorts in time order.
             */
            private String createTime;
            private String msgText;
            private String msgTitle;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMsgText() {
                return msgText;
            }

            public void setMsgText(String msgText) {
                this.msgText = msgText;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public void setMsgTitle(String msgTitle) {
                this.msgTitle = msgTitle;
            }
        }
    }
}
