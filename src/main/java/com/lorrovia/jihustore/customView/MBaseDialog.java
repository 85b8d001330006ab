/*
 * Template for the confirm dialogs: the constructor applies CustomDialog, and onCreate inflates
 * whatever layout id the subclass returns.
 */
package com.lorrovia.jihustore.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lorrovia.jihustore.R;

/**
 * Base of the confirm dialogs: shows the layout the subclass names in getContentView, in the
 * CustomDialog style. Subclasses look up their views after super.onCreate.
 */
public abstract class MBaseDialog extends Dialog {

    public MBaseDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Must return a valid layout resource id; it is read inside onCreate, not in the constructor.
     */
    public abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
    }
}
