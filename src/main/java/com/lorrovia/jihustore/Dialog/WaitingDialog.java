/*
 * Shows a dialog built from the dialog_waiting layout with an image that spins without end, to
 * signal that work is in progress. The constructor finds the image in the dialog's view and starts
 * it turning. The static startRotate helpers build an endless RotateAnimation through makeRotate,
 * so they can spin any view the same way. The dialog can be cancelled.
 */
package com.lorrovia.jihustore.Dialog;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lorrovia.jihustore.R;

/**
 * 正在等待对话框
 */
public class WaitingDialog extends BaseDialog {

    /**
     * Milliseconds per full turn, so the image turns once every 1.2 seconds.
     */
    private static final int DEFAULT_ROTATE_DURATION = 1200;

    private ImageView imageProgress;

    public WaitingDialog(Activity activity) {
        super(activity, R.layout.dialog_waiting);
        setWidthRatio(0.75f);

        imageProgress = (ImageView) getView().findViewById(R.id.imageDialogWaiting);
        startRotate(imageProgress);//开始旋转waiting主图
        super.setCancelable(true);
    }

    public static void startRotate(View view) {
        startRotate(view, true);
    }

    /**
     * 开始旋转
     */
    public static void startRotate(View view, boolean clockwise) {
        // Clockwise runs from 0 to 360 degrees; counter-clockwise swaps the ends to run from 360
        // to 0, so the same animation turns the other way.
        float fromDegrees = 0, targetDegrees = 360;
        if (!clockwise) {
            //逆时针
            fromDegrees = 360;
            targetDegrees = 0;
        }
        view.startAnimation(makeRotate(fromDegrees, targetDegrees, DEFAULT_ROTATE_DURATION, Animation.INFINITE));
    }

    /**
     * 旋转的实现对象
     */
    private static RotateAnimation makeRotate(float fromDegrees, float targetDegrees, int duration, int repeatCount) {
        // The pivot sits at half the view's own width and height, so the image turns about its
        // centre rather than its top-left corner.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, targetDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);//动画时长
        rotate.setRepeatCount(repeatCount);//重复次数
        // Linear timing keeps the speed constant, so there is no slow-down at the seam between
        // repeats.
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

}
