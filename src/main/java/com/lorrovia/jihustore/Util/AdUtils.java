/*
 * Gathers device, network and app facts through one lazily created shared instance: identifiers,
 * addresses, build and screen values, the User-Agent and the network kind. Each getter reads the
 * platform on every call and caches nothing. Failures and missing permissions become an empty
 * string or 0 instead of an exception, so callers can use the results without null checks. The
 * only stored state is a SharedPreferences set that records which ad image and tracking URL pairs
 * have already been reported; it persists across the app's runs.
 */
package com.lorrovia.jihustore.Util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 广告请求所需的设备信息工具类
 */
public class AdUtils {

    /** getNetTypeAndMobileType: "netType" values. */
    public static final int NET_UNKNOWN = 0;
    /**
     * netType is only ever set to NET_UNKNOWN, NET_WIFI or NET_MOBILE, so callers see exactly 0, 2
     * or 3.
     */
    public static final int NET_WIFI = 2;
    public static final int NET_MOBILE = 3;
    /** getNetTypeAndMobileType: "mobileType" values (0 when not on a known mobile network). */
    public static final int MOBILE_2G = 11;
    public static final int MOBILE_3G = 12;
    public static final int MOBILE_4G = 13;

    /**
     * The preferences file behind getAdHongTuUrl. Its "reported" set only grows, because nothing
     * in this class removes entries.
     */
    private static final String REPORTED_PREFS = "ad_reported_urls";

    private static AdUtils instance;

    private AdUtils() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance on first use; every later
     * call still takes the class lock.
     */
    public static synchronized AdUtils getInstance() {
        if (instance == null) {
            instance = new AdUtils();
        }
        return instance;
    }

    public String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The resolver may return null, which is mapped to "" so callers never receive null.
        return id == null ? "" : id;
    }

    /** Lower-case hex MD5 of the text; "" for an empty or null text. */
    public String getMD5Method(String text) {
        // TextUtils.isEmpty covers both null and "", so this method returns "" where AESUtil.toMD5
        // would return the digest of the empty text.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI; "" without the phone permission or a telephony service. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getAdDeviceid(Context context) {
        TelephonyManager tm = telephony(context);
        // The permission is checked first, but the call itself can still throw SecurityException.
        // That is also mapped to "", so the method never throws for a refused read.
        if (tm == null || !granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The IMSI; "" without the phone permission or a SIM. */
    @SuppressWarnings("MissingPermission")
    public String getImsiId(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null || !granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            // A null subscriber id, such as with no SIM present, becomes "", just like a refused
            // read.
            String id = tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The Wi-Fi MAC address, read from the wlan0 interface when the Wi-Fi service hides it. */
    @SuppressWarnings("MissingPermission")
    public String getMacId(Context context) {
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    mac = info.getMacAddress();
                }
            }
        } catch (SecurityException ignored) {
        }
        // A null address and that fixed value are treated the same way, and both lead to the
        // interface scan below.
        if (mac == null || "02:00:00:00:00:00".equals(mac)) {
            try {
                // Only wlan0 is considered, matched case-insensitively. A missing interface or
                // empty hardware address leaves mac unchanged, and any exception, including a null
                // interface list, is swallowed.
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                        continue;
                    }
                    byte[] bytes = nif.getHardwareAddress();
                    if (bytes != null && bytes.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : bytes) {
                            if (sb.length() > 0) {
                                sb.append(':');
                            }
                            // Each byte is masked to 0..255 and written as two hex digits, with
                            // colons between bytes; for example, bytes {10, -1} become "0a:ff".
                            sb.append(String.format("%02x", b & 0xff));
                        }
                        mac = sb.toString();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return mac == null ? "" : mac;
    }

    /** The device's own IPv4 address on its current network (Wi-Fi first); "" when offline. */
    @SuppressWarnings("MissingPermission")
    public String getIp(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.isWifiEnabled() && wifi.getConnectionInfo() != null) {
                // The int holds the first octet in its lowest byte. For example, 0x0100A8C0 gives
                // 192, 168, 0, 1, that is 192.168.0.1. Because each octet is masked after the
                // shift, sign extension from >> cannot leak into the result.
                int ip = wifi.getConnectionInfo().getIpAddress();
                // A value of 0 means Wi-Fi has no address yet, so control falls through to the
                // interface scan.
                if (ip != 0) {
                    return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
                }
            }
        } catch (SecurityException ignored) {
        }
        try {
            // Returns the first non-loopback IPv4 address in interface order, which may belong to
            // any interface. IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public String getMake() {
        return Build.MANUFACTURER;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Reads versionName from this app's own package. A null name and the name-not-found case both
     * map to "".
     */
    public String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The browser User-Agent of this device (the WebView default). */
    public String initUserAgent(Context context) {
        // Any exception from the WebView default is ignored, and the http.agent system property is
        // tried instead.
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        if (ua == null) {
            return "";
        }
        // Header values must be plain ASCII.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ua.length(); i++) {
            char c = ua.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * "netType": 2 Wi-Fi, 3 mobile, 0 other/none. "mobileType": 11 2G, 12 3G, 13 4G, 0 when not on
     * a mobile network or the generation is unknown.
     */
    @SuppressWarnings("deprecation")
    public HashMap<String, Integer> getNetTypeAndMobileType(Context context) {
        int netType = NET_UNKNOWN;
        int mobileType = 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network or a connected network that is neither Wi-Fi nor
        // mobile all leave both values at 0.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NET_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = NET_MOBILE;
                // The generation is computed only on the mobile branch, so a Wi-Fi connection
                // always reports mobileType 0.
                mobileType = mobileGeneration(info.getSubtype());
            }
        }
        // A new map is built on every call with both keys always present, so unboxing either value
        // never meets null.
        HashMap<String, Integer> result = new HashMap<>();
        result.put("netType", netType);
        result.put("mobileType", mobileType);
        return result;
    }

    /**
     * IWLAN is counted with LTE as 4G. Any subtype not listed here, including unknown, returns 0.
     */
    private static int mobileGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return MOBILE_4G;
            default:
                return 0;
        }
    }

    /**
     * The SIM's carrier from its MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0
     * unknown or no SIM.
     */
    public int getYunYingShang(Context context) {
        TelephonyManager tm = telephony(context);
        String op = tm == null ? null : tm.getSimOperator();
        // A missing telephony service or an empty operator string returns 0 before any comparison.
        // Codes are matched as exact strings, so any value not listed falls through to 0.
        if (TextUtils.isEmpty(op)) {
            return 0;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008")) {
            return 1;
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return 2;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return 3;
        }
        return 0;
    }

    /** The screen size in pixels as {width, height}. */
    public int[] getHeightWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first in the array despite the method's name, so callers must read index 0
        // as the width and index 1 as the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** A tablet: a large or extra-large screen. */
    public boolean isPad(Context context) {
        // Masks the size bits out of screenLayout. Only large and extra-large sizes reach LARGE or
        // above, so small and normal screens give false.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the show-tracking URL was already reported for this ad image. The first call for a
     * pair records it and returns false (the caller reports it then); later calls return true.
     */
    public boolean getAdHongTuUrl(Context context, String img, String url) {
        // Image and URL are joined with a newline into one key, with null treated as empty. So
        // null and "" count as the same pair; for example, ("a", null) and ("a", "") both give
        // "a\n".
        String key = (img == null ? "" : img) + "\n" + (url == null ? "" : url);
        SharedPreferences sp = context.getSharedPreferences(REPORTED_PREFS, Context.MODE_PRIVATE);
        // The read, check and write run under this instance's lock, so two threads in this process
        // cannot both see a pair as new and both report it.
        synchronized (this) {
            Set<String> reported = sp.getStringSet("reported", Collections.<String>emptySet());
            if (reported.contains(key)) {
                return true;
            }
            // The set returned by getStringSet must not be changed in place, so a copy is edited
            // and written back. apply() updates the in-memory value at once and writes the file
            // later.
            Set<String> updated = new HashSet<>(reported);
            updated.add(key);
            sp.edit().putStringSet("reported", updated).apply();
            return false;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean granted(Context context, String permission) {
        // Checks this app's own grant when no IPC call is being handled, and the caller's grant
        // during one.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
