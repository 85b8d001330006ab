package ddd.eee.fff.os.df;

import android.content.Context;

/**
 * 应用详情数据接口。
 *
 * @see DiyOfferWallManager
 * @see AppDetailObject
 */
public interface AppDetailDataInterface
{
    /**
     * 加载应用详情成功时回调
     *
     * @param context
     *         Android上下文对象，如果是Activity其生命周期已经结束，请不要在此进行加载UI操作。
     * @param appDetailObject
     *         应用详情返回的对象。
     */
    void onLoadAppDetailDataSuccess(Context context, AppDetailObject appDetailObject);

    /**
     * 加载应用详情失败时回调。如若因为网络没连接因素，请提示用户连接网络。
     *
     * @param errorCode
     *         错误码
     */
    void onLoadAppDetailDataFailedWithErrorCode(int errorCode);

    /**
     * Failure callback without an error code, declared beside the one that carries a code; an
     * implementation must provide both.
     */
    void onLoadAppDetailDataFailed();
}
