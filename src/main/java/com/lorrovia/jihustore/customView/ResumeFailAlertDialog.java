/*
 * Non-cancellable alert whose text can be set at any time: setTip stores the text and also updates
 * the view once it exists, while onCreate applies the stored value. The confirm button closes the
 * dialog and then runs the optional listener.
 */
package com.lorrovia.jihustore.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

/**
 * Tells that a revive failed, with the server's message; its single button closes it and reports
 * the confirm to the listener.
 */
public class ResumeFailAlertDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListerner onConfirmClickListerner;
    private TextView tv_tip;
    private String tip;

    public ResumeFailAlertDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        // Neither outside touches nor the back key close it, so the user can close it only through
        // the confirm button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_fail_alert_layout);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Applies a tip set before the first show, since tv_tip is null until this point.
        tv_tip.setText(tip);
    }

    /** The message shown; may be set before or after the dialog is first shown. */
    public void setTip(String tip) {
        this.tip = tip;
        if (tv_tip != null) {
            tv_tip.setText(tip);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismisses first and then calls the listener; with no listener set, it only closes the
        // dialog.
        dismiss();
        if (onConfirmClickListerner != null) {
            onConfirmClickListerner.onConfirm();
        }
    }

    public void setOnConfirmClickListerner(OnConfirmClickListerner onConfirmClickListerner) {
        this.onConfirmClickListerner = onConfirmClickListerner;
    }

    public interface OnConfirmClickListerner {
        void onConfirm();
    }
}
