/*
 * Parcelable request record of 34 fields, 30 strings and 4 ints, with a getter and setter for each
 * and a parcel round trip. writeToParcel and the Parcel constructor both follow the declaration
 * order exactly, so the field list, the writer and the reader can be checked side by side; any
 * change to one of the three must be made in all of them.
 */
package com.lorrovia.jihustore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件描述：红搭请求的基类
 */
public class HongDaRequestBaseBean implements Parcelable{

    /**
     * All string fields start as null until set; writeString and readString carry null through a
     * parcel as null.
     */
    private String deId;
    /**
     * deIdMd5 and deImeiMd5 are plain strings; no hashing is done here, so callers set them
     * already computed.
     */
    private String deIdMd5;
    private String deImei;
    private String deImeiMd5;
    private String deImsi;
    /**
     * deJb and the two network fields below are ints, so unset values are 0 and cannot be told
     * apart from a real 0.
     */
    private int deJb;
    private int deNetworkConnectionType;
    /**
     * Two separate network type ints are kept and parcelled one after the other; swapping their
     * order in only one method would exchange their values after a round trip.
     */
    private int deNetworkConnectionTypeC;
    private String deIp;
    private String deMac;
    private String deOs;
    private String deVersion;
    private String deMake;
    private String deBrand;
    private String deModel;
    /**
     * Longitude and latitude are held as strings, so no range or number format is checked;
     * whatever text the setter receives is stored and parcelled as is.
     */
    private String deLongitude;
    private String deLatitude;
    private String deMcc;
    private String deIso;
    private String deMnc;
    private String deCn;
    private String deMobileBaseStationCode;
    private String deWifiMac;
    private String deWifiSsid;
    private String deIdfa;
    private String deIdfv;
    private String deScreenState;
    private String deScreenResolution;
    /**
     * deWidth, deHeight and deDensity are strings like the rest; nothing here parses or validates
     * them.
     */
    private String deWidth;
    private String deHeight;
    private String deDensity;
    /**
     * packageName and appVersion are strings filled by whoever builds the request; nothing here
     * reads them from the system.
     */
    private String packageName;
    private String appVersion;
    /**
     * deType is an int and the last value in the parcel.
     */
    private int deType;


    /**
     * Getters return stored values directly and setters store without any check; a null or empty
     * string passes through unchanged.
     */
    public String getDeId() {
        return deId;
    }

    public void setDeId(String deId) {
        this.deId = deId;
    }

    public String getDeIdMd5() {
        return deIdMd5;
    }

    public void setDeIdMd5(String deIdMd5) {
        this.deIdMd5 = deIdMd5;
    }

    public String getDeImei() {
        return deImei;
    }

    public void setDeImei(String deImei) {
        this.deImei = deImei;
    }

    public String getDeImeiMd5() {
        return deImeiMd5;
    }

    public void setDeImeiMd5(String deImeiMd5) {
        this.deImeiMd5 = deImeiMd5;
    }

    public String getDeImsi() {
        return deImsi;
    }

    public void setDeImsi(String deImsi) {
        this.deImsi = deImsi;
    }

    public int getDeJb() {
        return deJb;
    }

    public void setDeJb(int deJb) {
        this.deJb = deJb;
    }

    public int getDeNetworkConnectionType() {
        return deNetworkConnectionType;
    }

    public void setDeNetworkConnectionType(int deNetworkConnectionType) {
        this.deNetworkConnectionType = deNetworkConnectionType;
    }

    public int getDeNetworkConnectionTypeC() {
        return deNetworkConnectionTypeC;
    }

    public void setDeNetworkConnectionTypeC(int deNetworkConnectionTypeC) {
        this.deNetworkConnectionTypeC = deNetworkConnectionTypeC;
    }

    public String getDeIp() {
        return deIp;
    }

    public void setDeIp(String deIp) {
        this.deIp = deIp;
    }

    public String getDeMac() {
        return deMac;
    }

    public void setDeMac(String deMac) {
        this.deMac = deMac;
    }

    public String getDeOs() {
        return deOs;
    }

    public void setDeOs(String deOs) {
        this.deOs = deOs;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public void setDeVersion(String deVersion) {
        this.deVersion = deVersion;
    }

    public String getDeMake() {
        return deMake;
    }

    public void setDeMake(String deMake) {
        this.deMake = deMake;
    }

    public String getDeBrand() {
        return deBrand;
    }

    public void setDeBrand(String deBrand) {
        this.deBrand = deBrand;
    }

    public String getDeModel() {
        return deModel;
    }

    public void setDeModel(String deModel) {
        this.deModel = deModel;
    }

    public String getDeLongitude() {
        return deLongitude;
    }

    public void setDeLongitude(String deLongitude) {
        this.deLongitude = deLongitude;
    }

    public String getDeLatitude() {
        return deLatitude;
    }

    public void setDeLatitude(String deLatitude) {
        this.deLatitude = deLatitude;
    }

    public String getDeMcc() {
        return deMcc;
    }

    public void setDeMcc(String deMcc) {
        this.deMcc = deMcc;
    }

    public String getDeIso() {
        return deIso;
    }

    public void setDeIso(String deIso) {
        this.deIso = deIso;
    }

    public String getDeMnc() {
        return deMnc;
    }

    public void setDeMnc(String deMnc) {
        this.deMnc = deMnc;
    }

    public String getDeCn() {
        return deCn;
    }

    public void setDeCn(String deCn) {
        this.deCn = deCn;
    }

    public String getDeMobileBaseStationCode() {
        return deMobileBaseStationCode;
    }

    public void setDeMobileBaseStationCode(String deMobileBaseStationCode) {
        this.deMobileBaseStationCode = deMobileBaseStationCode;
    }

    public String getDeWifiMac() {
        return deWifiMac;
    }

    public void setDeWifiMac(String deWifiMac) {
        this.deWifiMac = deWifiMac;
    }

    public String getDeWifiSsid() {
        return deWifiSsid;
    }

    public void setDeWifiSsid(String deWifiSsid) {
        this.deWifiSsid = deWifiSsid;
    }

    public String getDeIdfa() {
        return deIdfa;
    }

    public void setDeIdfa(String deIdfa) {
        this.deIdfa = deIdfa;
    }

    public String getDeIdfv() {
        return deIdfv;
    }

    public void setDeIdfv(String deIdfv) {
        this.deIdfv = deIdfv;
    }

    public String getDeScreenState() {
        return deScreenState;
    }

    public void setDeScreenState(String deScreenState) {
        this.deScreenState = deScreenState;
    }

    public String getDeScreenResolution() {
        return deScreenResolution;
    }

    public void setDeScreenResolution(String deScreenResolution) {
        this.deScreenResolution = deScreenResolution;
    }

    public String getDeWidth() {
        return deWidth;
    }

    public void setDeWidth(String deWidth) {
        this.deWidth = deWidth;
    }

    public String getDeHeight() {
        return deHeight;
    }

    public void setDeHeight(String deHeight) {
        this.deHeight = deHeight;
    }

    public String getDeDensity() {
        return deDensity;
    }

    public void setDeDensity(String deDensity) {
        this.deDensity = deDensity;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getDeType() {
        return deType;
    }

    public void setDeType(int deType) {
        this.deType = deType;
    }



    /**
     * No-argument constructor for filling an instance through setters; strings stay null and ints
     * 0 until set.
     */
    public HongDaRequestBaseBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deId);
        dest.writeString(this.deIdMd5);
        dest.writeString(this.deImei);
        dest.writeString(this.deImeiMd5);
        dest.writeString(this.deImsi);
        // The three ints follow the five leading strings, so the reader must switch to readInt at
        // exactly this point.
        dest.writeInt(this.deJb);
        dest.writeInt(this.deNetworkConnectionType);
        dest.writeInt(this.deNetworkConnectionTypeC);
        dest.writeString(this.deIp);
        dest.writeString(this.deMac);
        dest.writeString(this.deOs);
        dest.writeString(this.deVersion);
        dest.writeString(this.deMake);
        dest.writeString(this.deBrand);
        dest.writeString(this.deModel);
        dest.writeString(this.deLongitude);
        dest.writeString(this.deLatitude);
        dest.writeString(this.deMcc);
        dest.writeString(this.deIso);
        dest.writeString(this.deMnc);
        dest.writeString(this.deCn);
        dest.writeString(this.deMobileBaseStationCode);
        dest.writeString(this.deWifiMac);
        dest.writeString(this.deWifiSsid);
        dest.writeString(this.deIdfa);
        dest.writeString(this.deIdfv);
        dest.writeString(this.deScreenState);
        dest.writeString(this.deScreenResolution);
        dest.writeString(this.deWidth);
        dest.writeString(this.deHeight);
        dest.writeString(this.deDensity);
        dest.writeString(this.packageName);
        dest.writeString(this.appVersion);
        // deType goes last, so anything appended after super.writeToParcel in a subclass begins
        // right after it.
        dest.writeInt(this.deType);
    }

    /**
     * Rebuilds an instance in the same order writeToParcel used; for example the sixth value read
     * is the deJb int, after the five strings deId through deImsi.
     */
    protected HongDaRequestBaseBean(Parcel in) {
        this.deId = in.readString();
        this.deIdMd5 = in.readString();
        this.deImei = in.readString();
        this.deImeiMd5 = in.readString();
        this.deImsi = in.readString();
        // Reading this as a string instead of an int would shift every later field by one
        // position.
        this.deJb = in.readInt();
        this.deNetworkConnectionType = in.readInt();
        this.deNetworkConnectionTypeC = in.readInt();
        this.deIp = in.readString();
        this.deMac = in.readString();
        this.deOs = in.readString();
        this.deVersion = in.readString();
        this.deMake = in.readString();
        this.deBrand = in.readString();
        this.deModel = in.readString();
        this.deLongitude = in.readString();
        this.deLatitude = in.readString();
        this.deMcc = in.readString();
        this.deIso = in.readString();
        this.deMnc = in.readString();
        this.deCn = in.readString();
        this.deMobileBaseStationCode = in.readString();
        this.deWifiMac = in.readString();
        this.deWifiSsid = in.readString();
        this.deIdfa = in.readString();
        this.deIdfv = in.readString();
        this.deScreenState = in.readString();
        this.deScreenResolution = in.readString();
        this.deWidth = in.readString();
        this.deHeight = in.readString();
        this.deDensity = in.readString();
        this.packageName = in.readString();
        this.appVersion = in.readString();
        // Reads deType last, matching its final place in writeToParcel.
        this.deType = in.readInt();
    }

    /**
     * Static CREATOR that Android looks up to rebuild instances from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<HongDaRequestBaseBean> CREATOR = new Creator<HongDaRequestBaseBean>() {
        @Override
        public HongDaRequestBaseBean createFromParcel(Parcel source) {
            return new HongDaRequestBaseBean(source);
        }

        @Override
        public HongDaRequestBaseBean[] newArray(int size) {
            return new HongDaRequestBaseBean[size];
        }
    };
}
