/*
 * Public-field item: name, icon url and a selected flag.
 */
package com.lorrovia.jihustore.bean;

public class GongnengDataBean {

    public String name;//字
    public String iconUrl;//图片
    public boolean isXuanzhong;//是否选中
}
