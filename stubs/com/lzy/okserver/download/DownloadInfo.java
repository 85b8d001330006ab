// Stand-in for okserver 1.x com.lzy.okserver.download.DownloadInfo: the state of one download.
package com.lzy.okserver.download;

public class DownloadInfo {

    private final String url;
    private volatile String fileName;
    private volatile String targetPath;
    private volatile float progress;

    DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Name of the file in the target folder; null until the download has started. */
    public String getFileName() {
        return fileName;
    }

    /** Full path of the file; null until the download has started. */
    public String getTargetPath() {
        return targetPath;
    }

    /** Fraction done, 0..1. */
    public float getProgress() {
        return progress;
    }

    void setFile(String fileName, String targetPath) {
        this.fileName = fileName;
        this.targetPath = targetPath;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }
}
