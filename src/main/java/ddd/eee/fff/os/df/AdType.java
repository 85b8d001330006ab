/*
 * Deprecated ad-type codes: AppSummaryObject.buildDetailText labels only actionType values
 * REGISTER (5) and EXPERIENCE (3), and any other value gets empty type text.
 */
package ddd.eee.fff.os.df;

/**
 * 广告类型。
 */
@SuppressWarnings({"unused", "DeprecatedIsStillUsed"})
@Deprecated
public class AdType
{
    @Deprecated
    public static final int SHARE_AD = 91;
    /**
     * 微信好友数达到固定值。
     */
    @Deprecated
    public static final int WE_CHAT_ADD_FENS = 162;

    /**
     * 体验
     */
    @Deprecated
    public static final int EXPERIENCE = 3;
    /**
     * 注册
     */
    @Deprecated
    public static final int REGISTER = 5;
}
