/*
 * Reports the wheel's current selection to its listener, skipping negative positions and any
 * position equal to the last one reported. oldIndex starts at -1, so the first valid selection
 * always fires.
 */
package com.lorrovia.jihustore.phoneoffer.wheelview;

final class OnItemSelectedRunnable implements Runnable {
    final WheelView wheelView;
    public int oldIndex=-1;

    OnItemSelectedRunnable(WheelView loopview) {
        super();
        this.wheelView = loopview;
    }

    @Override
    public final void run() {
        if(wheelView.getSelectedPosition()<0||wheelView.getSelectedPosition()==oldIndex){
            return;
        }else{
            oldIndex=wheelView.getSelectedPosition();
            wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(),wheelView.getSelectedItem());
        }
    }
}
