/*
 * One extra task attached to a summary ad: its text, points, status code, type, start and end
 * timestamps and mode. toJson writes the fields as a flat JSON object under the single-letter keys
 * a to g, and fromJson reads the same keys back. AppExtraTaskObjectList calls both methods for
 * each of its elements. toString maps the status code to a debug label.
 */
package ddd.eee.fff.os.df;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.DebugText;
import app.utils.JsonUtils;

/**
 * 应用排行列表及图标墙对象的附加任务对象，此对象被包含在AppSummaryObject对象中。
 *
 * @see AppSummaryObject#getExtraTaskList()
 */
public class AppExtraTaskObject implements Serializable
{
    /**
     * The fields get their values from fromJson; this class declares no setters, and the getters
     * return the fields as stored.
     */
    protected String adText;
    protected int points;
    protected int status;
    protected int taskType;
    protected long startTimeStamp;
    protected long endTimeStamp;
    protected int effMode;

    /**
     * 将对象转换为JSONObject字符串.
     *
     * @return 一个描述自己对象的JSONObject字符串
     */
    String toJson()
    {
        JSONObject root = new JSONObject();
        JsonUtils.put(root, "a", adText);
        JsonUtils.put(root, "b", points);
        JsonUtils.put(root, "c", status);
        JsonUtils.put(root, "d", taskType);
        JsonUtils.put(root, "e", startTimeStamp);
        JsonUtils.put(root, "f", endTimeStamp);
        JsonUtils.put(root, "g", effMode);
        return root.toString();
    }

    /**
     * 使用JSONObject字符串初始化自己对象的属性.
     *
     * @param json
     *         JSONObject字符串
     */
    void fromJson(String json)
    {
        try
        {
            // Invalid JSON throws here and leaves every field unchanged. A missing key resets its
            // field to null or 0, e.g. {"b":5} sets points to 5 and status to 0, which reads as
            // NOT_START.
            JSONObject root = new JSONObject(json);
            adText = JsonUtils.optString(root, "a", (String) null);
            points = JsonUtils.optInt(root, "b", 0);
            status = JsonUtils.optInt(root, "c", 0);
            taskType = JsonUtils.optInt(root, "d", 0);
            startTimeStamp = JsonUtils.optLong(root, "e", 0L);
            endTimeStamp = JsonUtils.optLong(root, "f", 0L);
            effMode = JsonUtils.optInt(root, "g", 0);
        } catch (JSONException e)
        {
        }
    }

    /**
     * 返回附加任务描述。<br>
     * 注意： 此函数返回值可能为null。
     *
     * @return 附加任务描述
     */
    public String getAdText()
    {
        return adText;
    }

    /**
     * 返回任务完成的模式。
     */
    @Deprecated
    public int getEffMode()
    {
        return effMode;
    }

    /**
     * 返回该附加任务截止时间的时间戳。
     *
     * @return 结束时间戳
     */
    public long getEndTimeStamp()
    {
        return endTimeStamp;
    }

    /**
     * 返回该附加给与的积分。
     *
     * @return 返回该附加给与的积分
     */
    public int getPoints()
    {
        return points;
    }

    /**
     * 返回该附加任务开始时间的时间戳。
     *
     * @return 开始时间戳
     */
    public long getStartTimeStamp()
    {
        return startTimeStamp;
    }

    /**
     * 返回该附加任务的状态
     *
     * @return 例如：<br>
     * {@link AdExtraTaskStatus#NOT_START 未开始}<br>
     * {@link AdExtraTaskStatus#IN_PROGRESS 进行中}<br>
     * {@link AdExtraTaskStatus#COMPLETE 已完成}<br>
     * {@link AdExtraTaskStatus#OUT_OF_DATE 已过期}
     */
    public int getStatus()
    {
        return status;
    }


    @Override
    public String toString()
    {
        String result;
        try
        {
            String statusDesc = "";
            // Status codes outside 0 to 3 leave the status text empty instead of failing.
            switch (status)
            {
            case AdExtraTaskStatus.NOT_START:
                statusDesc = DebugText.extraTaskNotStartText();
                break;
            case AdExtraTaskStatus.IN_PROGRESS:
                statusDesc = DebugText.extraTaskInProgressText();
                break;
            case AdExtraTaskStatus.COMPLETE:
                statusDesc = DebugText.extraTaskCompleteText();
                break;
            case AdExtraTaskStatus.OUT_OF_DATE:
                statusDesc = DebugText.extraTaskOutOfDateText();
                break;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(DebugText.adTextLabel()).append(adText);
            sb.append(DebugText.extraTaskPointsLabel()).append(points);
            sb.append(DebugText.extraTaskStatusLabel()).append(statusDesc);
            sb.append(DebugText.startTimeStampLabel()).append(startTimeStamp);
            sb.append(DebugText.endTimeStampLabel()).append(endTimeStamp);
            result = sb.toString();
        } catch (Throwable ee)
        {
            // Falls back to Object.toString on any Throwable.
            result = super.toString();
        }
        return result;
    }
}
