package com.lorrovia.jihustore.purchase.sgtypemore.stype;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.lorrovia.jihustore.bean.MainTypeListBean;

/**
 * ListView that records the vertical fling direction in flingDirection, so MainTypeActivity can
 * snap rows once scrolling goes idle.
 */
public class MainTypeLisetView extends ListView {

    /**
     * Minimum vertical travel, in pixels, between the down and fling events before a direction is
     * recorded.
     */
    private static final int MIN_DISTANCE = 10;
    /**
     * Minimum vertical fling speed, in pixels per second.
     */
    private static final int MIN_VELOCITY = 100;
    // 手势监听
    private GestureDetector mainTypeGuies;
    /**
     * firstVisibleAtDown is the first visible row at touch-down. flingDirection is the fling
     * direction (1 down, 2 up, 0 before any fling). cc is written by the activity.
     */
    int firstVisibleAtDown;
    int flingDirection;
    int cc;

    float touchdown;

    public MainTypeLisetView(Context context) {
        this(context, null);
    }

    public MainTypeLisetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTypeLisetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainTypeGuies = new GestureDetector(new MainTypeGuies());
        //使当前控件可以被点击，并触发点击事件
        setClickable(true);
    }

    /**
     * 拦截所有触摸事件，由自身处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event means child rows never receive touches directly. The list
        // itself handles taps and scrolls.
        return true;
    }

    /**
     * 先交给手势检测器，再按列表默认方式处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event first. Returning the superclass result keeps normal
        // scrolling and item clicks working.
        mainTypeGuies.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }


    public int getCc() {
        return cc;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public int getFlingDirection() {
        return flingDirection;
    }

    public void setFlingDirection(int flingDirection) {
        this.flingDirection = flingDirection;
    }

    //监听touch事件
    class MainTypeGuies extends GestureDetector.SimpleOnGestureListener {

        MainTypeListBean mainTypeListBean = new MainTypeListBean();

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;//此处不拦截
        }

        /**
         * - 按下（一次）,手指停留,触点时间
         */
        @Override
        public boolean onDown(MotionEvent e) {
            firstVisibleAtDown = getFirstVisiblePosition();
            return false;
        }

        /**
         * 拉
         *
         * @param e1        第一次按下的位置
         * @param e2        当前手指移动到的位置
         * @param velocityX X轴上的移动速度，像素/秒
         * @param velocityY Y轴上的移动速度，像素/秒
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //足够速度才算是移动
            if (Math.abs(velocityY) > MIN_VELOCITY) {
                if (e2.getY() - e1.getY() > MIN_DISTANCE) {//手指往下滑动
                    setFlingDirection(1);//向下
                } else if (e1.getY() - e2.getY() > MIN_DISTANCE) {//手指往上滑动
                    setFlingDirection(2);//向上
                }
            }
            // Returning false leaves the fling to the list, so scrolling is not consumed here.
            return false;
        }
    }
}
