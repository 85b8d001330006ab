/*
 * Holds a single image key string with a getter and setter.
 */
package com.lorrovia.jihustore.bean;

public class SetImageKeyBean {
    /**
     * The field is public, so code can read or write it directly without going through the
     * accessors.
     */
    public String mImageKey;

    public String getmImageKey() {
        return mImageKey;
    }

    public void setmImageKey(String mImageKey) {
        this.mImageKey = mImageKey;
    }
}
