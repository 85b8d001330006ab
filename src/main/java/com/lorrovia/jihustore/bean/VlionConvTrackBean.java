/*
 * Pairs an int track_type with a url string. Both are stored and returned unchanged, and no values
 * of track_type are defined here.
 */
package com.lorrovia.jihustore.bean;

public class VlionConvTrackBean {

    private int track_type;
    private String url;

    public int getTrack_type() {
        return track_type;
    }

    public void setTrack_type(int track_type) {
        this.track_type = track_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
