package com.lorrovia.jihustore.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lorrovia.jihustore.Util.sign.ParamSignUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ParamSignUtilTest {

    /** The sign is taken over the keys in sorted order, skips empty values, and covers every value. */
    @Test
    public void signIsOverSortedNonEmptyParams() {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("token", "t1");
        a.put("appId", "1001");
        a.put("plat", "1");
        a.put("version", "");
        Map<String, String> b = new LinkedHashMap<>();
        b.put("plat", "1");
        b.put("appId", "1001");
        b.put("token", "t1");

        Map<String, String> sa = ParamSignUtil.sign2(a, null, "k");
        Map<String, Object> sb = ParamSignUtil.sign2(b, null, "k");
        // MD5("k" + "appId1001plat1tokent1" + "k"), upper-case hex.
        assertEquals(AESUtil.toMD5("kappId1001plat1tokent1k").toUpperCase(), sa.get("sign"));
        assertEquals(sa.get("sign"), sb.get("sign"));

        Map<String, String> c = new HashMap<>(b);
        c.put("token", "t2");
        assertNotEquals(sa.get("sign"), ParamSignUtil.<String>sign2(c, null, "k").get("sign"));
    }
}
