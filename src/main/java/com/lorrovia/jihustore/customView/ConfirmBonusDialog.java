/*
 * Shows a confirmation dialog with name, mobile and type details and two buttons, built on
 * MBaseDialog with its layout from getContentView. onCreate finds the five views and routes both
 * buttons to onClick, which calls the optional listener's matching method and then dismisses. The
 * three setters write into views found in onCreate, so they need the dialog created first.
 */
package com.lorrovia.jihustore.customView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.jihustore.R;

public class ConfirmBonusDialog extends MBaseDialog implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_confirm;
    /**
     * May stay null; the buttons then only close the dialog.
     */
    private OnClickListener onClickListener;
    private TextView tv_mobile_detail;
    private TextView tv_name_detail;
    private TextView tv_type_detail;

    public ConfirmBonusDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.layout_bonus_confirm_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_mobile_detail = (TextView) findViewById(R.id.tv_mobile_detail);
        tv_name_detail = (TextView) findViewById(R.id.tv_name_detail);
        tv_type_detail = (TextView) findViewById(R.id.tv_type_detail);

        // Only the two buttons are wired; the three detail views are for display.
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Listener first, dismiss second, so the callback runs while the dialog is still
                // up.
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setName(String name) {
        tv_name_detail.setText(name);
    }

    public void setMobile(String mobile) {
        tv_mobile_detail.setText(mobile);
    }

    /**
     * Like setName and setMobile, this reads a view that is null until onCreate has run.
     */
    public void setType(String type) {
        tv_type_detail.setText(type);
    }

    public interface OnClickListener {
        public void onConfirm();

        public void onCancel();
    }
}
