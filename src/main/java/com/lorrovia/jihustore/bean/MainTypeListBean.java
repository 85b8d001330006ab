/*
 * Carries one int, postion, which reads 0 on a bean whose setter was never called.
 */
package com.lorrovia.jihustore.bean;

/**
 * Event with the category position that MainTypeActivity scrolls its list to.
 */
public class MainTypeListBean {

    private int postion;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
