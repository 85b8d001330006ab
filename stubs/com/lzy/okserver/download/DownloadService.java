// Stand-in for okserver 1.x com.lzy.okserver.download.DownloadService: here only the holder of the
// one DownloadManager (the app never starts it as a service).
package com.lzy.okserver.download;

public class DownloadService {

    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
