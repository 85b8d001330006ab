package ddd.eee.fff.os.df;

/**
 * 应用排行列表及图标墙应用对象附加任务状态。
 */
public class AdExtraTaskStatus
{
    /**
     * 未开始
     */
    public static final int NOT_START = 0;

    /**
     * 进行中
     */
    public static final int IN_PROGRESS = 1;

    /**
     * 已完成
     */
    public static final int COMPLETE = 2;

    /**
     * 已过期
     */
    public static final int OUT_OF_DATE = 3;
}
