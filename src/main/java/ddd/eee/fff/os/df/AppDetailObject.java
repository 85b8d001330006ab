/*
 * Extends the summary ad record with detail fields (version name, screenshot URLs, description,
 * category, author, tag) and carries them through the same JSON round trip. toJson takes the
 * parent's JSON text, parses it back, adds the detail keys aa to ff and serialises the result
 * again. fromJson lets the parent read its keys first, then reads the detail keys from the same
 * string. The copy constructor builds a detail object from an existing summary through the
 * parent's package setters, and toString reuses the parent's buildDetailText before appending the
 * detail lines.
 */
package ddd.eee.fff.os.df;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.DebugText;
import app.utils.JsonUtils;

/**
 * 应用详情返回的类
 *
 * @see AppSummaryObject
 */
public class AppDetailObject
        extends AppSummaryObject
{
    /**
     * The detail fields stay null until fromJson finds their keys, and the getters return them as
     * stored; getScreenShotUrls hands out the array itself, not a copy.
     */
    private String versionName;
    private String description;
    private String[] screenShotUrls;
    private String appCategory;
    private String author;
    private String tag;

    AppDetailObject()
    {
        super();
    }

    /**
     * Copies the summary's values one setter at a time. The extra-task list is assigned by
     * reference, so both objects share one list. taskSteps passes through setTaskSteps, which
     * turns each "<br>" into a newline.
     */
    AppDetailObject(AppSummaryObject asobj)
    {
        super();
        setActionType(asobj.getActionType());
        setAdId(asobj.getAdId());
        setAdTitle(asobj.getAdTitle());
        setClickCount(asobj.getClickCount());
        setAdSlogan(asobj.getAdSlogan());
        setFlags(asobj.getFlags());
        setSortOrder(asobj.getSortOrder());
        setExtraTaskList(asobj.getExtraTaskList());
        setViewCount(asobj.getViewCount());
        setPriceLevel(asobj.getPriceLevel());
        setPriority(asobj.getPriority());
        setPoints(asobj.getPoints());
        setPointsUnit(asobj.getPointsUnit());
        setTaskSteps(asobj.getTaskSteps());
        setActionText(asobj.getActionText());
        setExtraInfo(asobj.getExtraInfo());
        setVersionCode(asobj.getVersionCode());
        setAdDescription(asobj.getAdDescription());
        setAppName(asobj.getAppName());
        setPackageName(asobj.getPackageName());
        setAdForm(asobj.getAdForm());
        setUrl(asobj.getUrl());
        setRewardsCount(asobj.getRewardsCount());
        setCumulativeRewards(asobj.getCumulativeRewards());
    }

    /**
     * 将对象转换为JSONObject字符串
     *
     * @return 返回此对象自己的JSONObject字符串
     */
    @Override
    String toJson()
    {
        // Starts from the parent's JSON text and parses it again, so the detail keys land in the
        // same object as the summary keys; any JSONException makes the whole result null.
        String result = super.toJson();
        try
        {
            JSONObject root = new JSONObject(result);
            JsonUtils.put(root, "aa", versionName);
            if (screenShotUrls != null)
            {
                JSONArray children = new JSONArray();
                for (String screenShotUrl : screenShotUrls)
                {
                    try
                    {
                        children.put(screenShotUrl);
                    } catch (Exception e)
                    {
                    }
                }
                // Screenshots are stored as the text of a JSON array rather than a nested array,
                // e.g. ["a","b"] becomes the string value "[\"a\",\"b\"]", which fromJson parses
                // again; when the array is null, no bb key is written.
                JsonUtils.put(root, "bb", children.toString());
            }
            JsonUtils.put(root, "cc", description);
            JsonUtils.put(root, "dd", appCategory);
            JsonUtils.put(root, "ee", author);
            JsonUtils.put(root, "ff", tag);
            result = root.toString();
        } catch (JSONException e)
        {
            result = null;
        }
        return result;
    }

    /**
     * 使用JSONObject字符串初始化自己对象的属性
     *
     * @param json
     *         JSONObject字符串
     */
    @Override
    void fromJson(String json)
    {
        // The parent reads its keys first. If json is not valid JSON, both parses fail and every
        // field keeps its previous value.
        super.fromJson(json);
        try
        {
            JSONObject root = new JSONObject(json);
            versionName = JsonUtils.optString(root, "aa", (String) null);
            String item = JsonUtils.optString(root, "bb", (String) null);
            if (item != null)
            {
                try
                {
                    JSONArray children = new JSONArray(item);
                    // An empty or unparsable bb array leaves the previous screenShotUrls
                    // untouched. A non-empty one replaces it with a new array of the same length,
                    // and null is the fallback passed for each slot.
                    if (children.length() > 0)
                    {
                        screenShotUrls = null;
                        screenShotUrls = new String[children.length()];
                        for (int i = 0; i < children.length(); i++)
                        {
                            item = JsonUtils.optStringAt(children, i, (String) null);
                            screenShotUrls[i] = item;
                        }
                    }
                } catch (Exception x)
                {
                }
            }
            description = JsonUtils.optString(root, "cc", (String) null);
            appCategory = JsonUtils.optString(root, "dd", (String) null);
            author = JsonUtils.optString(root, "ee", (String) null);
            tag = JsonUtils.optString(root, "ff", (String) null);
        } catch (JSONException e)
        {
        }
    }

    /**
     * 返回应用的种类。 注意：返回值可能为null
     *
     * @return 应用的种类
     */
    public String getAppCategory()
    {
        return appCategory;
    }

    /**
     * 返回应用作者。 注意：返回值可能为null
     *
     * @return 返回应用作者
     */
    public String getAuthor()
    {
        return author;
    }

    /**
     * 返回应用说明。 注意：返回值可能为null
     *
     * @return 返回应用说明
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * 返回应用截图地址序列 注意：返回值可能为null
     *
     * @return 返回应用截图地址数组
     */
    public String[] getScreenShotUrls()
    {
        return screenShotUrls;
    }

    /**
     * 返回应用版本。
     *
     * @return 返回应用版本
     */
    public String getVersionName()
    {
        return versionName;
    }

    /**
     * 将对象内容转化成字符串供Log调试使用。
     *
     * @return 对象内容的字符串
     */
    @Override
    public synchronized String toString()
    {
        String result;
        try
        {
            // Screenshot URLs go one per indented line under their label, in a builder sized for
            // 512 characters.
            StringBuilder shots = new StringBuilder(1024 / 2);
            if (screenShotUrls != null)
            {
                for (String url : screenShotUrls)
                    shots.append("\n      ").append(url);
            }
            // Uses the detail caption in place of the summary caption; the tag field is serialised
            // but not printed here.
            StringBuilder sb = buildDetailText(DebugText.detailCaption());
            sb.append(DebugText.versionNameLabel()).append(versionName);
            sb.append(DebugText.screenShotsLabel()).append(shots.toString());
            sb.append(DebugText.descriptionLabel()).append(description);
            sb.append(DebugText.appCategoryLabel()).append(appCategory);
            sb.append(DebugText.authorLabel()).append(author);
            result = sb.toString();
        } catch (Throwable ee)
        {
            // On any Throwable this falls back to the parent's toString, which prints only the
            // summary caption and fields.
            result = super.toString();
        }
        return result;
    }
}
