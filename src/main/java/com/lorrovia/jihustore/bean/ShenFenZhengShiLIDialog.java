/*
 * Shows a dialog that displays one drawable resource, sized to the full screen width with a height
 * of two thirds of that width. Building the instance shows the dialog at once, and tapping the
 * image dismisses it. The dialog window gets a transparent background, so only the inflated layout
 * is visible. The dialog is also closed when the user touches outside it.
 */
package com.lorrovia.jihustore.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrovia.jihustore.Activity.me.store.renzheng.shenfengrenzheng.ShenFenZhengRenZhengActivity;
import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.Util.UIUtils;

public class ShenFenZhengShiLIDialog implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Created in showDialog and reused by onClick to dismiss. onClick therefore relies on the
     * constructor having run showDialog first.
     */
    private AlertDialog dialog;

    /**
     * A drawable resource id, applied as the ImageView background rather than its image source.
     */
    private int image;

    /**
     * Showing from the constructor means a new instance puts a dialog on screen immediately, and
     * callers do not call show themselves.
     */
    public ShenFenZhengShiLIDialog(ShenFenZhengRenZhengActivity activity, int image) {
       this.mActivity=activity;
       this.image=image;
        showDialog();

    }

    private void showDialog() {
        // 创建对话框
         dialog = new AlertDialog.Builder(mActivity).create();

        // The screen size comes from the WindowManager reached through UIUtils.getContext(), not
        // from the activity passed in.
        WindowManager wm = (WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        int hight = wm.getDefaultDisplay().getHeight();
        Window w=dialog.getWindow();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        p.width = width;   //获取屏幕宽度
       // Height is two thirds of the screen width, using integer division. For example, a width of
       // 1080 gives 1080*2/3 = 720, and a width of 1081 gives 2162/3 = 720.
       p.height=width*2/3;

        dialog.getWindow().setAttributes(p);
        // With a transparent window background, no default dialog frame appears around the layout.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        View view= UIUtils.inflate(R.layout.shenfendialog);

        ImageView iamgeView=view.findViewById(R.id.iv);

        // The image is given the same fixed width by width*2/3 box as the window. Because of that,
        // the max height set below does not change its size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width*2/3);
        iamgeView.setLayoutParams(params);
        iamgeView.setAdjustViewBounds(true);
        iamgeView.setMaxWidth(width);
        iamgeView.setMaxHeight(hight);
        iamgeView.setOnClickListener(this);
        // Applied as a background, so the drawable is stretched to the 3:2 box instead of being
        // scaled by adjustViewBounds.
        iamgeView.setBackgroundResource(image);
        // Content is set after show(), so the inflated layout becomes the whole dialog content.
        dialog.setContentView(view);

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
