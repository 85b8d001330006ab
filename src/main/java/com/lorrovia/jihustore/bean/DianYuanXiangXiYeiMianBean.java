/*
 * Public-field holder: two strings, an int image and a url.
 */
package com.lorrovia.jihustore.bean;

public class DianYuanXiangXiYeiMianBean {

    public String meiri;
    public String weifa;
    public int images;//图片
    public String url;//跳转地址
}
