/*
 * Every screen built on this class is registered with MyActivityManager in onCreate and removed in
 * onDestroy. It also colours the status bar when isSetZhuangTaiLanYanSe() is true, and holds a few
 * input helpers. The zhuangtailanTouming flag links the transparency setter to getStataBarHight. A
 * page that extends under the status bar can therefore pad its top by the bar's height. Subclasses
 * change behaviour by overriding setTitleCoclor, isSetZhuangTaiLanYanSe and onCreate().
 */
package com.lorrovia.jihustore.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrovia.jihustore.Util.StatusBarUtils;
import com.lorrovia.jihustore.Util.UIUtils;
import com.lorrovia.jihustore.application.MyActivityManager;

/**
 * Base of the app's screens. Subclasses either override onCreate(Bundle) or the no-argument
 * onCreate() hook, which runs right after the base set-up (BaseNetWorkActivity sets
 * isBaseNetWorkActivity and calls the hook itself, so that its retry can run it again).
 */
public class BaseActivity extends FragmentActivity {

    protected Activity mContext;
    /**
     * Must be set before super.onCreate runs to have any effect, because the check happens there.
     */
    protected boolean isBaseNetWorkActivity = false;
    private boolean zhuangtailanTouming = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before any subclass code runs, so the manager holds this screen for the whole
        // time between onCreate and onDestroy.
        MyActivityManager.getInstance().pushActivity(this);
        // Runs before the hook, so a subclass that sets its own status-bar look in onCreate()
        // overrides this one.
        if (isSetZhuangTaiLanYanSe()) {
            StatusBarUtils.setWindowStatusBarColor(this, setTitleCoclor());
        }
        if (!isBaseNetWorkActivity) {
            onCreate();
        }
    }

    /**
     * 子类创建页面内容的钩子
     */
    protected void onCreate() {
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the manager no longer holds a screen that is being
        // torn down.
        MyActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    /**
     * 状态栏颜色（颜色资源 id），-1 表示不设置
     */
    public int setTitleCoclor() {
        return -1;
    }

    /**
     * 是否由基类按 setTitleCoclor() 设置状态栏颜色
     */
    protected boolean isSetZhuangTaiLanYanSe() {
        return true;
    }

    /**
     * 页面是否延伸到（透明的）状态栏下面
     */
    protected boolean getZhuangtailan() {
        return zhuangtailanTouming;
    }

    /**
     * 设置状态栏透明（内容延伸到状态栏下）或恢复
     */
    public void setZhuangtainLantongminag(boolean touming) {
        zhuangtailanTouming = touming;
        // Below API 19 only the flag is recorded. getStataBarHight still reports the bar height
        // there even though the window is unchanged.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        Window window = getWindow();
        if (touming) {
            // From API 21 the window draws the bar itself. Translucency is cleared, the layout is
            // extended under the bar, and the bar colour is made transparent. API 19 and 20 can
            // only use the translucent flag.
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            // Turning it off clears the translucent flag and returns the decor to
            // SYSTEM_UI_FLAG_VISIBLE. Content then lays out below the bar again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 页面延伸到状态栏下时，顶部要让出的高度（状态栏高度）；否则为 0
     */
    public int getStataBarHight() {
        // For example, after setZhuangtainLantongminag(true) a page gets the status-bar height as
        // its top offset. With the flag false it gets 0.
        return getZhuangtailan() ? UIUtils.getStatusBarHeight(this) : 0;
    }

    /**
     * 检查密码输入：不能包含空格
     */
    public boolean checkEditText(String text) {
        // Only the plain space character is refused; tabs and other whitespace pass.
        if (text.contains(" ")) {
            UIUtils.showToast("密码不能包含空格");
            return false;
        }
        return true;
    }

    /**
     * 隐藏软键盘
     */
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // This sets a window mode that asks for the keyboard whenever that activity's window gets
        // focus. It stays set on the window afterwards.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
