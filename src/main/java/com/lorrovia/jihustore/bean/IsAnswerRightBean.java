/*
 * Holds a code and msg pair and a body with the verdict on one answer: isRight as a String,
 * rightOption as an int, and isReliveFlag and reliveWealth as Strings.
 */
package com.lorrovia.jihustore.bean;

public class IsAnswerRightBean {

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
         * isRight and isReliveFlag are text flags, not booleans, so compare them with equals on
         * the expected value.
         */
        private String isRight;
        /**
         * rightOption is the only int in this body, and it reads 0 when never set.
         */
        private int rightOption;
        private String isReliveFlag;
        /**
         * reliveWealth is text, so parse it before comparing it with an int wealth such as the one
         * in InterRefreshuserinfoBean.
         */
        private String reliveWealth;

        public String getIsRight() {
            return isRight;
        }

        public void setIsRight(String isRight) {
            this.isRight = isRight;
        }

        public int getRightOption() {
            return rightOption;
        }

        public void setRightOption(int rightOption) {
            this.rightOption = rightOption;
        }

        public String getIsReliveFlag() {
            return isReliveFlag;
        }

        public void setIsReliveFlag(String isReliveFlag) {
            this.isReliveFlag = isReliveFlag;
        }

        public String getReliveWealth() {
            return reliveWealth;
        }

        public void setReliveWealth(String reliveWealth) {
            this.reliveWealth = reliveWealth;
        }
    }
}
