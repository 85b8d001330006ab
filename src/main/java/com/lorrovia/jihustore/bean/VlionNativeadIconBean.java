/*
 * Holds two ints, w and h, and a url string, and serves as the element type of both lists in
 * VlionNativeadBean.
 */
package com.lorrovia.jihustore.bean;

public class VlionNativeadIconBean {

    private int w;
    private int h;
    private String url;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
