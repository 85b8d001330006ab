/*
 * Holds one ad reply as plain fields, filled by JSON mapping and read back through getters; no
 * method does more than get or set one field. Field names are the JSON keys as they stand, so
 * renaming a field stops that key from being filled. Numeric fields that are absent stay 0 and
 * object or list fields stay null, so callers cannot tell a missing key from a sent zero.
 */
package com.lorrovia.jihustore.bean;

import java.util.ArrayList;

/**
 * Vlion ad answer (VlionResponseTypeAdapter or plain Gson). status 0 and 101 carry an ad, 102 none.
 */
public class VlionResponseBean {

    /**
     * A reply without a status key keeps 0 here, the same value the class comment gives for a
     * reply that carries an ad.
     */
    private int status;
    private int adt;
    private String tagid;
    private String cid;
    /**
     * w and h are ints, so an absent size reads as 0 by 0.
     */
    private int w;
    private int h;
    private int ctype;
    private String imgurl;
    private String ldp;
    private String adm;
    /**
     * nativead, video and content are nested beans that stay null when their keys are absent; each
     * getter hands back the stored reference itself, not a copy.
     */
    private VlionNativeadBean nativead;
    private int vtype;
    private String vast;
    private VlionVideoBean video;
    private VlionContentBean content;
    /**
     * The lists are declared as ArrayList rather than List, and the getters return the stored
     * list, so a change made through a returned list changes this bean.
     */
    private ArrayList<VlionAppListBean> app_down_list;
    private String app_down_nextcur;
    /**
     * imp_tracking and clk_tracking hold plain strings, one per entry in the reply; they are null
     * when the key is absent and empty when the reply sends an empty array.
     */
    private ArrayList<String> imp_tracking;
    private ArrayList<String> clk_tracking;
    private int interact_type;
    private ArrayList<VlionConvTrackBean> conv_tracking;
    private String traffic;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAdt() {
        return adt;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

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

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public VlionNativeadBean getNativead() {
        return nativead;
    }

    public void setNativead(VlionNativeadBean nativead) {
        this.nativead = nativead;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public String getVast() {
        return vast;
    }

    public void setVast(String vast) {
        this.vast = vast;
    }

    public VlionVideoBean getVideo() {
        return video;
    }

    public void setVideo(VlionVideoBean video) {
        this.video = video;
    }

    public VlionContentBean getContent() {
        return content;
    }

    public void setContent(VlionContentBean content) {
        this.content = content;
    }

    public ArrayList<VlionAppListBean> getApp_down_list() {
        return app_down_list;
    }

    public void setApp_down_list(ArrayList<VlionAppListBean> app_down_list) {
        this.app_down_list = app_down_list;
    }

    public String getApp_down_nextcur() {
        return app_down_nextcur;
    }

    public void setApp_down_nextcur(String app_down_nextcur) {
        this.app_down_nextcur = app_down_nextcur;
    }

    public ArrayList<String> getImp_tracking() {
        return imp_tracking;
    }

    public void setImp_tracking(ArrayList<String> imp_tracking) {
        this.imp_tracking = imp_tracking;
    }

    public ArrayList<String> getClk_tracking() {
        return clk_tracking;
    }

    public void setClk_tracking(ArrayList<String> clk_tracking) {
        this.clk_tracking = clk_tracking;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public void setInteract_type(int interact_type) {
        this.interact_type = interact_type;
    }

    public ArrayList<VlionConvTrackBean> getConv_tracking() {
        return conv_tracking;
    }

    public void setConv_tracking(ArrayList<VlionConvTrackBean> conv_tracking) {
        this.conv_tracking = conv_tracking;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }
}
