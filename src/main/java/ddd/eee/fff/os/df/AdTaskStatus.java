/*
 * Integer codes for an ad's task state; AppSummaryObject.buildDetailText maps each one to a label
 * and leaves any other code blank.
 */
package ddd.eee.fff.os.df;

public class AdTaskStatus
{
    /**
     * 已经完成
     */
    public static final int ALREADY_COMPLETE = 2;

    /**
     * 未完成
     */
    public static final int NOT_COMPLETE = 1;

    /**
     * 有附加任务
     */
    public final static int HAS_EXTRA_TASK = 4;
}
