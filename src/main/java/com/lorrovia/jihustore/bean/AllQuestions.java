/*
 * Plain data holder for a server answer: code and msg at the top level, and a body holding the
 * question list. Each question has its id, text, category, an int answer time and its choices as
 * name and value pairs. It has only fields with getters and setters and no logic, and it checks
 * nothing, so any field may be null or zero when read.
 */
package com.lorrovia.jihustore.bean;

import java.util.List;

public class AllQuestions {

    /**
     * Answer code kept as a string; Ap.TOKENERROR is compared against it after it is read as a
     * number.
     */
    private String code;
    private String msg;
    /**
     * May be null if the answer had no body; nothing here guards against that.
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
         * Null if the body had no list; the bean does not replace it with an empty one.
         */
        private List<QuestionListBean> questionList;

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        public static class QuestionListBean {

            private String questionId;
            private String question;
            private String categoryId;
            private String categoryName;
            /**
             * An int, unlike the string fields, so a missing value reads as 0 rather than null.
             */
            private int answerTime;
            private String answerSort;
            private String reliveWealth;
            /**
             * The question's options; null if none were set.
             */
            private List<ChoiceListBean> choiceList;

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(int answerTime) {
                this.answerTime = answerTime;
            }

            public String getAnswerSort() {
                return answerSort;
            }

            public void setAnswerSort(String answerSort) {
                this.answerSort = answerSort;
            }

            public String getReliveWealth() {
                return reliveWealth;
            }

            public void setReliveWealth(String reliveWealth) {
                this.reliveWealth = reliveWealth;
            }

            public List<ChoiceListBean> getChoiceList() {
                return choiceList;
            }

            public void setChoiceList(List<ChoiceListBean> choiceList) {
                this.choiceList = choiceList;
            }

            /**
             * One option, held as a name and a value, both strings.
             */
            public static class ChoiceListBean {

                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
