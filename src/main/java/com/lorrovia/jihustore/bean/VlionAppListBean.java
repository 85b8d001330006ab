/*
 * Holds one app entry: eight string fields describing the app and five string lists whose names
 * all start with rpt_. Every value is stored and returned as given, with no parsing, so even
 * versioncode and size stay text. Unlike VlionContentAdsBean it has no Parcel or Serializable
 * support, so passing it between components needs another route.
 */
package com.lorrovia.jihustore.bean;

import java.util.ArrayList;

public class VlionAppListBean {

    private String appid;
    private String appname;
    private String icon;
    /**
     * versioncode is a String here, so numeric comparisons need parsing first. Text order differs
     * from numeric order: "9" sorts after "10".
     */
    private String versioncode;
    private String versionname;
    /**
     * size is text as well, so it needs parsing before any arithmetic.
     */
    private String size;
    private String apk;
    private String href_download;
    /**
     * The getters return these lists themselves, not copies, so a caller that adds to one changes
     * this bean. Each list starts null until set.
     */
    private ArrayList<String> rpt_ss;
    private ArrayList<String> rpt_cd;
    private ArrayList<String> rpt_dc;
    private ArrayList<String> rpt_ic;
    private ArrayList<String> rpt_ac;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public String getHref_download() {
        return href_download;
    }

    public void setHref_download(String href_download) {
        this.href_download = href_download;
    }

    public ArrayList<String> getRpt_ss() {
        return rpt_ss;
    }

    public void setRpt_ss(ArrayList<String> rpt_ss) {
        this.rpt_ss = rpt_ss;
    }

    public ArrayList<String> getRpt_cd() {
        return rpt_cd;
    }

    public void setRpt_cd(ArrayList<String> rpt_cd) {
        this.rpt_cd = rpt_cd;
    }

    public ArrayList<String> getRpt_dc() {
        return rpt_dc;
    }

    public void setRpt_dc(ArrayList<String> rpt_dc) {
        this.rpt_dc = rpt_dc;
    }

    public ArrayList<String> getRpt_ic() {
        return rpt_ic;
    }

    public void setRpt_ic(ArrayList<String> rpt_ic) {
        this.rpt_ic = rpt_ic;
    }

    public ArrayList<String> getRpt_ac() {
        return rpt_ac;
    }

    public void setRpt_ac(ArrayList<String> rpt_ac) {
        this.rpt_ac = rpt_ac;
    }
}
