/*
 * Parcelable ad record: plain getters and setters over twelve strings, one boolean, one int and
 * seven string lists, plus a parcel round trip that lets an instance be placed in a Bundle or
 * Intent. writeToParcel and the Parcel constructor must handle the fields in one identical order,
 * and CREATOR is how the framework rebuilds an instance from that data.
 */
package com.lorrovia.jihustore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HongDaAdBean implements Parcelable {

    private String adId;
    private String clickURL;
    private String deepLink;
    private String adType;
    private String title;
    private String adInfo;
    private String iocImg;
    private String mainImg;
    /**
     * w and h are strings, not numbers; code that sizes views from them must parse them and handle
     * null.
     */
    private String w;
    private String h;
    private String showType;
    /**
     * A primitive boolean, so it defaults to false; the parcel stores it as a byte.
     */
    private boolean isHtml;
    private String htmlSnippet;
    /**
     * An int defaulting to 0; it is the last value written to and read from the parcel.
     */
    private int reportType;
    /**
     * The seven list fields start as null; getters hand back the stored list itself, so changes a
     * caller makes to it show up in this bean.
     */
    private ArrayList<String> clickFollowURL;
    private ArrayList<String> downloadStartFollowURL;
    private ArrayList<String> downloadFinishFolowURL;
    private ArrayList<String> installStartFolwURL;
    private ArrayList<String> installFinishFolowURL;
    private ArrayList<String> imgs;
    private ArrayList<String> showFollowURL;


    /**
     * No-argument constructor for building an instance and filling it through setters; it leaves
     * all lists null.
     */
    public HongDaAdBean() {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }


    public ArrayList<String> getShowFollowURL() {
        return showFollowURL;
    }

    public void setShowFollowURL(ArrayList<String> showFollowURL) {
        this.showFollowURL = showFollowURL;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public ArrayList<String> getDownloadStartFollowURL() {
        return downloadStartFollowURL;
    }

    public void setDownloadStartFollowURL(ArrayList<String> downloadStartFollowURL) {
        this.downloadStartFollowURL = downloadStartFollowURL;
    }

    public ArrayList<String> getDownloadFinishFolowURL() {
        return downloadFinishFolowURL;
    }

    public void setDownloadFinishFolowURL(ArrayList<String> downloadFinishFolowURL) {
        this.downloadFinishFolowURL = downloadFinishFolowURL;
    }

    public ArrayList<String> getInstallStartFolwURL() {
        return installStartFolwURL;
    }

    public void setInstallStartFolwURL(ArrayList<String> installStartFolwURL) {
        this.installStartFolwURL = installStartFolwURL;
    }

    public ArrayList<String> getInstallFinishFolowURL() {
        return installFinishFolowURL;
    }

    public void setInstallFinishFolowURL(ArrayList<String> installFinishFolowURL) {
        this.installFinishFolowURL = installFinishFolowURL;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public String getIocImg() {
        return iocImg;
    }

    public void setIocImg(String iocImg) {
        this.iocImg = iocImg;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public boolean getIsHtml() {
        return isHtml;
    }

    public void setIsHtml(boolean isHtml) {
        this.isHtml = isHtml;
    }

    public String getHtmlSnippet() {
        return htmlSnippet;
    }

    public void setHtmlSnippet(String htmlSnippet) {
        this.htmlSnippet = htmlSnippet;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public ArrayList<String> getClickFollowURL() {
        return clickFollowURL;
    }

    public void setClickFollowURL(ArrayList<String> clickFollowURL) {
        this.clickFollowURL = clickFollowURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adId);
        // writeStringList writes -1 for a null list, which createStringArrayList turns back into
        // null, so unset lists survive the round trip as null.
        dest.writeStringList(this.showFollowURL);
        dest.writeString(this.clickURL);
        dest.writeString(this.deepLink);
        dest.writeStringList(this.clickFollowURL);
        dest.writeStringList(this.downloadStartFollowURL);
        dest.writeStringList(this.downloadFinishFolowURL);
        dest.writeStringList(this.installStartFolwURL);
        dest.writeStringList(this.installFinishFolowURL);
        dest.writeString(this.adType);
        dest.writeString(this.title);
        dest.writeString(this.adInfo);
        dest.writeString(this.iocImg);
        dest.writeString(this.mainImg);
        dest.writeStringList(this.imgs);
        dest.writeString(this.w);
        dest.writeString(this.h);
        dest.writeString(this.showType);
        // Encodes the boolean as one byte: true becomes 1 and false 0.
        dest.writeByte(this.isHtml ? (byte) 1 : (byte) 0);
        dest.writeString(this.htmlSnippet);
        dest.writeInt(this.reportType);
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel; it is protected, so outside the
     * package and subclasses only CREATOR calls it.
     */
    protected HongDaAdBean(Parcel in) {
        this.adId = in.readString();
        this.showFollowURL = in.createStringArrayList();
        this.clickURL = in.readString();
        this.deepLink = in.readString();
        this.clickFollowURL = in.createStringArrayList();
        this.downloadStartFollowURL = in.createStringArrayList();
        this.downloadFinishFolowURL = in.createStringArrayList();
        this.installStartFolwURL = in.createStringArrayList();
        this.installFinishFolowURL = in.createStringArrayList();
        this.adType = in.readString();
        this.title = in.readString();
        this.adInfo = in.readString();
        this.iocImg = in.readString();
        this.mainImg = in.readString();
        this.imgs = in.createStringArrayList();
        this.w = in.readString();
        this.h = in.readString();
        this.showType = in.readString();
        // Any nonzero byte reads as true, so a written 1 gives back true and 0 gives false.
        this.isHtml = in.readByte() != 0;
        this.htmlSnippet = in.readString();
        this.reportType = in.readInt();
    }

    /**
     * Static CREATOR field that Android looks up to rebuild HongDaAdBean instances when reading
     * them from a Parcel.
     */
    public static final Creator<HongDaAdBean> CREATOR = new Creator<HongDaAdBean>() {
        @Override
        public HongDaAdBean createFromParcel(Parcel source) {
            return new HongDaAdBean(source);
        }

        @Override
        public HongDaAdBean[] newArray(int size) {
            return new HongDaAdBean[size];
        }
    };
}
