/*
 * A TextView subclass that adds no behavior of its own: its three constructors pass straight to
 * TextView, so it inflates from XML with or without a style.
 */
package com.lorrovia.jihustore.purchase.width;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title text of a goods row; an image set as its start drawable (in the layout) sits before the
 * first line.
 */
public class FloatImageText extends TextView {

    public FloatImageText(Context context) {
        super(context);
    }

    public FloatImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatImageText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
