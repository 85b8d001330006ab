package ddd.eee.fff.os.df;

/**
 * 应用排行列表及图标墙应用对象(AppSummaryObject)的形式
 */
public class AdForm
{
    /**
     * 直接下载的广告。应用的广告对象的url为应用APK的下载地址。
     */
    public static final int DOWNLOAD = 0;

    /**
     * 重定向到In-app的广告。应用的广告对象的url为Google Play地址。
     */
    public static final int GO2GP = 1;

    /**
     * 重定向去到Web的广告。应用的广告对象的url为Web页面地址。
     */
    public static final int GO2WEB = 2;
}
