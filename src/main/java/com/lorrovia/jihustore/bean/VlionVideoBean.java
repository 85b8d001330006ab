/*
 * A Parcelable holder for a video URL, a duration and six lists of strings, so the object can be
 * passed between Android components. writeToParcel writes vurl, then duration, then the six lists
 * in a fixed order. The protected Parcel constructor reads back in exactly that order. CREATOR
 * ties these together so the platform can rebuild single instances and arrays.
 */
package com.lorrovia.jihustore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VlionVideoBean implements Parcelable {
    /**
     * May be null; writeString and readString carry null through unchanged.
     */
    private String vurl;
    /**
     * A primitive int that reads as 0 when unset. Its unit is not defined by this class.
     */
    private int duration;
    private ArrayList<String> vm_d_start;//视频下载开始
    private ArrayList<String> vm_d_fail;//视频下载失败
    private ArrayList<String> vm_d_succ;//视频下载成功
    private ArrayList<String> vm_p_start;//视频解析开始
    private ArrayList<String> vm_p_fail;//视频解析失败
    private ArrayList<String> vm_p_succ;//视频解析成功

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public ArrayList<String> getVm_d_start() {
        return vm_d_start;
    }

    public void setVm_d_start(ArrayList<String> vm_d_start) {
        this.vm_d_start = vm_d_start;
    }

    public ArrayList<String> getVm_d_fail() {
        return vm_d_fail;
    }

    public void setVm_d_fail(ArrayList<String> vm_d_fail) {
        this.vm_d_fail = vm_d_fail;
    }

    public ArrayList<String> getVm_d_succ() {
        return vm_d_succ;
    }

    public void setVm_d_succ(ArrayList<String> vm_d_succ) {
        this.vm_d_succ = vm_d_succ;
    }

    public ArrayList<String> getVm_p_start() {
        return vm_p_start;
    }

    public void setVm_p_start(ArrayList<String> vm_p_start) {
        this.vm_p_start = vm_p_start;
    }

    public ArrayList<String> getVm_p_fail() {
        return vm_p_fail;
    }

    public void setVm_p_fail(ArrayList<String> vm_p_fail) {
        this.vm_p_fail = vm_p_fail;
    }

    public ArrayList<String> getVm_p_succ() {
        return vm_p_succ;
    }

    public void setVm_p_succ(ArrayList<String> vm_p_succ) {
        this.vm_p_succ = vm_p_succ;
    }

    public VlionVideoBean() {

    }



    @Override
    public int describeContents() {
        // 0 means no file descriptors are included in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight writes are positional, with no field tags. Adding, removing or reordering a
        // field here requires the same change in the Parcel constructor, or every later value will
        // be read into the wrong field.
        dest.writeString(this.vurl);
        dest.writeInt(this.duration);
        // A null list is written as a marker rather than elements, so it can be recreated as null
        // on the reading side.
        dest.writeStringList(this.vm_d_start);
        dest.writeStringList(this.vm_d_fail);
        dest.writeStringList(this.vm_d_succ);
        dest.writeStringList(this.vm_p_start);
        dest.writeStringList(this.vm_p_fail);
        dest.writeStringList(this.vm_p_succ);
    }

    protected VlionVideoBean(Parcel in) {
        // Must read in the same sequence as writeToParcel: string, int, then the six lists.
        this.vurl = in.readString();
        this.duration = in.readInt();
        // Returns a new ArrayList, or null when null was written. Readers must therefore still
        // null-check each list.
        this.vm_d_start = in.createStringArrayList();
        this.vm_d_fail = in.createStringArrayList();
        this.vm_d_succ = in.createStringArrayList();
        this.vm_p_start = in.createStringArrayList();
        this.vm_p_fail = in.createStringArrayList();
        this.vm_p_succ = in.createStringArrayList();
    }

    /**
     * Used by the platform to rebuild instances. createFromParcel relies on the protected
     * constructor reading fields in write order.
     */
    public static final Parcelable.Creator<VlionVideoBean> CREATOR = new Parcelable.Creator<VlionVideoBean>() {
        @Override
        public VlionVideoBean createFromParcel(Parcel source) {
            return new VlionVideoBean(source);
        }

        @Override
        public VlionVideoBean[] newArray(int size) {
            return new VlionVideoBean[size];
        }
    };
}
