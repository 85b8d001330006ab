package com.lorrovia.jihustore.bean.shenggou;

/**
 * Goods found by a shopping search: the same rows as a shopping category's goods; userType 0 is a
 * Taobao item.
 */
public class SeatchDetailBean extends ShengGouDetailsBean {
}
