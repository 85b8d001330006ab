/*
 * Holds one entry's name, position, view and a selected flag that starts false.
 */
package com.lorrovia.jihustore.adapter;

import android.view.View;

public class ShouHuoDiZhiActivityBean {
    public String name;
    public int position;
    public View view;
    public boolean isXuanZhong = false;
}
