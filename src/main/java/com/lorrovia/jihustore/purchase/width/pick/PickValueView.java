/*
 * Wraps one NumberPicker that is created in code. setValueData maps the values onto the picker's
 * indices 0 to n-1 and uses their strings as labels. The change listener turns the new index back
 * into the value at that index. The values array and the picker's range must always have the same
 * length.
 */
package com.lorrovia.jihustore.purchase.width.pick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Wheel for picking one value out of a list; each change of the selection is reported to the
 * listener as the left value (this view has one column, so middle and right are null).
 */
public class PickValueView extends LinearLayout {
    private final NumberPicker left;
    /**
     * Index i holds the value shown at picker position i.
     */
    private Object[] values = new Object[0];
    private onSelectedChangeListener listener;

    public PickValueView(Context context) {
        this(context, null);
    }

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        left = new NumberPicker(context);
        // Blocks the picker's inner edit field, so tapping the wheel does not open the keyboard.
        left.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        left.setWrapSelectorWheel(false);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        left.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    // newVal is always a valid index into values. With no values, the range is a
                    // single position, so no change can fire.
                    listener.onSelected(PickValueView.this, values[newVal], null, null);
                }
            }
        });
    }

    /** Fills the wheel with the values (shown by toString) and turns it to the selected one. */
    public void setValueData(Object[] values, Object selected) {
        this.values = values == null ? new Object[0] : values;
        // Always at least one label. Example: null or an empty array gives [""], so min and max
        // are both 0.
        String[] shown = new String[Math.max(1, this.values.length)];
        shown[0] = "";
        int index = 0;
        for (int i = 0; i < this.values.length; i++) {
            shown[i] = String.valueOf(this.values[i]);
            // A selected value that is null or not present leaves the index at 0. If several
            // values are equal to it, the last one wins.
            if (this.values[i] != null && this.values[i].equals(selected)) {
                index = i;
            }
        }
        // The old labels are cleared before the range changes, so they never have to match a range
        // they were not made for.
        left.setDisplayedValues(null);
        left.setMinValue(0);
        left.setMaxValue(shown.length - 1);
        left.setDisplayedValues(shown);
        // Setting the value from code does not fire the change listener, so the initial selection
        // is never reported.
        left.setValue(index);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        this.listener = listener;
    }

    public interface onSelectedChangeListener {
        void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
    }
}
