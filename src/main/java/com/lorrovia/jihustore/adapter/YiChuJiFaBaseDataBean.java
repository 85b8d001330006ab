/*
 * Pairs an Activity with a list of items of any type T. Both fields are public and filled in by
 * the caller.
 */
package com.lorrovia.jihustore.adapter;

import android.app.Activity;

import java.util.ArrayList;

public class YiChuJiFaBaseDataBean <T>{
    public Activity activity;
    public ArrayList<T> list;
}
