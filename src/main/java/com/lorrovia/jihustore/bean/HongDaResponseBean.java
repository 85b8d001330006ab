/*
 * Holds an int code, a msg and a HongDaAdBean. Unlike the String code of the other beans here,
 * code is an int and is compared as a number.
 */
package com.lorrovia.jihustore.bean;

/**
 * HongDa ad answer, read by HongDaResponseTypeAdapter; code 200 means adData holds an ad.
 */
public class HongDaResponseBean {

    /**
     * code defaults to 0 if never set, and 0 is not 200, so an unset code reads as no ad.
     */
    private int code;
    private String msg;
    private HongDaAdBean adData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public HongDaAdBean getAdData() {
        return adData;
    }

    public void setAdData(HongDaAdBean adData) {
        this.adData = adData;
    }
}
