package ddd.eee.fff.os.df;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.utils.JsonUtils;
import app.utils.LogUtils;

/**
 * Extra tasks that belong to one AppSummaryObject; items is created lazily and may stay null until
 * the first add or fromJson.
 */
public class AppExtraTaskObjectList implements Serializable
{
    private ArrayList items;

    /**
     * 将对象转换为含有JSONArray或是null的字符串。
     *
     * @return JSONArray转换来的字符串或是null。
     */
    String toJson()
    {
        // An empty or null list gives null, not "[]", so AppSummaryObject writes no extra-task
        // content for it.
        String result = null;
        if (items != null && !items.isEmpty())
        {
            JSONArray children = new JSONArray();
            for (Object child : items)
            {
                if (child == null)
                    continue;
                try
                {
                    // Each child is stored as a JSON string, not as a nested object; a non-task
                    // element is skipped by the catch.
                    children.put(((AppExtraTaskObject) child).toJson());
                } catch (Exception e)
                {
                }
            }
            result = children.toString();
        }
        return result;
    }

    /**
     * 使用JSONArray字符串初始化自己的对象的属性。
     *
     * @param json
     *         JSONArray字符串
     */
    void fromJson(String json)
    {
        try
        {
            JSONArray children = new JSONArray(json);
            String item;
            // The list is cleared only after the array has parsed, so bad JSON keeps the old
            // items.
            if (items != null)
                items.clear();
            if (items == null)
                items = new ArrayList<>();
            for (int i = 0; i < children.length(); i++)
            {
                item = JsonUtils.optStringAt(children, i, (String) null);
                // Non-string entries are skipped, so the indexes can differ from those in the
                // source array.
                if (item != null)
                {
                    AppExtraTaskObject aeto = new AppExtraTaskObject();
                    aeto.fromJson(item);
                    items.add(aeto);
                }
            }
        } catch (JSONException e)
        {
        }
    }

    /**
     * 添加数据到结尾。
     *
     * @param object
     *         添加的内容
     *
     * @return (as specified by {@link java.util.Collection#add})
     *
     * @see ArrayList#add(Object)
     */
    public boolean add(AppExtraTaskObject object)
    {
        // Null is rejected, so the list never holds null from add.
        if (object == null)
        {
            return false;
        } else
        {
            if (items == null)
            {
                items = new ArrayList<>();
            }
            return items.add(object);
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
    public AppExtraTaskObject get(int index)
    {
        AppExtraTaskObject result = null;
        // An out-of-range index gives null instead of throwing; for example, get(3) on 3 items
        // gives null.
        if (items != null && (index >= 0 && index < items.size()))
        {
            result = (AppExtraTaskObject) items.get(index);
        }
        return result;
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
        return items == null || items.isEmpty();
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

    /**
     * Debug text with each task numbered from 0; prints "null" when the list is empty.
     */
    @Override
    public String toString()
    {
        String result;
        try
        {
            if (items == null || items.isEmpty())
            {
                result = "null";
            } else
            {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < items.size(); i++)
                {
                    sb.append(String.format("\n ### %d :\n%s", i, ((AppExtraTaskObject) items.get(i)).toString()));
                }
                result = sb.toString();
            }
        } catch (Throwable e)
        {
            LogUtils.logThrowable(e);
            result = super.toString();
        }
        return result;
    }
}
