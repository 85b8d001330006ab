package ddd.eee.fff.os.df;

/**
 * 此接口供应用下载及安装事件监听器使用。
 */
public interface DiyAppNotify
{
	/**
	 * 当下载应用失败时回调
	 * @param adId 此广告失败的ADID
	 */
	void onDownloadFailed(int adId);

	/**
	 * 当下载应用过程中时回调并更新进度
	 * @param adId	 下载中广告的ADID
	 * @param downloadedSize	当前下载进度
	 * @param totalSize	总大小
	 * @param progressMax	进度值的最大值
	 * @param progress	当前进度值
	 */
	void onDownloadProgressUpdate(int adId, long downloadedSize, long totalSize, int progressMax, long progress);

	/**
	 * 当下载开始时回调。
	 * @param adId	下载中广告的ADID
	 */
	void onDownloadStart(int adId);

	/**
	 * 当下载应用成功时回调
	 * @param adId	下载中广告的ADID
	 */
	void onDownloadSuccess(int adId);

	/**
	 * 当安装应用成功时回调
	 * @param adId 此广告的ADID
	 */
	void onInstallSuccess(int adId);
}
