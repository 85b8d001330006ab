/*
 * Bundles an SDK summary object, an icon Bitmap and an int index for one offer-wall row. All three
 * are set and read through plain accessors, with no checks.
 */
package com.lorrovia.jihustore.bean;

import android.graphics.Bitmap;

import ddd.eee.fff.os.df.AppSummaryObject;

/**
 * One YouMi offer-wall entry for GaoEYouMiAdapter, built in code (not from JSON): the SDK summary,
 * an icon slot and the extra task to show.
 */
public class CustomObject {

    private AppSummaryObject appSummaryObject;
    /**
     * The transient marker keeps the Bitmap out of Java serialization, so a copy rebuilt that way
     * comes back with a null icon that has to be set again.
     */
    private transient Bitmap appicon;
    /**
     * showExtraTaskIndex defaults to 0 until the setter runs.
     */
    private int showExtraTaskIndex;

    public AppSummaryObject getAppSummaryObject() {
        return appSummaryObject;
    }

    public void setAppSummaryObject(AppSummaryObject appSummaryObject) {
        this.appSummaryObject = appSummaryObject;
    }

    public Bitmap getAppicon() {
        return appicon;
    }

    public void setAppicon(Bitmap appicon) {
        this.appicon = appicon;
    }

    public int getShowExtraTaskIndex() {
        return showExtraTaskIndex;
    }

    public void setShowExtraTaskIndex(int showExtraTaskIndex) {
        this.showExtraTaskIndex = showExtraTaskIndex;
    }
}
