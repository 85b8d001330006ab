/*
 * Signs request parameters for the server. sign2 filters and sorts the entries in a TreeMap and
 * builds secret, then the key/value pairs, then secret again. md5Upper hashes that text to
 * uppercase hex, which is added to the result as "sign".
 */
package com.lorrovia.jihustore.Util.sign;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口参数签名工具类
 */
public class ParamSignUtil {

    public static final String SIGN_KEY = "sign";

    /**
     * Signs the request parameters: the entries are sorted by key (ascending, by code point),
     * those with an empty value, the "sign" key itself and the keys in ignoreKeys (may be null)
     * are skipped, and the rest are joined as key1value1key2value2...; the sign is the upper-case
     * hex MD5 of secret + that text + secret. Returns the signed entries plus "sign".
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> sign2(Map<String, String> params, Collection<String> ignoreKeys, String secret) {
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String key = e.getKey();
                String value = e.getValue();
                // Null keys and null values are skipped along with empty values, and skipped
                // entries are also left out of the returned map.
                if (key == null || value == null || value.length() == 0 || SIGN_KEY.equals(key)
                        || (ignoreKeys != null && ignoreKeys.contains(key))) {
                    continue;
                }
                sorted.put(key, value);
            }
        }
        StringBuilder sb = new StringBuilder();
        String s = secret == null ? "" : secret;
        sb.append(s);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // E.g. {b=2, a=1, c=} with secret k gives the text ka1b2k, and the result holds a, b
            // and sign.
            sb.append(e.getKey()).append(e.getValue());
        }
        sb.append(s);

        // The result is a new HashMap, so the caller's map is left unchanged.
        Map<String, Object> result = new HashMap<String, Object>(sorted);
        result.put(SIGN_KEY, md5Upper(sb.toString()));
        // Unchecked cast: every value is a String, so V must be String or a supertype of it.
        return (Map<String, V>) result;
    }

    private static String md5Upper(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0..255; e.g. byte -1 gives FF and 10 gives
                // 0A, so the result is always 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are available on every Java platform, so these paths are not expected
            // to run.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
