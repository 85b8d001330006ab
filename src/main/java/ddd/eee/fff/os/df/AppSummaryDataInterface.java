package ddd.eee.fff.os.df;

import android.content.Context;

/**
 * 应用排行列表及图墙的数据接口。
 *
 * @see DiyOfferWallManager
 * @see AppSummaryObject
 */
public interface AppSummaryDataInterface
{
    /**
     * 当加载应用列表数据成功时回调
     *
     * @param context
     *         Android上下文对象，如果是Activity其声明周期已经结束，请不要在进行加载UI操作。
     * @param items
     *         应用列表数据。
     */
    void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList items);

    /**
     * 当加载应用列表数据失败时回调。如若因为网络没连接因素，请提示用户连接网络。
     *
     * @param errorCode
     *         错误代码
     */
    void onLoadAppSumDataFailedWithErrorCode(int errorCode);

    /**
     * Failure callback without an error code, declared beside the one that carries a code; both
     * must be implemented.
     */
    void onLoadAppSumDataFailed();
}
