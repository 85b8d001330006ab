/*
 * Describes a task's progress: an overall status, a current position and a list of steps. Each
 * step has its own number, score, note and state. It only carries data and has no logic.
 */
package com.lorrovia.jihustore.Activity.baojia.bean;

import java.util.List;

public class TasksBean {

    private int status;
    /**
     * Nothing here ties current to the step list. Whether it is an index into step or a step's own
     * number is up to the code that reads it.
     */
    private int current;
    private List<StepBean> step;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<StepBean> getStep() {
        return step;
    }

    public void setStep(List<StepBean> step) {
        this.step = step;
    }

    public static class StepBean {

        /**
         * The step's own number, held apart from its index in the list.
         */
        private int step;
        /**
         * A plain int, so a step whose score was never set reads as 0.
         */
        private int score;
        private String note;
        private int state;

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
