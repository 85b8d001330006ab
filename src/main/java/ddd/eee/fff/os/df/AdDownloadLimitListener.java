package ddd.eee.fff.os.df;

/**
 * 下载广告数据已经达到上限回调
 */
public interface AdDownloadLimitListener
{
    /**
     * 当广告当天下载数量达到上限时回调
     */
    void onReachAdDownloadMaxLimit();
}
