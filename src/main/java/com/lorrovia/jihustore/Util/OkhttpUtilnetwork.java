/*
 * Sends the map as a JSON string in a single form field named "data" and passes the response to
 * the given StringCallback. The object o becomes the request tag, and every call uses the cache
 * key "cacheKey" with CacheMode.DEFAULT.
 */
package com.lorrovia.jihustore.Util;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

public class OkhttpUtilnetwork {

    public static void requestNetwork(
            String url,
            HashMap<String, String> map,
            Object o,
            com.lzy.okhttputils.callback.StringCallback stringCallback) {
        Gson gson = new Gson();
        String requestStr = gson.toJson(map);
        OkHttpUtils.post(url)
                .params("data",gson.toJson(map))
                .tag(o)
                .cacheKey("cacheKey")
                .cacheMode(CacheMode.DEFAULT)
                .execute(stringCallback);
    }
}
