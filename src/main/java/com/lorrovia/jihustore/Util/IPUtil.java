package com.lorrovia.jihustore.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 外网IP工具类
 */
public class IPUtil {

    /** Answers with the caller's public address as plain text. */
    private static final String IP_SERVICE_URL = "https://api.ipify.org";
    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]+$");

    /**
     * Fetches the external (public) IP address. This blocks on the network, so it must be called
     * off the main thread. Any failure (no network, timeout, an answer that is not an address)
     * gives "".
     */
    public static String getNetIp() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(IP_SERVICE_URL).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            try {
                String line = reader.readLine();
                if (line == null) {
                    return "";
                }
                line = line.trim();
                if (IPV4.matcher(line).matches() || (line.contains(":") && IPV6.matcher(line).matches())) {
                    return line;
                }
                return "";
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
