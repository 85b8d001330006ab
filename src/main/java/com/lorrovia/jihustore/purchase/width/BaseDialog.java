/*
 * Base class for the app's dialogs. It applies the CustomDialog style, inflates the subclass's
 * layout, and then sizes the window. Subclasses supply only the layout id.
 */
package com.lorrovia.jihustore.purchase.width;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;

import com.lorrovia.jihustore.R;

/**
 * Base of the shop's dialogs: shows the layout the subclass names in getContentView across the
 * full width of the screen. Subclasses place the window and look up their views after
 * super.onCreate.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Called once, from onCreate, when the dialog is first created.
     */
    public abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the window is sized, so the MATCH_PARENT width applies to the
        // inflated layout.
        setContentView(getContentView());
        Window window = getWindow();
        // getWindow can return null, so the sizing is skipped in that case.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
