/*
 * Holds one news item: several strings, two int counters and a list of image strings, with plain
 * accessors. It implements Parcelable in the same way as VlionContentAdsBean. writeToParcel writes
 * nine values in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that order. The two lists must stay in step; a
 * field added to one and not the other shifts everything read after it.
 */
package com.lorrovia.jihustore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VlionContentNewsBean implements Parcelable {

    private String id;
    private String title;
    private String source;
    /**
     * update is text, not a date type, and nothing here parses it.
     */
    private String update;
    private String ldp;
    private String cat_name;
    /**
     * cat_id and comment_count are ints, so unset values read as 0. In the parcel order they sit
     * between the strings and the list.
     */
    private int cat_id;
    private int comment_count;
    private ArrayList<String> img;

    public VlionContentNewsBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public ArrayList<String> getImg() {
        return img;
    }

    public void setImg(ArrayList<String> img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeString(this.update);
        dest.writeString(this.ldp);
        dest.writeString(this.cat_name);
        dest.writeInt(this.cat_id);
        dest.writeInt(this.comment_count);
        // Written last, so the reader must create the list last too. createStringArrayList builds
        // a fresh ArrayList from the parcel.
        dest.writeStringList(this.img);
    }

    protected VlionContentNewsBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.source = in.readString();
        this.update = in.readString();
        this.ldp = in.readString();
        this.cat_name = in.readString();
        this.cat_id = in.readInt();
        this.comment_count = in.readInt();
        this.img = in.createStringArrayList();
    }

    public static final Creator<VlionContentNewsBean> CREATOR = new Creator<VlionContentNewsBean>() {
        @Override
        public VlionContentNewsBean createFromParcel(Parcel source) {
            return new VlionContentNewsBean(source);
        }

        @Override
        public VlionContentNewsBean[] newArray(int size) {
            // Returns an array of the given size filled with null; Android uses it when
            // unflattening arrays of this type.
            return new VlionContentNewsBean[size];
        }
    };
}
