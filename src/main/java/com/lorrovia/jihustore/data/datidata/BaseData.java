/*
 * Contract for a page section: root view, setup, and lifecycle callbacks.
 */
package com.lorrovia.jihustore.data.datidata;

import android.view.View;

public interface BaseData {
     View getRootView();
     void initView();
     void initData();
     void onResume();
     void onPause();
     void onDestoary();



}
