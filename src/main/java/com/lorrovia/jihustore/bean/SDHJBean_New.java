/*
 * Carries a three-level reply: a code and msg pair at the top, a body holding one list, and one
 * record per entry with two imel strings, a meId, a status, two income figures and a creation
 * time. A reader walks getBody(), then getImelList(), then each ImelListBean. Nothing here fills
 * in defaults, so every level can be null until something sets it.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

/**
 * The user's submitted IMEI pairs with their review status and income.
 */
public class SDHJBean_New {

    private String code;
    private String msg;
    /**
     * Null until setBody is called, so check it before reaching for the list.
     */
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
         * A flat list, unlike SdhjNewBean, which groups the same record fields under a regDate.
         * The getter hands back the stored list itself, not a copy.
         */
        private List<ImelListBean> imelList;

        public List<ImelListBean> getImelList() {
            return imelList;
        }

        public void setImelList(List<ImelListBean> imelList) {
            this.imelList = imelList;
        }

        public static class ImelListBean {

            private String imel1;
            private String imel2;
            private String meId;
            private int status;
            /**
             * Both incomes are plain ints, so an unset value reads as 0 and cannot be told apart
             * from a real zero.
             */
            private int origIncome;
            private int finalIncome;
            /**
             * Kept as text; nothing in this class parses it or orders records by time.
             */
            private String createTime;

            public String getImel1() {
                return imel1;
            }

            public void setImel1(String imel1) {
                this.imel1 = imel1;
            }

            public String getImel2() {
                return imel2;
            }

            public void setImel2(String imel2) {
                this.imel2 = imel2;
            }

            public String getMeId() {
                return meId;
            }

            public void setMeId(String meId) {
                this.meId = meId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getOrigIncome() {
                return origIncome;
            }

            public void setOrigIncome(int origIncome) {
                this.origIncome = origIncome;
            }

            public int getFinalIncome() {
                return finalIncome;
            }

            public void setFinalIncome(int finalIncome) {
                this.finalIncome = finalIncome;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
