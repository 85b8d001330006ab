/*
 * Groups response status codes, device and OS values, fixed app identifiers, tag ids and ad type
 * numbers. It also declares three source-retention annotation types built on IntDef and StringDef.
 * Marking an int or String parameter or field with Response_status, VLION_TAGID or VLION_ADT lets
 * lint flag any value outside the listed constants. The annotations are dropped after compilation
 * and add no runtime checks. The class is abstract and declares no methods, so it is reached only
 * through its static fields.
 */
package com.lorrovia.jihustore.Ad;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Vlion适配器参数相关的类
 */

public abstract class VlionAbstract {


    /**
     * Lists every RESPONSE_STATUS_ constant, so a new status code must also be added here, or lint
     * will flag it wherever Response_status is used.
     */
    @IntDef({RESPONSE_STATUS_OK,
            RESPONSE_STATUS_DEFAULT,
            RESPONSE_STATUS_NO,
            RESPONSE_STATUS_ERROR,
            RESPONSE_STATUS_LACK_ANID,
            RESPONSE_STATUS_LACK_APPID,
            RESPONSE_STATUS_LACK_APPNAME,
            RESPONSE_STATUS_LACK_APPVERSION,
            RESPONSE_STATUS_LACK_CARRIER,
            RESPONSE_STATUS_LACK_CONN,
            RESPONSE_STATUS_LACK_DEVICETYPE,
            RESPONSE_STATUS_LACK_IMEI,
            RESPONSE_STATUS_LACK_IDFA,
            RESPONSE_STATUS_LACK_IP,
            RESPONSE_STATUS_LACK_MAKE,
            RESPONSE_STATUS_LACK_MODEL,
            RESPONSE_STATUS_LACK_OS,
            RESPONSE_STATUS_LACK_OSV,
            RESPONSE_STATUS_LACK_PKGNAME,
            RESPONSE_STATUS_LACK_SH,
            RESPONSE_STATUS_LACK_SW,
            RESPONSE_STATUS_LACK_ADT,
            RESPONSE_STATUS_ERROR_ADID,
            RESPONSE_STATUS_ERROR_ADT,
            RESPONSE_STATUS_ERROR_CARRIER,
            RESPONSE_STATUS_ERROR_OS,
            RESPONSE_STATUS_ERROR_CONN,
            RESPONSE_STATUS_ERROR_DEVICETYPE,
            RESPONSE_STATUS_ERROR_FORMAT_ANID,
            RESPONSE_STATUS_ERROR_FORMAT_APPVERSION,
            RESPONSE_STATUS_ERROR_FORMAT_IDFA,
            RESPONSE_STATUS_ERROR_FORMAT_IMEI,
            RESPONSE_STATUS_ERROR_FORMAT_IP,
            RESPONSE_STATUS_ERROR_FORMAT_OSV,
            RESPONSE_STATUS_BAD_STREAM

    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface Response_status {
    }

    /**
     * status : 请求等状态, 返回各请求的状态(返回0表示访问OK，服务端返回的广告数据正确性保障，否则外网访问出现无广告的状态，均视作无广告)
     */
    public static final int RESPONSE_STATUS_OK = 0;
    /**
     * Apart from 0, codes fall into bands: 101–105 for default, no-ad and ad-id cases; 301–342 for
     * missing or invalid request fields; 410–416 for bad field formats; 500 for a bad stream; and
     * 900 for a general error.
     */
    public static final int RESPONSE_STATUS_DEFAULT = 101;
    public static final int RESPONSE_STATUS_NO = 102;
    public static final int RESPONSE_STATUS_ERROR = 900;
    public static final int RESPONSE_STATUS_BAD_STREAM = 500;
    public static final int RESPONSE_STATUS_LACK_ANID = 302;
    public static final int RESPONSE_STATUS_LACK_APPID = 311;
    public static final int RESPONSE_STATUS_LACK_APPNAME = 312;
    public static final int RESPONSE_STATUS_LACK_APPVERSION = 314;
    public static final int RESPONSE_STATUS_LACK_CARRIER = 318;
    public static final int RESPONSE_STATUS_LACK_CONN = 320;
    public static final int RESPONSE_STATUS_LACK_DEVICETYPE = 327;
    public static final int RESPONSE_STATUS_LACK_IMEI = 301;
    public static final int RESPONSE_STATUS_LACK_IDFA = 304;
    public static final int RESPONSE_STATUS_LACK_IP = 322;
    public static final int RESPONSE_STATUS_LACK_MAKE = 323;
    public static final int RESPONSE_STATUS_LACK_MODEL = 324;
    public static final int RESPONSE_STATUS_LACK_OS = 315;
    public static final int RESPONSE_STATUS_LACK_OSV = 317;
    public static final int RESPONSE_STATUS_LACK_PKGNAME = 313;
    public static final int RESPONSE_STATUS_LACK_SH = 326;
    public static final int RESPONSE_STATUS_LACK_SW = 325;
    public static final int RESPONSE_STATUS_LACK_ADT = 341;
    public static final int RESPONSE_STATUS_ERROR_ADID = 105;
    public static final int RESPONSE_STATUS_ERROR_ADT = 342;
    public static final int RESPONSE_STATUS_ERROR_CARRIER = 319;
    public static final int RESPONSE_STATUS_ERROR_OS = 316;
    public static final int RESPONSE_STATUS_ERROR_CONN = 321;
    public static final int RESPONSE_STATUS_ERROR_DEVICETYPE = 328;
    public static final int RESPONSE_STATUS_ERROR_FORMAT_ANID = 410;
    public static final int RESPONSE_STATUS_ERROR_FORMAT_APPVERSION = 416;
    public static final int RESPONSE_STATUS_ERROR_FORMAT_IDFA = 414;
    public static final int RESPONSE_STATUS_ERROR_FORMAT_IMEI = 411;
    public static final int RESPONSE_STATUS_ERROR_FORMAT_IP = 412;
    public static final int RESPONSE_STATUS_ERROR_FORMAT_OSV = 415;

    /**
     * Device type values; neither appears in any annotation type here, so their uses are not
     * lint-checked.
     */
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_TABLET = 2;


    /**
     * 手机操作系统 1--Android  2--IOS   3--Windows  4--其它
     */
    public static final int VLION_OS = 1;

    /**
     * Fixed app package name, display name and app id, all kept as strings.
     */
    public static final String VLION_APPPKG = "com.fuhang.goodmoney";

    public static final String VLION_APPNAME = "及时宝";

    /**
     * 在V联盟  新建的appid
     */
    public static final String VLION_APPID = "315";


    /**
     * 联盟认证唯一代码
     */
    public static final String VLION_TAGID1 = "724";
    public static final String VLION_TAGID2 = "725";
    public static final String VLION_TAGID3 = "726";
    public static final String VLION_TAGID4 = "727";


    /**
     * StringDef over the four tag id strings; a String annotated with VLION_TAGID is limited to
     * these values at lint time.
     */
    @StringDef({VLION_TAGID1,
            VLION_TAGID2,
            VLION_TAGID3,
            VLION_TAGID4
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VLION_TAGID {
    }

    /**
     * 广告类型
     */
    public static final int VLION_ADT0 = 0; // banner
    /**
     * Values are not contiguous (0–3, then 11–13, 20 and 30), so code must not treat an ad type as
     * an index or a range.
     */
    public static final int VLION_ADT1 = 1; // 开屏
    public static final int VLION_ADT2 = 2; // 插屏
    public static final int VLION_ADT3 = 3; // 信息流
    public static final int VLION_ADT11 = 11; // 插屏
    public static final int VLION_ADT12 = 12; // 插屏
    public static final int VLION_ADT13 = 13; // 插屏
    public static final int VLION_ADT20 = 20; // 请求 信息流 返程2条或五条
    public static final int VLION_ADT30 = 30; // 请求 插屏 返回1-N条


    /**
     * Lists all nine ad type constants in a different order from their declarations; the order has
     * no effect on the lint check.
     */
    @IntDef({VLION_ADT0,
            VLION_ADT1,
            VLION_ADT11,
            VLION_ADT2,
            VLION_ADT12,
            VLION_ADT13,
            VLION_ADT3,
            VLION_ADT20,
            VLION_ADT30
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VLION_ADT {
    }
}
