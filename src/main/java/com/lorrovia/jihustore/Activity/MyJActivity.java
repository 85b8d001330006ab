/*
 * An abstract base screen that, unless ApkUtils.isAbnormal() is true, lets content draw under a
 * transparent or translucent status bar. It then wraps the subclass layout in a vertical stack: a
 * white status-bar spacer, a shared title bar and the content. onCreate fixes the call order as
 * window flags, super.onCreate, inflating getContentView(), initData, initWidget, then a portrait
 * lock. The activity is its own click listener: the title bar's left button finishes it through
 * onClickBack, and every other click goes to onButtonClick.
 */
package com.lorrovia.jihustore.Activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.ApkUtils;
import com.lorrovia.jihustore.Util.UIUtils;

public abstract class MyJActivity extends Activity implements View.OnClickListener  {

    /**
     * Assigned in setContentView(View) and null before that, which is why setTitle checks it.
     */
    private TextView tv_title;

    protected abstract int getContentView();

    /**
     * Runs after the wrapped layout is set and before initWidget, so both can look up views.
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initWidget(@Nullable Bundle savedInstanceState);

    public abstract void onButtonClick(View view);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The same isAbnormal() check guards the spacer view in setContentView, so both are
        // skipped together.
        if (!ApkUtils.isAbnormal()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // On M and above the value is replaced rather than extended, so the flags
                    // become fullscreen layout plus dark status-bar icons, without LAYOUT_STABLE.
                    option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                getWindow().getDecorView().setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //使用android沉浸状态栏方案
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
        }
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the XML root's layout params; the wrapping
        // setContentView gives the content MATCH_PARENT instead.
        setContentView(LayoutInflater.from(this).inflate(getContentView(), null));
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * Only this View overload builds the wrapper; onCreate goes through it, so each subclass gets
     * the spacer and title bar.
     */
    @Override
    public void setContentView(View view) {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(!ApkUtils.isAbnormal()){
            View view_status = new View(this);
            view_status.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The height from UIUtils.getStatusBarHeight reserves the strip the fullscreen layout
            // flags let content draw under; these params replace the ones set just above.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getStatusBarHeight(this));
            view_status.setLayoutParams(layoutParams);
            view_status.setBackgroundColor(getResources().getColor(R.color.white));
            ll.addView(view_status);
        }

        //添加标题栏
        View view_title = View.inflate(this, R.layout.layout_title, null);
        tv_title = (TextView) view_title.findViewById(R.id.tv);
        view_title.findViewById(R.id.im_titlebar_left).setOnClickListener(this);
        ll.addView(view_title);

        ll.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(ll);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.im_titlebar_left:
                onClickBack();
                break;
            default:
                onButtonClick(v);
                break;
        }

    }

    protected void onClickBack() {
        this.finish();
    }

    /**
     * Because this takes a String, calls with a String argument reach this overload rather than
     * Activity.setTitle(CharSequence); it does nothing until the title bar exists.
     */
    protected void setTitle(String string) {
        if (tv_title != null) {
            tv_title.setText(string);
        }

    }


    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
