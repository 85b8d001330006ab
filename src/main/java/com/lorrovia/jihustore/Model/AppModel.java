/*
 * Plain mutable record of a queued app download. It has getters and setters only and no logic, so
 * each value means whatever the code that fills it writes there.
 */
package com.lorrovia.jihustore.Model;

import java.io.Serializable;

/**
 * An app queued for download by AppDownloadService. AppPreferences keeps the list Java-serialized,
 * and it travels as an Intent extra, so it is Serializable.
 */
public class AppModel implements Serializable {

    /**
     * Serialized copies are stored, and the class declares no serialVersionUID, so adding,
     * removing or retyping fields changes the computed id and makes earlier stored lists fail to
     * deserialize.
     */
    private String name;
    private int type1;
    private String downloadUrl;
    private String packName;
    /**
     * dl_id and status default to 0 until they are set.
     */
    private long dl_id;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public long getDl_id() {
        return dl_id;
    }

    public void setDl_id(long dl_id) {
        this.dl_id = dl_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
