package ddd.eee.fff.os.df;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.utils.JsonUtils;

/**
 * 封装应用列表对象历史数据类，此对象继承Serializable接口，可被存储到Intent中。
 */
@SuppressWarnings("unused")
public class AppSummaryObjectList implements Serializable
{
    /**
     * 该应用广告总次数。
     */
    private int installTimes;

    /**
     * 该类广告任务安装次数上限。
     */
    private int installLimit;

    /**
     * 当前页码。
     */
    private int pageIndex;
    /**
     * 一页应用的数量。
     */
    private int perPageNumber;

    /**
     * Holds AppSummaryObject elements. It is null until add or fromJson is called, and size and
     * get handle the null case.
     */
    private ArrayList items;

    /**
     * Synchronized, but add and fromJson change items afterwards without the lock.
     */
    private synchronized void ensureItems()
    {
        if (items == null)
            items = new ArrayList();
    }

    /**
     * 供内部使用。
     */
    void fromJson(String json)
    {
        try
        {
            // A null or unparsable root returns early and keeps all earlier values, including
            // items.
            JSONObject root = JsonUtils.toJSONObject(json);
            if (root == null)
            {
                return;
            }
            installTimes = JsonUtils.optInt(root, "a", 0);
            installLimit = JsonUtils.optInt(root, "b", 0);
            pageIndex = JsonUtils.optInt(root, "c", 0);
            perPageNumber = JsonUtils.optInt(root, "d", 0);
            // When "e" is missing, items is still cleared, giving an empty list with the new
            // counters.
            JSONArray children = JsonUtils.optJSONArray(root, "e", (JSONArray) null);
            if (items != null)
                items.clear();
            if (items == null)
                items = new ArrayList();
            if (children != null)
            {
                for (int i = 0; i < children.length(); i++)
                {
                    String item = JsonUtils.optStringAt(children, i, (String) null);
                    // Non-string entries are skipped; each item is a JSON string that is parsed
                    // separately.
                    if (item != null)
                    {
                        AppSummaryObject aso = new AppSummaryObject();
                        aso.fromJson(item);
                        items.add(aso);
                    }
                }
            }
        } catch (Exception e)
        {
        }
    }

    /**
     * 添加数据到结尾。
     *
     * @param appSummaryObject
     *         添加的内容
     *
     * @return (as specified by {@link java.util.Collection#add})
     *
     * @see ArrayList#add(Object)
     */
    public boolean add(AppSummaryObject appSummaryObject)
    {
        if (appSummaryObject == null)
        {
            return false;
        } else
        {
            ensureItems();
            return items.add(appSummaryObject);
        }
    }

    /**
     * 依据指标获取该元素。如果超越集合先索引范围也返回null。
     *
     * @param index
     *         指标为[0,size()-1]
     *
     * @return 如果在范围内返回该元素，反之为null。
     *
     * @see ArrayList#get(int)
     */
    public AppSummaryObject get(int index)
    {
        AppSummaryObject result = null;
        // An out-of-range index or a null list gives null instead of throwing.
        if (items != null && (index >= 0 && index < items.size()))
        {
            result = (AppSummaryObject) items.get(index);
        }
        return result;
    }

    /**
     * 获取该应用广告可安装的上限次数
     *
     * @return 安装上限次数
     */
    public int getInstallLimit()
    {
        return installLimit;
    }

    /**
     * 获取该应用广告总次数
     *
     * @return 安装次数
     */
    public int getInstallTimes()
    {
        return installTimes;
    }

    /**
     * 返回当前页码
     *
     * @return 当前页码
     */
    public int getPageIndex()
    {
        return pageIndex;
    }

    /**
     * 返回一页应用的数量
     *
     * @return 一页应用的数量
     */
    public int getPerPageNumber()
    {
        return perPageNumber;
    }

    /**
     * Returns {@code true} if this collection contains no elements.
     *
     * @return {@code true} if this collection contains no elements
     *
     * @see java.util.Collection#isEmpty()
     */
    public boolean isEmpty()
    {
        return size() <= 0;
    }

    /**
     * Returns the number of elements in this list.  If this list contains more
     * than <tt>Integer.MAX_VALUE</tt> elements, returns
     * <tt>Integer.MAX_VALUE</tt>.
     *
     * @return the number of elements in this list
     *
     * @see java.util.Collection#size()
     */
    public int size()
    {
        return items == null ? 0 : items.size();
    }
}
