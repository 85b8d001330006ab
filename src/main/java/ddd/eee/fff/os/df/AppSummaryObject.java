/*
 * Holds one ad entry of the app list (ids, texts, points, counters, URL, ad form and an optional
 * extra-task list) and converts it to and from a flat JSON object. toJson writes each field under
 * a single-letter key (a to z, plus "1"), and fromJson reads the same keys back with defaults for
 * each field. Package setters and getters let classes such as the AppDetailObject copy constructor
 * move values without JSON. Download and task status are not stored; DiyOfferWallManager looks
 * them up by adId on each call. buildDetailText produces the labelled debug text that both
 * toString overrides use.
 */
package ddd.eee.fff.os.df;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.DebugText;
import app.utils.JsonUtils;

/**
 * 应用排行列表及图标墙对象。此对象继承Serializable接口，可被存储到Intent中。
 */
@SuppressWarnings("unused")
public class AppSummaryObject
        implements Serializable
{
    /**
     * setTaskSteps replaces each occurrence of this HTML line break with STR_END_LINE, e.g.
     * "Open<br>Sign up" becomes "Open\nSign up".
     */
    private static final String STR_UNDER_LINE = "<br>";
    private static final String STR_END_LINE = "\n";
    /**
     * actionType holds a deprecated AdType code, and buildDetailText labels only REGISTER and
     * EXPERIENCE.
     */
    protected int actionType;
    protected int priority;
    /**
     * adId is the key passed to DiyOfferWallManager for both download and task status, so changing
     * it changes what those getters report.
     */
    protected int adId;
    protected int versionCode;
    protected int priceLevel;
    protected String packageName;
    protected String adTitle;
    protected String appName;
    protected String iconUrl;
    protected String adSlogan;
    protected String pointsUnit;
    protected String adDescription;
    protected String actionText;
    protected String extraInfo;
    protected String appSize;
    protected int points;
    protected int sortOrder;
    protected int flags;
    protected int viewCount;
    protected int clickCount;
    protected String taskSteps;
    protected AppExtraTaskObjectList extraTaskList;
    /**
     * adForm decides how url is read: AdForm.DOWNLOAD marks an APK address, GO2GP a Google Play
     * address and GO2WEB a web page. fromJson sets it to -1 when the key is missing.
     */
    protected int adForm;
    protected String url;
    protected int rewardsCount;
    protected int cumulativeRewards;
    /**
     * extraData is written to and read from key "1", but this class has no getter or setter for
     * it.
     */
    protected String extraData;

    /**
     * 将对象转换为JSONObject字符串.
     *
     * @return 描述自己对象的JSONObject字符串
     */
    String toJson()
    {
        // The keys here match the keys fromJson reads; renaming one on only one side makes that
        // field read back as its default.
        JSONObject root = new JSONObject();
        JsonUtils.put(root, "a", pointsUnit);
        JsonUtils.put(root, "b", adId);
        JsonUtils.put(root, "c", priority);
        JsonUtils.put(root, "d", packageName);
        JsonUtils.put(root, "e", versionCode);
        JsonUtils.put(root, "f", adTitle);
        JsonUtils.put(root, "g", appName);
        JsonUtils.put(root, "h", iconUrl);
        JsonUtils.put(root, "i", adSlogan);
        JsonUtils.put(root, "j", appSize);
        JsonUtils.put(root, "k", points);
        JsonUtils.put(root, "l", adForm);
        JsonUtils.put(root, "m", url);
        JsonUtils.put(root, "n", adDescription);
        JsonUtils.put(root, "o", taskSteps);
        JsonUtils.put(root, "p", actionText);
        JsonUtils.put(root, "q", extraInfo);
        JsonUtils.put(root, "r", sortOrder);
        // The list is written as a string holding a JSON array of JSON-object strings; a null list
        // writes no s key.
        if (extraTaskList != null)
            JsonUtils.put(root, "s", extraTaskList.toJson());
        JsonUtils.put(root, "t", actionType);
        JsonUtils.put(root, "u", priceLevel);
        JsonUtils.put(root, "v", flags);
        JsonUtils.put(root, "w", rewardsCount);
        JsonUtils.put(root, "x", cumulativeRewards);
        JsonUtils.put(root, "y", viewCount);
        JsonUtils.put(root, "z", clickCount);
        JsonUtils.put(root, "1", extraData);
        return root.toString();
    }

    /**
     * 供内部使用
     */
    void setAdId(int value)
    {
        adId = value;
    }

    /**
     * 供内部使用
     */
    void setExtraTaskList(AppExtraTaskObjectList value)
    {
        extraTaskList = value;
    }

    /**
     * 使用JSONObject字符串初始化自己的对象属性。
     *
     * @param json
     *         将JSONObject转成的字符串。
     */
    void fromJson(String json)
    {
        try
        {
            // Invalid JSON throws here and leaves every field as it was. After this point a
            // missing key resets its field to the default given: -1 for adId, priority,
            // versionCode, points and adForm, "" for pointsUnit, 0 for the counters and flags, and
            // null for the other texts.
            JSONObject root = new JSONObject(json);
            pointsUnit = JsonUtils.optString(root, "a", "");
            adId = JsonUtils.optInt(root, "b", -1);
            priority = JsonUtils.optInt(root, "c", -1);
            packageName = JsonUtils.optString(root, "d", (String) null);
            versionCode = JsonUtils.optInt(root, "e", -1);
            adTitle = JsonUtils.optString(root, "f", (String) null);
            appName = JsonUtils.optString(root, "g", (String) null);
            iconUrl = JsonUtils.optString(root, "h", (String) null);
            adSlogan = JsonUtils.optString(root, "i", (String) null);
            appSize = JsonUtils.optString(root, "j", (String) null);
            points = JsonUtils.optInt(root, "k", -1);
            adForm = JsonUtils.optInt(root, "l", -1);
            url = JsonUtils.optString(root, "m", (String) null);
            adDescription = JsonUtils.optString(root, "n", (String) null);
            // taskSteps is stored as read, without the "<br>" to newline conversion that
            // setTaskSteps applies.
            taskSteps = JsonUtils.optString(root, "o", (String) null);
            actionText = JsonUtils.optString(root, "p", (String) null);
            extraInfo = JsonUtils.optString(root, "q", (String) null);
            sortOrder = JsonUtils.optInt(root, "r", 0);
            // When s is absent, the existing extraTaskList is kept rather than cleared. When s is
            // present, an existing list is reused, and its own fromJson clears it before refilling
            // it.
            String extraTasks = JsonUtils.optString(root, "s", (String) null);
            if (extraTasks != null)
            {
                if (extraTaskList == null)
                    extraTaskList = new AppExtraTaskObjectList();
                extraTaskList.fromJson(extraTasks);
            }
            actionType = JsonUtils.optInt(root, "t", 0);
            priceLevel = JsonUtils.optInt(root, "u", 0);
            flags = JsonUtils.optInt(root, "v", 0);
            rewardsCount = JsonUtils.optInt(root, "w", 0);
            cumulativeRewards = JsonUtils.optInt(root, "x", 0);
            viewCount = JsonUtils.optInt(root, "y", 0);
            clickCount = JsonUtils.optInt(root, "z", 0);
            extraData = JsonUtils.optString(root, "1", (String) null);
        } catch (JSONException e)
        {
        }
    }

    /**
     * 供内部使用。
     */
    int getPriority()
    {
        return priority;
    }

    /**
     * 供内部使用。
     */
    void setPriority(int priority)
    {
        this.priority = priority;
    }

    /**
     * 供内部使用。
     */
    void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    /**
     * 供内部使用。
     */
    String getAdTitle()
    {
        return adTitle;
    }

    /**
     * 供内部使用。
     */
    void setAdTitle(String adTitle)
    {
        this.adTitle = adTitle;
    }

    /**
     * 供内部使用。
     */
    void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    /**
     * 供内部使用。
     */
    String getAdDescription()
    {
        return adDescription;
    }

    /**
     * 供内部使用。
     */
    void setAppName(String appName)
    {
        this.appName = appName;
    }

    /**
     * 供内部使用。
     */
    void setPoints(int points)
    {
        this.points = points;
    }

    /**
     * 供内部使用。
     */
    String getActionText()
    {
        return actionText;
    }

    /**
     * 供内部使用。
     */
    void setAdSlogan(String adSlogan)
    {
        this.adSlogan = adSlogan;
    }

    /**
     * 供内部使用。
     */
    void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    /**
     * 供内部使用。
     */
    String getExtraInfo()
    {
        return extraInfo;
    }

    /**
     * 供内部使用。
     */
    @Deprecated
    void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    /**
     * 供内部使用。
     */
    void setAdDescription(String adDescription)
    {
        this.adDescription = adDescription;
    }

    /**
     * 供内部使用。
     */
    int getSortOrder()
    {
        return sortOrder;
    }

    /**
     * 供内部使用。
     */
    void setTaskSteps(String taskSteps)
    {
        // A null value stays null; otherwise each "<br>" becomes a newline before the value is
        // stored.
        this.taskSteps = taskSteps == null ? null : taskSteps.replace(STR_UNDER_LINE, STR_END_LINE);
    }

    /**
     * 供内部使用。
     */
    void setPriceLevel(int priceLevel)
    {
        this.priceLevel = priceLevel;
    }

    /**
     * 广告类型。
     *
     * @return 广告类型
     *
     * @see AdType 广告类型
     */
    @Deprecated
    public int getActionType()
    {
        return actionType;
    }

    /**
     * 返回广告下载状态 {@link AdDownloadStatus}
     * <p>
     * {@link AdDownloadStatus#NOT_DOWNLOAD
     * 未下载}<br>
     * {@link AdDownloadStatus#ALERADY_DOWNLOAD
     * 已下载}<br>
     * {@link AdDownloadStatus#DOWNLOADING 正在下载}
     * </p>
     *
     * @return 例如"AdDownloadStatus.NOT_DOWNLOAD:表示未下载"
     */
    public int getAdDownloadStatus()
    {
        // Not stored: each call asks DiyOfferWallManager about this adId, so the answer can change
        // between calls.
        return DiyOfferWallManager.getAdDownloadStatus(adId);
    }

    /**
     * 返回该应用对象的下载形式{@link AdForm}.
     * <p>
     * {@link AdForm#DOWNLOAD}：直接下载 <br>
     * {@link AdForm#GO2GP}：跳转去到In-app <br>
     * {@link AdForm#GO2WEB}：跳转去到Web页面
     * </p>
     *
     * @return 广告形式
     */
    public int getAdForm()
    {
        return adForm;
    }

    /**
     * 该应用的广告ID。
     *
     * @return 该应用广告ID
     */
    public int getAdId()
    {
        return adId;
    }

    /**
     * 返回该应用的广告口号。 注意：广告口号可能是空串。
     *
     * @return 广告口号字符串
     */
    public String getAdSlogan()
    {
        return adSlogan;
    }

    /**
     * 返回广告任务状态{@link AdTaskStatus}
     * <p>
     * {@link AdTaskStatus#ALREADY_COMPLETE
     * 已完成任务}<br>
     * {@link AdTaskStatus#NOT_COMPLETE 未完成任务}<br>
     * {@link AdTaskStatus#HAS_EXTRA_TASK 有附加任务}
     * </p>
     *
     * @return 同上说明
     */
    public int getAdTaskStatus()
    {
        // Looked up from DiyOfferWallManager by adId on each call, in the same way as the download
        // status.
        return DiyOfferWallManager.getAdTaskStatus(adId);
    }

    /**
     * 返回APK的下载地址
     *
     * @return URL字符串
     *
     * @see #getUrl()
     */
    @Deprecated
    public String getApkDownloadUrl()
    {
        // Returns url only when adForm is DOWNLOAD (0); for GO2GP, GO2WEB or the -1 left by a
        // missing key, it returns null.
        String apkDownloadUrl = null;
        if (adForm == AdForm.DOWNLOAD)
        {
            apkDownloadUrl = url;
        }
        return apkDownloadUrl;
    }

    /**
     * 返回应用的名字。 注意：返回值可能为null
     *
     * @return 应用名
     */
    public String getAppName()
    {
        return appName;
    }

    /**
     * 返回应用的大小，请自行转换单位。 注意：返回值可能为null
     *
     * @return 应用的大小
     */
    public String getAppSize()
    {
        return appSize;
    }

    /**
     * 返回该应用的附加任务对象序列。 注意：返回值可能为null
     *
     * @return 附加任务对象序列
     */
    public AppExtraTaskObjectList getExtraTaskList()
    {
        // Returns the stored list instance, so changes made through it show up in this object and
        // in its next toJson.
        return this.extraTaskList;
    }

    /**
     * 返回Google in-app地址
     *
     * @return URL字符串
     *
     * @see #getUrl()
     */
    @Deprecated
    public String getGoogleAdDownloadUrl()
    {
        // Returns url only when adForm is GO2GP (1); e.g. adForm 2 gives null even when url is
        // set.
        String apkDownloadUrl = null;
        if (adForm == AdForm.GO2GP)
        {
            apkDownloadUrl = url;
        }
        return apkDownloadUrl;
    }

    /**
     * 返回应用ICON的URL字符串。 注意：返回值可能为null
     *
     * @return URL字符串
     */
    public String getIconUrl()
    {
        return iconUrl;
    }

    /**
     * 返回应用包名。 注意：返回值可能为null
     *
     * @return 包名
     */
    public String getPackageName()
    {
        return packageName;
    }

    /**
     * 返回该应用的广告积分。
     *
     * @return 广告积分
     */
    public int getPoints()
    {
        return points;
    }

    /**
     * 返回该应用的广告积分单位。
     *
     * @return 广告积分单位
     */
    public String getPointsUnit()
    {
        return pointsUnit;
    }

    /**
     * 返回该应用广告奖励次数。
     */
    public int getRewardsCount()
    {
        return rewardsCount;
    }

    /**
     * 任务步骤。 注意：返回值可能为null
     *
     * @return 任务步骤
     */
    public String getTaskSteps()
    {
        return taskSteps;
    }

    /**
     * 返回应用的下载地址。 注意：返回值可能为null
     *
     * @return URL字符串
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * 返回应用版本编号。
     *
     * @return 应用版本编号
     */
    public int getVersionCode()
    {
        return versionCode;
    }

    /**
     * 供内部使用。
     */
    int getPriceLevel()
    {
        return priceLevel;
    }

    /**
     * 供内部使用。
     */
    void setFlags(int flags)
    {
        this.flags = flags;
    }

    /**
     * 供内部使用。
     */
    void setActionText(String actionText)
    {
        this.actionText = actionText;
    }

    /**
     * 供内部使用。
     */
    int getFlags()
    {
        return flags;
    }

    /**
     * 供内部使用。
     */
    void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    /**
     * 供内部使用。
     */
    void setViewCount(int viewCount)
    {
        this.viewCount = viewCount;
    }

    /**
     * 供内部使用。
     */
    int getViewCount()
    {
        return viewCount;
    }

    /**
     * 供内部使用。
     */
    void setPointsUnit(String pointsUnit)
    {
        this.pointsUnit = pointsUnit;
    }

    /**
     * 供内部使用。
     */
    void setClickCount(int clickCount)
    {
        this.clickCount = clickCount;
    }

    /**
     * 供内部使用。
     */
    int getClickCount()
    {
        return clickCount;
    }

    /**
     * 供内部使用。
     */
    void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * 供内部使用。
     */
    void setAdForm(int adForm)
    {
        this.adForm = adForm;
    }

    /**
     * 该广告累计奖励的积分。
     */
    int getCumulativeRewards()
    {
        return cumulativeRewards;
    }

    /**
     * Builds the debug text for both toString overrides. Each status and form code is first mapped
     * to its label text, then every field is appended after the caption in a fixed order. Any
     * Throwable is swallowed, so the caller gets whatever was appended before it occurred.
     */
    protected synchronized StringBuilder buildDetailText(String caption)
    {
        StringBuilder result = new StringBuilder();
        try
        {
            String typeText = "";
            String adTaskStatusText = "";
            String adDownloadStatusText = "";
            String adFormText = "";
            // Task status comes from DiyOfferWallManager, and a code other than 1, 2 or 4 leaves
            // the task label empty.
            switch (getAdTaskStatus())
            {
            case AdTaskStatus.NOT_COMPLETE:
                adTaskStatusText = DebugText.taskNotCompleteText();
                break;

            case AdTaskStatus.ALREADY_COMPLETE:
                adTaskStatusText = DebugText.taskAlreadyCompleteText();
                break;

            case AdTaskStatus.HAS_EXTRA_TASK:
                adTaskStatusText = DebugText.taskHasExtraTaskText();
                break;
            }
            switch (actionType)
            {
            case AdType.REGISTER:
                typeText = DebugText.registerTypeText();
                break;

            case AdType.EXPERIENCE:
                typeText = DebugText.experienceTypeText();
                break;

            default:
                typeText = "";
            }
            // Unknown ad forms, including the -1 default from fromJson, get the unknown-form text
            // rather than an empty one.
            switch (adForm)
            {
            case AdForm.DOWNLOAD:
                adFormText = DebugText.downloadFormText();
                break;

            case AdForm.GO2GP:
                adFormText = DebugText.go2gpFormText();
                break;

            case AdForm.GO2WEB:
                adFormText = DebugText.go2webFormText();
                break;

            default:
                adFormText = DebugText.unknownFormText();
                break;
            }
            // This is a separate DiyOfferWallManager lookup from the task status above, so one
            // call to this method queries the manager twice.
            switch (getAdDownloadStatus())
            {
            case AdDownloadStatus.ALERADY_DOWNLOAD:
                adDownloadStatusText = DebugText.alreadyDownloadText();
                break;

            case AdDownloadStatus.DOWNLOADING:
                adDownloadStatusText = DebugText.downloadingText();
                break;

            case AdDownloadStatus.NOT_DOWNLOAD:
                adDownloadStatusText = DebugText.notDownloadText();
                break;
            }
            result.append(caption);
            result.append(DebugText.adIdLabel()).append(adId);
            result.append(DebugText.appNameLabel()).append(appName);
            result.append(DebugText.packageNameLabel()).append(packageName);
            result.append(DebugText.versionCodeLabel()).append(versionCode);
            result.append(DebugText.iconUrlLabel()).append(iconUrl);
            result.append(DebugText.adSloganLabel()).append(adSlogan);
            result.append(DebugText.appSizeLabel()).append(appSize);
            result.append(DebugText.pointsLabel()).append(points);
            result.append(DebugText.pointsUnitLabel()).append(pointsUnit);
            result.append(DebugText.actionTypeLabel()).append(typeText);
            result.append(DebugText.adTaskStatusLabel()).append(adTaskStatusText);
            result.append(DebugText.adDownloadStatusLabel()).append(adDownloadStatusText);
            result.append(DebugText.taskStepsLabel()).append(taskSteps);
            result.append(DebugText.urlLabel()).append(getUrl());
            result.append(DebugText.adFormLabel()).append(adFormText);
            result.append(DebugText.rewardsCountLabel()).append(rewardsCount);
            // The extra-task list prints through its own toString, or as the word null when it is
            // absent.
            result.append(DebugText.extraTaskListLabel()).append(extraTaskList == null ? "null" : extraTaskList.toString());
        } catch (Throwable e)
        {
        }
        return result;
    }

    /**
     * Package setter like the others; the AppDetailObject copy constructor uses it to carry the
     * reward count over.
     */
    void setRewardsCount(int value)
    {
        rewardsCount = value;
    }

    /**
     * 供内部使用。
     */
    void setCumulativeRewards(int value)
    {
        cumulativeRewards = value;
    }

    @Override
    public synchronized String toString()
    {
        String result;
        try
        {
            // Uses the summary caption; AppDetailObject overrides this method to use the detail
            // caption and add lines. On a Throwable it falls back to Object.toString.
            StringBuilder sb = buildDetailText(DebugText.summaryCaption());
            result = sb.toString();
        } catch (Throwable e)
        {
            result = super.toString();
        }
        return result;
    }
}
