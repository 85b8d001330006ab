/*
 * A Parcelable container for two typed lists, news and ads, so the pair can be passed between
 * Android components. writeToParcel writes news and then ads. The protected Parcel constructor
 * reads them back in that same order through each element type's CREATOR. CREATOR links the two,
 * letting the platform rebuild instances and arrays.
 */
package com.lorrovia.jihustore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VlionContentBean implements Parcelable {

    private ArrayList<VlionContentNewsBean> news;
    private ArrayList<VlionContentAdsBean> ads;

    public ArrayList<VlionContentNewsBean> getNews() {
        return news;
    }

    public void setNews(ArrayList<VlionContentNewsBean> news) {
        this.news = news;
    }


    public ArrayList<VlionContentAdsBean> getAds() {
        return ads;
    }

    public void setAds(ArrayList<VlionContentAdsBean> ads) {
        this.ads = ads;
    }

    public VlionContentBean() {

    }


    @Override
    public int describeContents() {
        // 0 means the parcel contents contain no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Swapping the two
        // lines would make the news elements be read with the ads CREATOR.
        dest.writeTypedList(this.news);
        dest.writeTypedList(this.ads);
    }


    protected VlionContentBean(Parcel in) {
        // Reads in the same order as writeToParcel. A list written as null comes back as null
        // rather than as an empty list.
        this.news = in.createTypedArrayList(VlionContentNewsBean.CREATOR);
        this.ads = in.createTypedArrayList(VlionContentAdsBean.CREATOR);
    }

    public static final Parcelable.Creator<VlionContentBean> CREATOR = new Parcelable.Creator<VlionContentBean>() {
        @Override
        public VlionContentBean createFromParcel(Parcel source) {
            return new VlionContentBean(source);
        }

        @Override
        public VlionContentBean[] newArray(int size) {
            return new VlionContentBean[size];
        }
    };
}
