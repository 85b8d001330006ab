/*
 * Modal notice in the CustomDialog style, whose layout is inflated in onCreate; its confirm view
 * only dismisses the dialog and gives the caller no callback.
 */
package com.lorrovia.jihustore.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lorrovia.jihustore.R;

/**
 * Notice about applying for a store (申请门店); its button closes it.
 */
public class ApplyStoreDialog extends Dialog {

    public ApplyStoreDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or tv_confirm cannot be found and setting
        // its listener throws.
        setContentView(R.layout.layout_apply_store_dialog);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
