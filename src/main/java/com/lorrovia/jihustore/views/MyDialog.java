package com.lorrovia.jihustore.views;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog with the theme given by the caller, which sets its content and size itself.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }
}
