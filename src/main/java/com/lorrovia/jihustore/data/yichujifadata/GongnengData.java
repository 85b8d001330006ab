/*
 * Inflates a layout holding a horizontal category row and attaches a CategoryAdapter to it during
 * construction.
 */
package com.lorrovia.jihustore.data.yichujifadata;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.adapter.CategoryAdapter;

public class GongnengData {

    private Activity mContext;
    public View rootView;
    private RecyclerView rv_bottom;

    public GongnengData(Activity activity) {
        mContext = activity;
        if (rootView == null) {
            rootView = UIUtils.inflate(R.layout.activity_test2);
        }
        initView();
    }

    private void initView() {
        // rootView is always set by this point, because the constructor inflates it before calling
        // here.
        rv_bottom = (RecyclerView) rootView.findViewById(R.id.rv_bottom);
        rv_bottom.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_bottom.setAdapter(new CategoryAdapter(mContext));
    }
}
