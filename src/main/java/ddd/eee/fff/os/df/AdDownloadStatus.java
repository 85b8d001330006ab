/*
 * Integer codes for an ad's download state, which AppSummaryObject compares against the value
 * returned by DiyOfferWallManager.getAdDownloadStatus.
 */
package ddd.eee.fff.os.df;

public class AdDownloadStatus
{
    /**
     * 未下载
     */
    public static final int NOT_DOWNLOAD = 0;

    /**
     * 已下载
     */
    public static final int ALERADY_DOWNLOAD = 1;

    /**
     * 正在下载
     */
    public static final int DOWNLOADING = 2;
}
