/*
 * Custom toggle drawn as a rounded track with a white round knob, at the left when off and at the
 * right when on. onMeasure places the knob from the current state and size. onClick flips the
 * state, moves the knob, recolors the track and notifies the listener, and onDraw paints both
 * shapes. setDefaultSwitchState sets the initial on state without notifying, while setSwitchState
 * goes through onClick so that the listener is called.
 */
package com.lorrovia.jihustore.purchase.width;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仿IOS开关
 */
public class S_SwitchView extends View implements View.OnClickListener {

    private boolean isOpen = false;
    // 关闭背景色
    private int colorClose = Color.parseColor("#E89D73");
    // 打开背景色
    private int colorOpen = Color.parseColor("#32CD32");
    // 滑块的画笔
    private Paint paintPrev;
    // 背景的画笔
    private Paint paintBack;
    // 水平坐标
    private int xPrev = 0;
    // 垂直坐标
    private int yPrev;
    // 滑块半径
    private int radiusPrev;

    private OnSwitchListener listener;

    public S_SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paintPrev = new Paint();
        paintBack = new Paint();
        paintPrev.setAntiAlias(true);// 抗锯齿
        paintBack.setAntiAlias(true);
        paintPrev.setColor(Color.parseColor("#FFFFFF"));
        paintBack.setColor(colorClose);
        //点击事件
        setOnClickListener(this);
    }

    // 得到控件的大小
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The knob center sits half the height in from either end; for example, 100x40 puts it at
        // x=20 when off and x=80 when on, with y=20 and radius 20.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isOpen) {
            xPrev = getMeasuredWidth() - getMeasuredHeight() / 2;
        } else {
            xPrev = getMeasuredHeight() / 2;
        }

        yPrev = getMeasuredHeight() / 2;
        radiusPrev = getMeasuredHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int roundHeight = getMeasuredHeight(); // 圆角大小
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), roundHeight);
        canvas.drawRoundRect(rectF, roundHeight / 2, roundHeight / 2,
                paintBack);
        // The radius is 2 px smaller than half the height, so a rim of track color stays visible
        // around the knob.
        canvas.drawCircle(xPrev, yPrev, radiusPrev - 2, paintPrev);
    }

    /**
     * Only switches on: passing false leaves the state and color untouched. The knob moves to the
     * right only at the next onMeasure, since nothing here moves it or redraws.
     */
    public void setDefaultSwitchState(boolean isOpen) {
        if (isOpen) {
            paintBack.setColor(colorOpen);
            this.isOpen = true;
        }
    }

    public void setSwitchState(boolean isOpen) {
        // Returns early when already in the requested state, so the listener fires only on a real
        // change.
        if (isOpen && this.isOpen)
            return;
        if (!isOpen && !this.isOpen)
            return;
        onClick(this);
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        if (isOpen) { // 关闭
            xPrev = getMeasuredHeight() / 2;
            paintBack.setColor(colorClose);
        } else { // 打开
            // Mirrors the off position: with width 100 and the knob at 20, it moves to 80.
            xPrev = getMeasuredWidth() - xPrev;
            paintBack.setColor(colorOpen);
        }
        isOpen = !isOpen;
        listener.onSwitch(isOpen);
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchListener {
        void onSwitch(boolean open);
    }

}
