// Stand-in for com.lzy.okserver.activity.ApkModel (okserver's sample model, not served by any
// registry): the Serializable data the app hands to DownloadManager.addTask with a download.
package com.lzy.okserver.activity;

import java.io.Serializable;

public class ApkModel implements Serializable {

    private String name;
    private String url;
    private String iconUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
