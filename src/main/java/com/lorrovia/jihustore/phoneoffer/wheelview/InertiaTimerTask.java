/*
 * Each run advances a fling on a WheelView. The release velocity, capped at plus or minus 2000,
 * shifts totalScrollY by a hundredth of the velocity and then loses 20 per run. Once its size is
 * 20 or less, the task cancels the future and sends message 2000 to the wheel's handler; otherwise
 * each run ends by sending 1000.
 */
package com.lorrovia.jihustore.phoneoffer.wheelview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView wheelView;
    //初始值作为"尚未初始化"的标记，首次运行时再根据松手速度设定
    float currentVelocity = Integer.MAX_VALUE;

    InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            //速度过快时限制为定值
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // Example: a fling of 3000 is capped to 2000, so dy is 20 and velocity drops to 1980. The
        // next run moves 19 (19.8 truncated), and after 99 moving runs the velocity reaches 20 and
        // the fling ends.
        int dy = (int) ((currentVelocity * 10F) / 1000F);
        wheelView.totalScrollY -= dy;//根据滑动速度计算滑动距离
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeightOuter;//每一项的高度
            float minScrollY = (-wheelView.initPosition) * itemHeight;
            float maxScrollY = ((wheelView.items.size() - 1) - wheelView.initPosition) * itemHeight;
            // Without looping, reaching either end pins the scroll there and sets velocity to plus
            // or minus 40. That decays to 20 in this same run, so the next run ends the fling.
            if (wheelView.totalScrollY <= (int) minScrollY) {
                currentVelocity = 40F;
                wheelView.totalScrollY = (int) minScrollY;
            } else if (wheelView.totalScrollY >= (int) maxScrollY) {
                wheelView.totalScrollY = (int) maxScrollY;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = 20F + currentVelocity;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }
}
