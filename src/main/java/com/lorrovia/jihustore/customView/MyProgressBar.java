/*
 * Draws a circular countdown ring that empties over a given number of seconds and reports the time
 * left. reset starts a linear ValueAnimator from 100 to 0; each frame stores the value in end and,
 * while isCounting is true, redraws and passes the whole seconds left to onChange, with onFinish
 * at the end if still counting. onDraw overlays a white arc covering end percent of the ring, so
 * red shows through as time runs out. setCounting(false) stops redraws and callbacks while the
 * animator keeps running.
 */
package com.lorrovia.jihustore.customView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorrovia.jihustore.R;

public class MyProgressBar extends View {
    private int whiteColor;
    private int redColor;
    private Paint whiteThickPaint;
    private Paint whiteThinPaint;
    private Paint redPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Percentage left, 100 down to 0; it is 0 before the first animation, so no arc is drawn.
     */
    private int end;
    /**
     * Seconds for a full countdown; a change takes effect only on the next animator started.
     */
    private int duration = 8;
    private OnChangeListener onChangeListener;
    /**
     * False until reset; gates both the redraws and the listener callbacks.
     */
    private boolean isCounting;
    private ValueAnimator animator;

    public MyProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void init() {
        redColor = getResources().getColor(R.color.red_circle);
        whiteColor = getResources().getColor(R.color.white);

        whiteThickPaint = new Paint();
        whiteThickPaint.setAntiAlias(true);
        whiteThickPaint.setStyle(Paint.Style.STROKE);
        // This stroke of 30 under the red stroke of 18 on the same circle leaves a 6-pixel white
        // edge on each side of the red, since strokes are centered on the path.
        whiteThickPaint.setStrokeWidth(30);
        whiteThickPaint.setColor(whiteColor);

        whiteThinPaint = new Paint();
        whiteThinPaint.setAntiAlias(true);
        whiteThinPaint.setStyle(Paint.Style.STROKE);
        whiteThinPaint.setStrokeWidth(18);
        whiteThinPaint.setColor(whiteColor);

        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeWidth(18);
        redPaint.setColor(redColor);
    }

    private void doAnim() {
        animator = ValueAnimator.ofInt(100, 0);
        animator.setDuration(duration * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                end = (int) valueAnimator.getAnimatedValue();
                if (isCounting) {
                    invalidate();
                    if (onChangeListener != null) {
                        // Seconds left are truncated: duration 8 and end 37 give 8 * 0.01 * 37 =
                        // 2.96, reported as 2.
                        onChangeListener.onChange((int) (duration * 0.01 * end));
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onChangeListener != null && isCounting) {
                    onChangeListener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from width alone while the arc's rect uses width and height, so the
        // circle and arc line up only on a square view; the 20-pixel inset keeps the strokes
        // inside the bounds.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - 20, whiteThickPaint);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2 - 20, redPaint);
        RectF rect = new RectF( 20, 20, mWidth - 20, mHeight - 20);
        // The sweep starts at 270 degrees, the top, and runs clockwise: end 25 gives 0.01 * 25 *
        // 360 = 90 degrees.
        canvas.drawArc(rect, 270, (float) (0.01 * end * 360), false, whiteThinPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * Each call stops the earlier animator, without its callbacks, and starts a new one.
     */
    public void reset(int duration) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
        isCounting=true;
        this.duration = duration;
        doAnim();
    }

    public void setCounting(boolean counting) {
        isCounting = counting;
    }

    public interface OnChangeListener {
        public void onChange(int left);

        public void onFinish();
    }
}
