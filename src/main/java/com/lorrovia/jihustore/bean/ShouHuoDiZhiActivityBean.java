/*
 * Holds one list row's selection flag, name, view and position in public fields.
 */
package com.lorrovia.jihustore.bean;

import android.view.View;

public class ShouHuoDiZhiActivityBean {

    public boolean isXuanZhong=false;
    public String name;
    public View view;
    public int position;
}
