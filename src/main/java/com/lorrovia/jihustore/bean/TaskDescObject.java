/*
 * Immutable in practice: the constructor is the only place the three fields are assigned, and
 * there are no setters.
 */
package com.lorrovia.jihustore.bean;

/**
 * One row of an offer-wall ad's task list: the task text, the points it pays and its state
 * (0 waiting, 1 running, 2 finished, 3 expired).
 */
public class TaskDescObject {

    private int status;
    private String desc;
    private int points;

    /**
     * Takes the values as given; nothing checks that status is within the listed range or that
     * points is non-negative.
     */
    public TaskDescObject(int status, String desc, int points) {
        this.status = status;
        this.desc = desc;
        this.points = points;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public int getPoints() {
        return points;
    }
}
