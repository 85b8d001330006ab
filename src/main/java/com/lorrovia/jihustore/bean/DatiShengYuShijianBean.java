/*
 * Serializable response holder with a code, a msg and a nested BodyBean whose nine fields are all
 * strings, times and counts included, so callers must parse them and handle null themselves.
 */
package com.lorrovia.jihustore.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape; adding,
 * removing or renaming a field makes earlier serialized instances unreadable.
 */
public class DatiShengYuShijianBean implements Serializable {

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
     * An inner, non-static class: each BodyBean keeps a reference to the DatiShengYuShijianBean
     * that created it, and Java serialization writes that enclosing object too, which works
     * because the outer class is Serializable; creating one directly needs an outer instance, as
     * in outer.new BodyBean().
     */
    public class BodyBean implements Serializable{

        private String status;
        private String nextAnswerTime;
        private String startTime;
        /**
         * Java serialization keys fields by name, so this exact spelling is part of the serialized
         * form.
         */
        private String quertsionNum;
        private String periodsId;
        private String totalWealth;
        private String systemTime;
        private String gameName;
        private String totalAnswerTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(String systemTime) {
            this.systemTime = systemTime;
        }

        public String getPeriodsId() {
            return periodsId;
        }

        public void setPeriodsId(String periodsId) {
            this.periodsId = periodsId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotalWealth() {
            return totalWealth;
        }

        public void setTotalWealth(String totalWealth) {
            this.totalWealth = totalWealth;
        }

        public String getQuertsionNum() {
            return quertsionNum;
        }

        public void setQuertsionNum(String quertsionNum) {
            this.quertsionNum = quertsionNum;
        }

        public String getTotalAnswerTime() {
            return totalAnswerTime;
        }

        public void setTotalAnswerTime(String totalAnswerTime) {
            this.totalAnswerTime = totalAnswerTime;
        }

        public String getNextAnswerTime() {
            return nextAnswerTime;
        }

        public void setNextAnswerTime(String nextAnswerTime) {
            this.nextAnswerTime = nextAnswerTime;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
