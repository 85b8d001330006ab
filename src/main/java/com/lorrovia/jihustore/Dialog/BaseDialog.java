/*
 * Dialog that inflates one layout with no parent, sets it as content under the BaseDialogStyle
 * theme and exposes the view, so callers can find and wire its children. It keeps the activity
 * only to read the screen metrics used for sizing.
 */
package com.lorrovia.jihustore.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.lorrovia.jihustore.R;

/**
 * A dialog showing one layout, without title or frame.
 */
public class BaseDialog extends Dialog {

    private final Activity activity;
    private final View view;

    public BaseDialog(Activity activity, int layoutRes) {
        super(activity, R.style.BaseDialogStyle);
        this.activity = activity;
        view = View.inflate(activity, layoutRes, null);
        setContentView(view);
    }

    /**
     * 对话框宽度 = 屏幕宽度 × ratio
     */
    public void setWidthRatio(float ratio) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a ratio of 0.8 on a 1080-pixel-wide screen gives 864; the cast truncates
        // any fraction.
        lp.width = (int) (dm.widthPixels * ratio);
        getWindow().setAttributes(lp);
    }

    public View getView() {
        return view;
    }
}
