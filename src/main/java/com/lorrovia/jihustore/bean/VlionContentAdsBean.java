/*
 * Holds one content ad: text, an image address, two ints w and h, an ldp string and two lists of
 * strings. It implements Parcelable so it can travel in an Intent or Bundle. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, called through CREATOR, reads
 * them back in that same order. Adding a field means adding it at the same position in both
 * places.
 */
package com.lorrovia.jihustore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VlionContentAdsBean implements Parcelable {

    private String title;
    private String desc;
    private String img;
    private int w;
    private int h;
    private String ldp;
    private ArrayList<String> c_imp_tracking;
    private ArrayList<String> c_clk_tracking;

    /**
     * The public no-argument constructor leaves every field at its default, null or 0, to be
     * filled through setters.
     */
    public VlionContentAdsBean() {
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public ArrayList<String> getC_imp_tracking() {
        return c_imp_tracking;
    }

    public void setC_imp_tracking(ArrayList<String> c_imp_tracking) {
        this.c_imp_tracking = c_imp_tracking;
    }

    public ArrayList<String> getC_clk_tracking() {
        return c_clk_tracking;
    }

    public void setC_clk_tracking(ArrayList<String> c_clk_tracking) {
        this.c_clk_tracking = c_clk_tracking;
    }

    @Override
    public int describeContents() {
        // 0 says the flattened form holds no file descriptors, which fits because only strings,
        // ints and string lists are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.img);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.ldp);
        dest.writeStringList(this.c_imp_tracking);
        dest.writeStringList(this.c_clk_tracking);
    }

    protected VlionContentAdsBean(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.img = in.readString();
        // The reads must mirror the writes exactly. If w were written before img but still read
        // after it, readString would consume int data and every later field would be misaligned.
        this.w = in.readInt();
        this.h = in.readInt();
        this.ldp = in.readString();
        this.c_imp_tracking = in.createStringArrayList();
        this.c_clk_tracking = in.createStringArrayList();
    }

    public static final Creator<VlionContentAdsBean> CREATOR = new Creator<VlionContentAdsBean>() {
        @Override
        public VlionContentAdsBean createFromParcel(Parcel source) {
            return new VlionContentAdsBean(source);
        }

        @Override
        public VlionContentAdsBean[] newArray(int size) {
            return new VlionContentAdsBean[size];
        }
    };
}
