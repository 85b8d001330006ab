// Stand-in for the DianRu ad SDK (com.yql.dr.rmtj): the parameters of an ad report.
package com.yql.dr.rmtj.util;

import java.util.HashMap;
import java.util.Map;

public class DRParams {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
