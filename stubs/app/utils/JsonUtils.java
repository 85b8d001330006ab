// Stand-in for the ad SDK's helpers (YouMi, repackaged as app.utils): app.utils.JsonUtils,
// org.json helpers that throw no checked exceptions. A missing key, a JSON null or a value of
// another type gives the default.
package app.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    private JsonUtils() {
    }

    public static boolean put(JSONObject root, String key, int value) {
        try {
            root.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean put(JSONObject root, String key, long value) {
        try {
            root.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** A null value removes the key, as JSONObject.put does. */
    public static boolean put(JSONObject root, String key, String value) {
        try {
            root.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static String optString(JSONObject root, String key, String def) {
        if (root == null || key == null || root.isNull(key)) {
            return def;
        }
        return root.optString(key, def);
    }

    public static int optInt(JSONObject root, String key, int def) {
        if (root == null || key == null || root.isNull(key)) {
            return def;
        }
        return root.optInt(key, def);
    }

    public static long optLong(JSONObject root, String key, long def) {
        if (root == null || key == null || root.isNull(key)) {
            return def;
        }
        return root.optLong(key, def);
    }

    public static JSONArray optJSONArray(JSONObject root, String key, JSONArray def) {
        if (root == null || key == null) {
            return def;
        }
        JSONArray array = root.optJSONArray(key);
        return array != null ? array : def;
    }

    /** The string at index, or def if the entry is missing or not a string. */
    public static String optStringAt(JSONArray array, int index, String def) {
        if (array == null) {
            return def;
        }
        Object value = array.opt(index);
        return value instanceof String ? (String) value : def;
    }

    /** The parsed object, or null if json is null or not a JSON object. */
    public static JSONObject toJSONObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
