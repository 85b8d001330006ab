/*
 * One public boolean field that stays false until assigned.
 */
package com.lorrovia.jihustore.bean;

public class XiaohongdianBean {

    //小红点
    public boolean xiaoHonngDian;
}
