/*
 * Dialog whose content layout, layout_store_dialog, is supplied through the getContentView
 * override of BaseDialog; it keeps a PickValueView field.
 */
package com.lorrovia.jihustore.purchase.width;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lorrovia.jihustore.R;
import com.lorrovia.jihustore.purchase.width.pick.PickValueView;

public class StoreFanWeiDialog extends BaseDialog implements View.OnClickListener {

    private PickValueView pickString;


    public StoreFanWeiDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.layout_store_dialog;
    }

    @Override
    public void onClick(View view) {

    }
}
