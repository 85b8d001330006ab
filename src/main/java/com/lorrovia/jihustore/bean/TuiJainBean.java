/*
 * Public-field holder of a name, position, list bean and View, marked Serializable.
 */
package com.lorrovia.jihustore.bean;

import android.view.View;

import java.io.Serializable;

public class TuiJainBean implements Serializable {

    public String xiazainame;
    public int position;
    public QueryChannelApplicationListBean xiazaiDataBean;
    public View view;
}
