/*
 * Marquee-capable TextView whose only change is reporting focus unconditionally; the three
 * constructors just forward to TextView, so it can be created in code or inflated from XML.
 */
package com.lorrovia.jihustore.Activity.me.caifu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always counts as focused, so a marquee line keeps scrolling even while another
 * view holds the focus.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // Faking focus also changes the answer for any other code that checks isFocused on this
        // view.
        return true;
    }
}
