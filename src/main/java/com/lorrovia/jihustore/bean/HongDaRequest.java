/*
 * Pairs an adId String with a HongDaRequestBaseBean of device details. Both stay null until their
 * setters run.
 */
package com.lorrovia.jihustore.bean;

/**
 * Request body for the HongDa ad server; HongDaRequestTypeAdapter writes it.
 */
public class HongDaRequest {

    private String adId;
    private HongDaRequestBaseBean deviceInfo;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public HongDaRequestBaseBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(HongDaRequestBaseBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
