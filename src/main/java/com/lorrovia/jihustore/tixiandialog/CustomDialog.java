/*
 * A dialog that shows only its own layout with the theme the caller passes in. The layout is set
 * in onCreate, so it is inflated at the first show.
 */
package com.lorrovia.jihustore.tixiandialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lorrovia.jihustore.R;

/**
 * Waiting dialog of the withdrawal screen: a spinner with "加载中..." shown while a request runs.
 * The back key closes it; a touch outside does not.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // Only the touch-outside cancel is turned off. Cancelling with the back key stays at its
        // default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tixian_custom_dialog);
    }
}
