/*
 * Holds one native ad: several strings, two int counts, and two lists of VlionNativeadIconBean
 * entries. It does no work of its own; callers read the lists and then each entry's w, h and url.
 */
package com.lorrovia.jihustore.bean;

import java.util.ArrayList;

public class VlionNativeadBean {

    private String title;
    private String desc;
    private String btnname;
    /**
     * rating and down_count are ints, so an unset value reads as 0, the same as a real 0.
     */
    private int rating;
    private int down_count;
    private String ldp;
    private String app_download_url;
    private ArrayList<VlionNativeadIconBean> icon;
    /**
     * icon and img share the element type VlionNativeadIconBean. The getters return the stored
     * lists, and each list may be null until set.
     */
    private ArrayList<VlionNativeadIconBean> img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtnname() {
        return btnname;
    }

    public void setBtnname(String btnname) {
        this.btnname = btnname;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getDown_count() {
        return down_count;
    }

    public void setDown_count(int down_count) {
        this.down_count = down_count;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public void setApp_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    public ArrayList<VlionNativeadIconBean> getIcon() {
        return icon;
    }

    public void setIcon(ArrayList<VlionNativeadIconBean> icon) {
        this.icon = icon;
    }

    public ArrayList<VlionNativeadIconBean> getImg() {
        return img;
    }

    public void setImg(ArrayList<VlionNativeadIconBean> img) {
        this.img = img;
    }
}
