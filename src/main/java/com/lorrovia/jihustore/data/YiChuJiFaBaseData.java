/*
 * Base for page sections that share one frame: a tip line above a FrameLayout that holds each
 * subclass's own view. The constructor builds the frame at once, so the subclass's getView runs
 * inside the superclass constructor, before any subclass field initialisers or constructor body.
 * getView must therefore not depend on the subclass's own fields. initData receives the item list,
 * and setData is an optional hook.
 */
package com.lorrovia.jihustore.data;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;

import java.util.ArrayList;

public abstract class YiChuJiFaBaseData<T> {
    /**
     * 上下文 （Activity）
     */
    protected Activity mContext;
    public View rootView;
    private TextView tip_tv;
    protected FrameLayout fl_root;
    protected BaseAdapter adapter;

    public YiChuJiFaBaseData(Activity mContext) {
        super();
        this.mContext = mContext;
        intRootView();
    }


    private void intRootView() {
        // rootView is still null here because this runs from the constructor, so each instance
        // inflates its frame exactly once.
        if (rootView == null){
            rootView = UIUtils.inflate(R.layout.yichujifabasedata);
        }
        tip_tv = (TextView) rootView.findViewById(R.id.tip_tv);
        fl_root = (FrameLayout) rootView.findViewById(R.id.fl_root);
        String tipstr = "店员、店主可获得100%财富，自由侠下载只能获得70%财富，前往 <font color='#EE2445'><big>加入店铺</font></big>";
        tip_tv.setText(Html.fromHtml(tipstr));
        fl_root.addView(getView());
        tip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * 初始化自己独特的布局。 由子类实现。就是要给当前FrameLayout 添加一子类特有布局。
     */
    public abstract View getView();

    // 绑定数据（数据，与之视图）
    public void setData() {
        // 子类可以去重写。
    }

    /**
     * 初始化数据的方法。 由子类实现。
     */
    public abstract void initData(ArrayList<T> itemDatas);
}
