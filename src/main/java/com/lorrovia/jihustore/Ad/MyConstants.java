/*
 * Holds two shared string constants: an app secret and a cache key name.
 */
package com.lorrovia.jihustore.Ad;

public class MyConstants {
    /**
     * 替换成开发者申请到的APP_SECRET
     */
    public static final String APP_SECRET  = "";
    public static final String QUERYAPPCHANNELCACHE = "queryAppChannelCache";
}
